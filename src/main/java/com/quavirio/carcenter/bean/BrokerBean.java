/*
 * Holds a broker's profile, dealer details and account values such as a user token and mobile
 * number. It implements Serializable directly rather than extending BaseEntity, so it gets no
 * LitePal persistence methods. Only avatar and recommendSerialIds have initial values; every other
 * String field is null and every numeric or boolean field is zero or false until set. Accessors
 * store and return values without checks or conversion.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

public class BrokerBean implements Serializable {

    /**
     * Starts empty rather than null, unlike the other strings here apart from recommendSerialIds.
     */
    private String avatar="";
    private String imurl;
    private String bussinessType;
    private int serviceCount;
    private String dealerFullName;
    private String name;
    private String dealerContactAddress;
    private String userToken;
    /**
     * dealerId, level and brokerId are plain ints and read 0 when unset.
     */
    private int dealerId;
    private String masterId;
    private String mobile;
    /**
     * brandIds is a single String; any splitting into separate ids is left to the caller.
     */
    private String brandIds;
    private String dealerSaleMasterbrand;
    /**
     * businessModelId and businessModelName are stored separately, so keeping them consistent is
     * up to whoever sets them.
     */
    private int businessModelId;
    private String businessModelName;
    private int level;
    private int brokerId;
    /**
     * Holds ids as one String, not a list. Its default is the text "0", so an unset value reads as
     * "0" rather than null or empty.
     */
    private String recommendSerialIds="0";

    private String servicePhone;
    private int simpleFlag;

    public String getRecommendSerialIds() {
        return recommendSerialIds;
    }

    public void setRecommendSerialIds(String recommendSerialIds) {
        this.recommendSerialIds = recommendSerialIds;
    }

    public int getCityFlag() {
        return cityFlag;
    }

    public void setCityFlag(int cityFlag) {
        this.cityFlag = cityFlag;
    }

    /**
     * cityFlag and simpleFlag are int flags, while type is a boolean read through isType, the
     * usual getter form for booleans.
     */
    private int cityFlag;
    private boolean type;

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public String getBrandIds() {
        return brandIds;
    }

    public void setBrandIds(String brandIds) {
        this.brandIds = brandIds;
    }

    public String getDealerSaleMasterbrand() {
        return dealerSaleMasterbrand;
    }

    public void setDealerSaleMasterbrand(String dealerSaleMasterbrand) {
        this.dealerSaleMasterbrand = dealerSaleMasterbrand;
    }

    public int getBusinessModelId() {
        return businessModelId;
    }

    public void setBusinessModelId(int businessModelId) {
        this.businessModelId = businessModelId;
    }

    public String getBusinessModelName() {
        return businessModelName;
    }

    public void setBusinessModelName(String businessModelName) {
        this.businessModelName = businessModelName;
    }

    public int getSimpleFlag() {
        return simpleFlag;
    }

    public void setSimpleFlag(int simpleFlag) {
        this.simpleFlag = simpleFlag;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }



    private String saleArea;

    public String getSaleArea() {
        return saleArea;
    }

    public void setSaleArea(String saleArea) {
        this.saleArea = saleArea;
    }


    /**
     * Stored as given; nothing in this class compares or orders by it.
     */
    private int sort_key;
    /**
     * workTime is a long and workYear an int; they are set independently and neither is derived
     * from the other here.
     */
    private long workTime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public int getSort_key() {
        return sort_key;
    }

    public void setSort_key(int sort_key) {
        this.sort_key = sort_key;
    }

    public long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getImurl() {
        return imurl;
    }

    public void setImurl(String imurl) {
        this.imurl = imurl;
    }

    public String getBussinessType() {
        return bussinessType;
    }

    public void setBussinessType(String bussinessType) {
        this.bussinessType = bussinessType;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getDealerFullName() {
        return dealerFullName;
    }

    public void setDealerFullName(String dealerFullName) {
        this.dealerFullName = dealerFullName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDealerContactAddress() {
        return dealerContactAddress;
    }

    public void setDealerContactAddress(String dealerContactAddress) {
        this.dealerContactAddress = dealerContactAddress;
    }


    private int workYear;

    public int getWorkYear() {
        return workYear;
    }

    public void setWorkYear(int workYear) {
        this.workYear = workYear;
    }
}
