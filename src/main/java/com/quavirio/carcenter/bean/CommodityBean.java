/*
 * Gathers what one live-stream room presents: stream addresses and status, begin and end times,
 * the host account, the car on sale with its prices and images, the dealer with address and
 * coordinates, share texts, and a list of further cars. Fields are declared in scattered places
 * between the accessors. Java scopes a field to the whole class body, so a getter may come before
 * its field. Every field has a plain getter and setter with no checks. Nothing links related
 * values, such as liveStatus with the begin and end times.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

public class CommodityBean extends BaseEntity {

    private int liveId;
    private String liveRoomName;
    private String liveRoomId;
    private int liveStatus;
    /**
     * reserveTime is an int, while liveBeginTime, liveEndTime, uploadTime and workTime are long.
     * Arithmetic that mixes them widens to long.
     */
    private int reserveTime;
    /**
     * pullUrl, playflv and playm3u8 are three separate strings, each set on its own. This class
     * neither derives one from another nor falls back between them.
     */
    private String pullUrl;
    private String playflv;
    private String playm3u8;
    private int accountId;
    private String userName;
    private String userMobile;
    private String userHeadImg;
    /**
     * The boolean online uses the accessor isOnline. The booleans isTop, isReserve and isHasCar
     * get isIsTop, isIsReserve and isIsHasCar, with setIsTop and so on. Under JavaBeans naming,
     * their properties are therefore isTop, isReserve and isHasCar, not top, reserve and hasCar.
     */
    private boolean online;
    private int viewCount;
    private int serviceCount;
    private int sellId;
    private String shareWb;
    private int carId;
    private String carName;
    /**
     * referPrice, intentPrice and nudePrice are independent doubles. None is computed from another
     * here, and each is 0.0 when never set.
     */
    private double referPrice;
    private double intentPrice;
    private double nudePrice;
    private boolean isTop;
    private String shareTitle;
    private String shareDesc;
    private String shareImgUrl;
    private int carYear;
    private String focusImgUrl;
    private int dealerId;
    private String dealerName;
    private String dealerAddress;
    /**
     * Both coordinates default to 0.0 when never set. That pair is a real position, so by value
     * alone a missing location cannot be told from that point.
     */
    private double longitude;
    private double latitude;
    private String carColor;
    private String huifangUrl;
    private int serialId;
    private String serialName;
    private long uploadTime;
    /**
     * An int with no constants defined here, so setUserType stores any value.
     */
    private int userType;
    private String accountToken;

    /**
     * Stays null until setSellCarList runs. The setter keeps the caller's list reference rather
     * than a copy.
     */
    private List<SerialCarBean> sellCarList;
    private boolean isReserve;//true 已预约

    /**
     * Reads workYear, which is declared further down. That field is an int, while the neighbouring
     * workTime is a long.
     */
    public int getWorkYear() {
        return workYear;
    }

    public void setWorkYear(int workYear) {
        this.workYear = workYear;
    }

    public String getFocusImgUrl() {
        return focusImgUrl;
    }

    public void setFocusImgUrl(String focusImgUrl) {
        this.focusImgUrl = focusImgUrl;
    }

    public List<SerialCarBean> getSellCarList() {
        return sellCarList;
    }

    public void setSellCarList(List<SerialCarBean> sellCarList) {
        this.sellCarList = sellCarList;
    }

    public String getHuifangUrl() {
        return huifangUrl;
    }

    public void setHuifangUrl(String huifangUrl) {
        this.huifangUrl = huifangUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    private String cityName;
    private boolean isHasCar;//true 有车

    private int workYear;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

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

    private String remark;
    private long liveBeginTime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(long liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    private long liveEndTime;
    private long workTime;

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    /**
     * Named isIsHasCar rather than isHasCar because the field name itself begins with is.
     */
    public boolean isIsHasCar() {
        return isHasCar;
    }

    public void setIsHasCar(boolean isHasCar) {
        this.isHasCar = isHasCar;
    }

    public int getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(int reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public double getNudePrice() {
        return nudePrice;
    }

    public void setNudePrice(double nudePrice) {
        this.nudePrice = nudePrice;
    }

    /**
     * dealerType is a String, while dealerId is an int. The two are set separately and nothing
     * ties them together.
     */
    public String getDealerType() {
        return dealerType;
    }

    public void setDealerType(String dealerType) {
        this.dealerType = dealerType;
    }

    private String dealerType;

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    /**
     * Returns the flag that the field comment marks as true when reserved. It stays false until
     * setIsReserve(true) runs.
     */
    public boolean isIsReserve() {
        return isReserve;
    }

    public void setIsReserve(boolean isReserve) {
        this.isReserve = isReserve;
    }

    public String getPlayflv() {
        return playflv;
    }

    public void setPlayflv(String playflv) {
        this.playflv = playflv;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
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

    public long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getSellId() {
        return sellId;
    }

    public void setSellId(int sellId) {
        this.sellId = sellId;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareWb() {
        return shareWb;
    }

    public void setShareWb(String shareWb) {
        this.shareWb = shareWb;
    }

    public String getPlaym3u8() {
        return playm3u8;
    }

    public void setPlaym3u8(String playm3u8) {
        this.playm3u8 = playm3u8;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public double getIntentPrice() {
        return intentPrice;
    }

    public void setIntentPrice(double intentPrice) {
        this.intentPrice = intentPrice;
    }

    /**
     * Returns null until setLiveCover runs, because no initializer gives liveCover a value.
     */
    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    /**
     * Declared after the accessors that use it, getShareUrl and setShareUrl, which Java allows for
     * fields.
     */
    private String shareUrl;//分享链接

    private String liveCover;//封面图片

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }
}
