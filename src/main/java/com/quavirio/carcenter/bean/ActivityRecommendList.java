/*
 * Holds one page of activity and recommendation data: a page configuration plus a list of
 * ListBeanX items. Each item may carry a video, a quote with nested agent details, a car card with
 * praise tags, an agent summary, recommended cars, serial entries and category choices. All
 * behaviour is plain field access, so whatever a caller stores is exactly what later readers get
 * back. No method validates, converts, copies or derives a value. Nested types are static, so each
 * can be created without an enclosing instance. Most scalar fields start as "" or 0, while object
 * and list fields start as null.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

/**
 * Des 活动及推荐
 **/
public class ActivityRecommendList extends BaseEntity {
    /**
     * Starts null and stays null until setPageConfig is called, so readers must check it before
     * dereferencing.
     */
    private PageConfig     pageConfig;
    /**
     * Items of the page in the order they were stored. Starts null rather than empty, so a result
     * that was never filled reports null here instead of a zero-length list.
     */
    private List<ListBeanX> list;

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    /**
     * Stores the caller's object by reference without copying, so later edits to that object show
     * through getPageConfig.
     */
    public void setPageConfig(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the returned
     * reference changes this object's contents too.
     */
    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show through
     * getList. Passing null returns the field to its unset state.
     */
    public void setList(List<ListBeanX> list) {
        this.list = list;
    }


    /**
     * One entry of the page. Nothing here ties dataType, newsWrapType or newstype to which
     * sub-objects below are filled. Any mix of null and non-null sub-objects is therefore
     * possible, and readers must test each one they use.
     */
    public static class ListBeanX {
        /**
         * String fields of this class start as "", so their getters return an empty string rather
         * than null until a setter runs. A setter given null still stores null, so the non-null
         * default holds only for untouched fields.
         */
        private String categoryId = "";
        private String categoryName = "";
        /**
         * Counters start at 0, which is also a legal stored value. A reader therefore cannot tell
         * a count that was never set from one that is really zero.
         */
        private int commentcount = 0;
        /**
         * The three int type fields are kept separately and default to 0. No code here limits them
         * to a range or relates one to another.
         */
        private int dataType = 0;
        /**
         * The three single image strings are held apart from multiPicList, and the class does not
         * keep them in step. The list may hold more, fewer or different entries than these three
         * fields.
         */
        private String firstImgExtend = "";
        private int newsId = 0;
        private int newsWrapType = 0;
        private int newstype = 0;
        private String piccover = "";
        /**
         * The two publish values are independent strings: neither is parsed or derived from the
         * other. They can disagree, and either may be "" when unset.
         */
        private String publishTeimeFull = "";
        private String publish_time = "";
        private String relatebrandid = "";
        private String secondImgExtend = "";
        private String shortTitle = "";
        private int sourceId = 0;
        private String sourceName = "";
        private String sourceUrl = "";
        private String thirdImgExtend = "";
        private String title = "";
        private String url = "";
        private String urlMobile = "";
        private int voteCount = 0;
        /**
         * Sub-objects from here on start as null, unlike the String and int fields above. Each
         * getter returns null until its setter is called.
         */
        private VideoEntityBean videoEntity;

        private CarAgentBean carAgent;
        private CarCardBean carCard;
        private CarPriceBean carPrice;
        /**
         * List fields hold whatever reference was set, possibly null or empty. Getters return that
         * same reference, so two items given one shared list see each other's changes.
         */
        private List<CarSerialListBean> carSerialList;
        private List<String> multiPicList;
        private List<RecommendCarListBean> recommendCarList;
        /**
         * Entries here are ChooseBean objects, whose categoryId is an int, while this item's own
         * categoryId is a String. Comparing them needs a conversion, and Integer.parseInt on the
         * default "" throws NumberFormatException.
         */
        private List<ChooseBean> categoryList;
        /**
         * Starts null, and the quote's own agentInfo also starts null, so reaching an agent field
         * takes two null checks.
         */
        private QuoteBean quotedPrice;

        /**
         * Returns the list by reference, so sorting it in place also reorders this item's
         * categories.
         */
        public List<ChooseBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<ChooseBean> categoryList) {
            this.categoryList = categoryList;
        }


        public QuoteBean getQuotedPrice() {
            return quotedPrice;
        }

        public void setQuotedPrice(QuoteBean quotedPrice) {
            this.quotedPrice = quotedPrice;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * This counter belongs to the item itself. VideoEntityBean has its own commentcount and
         * votecount, and nothing copies values between the item and its video.
         */
        public int getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getFirstImgExtend() {
            return firstImgExtend;
        }

        public void setFirstImgExtend(String firstImgExtend) {
            this.firstImgExtend = firstImgExtend;
        }

        public int getNewsId() {
            return newsId;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }

        public int getNewsWrapType() {
            return newsWrapType;
        }

        public void setNewsWrapType(int newsWrapType) {
            this.newsWrapType = newsWrapType;
        }

        public int getNewstype() {
            return newstype;
        }

        public void setNewstype(int newstype) {
            this.newstype = newstype;
        }

        public String getPiccover() {
            return piccover;
        }

        public void setPiccover(String piccover) {
            this.piccover = piccover;
        }


        public String getPublishTeimeFull() {
            return publishTeimeFull;
        }

        public void setPublishTeimeFull(String publishTeimeFull) {
            this.publishTeimeFull = publishTeimeFull;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getRelatebrandid() {
            return relatebrandid;
        }

        public void setRelatebrandid(String relatebrandid) {
            this.relatebrandid = relatebrandid;
        }

        public String getSecondImgExtend() {
            return secondImgExtend;
        }

        public void setSecondImgExtend(String secondImgExtend) {
            this.secondImgExtend = secondImgExtend;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getThirdImgExtend() {
            return thirdImgExtend;
        }

        public void setThirdImgExtend(String thirdImgExtend) {
            this.thirdImgExtend = thirdImgExtend;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlMobile() {
            return urlMobile;
        }

        public void setUrlMobile(String urlMobile) {
            this.urlMobile = urlMobile;
        }

        public int getVoteCount() {
            return voteCount;
        }

        public void setVoteCount(int voteCount) {
            this.voteCount = voteCount;
        }

        /**
         * Returns the video or null. Some of its URL and relation strings start null even when the
         * object exists, so a non-null video does not mean every string inside is non-null.
         */
        public VideoEntityBean getVideoEntity() {
            return videoEntity;
        }

        public void setVideoEntity(VideoEntityBean videoEntity) {
            this.videoEntity = videoEntity;
        }

        public CarAgentBean getCarAgent() {
            return carAgent;
        }

        public void setCarAgent(CarAgentBean carAgent) {
            this.carAgent = carAgent;
        }

        public CarCardBean getCarCard() {
            return carCard;
        }

        public void setCarCard(CarCardBean carCard) {
            this.carCard = carCard;
        }

        public CarPriceBean getCarPrice() {
            return carPrice;
        }

        public void setCarPrice(CarPriceBean carPrice) {
            this.carPrice = carPrice;
        }

        /**
         * Returns null when never set. An empty list and a missing list are distinct states here,
         * so iterate only after a null check.
         */
        public List<CarSerialListBean> getCarSerialList() {
            return carSerialList;
        }

        public void setCarSerialList(List<CarSerialListBean> carSerialList) {
            this.carSerialList = carSerialList;
        }


        public List<String> getMultiPicList() {
            return multiPicList;
        }

        public void setMultiPicList(List<String> multiPicList) {
            this.multiPicList = multiPicList;
        }

        public List<RecommendCarListBean> getRecommendCarList() {
            return recommendCarList;
        }

        public void setRecommendCarList(List<RecommendCarListBean> recommendCarList) {
            this.recommendCarList = recommendCarList;
        }

        /**
         * Quote attached to an item. Amount fields mix int (car_price, insurance_price,
         * register_price, tax_price) and double (price, real_price, downPrice), and nothing
         * relates them. A total formed from both follows Java promotion: for example, 100000 plus
         * 0.5 gives the double 100000.5. Identifiers also mix types: id, indexId and inquiry_id
         * are Strings, while car_id, series_id, uid and inquiry_uid are ints.
         */
        public static class QuoteBean{

            private int agree = 0;
            private int car_id = 0;
            private int car_price = 0;
            private int city_id = 0;
            private String city_name = "";
            /**
             * created_at is an int, so the largest value it can hold is 2147483647. AgentInfoBean
             * keeps createTime and updateTime as long, so copying those values here would need a
             * narrowing cast that can drop high bits.
             */
            private int created_at = 0;
            private String detailUrl = "";
            private String discount_description = "";
            private double downPrice = 0.0;
            /**
             * height and width are plain ints defaulting to 0. Dividing one by the other with
             * integer arithmetic on the defaults throws ArithmeticException, so a ratio needs a
             * zero guard.
             */
            private int height = 0;
            private String id = "";
            private String img = "";
            private String indexId = "";
            private String inquiry_id = "";
            private int inquiry_uid = 0;
            private int insurance_price = 0;
            private String keepTime = "";
            private double price = 0.0;
            private int province_id = 0;
            private String province_name = "";
            private double real_price = 0.0;
            private int register_price = 0;
            private int series_id = 0;
            private String series_img = "";
            private String series_name = "";
            private int tax_price = 0;
            private int uid = 0;
            private String usre_name = "";
            private int width = 0;
            private String car_name = "";
            private String car_year = "";
            /**
             * This is the only field of QuoteBean without an initializer, so it is null until
             * setAgentInfo runs.
             */
            private AgentInfoBean agentInfo;

            public String getCar_name() {
                return car_name;
            }

            public void setCar_name(String car_name) {
                this.car_name = car_name;
            }

            public String getCar_year() {
                return car_year;
            }

            public void setCar_year(String car_year) {
                this.car_year = car_year;
            }

            public AgentInfoBean getAgentInfo() {
                return agentInfo;
            }

            public void setAgentInfo(AgentInfoBean agentInfo) {
                this.agentInfo = agentInfo;
            }

            public int getAgree() {
                return agree;
            }

            public void setAgree(int agree) {
                this.agree = agree;
            }

            public int getCar_id() {
                return car_id;
            }

            public void setCar_id(int car_id) {
                this.car_id = car_id;
            }

            public int getCar_price() {
                return car_price;
            }

            /**
             * Takes an int, so a caller holding a double amount must cast. The cast truncates
             * toward zero: for example, (int) 99999.9 stores 99999.
             */
            public void setCar_price(int car_price) {
                this.car_price = car_price;
            }

            public int getCity_id() {
                return city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public int getCreated_at() {
                return created_at;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }

            public String getDiscount_description() {
                return discount_description;
            }

            public void setDiscount_description(String discount_description) {
                this.discount_description = discount_description;
            }

            public double getDownPrice() {
                return downPrice;
            }

            public void setDownPrice(double downPrice) {
                this.downPrice = downPrice;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getIndexId() {
                return indexId;
            }

            public void setIndexId(String indexId) {
                this.indexId = indexId;
            }

            public String getInquiry_id() {
                return inquiry_id;
            }

            public void setInquiry_id(String inquiry_id) {
                this.inquiry_id = inquiry_id;
            }

            public int getInquiry_uid() {
                return inquiry_uid;
            }

            public void setInquiry_uid(int inquiry_uid) {
                this.inquiry_uid = inquiry_uid;
            }

            public int getInsurance_price() {
                return insurance_price;
            }

            public void setInsurance_price(int insurance_price) {
                this.insurance_price = insurance_price;
            }

            public String getKeepTime() {
                return keepTime;
            }

            public void setKeepTime(String keepTime) {
                this.keepTime = keepTime;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getProvince_id() {
                return province_id;
            }

            public void setProvince_id(int province_id) {
                this.province_id = province_id;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public double getReal_price() {
                return real_price;
            }

            public void setReal_price(double real_price) {
                this.real_price = real_price;
            }

            public int getRegister_price() {
                return register_price;
            }

            public void setRegister_price(int register_price) {
                this.register_price = register_price;
            }

            public int getSeries_id() {
                return series_id;
            }

            public void setSeries_id(int series_id) {
                this.series_id = series_id;
            }

            public String getSeries_img() {
                return series_img;
            }

            public void setSeries_img(String series_img) {
                this.series_img = series_img;
            }

            public String getSeries_name() {
                return series_name;
            }

            public void setSeries_name(String series_name) {
                this.series_name = series_name;
            }

            public int getTax_price() {
                return tax_price;
            }

            public void setTax_price(int tax_price) {
                this.tax_price = tax_price;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getUsre_name() {
                return usre_name;
            }

            public void setUsre_name(String usre_name) {
                this.usre_name = usre_name;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Agent details nested inside a quote. Every field has an explicit default ("", 0, 0L
             * or 0.0), so no getter on a fresh instance returns null. Only a setter given null can
             * make one return null.
             */
            public static class AgentInfoBean {

                /**
                 * accountPhone and mobile are separate strings. Nothing here chooses between them
                 * or checks their format.
                 */
                private String accountPhone = "";
                private String address = "";
                /**
                 * Ids and names for city and province are stored independently, so an id and its
                 * name may disagree if set that way.
                 */
                private int cityId = 0;
                private String cityName = "";
                private int contactCount = 0;
                /**
                 * createTime and updateTime are longs defaulting to 0L. Nothing orders them, so
                 * updateTime may be smaller than createTime.
                 */
                private long createTime = 0L;
                private int dasAccountId = 0;
                private String dasAccountName = "";
                private String dasAccountTypeName = "";
                private int dealerId = 0;
                /**
                 * lat and lng default to 0.0, so an agent with no stored position reads as the
                 * point 0.0, 0.0 rather than as missing. Code that plots or measures from these
                 * values cannot tell the two apart.
                 */
                private double lat = 0.0;
                private double lng = 0.0;
                private String microShopUrl = "";
                private String mobile = "";
                private int modelId = 0;
                private String modelName = "";
                /**
                 * phoneType and weight are bare ints with no range check. 0 is both their default
                 * and a storable value.
                 */
                private int phoneType = 0;
                private String photoUrl = "";
                private int provinceId = 0;
                private String provinceName = "";
                private String shortName = "";
                private long updateTime = 0L;
                private int weight = 0;
                private int workingYears = 0;

                public String getAccountPhone() {
                    return accountPhone;
                }

                public void setAccountPhone(String accountPhone) {
                    this.accountPhone = accountPhone;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public int getCityId() {
                    return cityId;
                }

                public void setCityId(int cityId) {
                    this.cityId = cityId;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public int getContactCount() {
                    return contactCount;
                }

                public void setContactCount(int contactCount) {
                    this.contactCount = contactCount;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public int getDasAccountId() {
                    return dasAccountId;
                }

                public void setDasAccountId(int dasAccountId) {
                    this.dasAccountId = dasAccountId;
                }

                public String getDasAccountName() {
                    return dasAccountName;
                }

                public void setDasAccountName(String dasAccountName) {
                    this.dasAccountName = dasAccountName;
                }

                public String getDasAccountTypeName() {
                    return dasAccountTypeName;
                }

                public void setDasAccountTypeName(String dasAccountTypeName) {
                    this.dasAccountTypeName = dasAccountTypeName;
                }

                public int getDealerId() {
                    return dealerId;
                }

                public void setDealerId(int dealerId) {
                    this.dealerId = dealerId;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public String getMicroShopUrl() {
                    return microShopUrl;
                }

                public void setMicroShopUrl(String microShopUrl) {
                    this.microShopUrl = microShopUrl;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public int getModelId() {
                    return modelId;
                }

                public void setModelId(int modelId) {
                    this.modelId = modelId;
                }

                public String getModelName() {
                    return modelName;
                }

                public void setModelName(String modelName) {
                    this.modelName = modelName;
                }

                public int getPhoneType() {
                    return phoneType;
                }

                public void setPhoneType(int phoneType) {
                    this.phoneType = phoneType;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }

                public void setPhotoUrl(String photoUrl) {
                    this.photoUrl = photoUrl;
                }

                public int getProvinceId() {
                    return provinceId;
                }

                public void setProvinceId(int provinceId) {
                    this.provinceId = provinceId;
                }

                public String getProvinceName() {
                    return provinceName;
                }

                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }

                public String getShortName() {
                    return shortName;
                }

                public void setShortName(String shortName) {
                    this.shortName = shortName;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    this.weight = weight;
                }

                public int getWorkingYears() {
                    return workingYears;
                }

                public void setWorkingYears(int workingYears) {
                    this.workingYears = workingYears;
                }
            }
        }

        /**
         * One recommended car. Its price-named fields are Strings, so this class holds no numeric
         * price. id is its only numeric field.
         */
        public static class RecommendCarListBean {
            private String coverimgurl = "";
            private String dealerpricedesc = "";
            private int id = 0;
            private String showname = "";
            private String urlspell = "";
            private String manufacturerPriceDesc = "";

            public String getManufacturerPriceDesc() {
                return manufacturerPriceDesc;
            }

            public void setManufacturerPriceDesc(String manufacturerPriceDesc) {
                this.manufacturerPriceDesc = manufacturerPriceDesc;
            }

            public String getCoverimgurl() {
                return coverimgurl;
            }

            public void setCoverimgurl(String coverimgurl) {
                this.coverimgurl = coverimgurl;
            }

            public String getDealerpricedesc() {
                return dealerpricedesc;
            }

            public void setDealerpricedesc(String dealerpricedesc) {
                this.dealerpricedesc = dealerpricedesc;
            }

            /**
             * Starts at 0. Nothing here checks it against the serialId fields of CarSerialListBean
             * or CarCardBean.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getShowname() {
                return showname;
            }

            public void setShowname(String showname) {
                this.showname = showname;
            }

            public String getUrlspell() {
                return urlspell;
            }

            public void setUrlspell(String urlspell) {
                this.urlspell = urlspell;
            }
        }

        /**
         * Minimal serial entry of id, name and urlspell, each defaulted so none reads as null
         * unless a setter stores null. CarCardBean has fields with the same names, but the two
         * types share no code and are filled separately.
         */
        public static class CarSerialListBean {
            private int serialId = 0;
            private String serialName = "";
            private String urlspell = "";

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

            public String getUrlspell() {
                return urlspell;
            }

            public void setUrlspell(String urlspell) {
                this.urlspell = urlspell;
            }
        }

        /**
         * Card for one car. Price, exhaust and electric figures are all Strings, so arithmetic on
         * them needs parsing first. Double.parseDouble on the default "" throws
         * NumberFormatException.
         */
        public static class CarCardBean {

            private String coverImgUrl = "";
            private String engineexhaustforFloat = "";
            private String logo = "";
            private String perfzongheyouhao = "";
            private String referPrice = "";
            /**
             * saleState defaults to 0 and has no range check.
             */
            private int saleState = 0;
            private String salererPrice = "";
            private int serialId = 0;
            private String  serialName = "";
            private String  urlspell = "";
            private String  electricpeakpower = "";
            private String  electricmustmileageconstant = "";

            public String getElectricpeakpower() {
                return electricpeakpower;
            }

            public void setElectricpeakpower(String electricpeakpower) {
                this.electricpeakpower = electricpeakpower;
            }

            public String getElectricmustmileageconstant() {
                return electricmustmileageconstant;
            }

            public void setElectricmustmileageconstant(String electricmustmileageconstant) {
                this.electricmustmileageconstant = electricmustmileageconstant;
            }

            /**
             * Declared after the electric accessors, but field order has no effect on behaviour.
             * Unlike the card's string fields it has no default, so it starts null.
             */
            private List<PraisesBean> praises;

            public String getCoverImgUrl() {
                return coverImgUrl;
            }

            public void setCoverImgUrl(String coverImgUrl) {
                this.coverImgUrl = coverImgUrl;
            }

            public String getEngineexhaustforFloat() {
                return engineexhaustforFloat;
            }

            public void setEngineexhaustforFloat(String engineexhaustforFloat) {
                this.engineexhaustforFloat = engineexhaustforFloat;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getPerfzongheyouhao() {
                return perfzongheyouhao;
            }

            public void setPerfzongheyouhao(String perfzongheyouhao) {
                this.perfzongheyouhao = perfzongheyouhao;
            }

            public String getReferPrice() {
                return referPrice;
            }

            public void setReferPrice(String referPrice) {
                this.referPrice = referPrice;
            }

            public int getSaleState() {
                return saleState;
            }

            public void setSaleState(int saleState) {
                this.saleState = saleState;
            }

            public String getSalererPrice() {
                return salererPrice;
            }

            public void setSalererPrice(String salererPrice) {
                this.salererPrice = salererPrice;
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

            public String getUrlspell() {
                return urlspell;
            }

            public void setUrlspell(String urlspell) {
                this.urlspell = urlspell;
            }

            /**
             * Returns the stored praise list or null. Code looping over the tags must test for
             * null first.
             */
            public List<PraisesBean> getPraises() {
                return praises;
            }

            public void setPraises(List<PraisesBean> praises) {
                this.praises = praises;
            }

            /**
             * A name and a count, both defaulted, so a new instance reports "" and 0.
             */
            public static class PraisesBean {
                private int koubeyCount = 0;
                private String tagName = "";

                public int getKoubeyCount() {
                    return koubeyCount;
                }

                public void setKoubeyCount(int koubeyCount) {
                    this.koubeyCount = koubeyCount;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }
            }
        }

        /**
         * Agent summary for an item: a total plus a list of IMAgent entries. allcount is set
         * independently of list, so it can differ from list.size(): for example, allcount 5 with
         * two entries stored. A loop bounded by allcount would then call get past the end and
         * throw IndexOutOfBoundsException.
         */
        public static class CarAgentBean {


            /**
             * Has no initializer, so Java's default of 0 applies, the same value the explicit = 0
             * gives elsewhere.
             */
            private int allcount;
            /**
             * Starts null. getList returns the stored reference, not a copy.
             */
            private List<IMAgent> list;

            public int getAllcount() {
                return allcount;
            }

            public void setAllcount(int allcount) {
                this.allcount = allcount;
            }

            public List<IMAgent> getList() {
                return list;
            }

            public void setList(List<IMAgent> list) {
                this.list = list;
            }


        }

        /**
         * Video attached to an item, with mixed defaults. The three qiniu URL fields and
         * relationSerialId have no initializer and start null, while the other strings start as
         * "". A reader must handle both null and empty values.
         */
        public static class VideoEntityBean {

            private String qiniuBqUrl;
            private String qiniuCqUrl;
            private String qiniuGqUrl;
            /**
             * relationSerialId is a String, while the serial ids in CarSerialListBean and
             * CarCardBean are ints, so matching them needs a conversion. Integer.parseInt on the
             * null default throws NumberFormatException.
             */
            private String relationSerialId;
            /**
             * This is the only public field in the document. Code can read or replace it directly
             * without the setter, but both paths reach the same field, so they never disagree.
             */
            public String relationSerialName = "";
            private String categoryname = "";
            private int commentcount = 0;
            private String coverpic = "";
            private String duration = "";
            private int playcount = 0;
            /**
             * Both publish times here are longs defaulting to 0, while the enclosing item keeps
             * its publish values as Strings. Nothing converts between them.
             */
            private long publish_app_time = 0;
            private long publishtime = 0;
            private String shorttitle = "";
            private String summary = "";
            private String title = "";
            private String video_htmlurl = "";
            private String video_htmlurl_m = "";
            private String videocategoryid = "";
            private int videoid = 0;
            private int visitedcount = 0;
            private int votecount = 0;
            private String youkuplayerid = "";

            public String getRelationSerialId() {
                return relationSerialId;
            }

            public void setRelationSerialId(String relationSerialId) {
                this.relationSerialId = relationSerialId;
            }

            public String getRelationSerialName() {
                return relationSerialName;
            }

            public void setRelationSerialName(String relationSerialName) {
                this.relationSerialName = relationSerialName;
            }

            public String getCategoryname() {
                return categoryname;
            }

            public void setCategoryname(String categoryname) {
                this.categoryname = categoryname;
            }

            public int getCommentcount() {
                return commentcount;
            }

            public void setCommentcount(int commentcount) {
                this.commentcount = commentcount;
            }

            public String getCoverpic() {
                return coverpic;
            }

            public void setCoverpic(String coverpic) {
                this.coverpic = coverpic;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public int getPlaycount() {
                return playcount;
            }

            public void setPlaycount(int playcount) {
                this.playcount = playcount;
            }

            public long getPublish_app_time() {
                return publish_app_time;
            }

            public void setPublish_app_time(long publish_app_time) {
                this.publish_app_time = publish_app_time;
            }

            public long getPublishtime() {
                return publishtime;
            }

            public void setPublishtime(long publishtime) {
                this.publishtime = publishtime;
            }

            public String getShorttitle() {
                return shorttitle;
            }

            public void setShorttitle(String shorttitle) {
                this.shorttitle = shorttitle;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVideo_htmlurl() {
                return video_htmlurl;
            }

            public void setVideo_htmlurl(String video_htmlurl) {
                this.video_htmlurl = video_htmlurl;
            }

            public String getVideo_htmlurl_m() {
                return video_htmlurl_m;
            }

            public void setVideo_htmlurl_m(String video_htmlurl_m) {
                this.video_htmlurl_m = video_htmlurl_m;
            }

            public String getVideocategoryid() {
                return videocategoryid;
            }

            public void setVideocategoryid(String videocategoryid) {
                this.videocategoryid = videocategoryid;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }

            public int getVisitedcount() {
                return visitedcount;
            }

            public void setVisitedcount(int visitedcount) {
                this.visitedcount = visitedcount;
            }

            public int getVotecount() {
                return votecount;
            }

            public void setVotecount(int votecount) {
                this.votecount = votecount;
            }

            public String getYoukuplayerid() {
                return youkuplayerid;
            }

            public void setYoukuplayerid(String youkuplayerid) {
                this.youkuplayerid = youkuplayerid;
            }

            /**
             * Returns null unless set, because qiniuBqUrl has no default. The same holds for the
             * Cq and Gq getters below.
             */
            public String getQiniuBqUrl() {
                return qiniuBqUrl;
            }

            public void setQiniuBqUrl(String qiniuBqUrl) {
                this.qiniuBqUrl = qiniuBqUrl;
            }

            public String getQiniuCqUrl() {
                return qiniuCqUrl;
            }

            public void setQiniuCqUrl(String qiniuCqUrl) {
                this.qiniuCqUrl = qiniuCqUrl;
            }

            public String getQiniuGqUrl() {
                return qiniuGqUrl;
            }

            public void setQiniuGqUrl(String qiniuGqUrl) {
                this.qiniuGqUrl = qiniuGqUrl;
            }
        }
        /**
         * Category choice whose fields have no initializers. Its strings therefore start null and
         * its ints start 0, unlike the "" defaults of most other classes here. String getters may
         * return null on a fresh instance.
         */
        public static class ChooseBean {
            private int categoryId;
            private String categoryName;
            private String coverSmallUrl;
            private String coverUrl;
            /**
             * position and serialCount are plain ints with no range check. position is not tied to
             * the element's index in categoryList, so the two can differ: for example, position 3
             * on the first element.
             */
            private int position;
            private int serialCount;
            private String url;


            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Returns 0 when unset. Because 0 is also a valid int, an unset id and an id of 0 look
             * the same.
             */
            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getCoverSmallUrl() {
                return coverSmallUrl;
            }

            public void setCoverSmallUrl(String coverSmallUrl) {
                this.coverSmallUrl = coverSmallUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public int getSerialCount() {
                return serialCount;
            }

            public void setSerialCount(int serialCount) {
                this.serialCount = serialCount;
            }
        }
    }
}
