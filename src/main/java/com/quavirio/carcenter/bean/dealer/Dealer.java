/*
 * Holds one dealer row for a car model: name, address, coordinates, phones, prices, several URLs,
 * a news link and the user's distance to the dealer. Fastjson fills the annotated fields from
 * lowercase JSON keys, and the other fields keep their own names as keys. Every string field
 * starts as an empty string and every number starts at zero. A key missing from the JSON therefore
 * reads as an empty value rather than null. The no-argument constructor keeps these defaults, and
 * the long constructor sets most fields at once.
 */
package com.quavirio.carcenter.bean.dealer;

import com.alibaba.fastjson.annotation.JSONField;
import com.quavirio.carcenter.bean.BaseEntity;

import java.io.Serializable;

/**
 * 经销商
 */
public class Dealer extends BaseEntity implements Serializable{
    /**
     * Has no initializer and no JSONField name, and the constructor does not set it. It stays 0.0
     * until setCalcuFullPrice is called.
     */
    private double calcuFullPrice;
    private String address = "";
    /**
     * JSONField maps the JSON key modelid onto this camel-case field. Each annotated field below
     * follows the same pattern.
     */
    @JSONField(name = "modelid")
    private int modelId = 0;
    @JSONField(name = "dealerid")
    private int dealerId = 0;
    /**
     * Latitude and longitude are kept as strings exactly as received, so callers need to parse
     * them before using them as numbers.
     */
    private String latitude = "";
    @JSONField(name = "fullname")
    private String fullName = "";
    @JSONField(name = "salearea")
    private String saleArea = "";
    private String phones = "";
    @JSONField(name = "querypriceurl")
    private String queryPriceUrl = "";
    @JSONField(name = "dealerrecord")
    private int dealerRecord = 0;
    @JSONField(name = "modelname")
    private String modelName = "";
    private int trail = 0;
    private double price = 0;
    @JSONField(name = "websiteurl")
    private String websiteUrl = "";
    @JSONField(name = "replaceurl")
    private String replaceUrl = "";
    @JSONField(name = "shortname")
    private String shortName = "";
    @JSONField(name = "testdriveurl")
    private String testDriveUrl = "";
    private String longitude = "";
    @JSONField(name = "masterbrandlogo")
    private String masterBrandLogo = "";
    /**
     * The getter is isChecked and the setter is setChecked, so the bean property is named checked,
     * not isChecked. isEmpty below follows the same rule and becomes the property empty.
     */
    private boolean isChecked = false;
    private boolean isEmpty = false;
    /**
     * This number and minserialpricedesc below are set separately, and neither is derived from the
     * other.
     */
    private double minserialprice = 0;
    private String minserialpricedesc = "";
    /**
     * newsid, newstitle and newsurl describe one linked article, but they are set one by one, so
     * nothing here keeps them consistent.
     */
    private int newsid = 0;
    private String newstitle = "";
    private String newsurl = "";
    private String servicephone = "";// 客服电话
    private int cityid = 0;

    private long distance;// 用户的GPS位置与经销商之间的距离

    /**
     * Keeps every field at its initializer. A deserializer can create the object here and then
     * fill it through the setters.
     */
    public Dealer() {

    }

    /**
     * The parameters come in a different order from the fields, starting with cityid. Several
     * adjacent strings and ints share a type, so a swapped pair still compiles. Callers must match
     * positions carefully. calcuFullPrice, servicephone, isEmpty, the minimum serial price pair
     * and the three news fields are not taken here and keep their defaults.
     */
    public Dealer(int cityid, String address, int modelId, int dealerId, String latitude, String fullName, String saleArea, String phones, String queryPriceUrl, int dealerRecord, String modelName, int trail, double price, String websiteUrl, String replaceUrl, String shortName, String testDriveUrl, String longitude, String masterBrandLogo, boolean isChecked, long distance) {
        this.address = address;
        this.modelId = modelId;
        this.dealerId = dealerId;
        this.latitude = latitude;
        this.fullName = fullName;
        this.saleArea = saleArea;
        this.phones = phones;
        this.queryPriceUrl = queryPriceUrl;
        this.dealerRecord = dealerRecord;
        this.modelName = modelName;
        this.trail = trail;
        this.price = price;
        this.websiteUrl = websiteUrl;
        this.replaceUrl = replaceUrl;
        this.shortName = shortName;
        this.testDriveUrl = testDriveUrl;
        this.longitude = longitude;
        this.masterBrandLogo = masterBrandLogo;
        this.isChecked = isChecked;
        this.distance = distance;
        this.cityid = cityid;
    }

    public double getCalcuFullPrice() {
        return calcuFullPrice;
    }

    public void setCalcuFullPrice(double calcuFullPrice) {
        this.calcuFullPrice = calcuFullPrice;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getServicephone() {
        return servicephone;
    }

    public void setServicephone(String servicephone) {
        this.servicephone = servicephone;
    }

    public double getMinserialprice() {
        return minserialprice;
    }

    public void setMinserialprice(double minserialprice) {
        this.minserialprice = minserialprice;
    }

    public String getMinserialpricedesc() {
        return minserialpricedesc;
    }

    public void setMinserialpricedesc(String minserialpricedesc) {
        this.minserialpricedesc = minserialpricedesc;
    }

    public int getNewsid() {
        return newsid;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public String getMasterBrandLogo() {
        return masterBrandLogo;
    }

    public void setMasterBrandLogo(String masterBrandLogo) {
        this.masterBrandLogo = masterBrandLogo;
    }

    /**
     * Reports only the stored flag, not whether the other fields are blank. It is false unless
     * setEmpty(true) was called.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getLatitude() {
        return latitude;
    }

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

    public String getQueryPriceUrl() {
        return queryPriceUrl;
    }

    public void setQueryPriceUrl(String queryPriceUrl) {
        this.queryPriceUrl = queryPriceUrl;
    }

    public int getDealerRecord() {
        return dealerRecord;
    }

    public void setDealerRecord(int dealerRecord) {
        this.dealerRecord = dealerRecord;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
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

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getReplaceUrl() {
        return replaceUrl;
    }

    public void setReplaceUrl(String replaceUrl) {
        this.replaceUrl = replaceUrl;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTestDriveUrl() {
        return testDriveUrl;
    }

    public void setTestDriveUrl(String testDriveUrl) {
        this.testDriveUrl = testDriveUrl;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

}
