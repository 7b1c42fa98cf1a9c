/*
 * Holds one live-room record as plain mutable fields with getter and setter pairs, extending
 * BaseEntity. Nested types carry the linked account data: Rong holds a string account id, a
 * barrage id, a UserBean and a Visitor. The only logic is getUserInfo, which turns the Visitor
 * inside rongMap into a SelfAccountInfo, or returns an empty one when that data is missing. No
 * setter validates its argument; each stores it directly, so each getter returns the value or
 * reference last set.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.ui.live.SelfAccountInfo;
import com.quavirio.carcenter.utils.Judge;

/**
 * Every field starts at its Java default (null, 0, 0.0 or false) until its setter runs, and
 * nothing here requires any field to be filled.
 */
public class LiveInfo extends BaseEntity {

    private String shareDesc;
    /**
     * liveRoomId is a String while liveId is an int; they are stored separately and no setter
     * relates them.
     */
    private String liveRoomId;
    private String dealerType;
    private int cityId;
    private String bottomurl;
    /**
     * Set independently of cityId; nothing here keeps the two in step.
     */
    private String cityName;
    private String userName;
    private String userHeadImg;
    private String huifangUrl;
    /**
     * Held as an int, as is longitude, so only whole numbers can be stored here.
     */
    private int latitude;
    private String dealerAddress;
    private String shareUrl;
    /**
     * The min and max prices are independent doubles; no setter checks that dealerminprice stays
     * at or below dealermaxprice.
     */
    private double dealerminprice;
    private String dealerName;
    private int longitude;
    private double dealermaxprice;
    /**
     * A plain String returned exactly as stored, separate from the rongToken fields on UserBean
     * and Visitor.
     */
    private String accountToken;
    /**
     * A single Rong object; getUserInfo reads its visitor to build a SelfAccountInfo.
     */
    private Rong rongMap;
    private String serialName;//车系名称
    private int serviceCount;
    /**
     * Exposed through two accessor pairs, isTop/setTop and isIsTop/setIsTop, which read and write
     * this same field, so a value set through either shows up in both getters.
     */
    private boolean isTop;

    private int viewCount;
    private String liveCover;
    /**
     * Begin, end and upload times are plain longs with no unit enforced, and nothing here checks
     * that liveEndTime comes after liveBeginTime.
     */
    private long liveEndTime;
    private long uploadTime;

    private int liveId;
    private long liveBeginTime;
    private String workTime;
    /**
     * An int here, whereas Rong.accountId is a String; the two are separate fields and neither is
     * derived from the other.
     */
    private int accountId;


    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }
    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * The live and video fields are stored as given; videoDuration is a String, so no numeric
     * length is parsed or checked here.
     */
    private String liveUrl;
    private String videoCoverpic;
    private String videoUrl;
    private String videoDuration;
    private String videoTitle;


    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getVideoCoverpic() {
        return videoCoverpic;
    }

    public void setVideoCoverpic(String videoCoverpic) {
        this.videoCoverpic = videoCoverpic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }


    private String pullUrl;
    /**
     * An int rather than a boolean, so any int can be stored; the class assigns no meaning to
     * particular values.
     */
    private int isFans;
    private int funsCount;
    private int dealerId;

    private String liveRoomName;

    public double getDealerminprice() {
        return dealerminprice;
    }

    public void setDealerminprice(double dealerminprice) {
        this.dealerminprice = dealerminprice;
    }

    public double getDealermaxprice() {
        return dealermaxprice;
    }

    public void setDealermaxprice(double dealermaxprice) {
        this.dealermaxprice = dealermaxprice;
    }

    public String getBottomurl() {
        return bottomurl;
    }

    public void setBottomurl(String bottomurl) {
        this.bottomurl = bottomurl;
    }


    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getHuifangUrl() {
        return huifangUrl;
    }

    public void setHuifangUrl(String huifangUrl) {
        this.huifangUrl = huifangUrl;
    }

    public Rong getRongMap() {
        return rongMap;
    }

    public void setRongMap(Rong rongMap) {
        this.rongMap = rongMap;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerAddress() {
        return dealerAddress;
    }

    public void setDealerAddress(String dealerAddress) {
        this.dealerAddress = dealerAddress;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getFunsCount() {
        return funsCount;
    }

    public void setFunsCount(int funsCount) {
        this.funsCount = funsCount;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getIsFans() {
        return isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }


    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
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

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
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

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the same field as isTop(), so the two getters always agree.
     */
    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public String getDealerType() {
        return dealerType;
    }

    public void setDealerType(String dealerType) {
        this.dealerType = dealerType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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
     * The class defines no named values for liveStatus and accepts any int.
     */
    private int liveStatus;


    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }


    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }


    /**
     * Static nested, so it can be built without a LiveInfo instance.
     */
    public static class Rong {

        private String accountId;
        /**
         * getUserInfo ignores this field and reads only visitor, so data placed here does not
         * reach the SelfAccountInfo it returns.
         */
        private UserBean user;
        private String barrageId;
        private Visitor visitor;

        public Visitor getVisitor() {
            return visitor;
        }

        public void setVisitor(Visitor visitor) {
            this.visitor = visitor;
        }

        public String getBarrageId() {
            return barrageId;
        }

        public void setBarrageId(String barrageId) {
            this.barrageId = barrageId;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        /**
         * Static nested, so it can be created on its own; its flags such as isStop, isDelete, vip
         * and isShielded are ints, not booleans, and none is checked here.
         */
        public static class UserBean {

            private int id;
            private int userType;
            private String userName;
            private String userPic;
            private int isStop;
            private long createTime;
            private long updateTime;
            private int isDelete;
            private String rongToken;
            private int vip;
            private int isShielded;
            private String userToken;

            public String getUserToken() {
                return userToken;
            }

            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }

            public String getRongToken() {
                return rongToken;
            }

            public void setRongToken(String rongToken) {
                this.rongToken = rongToken;
            }

            public int getIsStop() {
                return isStop;
            }

            public void setIsStop(int isStop) {
                this.isStop = isStop;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public int getIsShielded() {
                return isShielded;
            }

            public void setIsShielded(int isShielded) {
                this.isShielded = isShielded;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }


        /**
         * Unlike UserBean this is an inner, non-static class, so each Visitor holds a reference to
         * an enclosing Rong; outside code must create it as rong.new Visitor() and cannot create
         * one from a static context without a Rong.
         */
        public class Visitor {

            /**
             * getUserInfo reads id, visitorName, visitorPic and rongToken from this class; userId,
             * createTime and visitorDeviceId are not used there.
             */
            private int id;
            private int userId;
            private String visitorName;
            private String visitorPic;
            private String rongToken;
            private long createTime;
            private String visitorDeviceId;

            public String getVisitorDeviceId() {
                return visitorDeviceId;
            }

            public void setVisitorDeviceId(String visitorDeviceId) {
                this.visitorDeviceId = visitorDeviceId;
            }

            public String getVisitorName() {
                return visitorName;
            }

            public void setVisitorName(String visitorName) {
                this.visitorName = visitorName;
            }

            public String getRongToken() {
                return rongToken;
            }

            public void setRongToken(String rongToken) {
                this.rongToken = rongToken;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getVisitorPic() {
                return visitorPic;
            }

            public void setVisitorPic(String visitorPic) {
                this.visitorPic = visitorPic;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }


    /**
     * Builds a SelfAccountInfo from the visitor in rongMap, or a no-argument SelfAccountInfo when
     * Judge.isEmpty reports either the map or its visitor as empty.
     */
    public SelfAccountInfo getUserInfo() {
        // The || short-circuits, so getVisitor() is only reached after the map check has passed;
        // swapping the two tests would call getVisitor() before the map itself is checked.
        if (Judge.isEmpty(getRongMap()) || Judge.isEmpty(getRongMap().getVisitor())) {
            return new SelfAccountInfo();
        } else {
            // The visitor id becomes text by concatenation, so id 42 is passed as "42"; name,
            // picture and rongToken pass through unchanged, and the last argument is always the
            // constant 2.
            return new SelfAccountInfo(getRongMap().getVisitor().getId() + "", getRongMap().getVisitor().getVisitorName(), getRongMap().getVisitor().getVisitorPic(), getRongMap().getVisitor().getRongToken(), 2);

        }
    }

}
