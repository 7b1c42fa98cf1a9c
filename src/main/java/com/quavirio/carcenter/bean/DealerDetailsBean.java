/*
 * Holds a dealer's detail data as a tree of plain objects. A holder has three single-object parts
 * and four lists, and each part or list element is a nested static class of private fields with
 * get/set pairs. Values enter only through setters and leave only through getters. No method
 * computes, checks or converts anything, so a getter returns the last value set or the field's
 * default. The nested classes share no state, and no call order is required. Counselor entries go
 * one level deeper through CounselorListBean.DealerBean, and hot car entries carry their own list
 * of PriceCarBasicInfoBean records.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

/**
 * Top-level holder that inherits from BaseEntity and adds seven references. None of them has an
 * initializer, so all seven are null on a new instance. For example, getHotCarList() on a fresh
 * object returns null, not an empty list, and a caller must check before iterating.
 */
public class DealerDetailsBean extends BaseEntity {

    /**
     * The three single-object parts are referenced, not owned. If two holders are given the same
     * DetailInfoBean object, a change made through one is seen through the other.
     */
    private DetailInfoBean detailInfo;
    private CarInfoBean carInfo;
    private ShareinfoBean shareinfo;
    /**
     * The four list fields keep exactly the List object the setter received. Their generic element
     * types only limit what may be added at compile time; for example, liveList accepts only
     * LiveListBean entries.
     */
    private List<LiveListBean> liveList;
    private List<CounselorListBean> counselorList;
    private List<HotCarListBean> hotCarList;
    private List<PromotionalListBean> promotionalList;

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * every later read from this holder.
     */
    public DetailInfoBean getDetailInfo() {
        return detailInfo;
    }

    /**
     * Stores the argument as given, null included. After setDetailInfo(null), a chained call such
     * as getDetailInfo().getAddress() throws NullPointerException.
     */
    public void setDetailInfo(DetailInfoBean detailInfo) {
        this.detailInfo = detailInfo;
    }

    /**
     * Returns null until setCarInfo has run with a non-null value. Nothing here creates a
     * CarInfoBean on demand.
     */
    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    /**
     * Replaces the whole CarInfoBean reference. No field of the previous object is merged into the
     * new one, so values not present on the new object are lost to this holder.
     */
    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    /**
     * Even when a ShareinfoBean is present, its own String fields start null.
     * getShareinfo().getSharelink() can therefore return null on a non-null share object that was
     * never filled.
     */
    public ShareinfoBean getShareinfo() {
        return shareinfo;
    }

    /**
     * Replaces the share object as a whole. A caller that wants to change one share field without
     * replacing the rest should call the setter on the object returned by getShareinfo() instead.
     */
    public void setShareinfo(ShareinfoBean shareinfo) {
        this.shareinfo = shareinfo;
    }

    /**
     * Returns the same List instance that was set. Adding or removing entries through it changes
     * what later calls see, and with no prior setter call the result is null.
     */
    public List<LiveListBean> getLiveList() {
        return liveList;
    }

    /**
     * The List implementation passed in decides whether later changes are allowed. A list that
     * rejects add() still rejects it when reached through getLiveList().
     */
    public void setLiveList(List<LiveListBean> liveList) {
        this.liveList = liveList;
    }

    /**
     * Null until set. An empty list and a missing list are two different states here, and a caller
     * that loops over the result must tell them apart.
     */
    public List<CounselorListBean> getCounselorList() {
        return counselorList;
    }

    /**
     * Stores the caller's list reference without copying. Later changes the caller makes to its
     * own list are visible through getCounselorList().
     */
    public void setCounselorList(List<CounselorListBean> counselorList) {
        this.counselorList = counselorList;
    }

    /**
     * Each returned entry may carry its own priceCarBasicInfo list, which can itself be null
     * independently of this outer list.
     */
    public List<HotCarListBean> getHotCarList() {
        return hotCarList;
    }

    /**
     * Replacing the list drops the holder's reference to the old one. Entries in the old list are
     * not moved or merged.
     */
    public void setHotCarList(List<HotCarListBean> hotCarList) {
        this.hotCarList = hotCarList;
    }

    /**
     * Returns null on a fresh holder, like the other three list getters.
     */
    public List<PromotionalListBean> getPromotionalList() {
        return promotionalList;
    }

    /**
     * Accepts any List of PromotionalListBean, including an empty one, which getPromotionalList()
     * then returns as is.
     */
    public void setPromotionalList(List<PromotionalListBean> promotionalList) {
        this.promotionalList = promotionalList;
    }

    /**
     * Flat record for the dealer itself. It is the only nested class whose String fields all start
     * as an empty string, so on a new instance its String getters return that string rather than
     * null.
     */
    public static class DetailInfoBean {

        /**
         * The empty-string initializers let a caller call methods such as length() on a fresh bean
         * without a null check. Passing null to a setter removes that guarantee for that field,
         * because the setters store the argument unchanged.
         */
        private String address = "";
        private String servicePhone = "";
        /**
         * The int fields have no initializer and start at 0. A reader cannot tell an unset id from
         * one explicitly set to 0.
         */
        private int modelId;
        private int dealerId;
        /**
         * Latitude and longitude are kept as text here, while CounselorListBean.DealerBean stores
         * the same pair as double. Any distance or comparison using these two needs a parse first.
         */
        private String latitude = "";
        private String fullName = "";
        private String saleArea = "";
        /**
         * All phone data sits in one String. The class does no splitting, so any separator inside
         * it is a matter for the code that writes and reads the value.
         */
        private String phones = "";
        private int dealerRecord;
        private String masterBrandLogo = "";
        /**
         * A plain int, like modelId and dealerRecord, with the full int range and no check on
         * negative values.
         */
        private int trail;
        private String websiteUrl = "";
        private String shortName = "";
        /**
         * Declared last but paired with latitude; both must be set for the location to be
         * complete, since nothing fills one from the other.
         */
        private String longitude = "";

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public int getModelId() {
            return modelId;
        }

        public void setModelId(int modelId) {
            this.modelId = modelId;
        }

        public int getDealerId() {
            return dealerId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        /**
         * Returns text. A caller comparing locations must convert it first, unlike
         * DealerBean.getLatitude(), which already returns a double.
         */
        public String getLatitude() {
            return latitude;
        }

        /**
         * Accepts any String, not only numeric text, because nothing here parses or checks it.
         */
        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getSaleArea() {
            return saleArea;
        }

        public void setSaleArea(String saleArea) {
            this.saleArea = saleArea;
        }

        public String getPhones() {
            return phones;
        }

        public void setPhones(String phones) {
            this.phones = phones;
        }

        /**
         * Returns 0 both when never set and when set to 0.
         */
        public int getDealerRecord() {
            return dealerRecord;
        }

        public void setDealerRecord(int dealerRecord) {
            this.dealerRecord = dealerRecord;
        }

        public String getMasterBrandLogo() {
            return masterBrandLogo;
        }

        public void setMasterBrandLogo(String masterBrandLogo) {
            this.masterBrandLogo = masterBrandLogo;
        }

        public int getTrail() {
            return trail;
        }

        public void setTrail(int trail) {
            this.trail = trail;
        }

        public String getWebsiteUrl() {
            return websiteUrl;
        }

        /**
         * Stores the text unchanged; nothing verifies that it is a well-formed URL.
         */
        public void setWebsiteUrl(String websiteUrl) {
            this.websiteUrl = websiteUrl;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Single car record with mixed numeric types. dealerPrice is a double and can hold fractions,
     * while estimatePrice is an int and holds only whole numbers.
     */
    public static class CarInfoBean {

        /**
         * The String fields here have no initializer and start null, unlike those of
         * DetailInfoBean.
         */
        private String addtionDes;
        private int carId;
        private String carName;
        /**
         * Moving dealerPrice into estimatePrice needs an explicit cast, which drops the fraction:
         * (int) 12.9 gives 12.
         */
        private double dealerPrice;
        private int estimatePrice;

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        /**
         * double is binary floating point, so sums can carry small errors. For example, 0.1 + 0.2
         * reads back as 0.30000000000000004, which should be rounded or formatted before display.
         */
        public double getDealerPrice() {
            return dealerPrice;
        }

        public void setDealerPrice(double dealerPrice) {
            this.dealerPrice = dealerPrice;
        }

        /**
         * Limited to the int range, -2,147,483,648 to 2,147,483,647. A larger value cannot be
         * stored without changing the field type.
         */
        public int getEstimatePrice() {
            return estimatePrice;
        }

        /**
         * Takes an int, so a fractional estimate must be rounded by the caller before this call.
         */
        public void setEstimatePrice(int estimatePrice) {
            this.estimatePrice = estimatePrice;
        }

        public String getAddtionDes() {
            return addtionDes;
        }

        public void setAddtionDes(String addtionDes) {
            this.addtionDes = addtionDes;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }
    }

    /**
     * Five independent String fields with no defaults. Setting sharetitle leaves weibosharetitle
     * unchanged, because nothing links the two.
     */
    public static class ShareinfoBean {

        private String sharelink;
        private String sharelogo;
        private String sharetitle;
        private String summary;
        private String weibosharetitle;

        public String getSharelink() {
            return sharelink;
        }

        /**
         * Stores the text as given; nothing checks it as a link.
         */
        public void setSharelink(String sharelink) {
            this.sharelink = sharelink;
        }

        public String getSharelogo() {
            return sharelogo;
        }

        public void setSharelogo(String sharelogo) {
            this.sharelogo = sharelogo;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * Summary text is stored whole, with no length limit or trimming.
         */
        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getWeibosharetitle() {
            return weibosharetitle;
        }

        public void setWeibosharetitle(String weibosharetitle) {
            this.weibosharetitle = weibosharetitle;
        }
    }

    /**
     * One entry of the live list, mixing int ids, two long time fields and display strings. Its
     * accessors appear in a different order from its fields, which does not change what any
     * accessor returns, since each one names its field directly.
     */
    public static class LiveListBean {

        private int accountId;
        private int cityId;
        private String cityName;
        private int cityRange;
        private int dealerId;
        /**
         * A boolean read through isIsTop and written through setIsTop. Under JavaBeans naming,
         * those two methods describe a property called isTop, matching the field.
         */
        private boolean isTop;
        /**
         * liveBeginTime and uploadTime are long, so they can hold values above 2,147,483,647 that
         * an int would overflow. This class fixes no unit for them.
         */
        private long liveBeginTime;
        private String liveCover;
        private int liveId;
        private String liveRoomId;
        private String liveRoomName;
        /**
         * A raw int with no enum or range check, so any int value is accepted and returned.
         */
        private int liveStatus;
        private String serialName;
        /**
         * topWeight is independent of isTop. Setting one does not change the other, so a caller
         * that orders by both must set both.
         */
        private int topWeight;
        private int type;
        private long uploadTime;
        private String userHeadImg;
        private String userName;
        private String videoCoverpic;
        private int videoId;
        /**
         * A count stored as int. Values above 2,147,483,647 cannot be held, and nothing here keeps
         * it from being negative.
         */
        private int viewCount;

        public String getVideoCoverpic() {
            return videoCoverpic;
        }

        public void setVideoCoverpic(String videoCoverpic) {
            this.videoCoverpic = videoCoverpic;
        }

        /**
         * Returns the stored int as is; a new bean reads 0.
         */
        public int getCityRange() {
            return cityRange;
        }

        public void setCityRange(int cityRange) {
            this.cityRange = cityRange;
        }

        public int getDealerId() {
            return dealerId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        /**
         * liveRoomId is a String while liveId and videoId are int. An id comparison across them
         * needs a conversion.
         */
        public String getLiveRoomId() {
            return liveRoomId;
        }

        public void setLiveRoomId(String liveRoomId) {
            this.liveRoomId = liveRoomId;
        }

        public String getLiveRoomName() {
            return liveRoomName;
        }

        public void setLiveRoomName(String liveRoomName) {
            this.liveRoomName = liveRoomName;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        /**
         * Returns 0 until set, and that 0 is stored the same way as a real value of 0.
         */
        public long getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public long getLiveBeginTime() {
            return liveBeginTime;
        }

        public void setLiveBeginTime(long liveBeginTime) {
            this.liveBeginTime = liveBeginTime;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public String getSerialName() {
            return serialName;
        }

        public void setSerialName(String serialName) {
            this.serialName = serialName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Returns false on a fresh bean, which is the Java default for boolean.
         */
        public boolean isIsTop() {
            return isTop;
        }

        /**
         * Overwrites the flag unconditionally; topWeight stays as it was.
         */
        public void setIsTop(boolean isTop) {
            this.isTop = isTop;
        }

        public int getTopWeight() {
            return topWeight;
        }

        public void setTopWeight(int topWeight) {
            this.topWeight = topWeight;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public String getLiveCover() {
            return liveCover;
        }

        public void setLiveCover(String liveCover) {
            this.liveCover = liveCover;
        }

        /**
         * The caller must interpret the int; no constants for its values are defined in this
         * class.
         */
        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }
    }

    /**
     * One counselor entry. It is the widest record here and holds a nested DealerBean by
     * reference. Several fields (mobile, zipcode, the week counters and missionEnable) are
     * declared between the accessors rather than at the top. Java lets a method use a field
     * declared later, so they behave like the others.
     */
    public static class CounselorListBean {

        private int agreeCount;
        private String avatar;
        /**
         * A String, while type just below is an int. The two are stored separately and nothing
         * keeps them consistent.
         */
        private String bussinessType;
        /**
         * createTime and workTime are long, so they can exceed the int range. workYear is a
         * separate int that is not derived from workTime.
         */
        private long createTime;
        /**
         * Null until setDealer runs, so getDealer().getName() on a fresh entry throws
         * NullPointerException.
         */
        private DealerBean dealer;
        /**
         * This dealerId and the dealerId inside dealer are separate fields. Nothing keeps them
         * equal, so a caller that needs them to agree must set both.
         */
        private int dealerId;
        private String email;
        private int gender;
        private String intro;
        /**
         * isDelete and isGold are int flags, not boolean, so values other than 0 and 1 can be
         * stored. Any test such as isGold == 1 is the caller's choice.
         */
        private int isDelete;
        private int isGold;
        private int level;
        /**
         * Whole numbers only. A fraction must be converted before setMissionPercent; for example,
         * (int) 33.3 gives 33. No 0 to 100 bound is enforced.
         */
        private int missionPercent;
        private String name;
        private int qaAnswerCount;
        private String qrCode;
        private int serviceCount;
        /**
         * sort is a String here but an int in HotCarListBean. Comparing the two needs a
         * conversion.
         */
        private String sort;
        private String token;
        private int type;
        private int uid;
        private String website;
        private long workTime;
        private int workYear;
        /**
         * brokerId and uid are separate int ids; setting one never fills the other.
         */
        private int brokerId;
        /**
         * integral is an int counter with no bound or check, so negative values are stored as
         * given.
         */
        private int integral;
        private String share;

        public int getBrokerId() {
            return brokerId;
        }

        public void setBrokerId(int brokerId) {
            this.brokerId = brokerId;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDealerId() {
            return dealerId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Reads mobile, which is declared just below this method.
         */
        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Declared after its accessors; it starts null like the other String fields of this class.
         */
        private String mobile;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getWorkTime() {
            return workTime;
        }

        public void setWorkTime(long workTime) {
            this.workTime = workTime;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Also declared mid-class and null by default.
         */
        private String zipcode;

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public int getServiceCount() {
            return serviceCount;
        }

        public void setServiceCount(int serviceCount) {
            this.serviceCount = serviceCount;
        }

        public int getAgreeCount() {
            return agreeCount;
        }

        public void setAgreeCount(int agreeCount) {
            this.agreeCount = agreeCount;
        }

        public int getQaAnswerCount() {
            return qaAnswerCount;
        }

        public void setQaAnswerCount(int qaAnswerCount) {
            this.qaAnswerCount = qaAnswerCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public DealerBean getDealer() {
            return dealer;
        }

        public void setDealer(DealerBean dealer) {
            this.dealer = dealer;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getMissionPercent() {
            return missionPercent;
        }

        public void setMissionPercent(int missionPercent) {
            this.missionPercent = missionPercent;
        }

        /**
         * The four week counters and missionEnable are declared further down and start at 0.
         * Nothing here resets them, so a reused object keeps its previous counts until the setters
         * are called.
         */
        public int getWeekNewCustomerCount() {
            return weekNewCustomerCount;
        }

        public void setWeekNewCustomerCount(int weekNewCustomerCount) {
            this.weekNewCustomerCount = weekNewCustomerCount;
        }

        public int getWeekNewClueCount() {
            return weekNewClueCount;
        }

        public void setWeekNewClueCount(int weekNewClueCount) {
            this.weekNewClueCount = weekNewClueCount;
        }

        public int getWeekMaterielViewCount() {
            return weekMaterielViewCount;
        }

        public void setWeekMaterielViewCount(int weekMaterielViewCount) {
            this.weekMaterielViewCount = weekMaterielViewCount;
        }

        public int getWeekWebsiteViewCount() {
            return weekWebsiteViewCount;
        }

        public void setWeekWebsiteViewCount(int weekWebsiteViewCount) {
            this.weekWebsiteViewCount = weekWebsiteViewCount;
        }

        public int getMissionEnable() {
            return missionEnable;
        }

        public void setMissionEnable(int missionEnable) {
            this.missionEnable = missionEnable;
        }

        /**
         * Plain ints grouped after their accessors; each has the int range and no lower bound.
         */
        private int weekNewCustomerCount;
        private int weekNewClueCount;
        private int weekMaterielViewCount;
        private int weekWebsiteViewCount;
        /**
         * An int rather than a boolean, so the caller decides which values count as on.
         */
        private int missionEnable;

        public String getBussinessType() {
            return bussinessType;
        }

        public void setBussinessType(String bussinessType) {
            this.bussinessType = bussinessType;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public int getIsGold() {
            return isGold;
        }

        public void setIsGold(int isGold) {
            this.isGold = isGold;
        }

        public int getWorkYear() {
            return workYear;
        }

        public void setWorkYear(int workYear) {
            this.workYear = workYear;
        }

        /**
         * Dealer data nested inside a counselor entry. Unlike DetailInfoBean, it stores latitude
         * and longitude as double and adds ids named for manufacturer, corporation, province, city
         * and district.
         */
        public static class DealerBean {

            private String address;
            /**
             * brandIds is a single String, while brands and series are List<?>. Nothing keeps the
             * text and the lists in step.
             */
            private String brandIds;
            private long createTime;
            private int dealerId;
            private int districtId;
            /**
             * The double coordinates default to 0.0, so an unset location reads as 0.0, 0.0 rather
             * than as missing.
             */
            private double latitude;
            private double longitude;
            private String name;
            private String shortName;
            private int status;
            private int type;
            /**
             * With the unbounded wildcard, a caller can read elements only as Object and cannot
             * add anything but null without a cast.
             */
            private List<?> brands;
            private List<?> series;

            public int getDealerId() {
                return dealerId;
            }

            public void setDealerId(int dealerId) {
                this.dealerId = dealerId;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            /**
             * Already numeric, so it can be used in arithmetic directly, unlike
             * DetailInfoBean.getLatitude().
             */
            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public int getManufacturerId() {
                return manufacturerId;
            }

            public void setManufacturerId(int manufacturerId) {
                this.manufacturerId = manufacturerId;
            }

            public int getCorporationId() {
                return corporationId;
            }

            public void setCorporationId(int corporationId) {
                this.corporationId = corporationId;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public int getDistrictId() {
                return districtId;
            }

            public void setDistrictId(int districtId) {
                this.districtId = districtId;
            }

            public String getBrandIds() {
                return brandIds;
            }

            public void setBrandIds(String brandIds) {
                this.brandIds = brandIds;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            /**
             * These four ids are declared after their accessors and start at 0 like the other int
             * fields.
             */
            private int manufacturerId;
            private int corporationId;
            private int provinceId;
            private int cityId;

            public int getIsTest() {
                return isTest;
            }

            public void setIsTest(int isTest) {
                this.isTest = isTest;
            }

            /**
             * An int, not a boolean, so any int is stored and returned unchanged.
             */
            private int isTest;

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            /**
             * Returns the stored List<?> itself. A caller must check or cast each element before
             * using it as anything more specific than Object.
             */
            public List<?> getBrands() {
                return brands;
            }

            /**
             * Accepts a list of any element type, such as a List<String> or a List<Integer>,
             * because the parameter is List<?>.
             */
            public void setBrands(List<?> brands) {
                this.brands = brands;
            }

            public List<?> getSeries() {
                return series;
            }

            public void setSeries(List<?> series) {
                this.series = series;
            }

            /**
             * Declared last and null by default; it is independent of brandIds and brands.
             */
            private String brandName;
        }
    }

    /**
     * One hot car series entry. It carries min and max values for two price kinds and its own list
     * of per-car records.
     */
    public static class HotCarListBean {

        private String bodyForm;
        private String darLevelName;
        private int dealerId;
        private String dynamicbottomurl;
        private String gearBox;
        private String imageUrl;
        /**
         * An int flag, so values beyond 0 and 1 are kept as given.
         */
        private int isPromation;
        private String logo;
        /**
         * The min and max values are independent doubles. Nothing enforces min <= max:
         * setMinSalePrice(30.0) after setMaxSalePrice(20.0) is stored as given.
         */
        private double maxDeferPrice;
        private double maxSalePrice;
        private double minDeferPrice;
        private double minSalePrice;
        private String oilWear;
        private String paiLiang;
        private int serialId;
        private String serialName;
        private int sort;
        /**
         * Null until set, and separate from the outer hotCarList. An entry can exist while its own
         * price list is still null.
         */
        private List<PriceCarBasicInfoBean> priceCarBasicInfo;

        public String getBodyForm() {
            return bodyForm;
        }

        public void setBodyForm(String bodyForm) {
            this.bodyForm = bodyForm;
        }

        public String getDarLevelName() {
            return darLevelName;
        }

        public void setDarLevelName(String darLevelName) {
            this.darLevelName = darLevelName;
        }

        public int getDealerId() {
            return dealerId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public String getDynamicbottomurl() {
            return dynamicbottomurl;
        }

        public void setDynamicbottomurl(String dynamicbottomurl) {
            this.dynamicbottomurl = dynamicbottomurl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getIsPromation() {
            return isPromation;
        }

        public void setIsPromation(int isPromation) {
            this.isPromation = isPromation;
        }

        public double getMaxDeferPrice() {
            return maxDeferPrice;
        }

        public void setMaxDeferPrice(double maxDeferPrice) {
            this.maxDeferPrice = maxDeferPrice;
        }

        public double getMaxSalePrice() {
            return maxSalePrice;
        }

        public void setMaxSalePrice(double maxSalePrice) {
            this.maxSalePrice = maxSalePrice;
        }

        public double getMinDeferPrice() {
            return minDeferPrice;
        }

        public void setMinDeferPrice(double minDeferPrice) {
            this.minDeferPrice = minDeferPrice;
        }

        public double getMinSalePrice() {
            return minSalePrice;
        }

        public void setMinSalePrice(double minSalePrice) {
            this.minSalePrice = minSalePrice;
        }

        public int getSerialId() {
            return serialId;
        }

        public void setSerialId(int serialId) {
            this.serialId = serialId;
        }

        public String getSerialName() {
            return serialName;
        }

        public void setSerialName(String serialName) {
            this.serialName = serialName;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getGearBox() {
            return gearBox;
        }

        public void setGearBox(String gearBox) {
            this.gearBox = gearBox;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getOilWear() {
            return oilWear;
        }

        public void setOilWear(String oilWear) {
            this.oilWear = oilWear;
        }

        public String getPaiLiang() {
            return paiLiang;
        }

        public void setPaiLiang(String paiLiang) {
            this.paiLiang = paiLiang;
        }

        /**
         * Returns the stored list itself, so edits through it change this entry.
         */
        public List<PriceCarBasicInfoBean> getPriceCarBasicInfo() {
            return priceCarBasicInfo;
        }

        /**
         * Keeps the caller's list reference without copying it.
         */
        public void setPriceCarBasicInfo(List<PriceCarBasicInfoBean> priceCarBasicInfo) {
            this.priceCarBasicInfo = priceCarBasicInfo;
        }
    }

    /**
     * Detailed record for a single car, reached through HotCarListBean's list. It is nested in the
     * top-level holder rather than in HotCarListBean, so other code names it
     * DealerDetailsBean.PriceCarBasicInfoBean.
     */
    public static class PriceCarBasicInfoBean {

        private String bodyForm;
        /**
         * Any number of colors share this one String; the class does no splitting.
         */
        private String carColorListStr;
        private int carId;
        private String carName;
        private long createTime;
        private String dutyType;
        /**
         * Kept as a String, like engineMaxPower, so any numeric use needs a parse first.
         */
        private String engineExhaustForFloat;
        private String engineMaxPower;
        /**
         * favorablePrice and subsidyPrice are int while referPrice and salePrice are double.
         * Mixing them in arithmetic promotes the int to double; for example, 3 + 12.5 gives 15.5.
         */
        private int favorablePrice;
        private int fuelType;
        private int isRecommend;
        private int isSubsidy;
        /**
         * The three outSet_ values are Strings, and their accessor names keep the underscore, for
         * example getOutSet_Height.
         */
        private String outSet_Height;
        private String outSet_Length;
        private String outSet_Width;
        private String perfDriveType;
        private String pressurizationType;
        /**
         * Text and int forms are kept side by side. Nothing keeps them consistent, so both setters
         * must be called when either changes.
         */
        private String producestate;
        private int producestateValue;
        private double referPrice;
        private double salePrice;
        private String saleStateTxt;
        private int serialId;
        private String serialYearImageUrl;
        /**
         * stateSubsidies is a String, while isSubsidy and subsidyPrice are ints. None of the three
         * is derived from another.
         */
        private String stateSubsidies;
        private int subsidyPrice;
        private String underPanForwardGearNum;
        private String underpanTransmissionType;
        /**
         * A plain int with no range check.
         */
        private int yearType;

        public String getBodyForm() {
            return bodyForm;
        }

        public void setBodyForm(String bodyForm) {
            this.bodyForm = bodyForm;
        }

        public String getCarColorListStr() {
            return carColorListStr;
        }

        public void setCarColorListStr(String carColorListStr) {
            this.carColorListStr = carColorListStr;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDutyType() {
            return dutyType;
        }

        public void setDutyType(String dutyType) {
            this.dutyType = dutyType;
        }

        public String getEngineExhaustForFloat() {
            return engineExhaustForFloat;
        }

        public void setEngineExhaustForFloat(String engineExhaustForFloat) {
            this.engineExhaustForFloat = engineExhaustForFloat;
        }

        public String getEngineMaxPower() {
            return engineMaxPower;
        }

        public void setEngineMaxPower(String engineMaxPower) {
            this.engineMaxPower = engineMaxPower;
        }

        public int getFavorablePrice() {
            return favorablePrice;
        }

        public void setFavorablePrice(int favorablePrice) {
            this.favorablePrice = favorablePrice;
        }

        public int getFuelType() {
            return fuelType;
        }

        public void setFuelType(int fuelType) {
            this.fuelType = fuelType;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getIsSubsidy() {
            return isSubsidy;
        }

        public void setIsSubsidy(int isSubsidy) {
            this.isSubsidy = isSubsidy;
        }

        public String getOutSet_Height() {
            return outSet_Height;
        }

        public void setOutSet_Height(String outSet_Height) {
            this.outSet_Height = outSet_Height;
        }

        public String getOutSet_Length() {
            return outSet_Length;
        }

        public void setOutSet_Length(String outSet_Length) {
            this.outSet_Length = outSet_Length;
        }

        public String getOutSet_Width() {
            return outSet_Width;
        }

        public void setOutSet_Width(String outSet_Width) {
            this.outSet_Width = outSet_Width;
        }

        public String getPerfDriveType() {
            return perfDriveType;
        }

        public void setPerfDriveType(String perfDriveType) {
            this.perfDriveType = perfDriveType;
        }

        public String getPressurizationType() {
            return pressurizationType;
        }

        public void setPressurizationType(String pressurizationType) {
            this.pressurizationType = pressurizationType;
        }

        public String getProducestate() {
            return producestate;
        }

        public void setProducestate(String producestate) {
            this.producestate = producestate;
        }

        public int getProducestateValue() {
            return producestateValue;
        }

        public void setProducestateValue(int producestateValue) {
            this.producestateValue = producestateValue;
        }

        public double getReferPrice() {
            return referPrice;
        }

        public void setReferPrice(double referPrice) {
            this.referPrice = referPrice;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public String getSaleStateTxt() {
            return saleStateTxt;
        }

        public void setSaleStateTxt(String saleStateTxt) {
            this.saleStateTxt = saleStateTxt;
        }

        public int getSerialId() {
            return serialId;
        }

        public void setSerialId(int serialId) {
            this.serialId = serialId;
        }

        public String getSerialYearImageUrl() {
            return serialYearImageUrl;
        }

        public void setSerialYearImageUrl(String serialYearImageUrl) {
            this.serialYearImageUrl = serialYearImageUrl;
        }

        public String getStateSubsidies() {
            return stateSubsidies;
        }

        public void setStateSubsidies(String stateSubsidies) {
            this.stateSubsidies = stateSubsidies;
        }

        public int getSubsidyPrice() {
            return subsidyPrice;
        }

        public void setSubsidyPrice(int subsidyPrice) {
            this.subsidyPrice = subsidyPrice;
        }

        public String getUnderPanForwardGearNum() {
            return underPanForwardGearNum;
        }

        public void setUnderPanForwardGearNum(String underPanForwardGearNum) {
            this.underPanForwardGearNum = underPanForwardGearNum;
        }

        public String getUnderpanTransmissionType() {
            return underpanTransmissionType;
        }

        public void setUnderpanTransmissionType(String underpanTransmissionType) {
            this.underpanTransmissionType = underpanTransmissionType;
        }

        public int getYearType() {
            return yearType;
        }

        public void setYearType(int yearType) {
            this.yearType = yearType;
        }
    }

    /**
     * One promotion entry. Its date and time values (startDateTime, endDateTime, lastTime,
     * pubTime) are Strings, so nothing is parsed or range-checked here. lastDay is a separate int
     * that is not computed from them.
     */
    public static class PromotionalListBean {

        private String carImage;
        private double carReferPrice;
        private int classId;
        private int dealerId;
        /**
         * discount is a double but discountPrice is a String, so combining the two needs a parse.
         */
        private double discount;
        private String discountPrice;
        private String endDateTime;
        /**
         * An int, like presentPrice, so whole values only.
         */
        private int favorablePrice;
        private String h5Url;
        /**
         * An int flag kept apart from presentPrice. Setting one leaves the other unchanged.
         */
        private int hasPresent;
        private int lastDay;
        private String lastTime;
        private String manufacturerPriceDesc;
        /**
         * maxPrice and minPrice are int here but double in HotCarListBean. Copying HotCarListBean
         * values into these fields needs a cast that drops fractions.
         */
        private int maxPrice;
        private int minPrice;
        private String newsContent;
        private int newsId;
        private String newsTitle;
        private int newsTypeId;
        private String newsTypeName;
        private String newsUrl;
        private String otherInfo;
        private int presentPrice;
        private String pubTime;
        private String serialBottomUrl;
        private int serialId;
        private String serialName;
        private String startDateTime;
        /**
         * storeState and storeStateName are set separately. Nothing keeps the text in step with
         * the int.
         */
        private int storeState;
        private String storeStateName;
        private String summary;

        public String getCarImage() {
            return carImage;
        }

        public void setCarImage(String carImage) {
            this.carImage = carImage;
        }

        public double getCarReferPrice() {
            return carReferPrice;
        }

        public void setCarReferPrice(double carReferPrice) {
            this.carReferPrice = carReferPrice;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getDealerId() {
            return dealerId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        /**
         * Returns the stored double as is; no percentage or range is enforced.
         */
        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getEndDateTime() {
            return endDateTime;
        }

        public void setEndDateTime(String endDateTime) {
            this.endDateTime = endDateTime;
        }

        public int getFavorablePrice() {
            return favorablePrice;
        }

        public void setFavorablePrice(int favorablePrice) {
            this.favorablePrice = favorablePrice;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public int getHasPresent() {
            return hasPresent;
        }

        public void setHasPresent(int hasPresent) {
            this.hasPresent = hasPresent;
        }

        /**
         * Returns 0 until set; the value is not recomputed from endDateTime.
         */
        public int getLastDay() {
            return lastDay;
        }

        public void setLastDay(int lastDay) {
            this.lastDay = lastDay;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getManufacturerPriceDesc() {
            return manufacturerPriceDesc;
        }

        public void setManufacturerPriceDesc(String manufacturerPriceDesc) {
            this.manufacturerPriceDesc = manufacturerPriceDesc;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }

        public int getNewsId() {
            return newsId;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public int getNewsTypeId() {
            return newsTypeId;
        }

        public void setNewsTypeId(int newsTypeId) {
            this.newsTypeId = newsTypeId;
        }

        public String getNewsTypeName() {
            return newsTypeName;
        }

        public void setNewsTypeName(String newsTypeName) {
            this.newsTypeName = newsTypeName;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public String getOtherInfo() {
            return otherInfo;
        }

        public void setOtherInfo(String otherInfo) {
            this.otherInfo = otherInfo;
        }

        public int getPresentPrice() {
            return presentPrice;
        }

        public void setPresentPrice(int presentPrice) {
            this.presentPrice = presentPrice;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getSerialBottomUrl() {
            return serialBottomUrl;
        }

        public void setSerialBottomUrl(String serialBottomUrl) {
            this.serialBottomUrl = serialBottomUrl;
        }

        public int getSerialId() {
            return serialId;
        }

        public void setSerialId(int serialId) {
            this.serialId = serialId;
        }

        public String getSerialName() {
            return serialName;
        }

        public void setSerialName(String serialName) {
            this.serialName = serialName;
        }

        public String getStartDateTime() {
            return startDateTime;
        }

        /**
         * Stores any text; nothing checks its format or that it comes before endDateTime.
         */
        public void setStartDateTime(String startDateTime) {
            this.startDateTime = startDateTime;
        }

        public int getStoreState() {
            return storeState;
        }

        public void setStoreState(int storeState) {
            this.storeState = storeState;
        }

        public String getStoreStateName() {
            return storeStateName;
        }

        public void setStoreStateName(String storeStateName) {
            this.storeStateName = storeStateName;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * Stored whole with no trimming or length limit, like summary in ShareinfoBean, which is a
         * separate field in a separate class.
         */
        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
