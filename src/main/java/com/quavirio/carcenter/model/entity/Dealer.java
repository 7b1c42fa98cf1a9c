/*
 * Holds one dealer record as Gson reads it from JSON, plus a few plain fields the app sets itself.
 * Fields with a SerializedName bind to lowercase JSON keys that differ from their Java names. The
 * others bind under their own names unless the Gson instance sets a naming policy. Every field
 * starts with a non-null default (empty string, zero or false; distance is zero by Java default),
 * so keys missing from the response keep those values. Callers use only the getters and setters,
 * and no method here derives or checks a value.
 */
package com.quavirio.carcenter.model.entity;

import com.google.gson.annotations.SerializedName;
import com.quavirio.carcenter.bean.BaseEntity;

import java.io.Serializable;

/**
 * Serializable lets instances go where Java serialization is needed; fields inherited from
 * BaseEntity are never set by either constructor here.
 */
public class Dealer extends BaseEntity implements Serializable {

    private String address = "";
    @SerializedName("modelid")
    private int modelId = 0;
    @SerializedName("dealerid")
    private int dealerId = 0;
    /**
     * Latitude and longitude are kept as text, so any map or distance code must parse them and
     * handle the empty-string default.
     */
    private String latitude = "";
    @SerializedName("fullname")
    private String fullName = "";
    @SerializedName("salearea")
    private String saleArea = "";
    private String phones = "";
    @SerializedName("querypriceurl")
    private String queryPriceUrl = "";
    @SerializedName("dealerrecord")
    private int dealerRecord = 0;
    @SerializedName("modelname")
    private String modelName = "";
    private int trail = 0;
    private double price = 0;
    @SerializedName("websiteurl")
    private String websiteUrl = "";
    @SerializedName("replaceurl")
    private String replaceUrl = "";
    @SerializedName("shortname")
    private String shortName = "";
    @SerializedName("testdriveurl")
    private String testDriveUrl = "";
    private String longitude = "";
    @SerializedName("masterbrandlogo")
    private String masterBrandLogo = "";

    /**
     * isChecked and isEmpty have no SerializedName, so only JSON keys spelled exactly isChecked or
     * isEmpty fill them; the full constructor sets isChecked but never isEmpty, which stays false.
     */
    private boolean isChecked = false;
    private boolean isEmpty =false;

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

    /**
     * These fields are declared after their accessors, but Java runs every field initializer in
     * textual order before any constructor body, so the defaults hold for both constructors. None
     * of them is a constructor parameter, so the full constructor leaves them at these values.
     */
    private double minserialprice = 0;
    private String minserialpricedesc = "";
    private int newsid= 0;
    private String newstitle= "";
    private String newsurl= "";
    private String servicephone= "";
    private int cityid= 0;


    /**
     * Has no initializer, so it starts at 0; only the full constructor and setDistance change it.
     */
    private long distance;
    /**
     * Gson uses a no-argument constructor when one exists, which is what keeps the field defaults
     * above for keys the JSON leaves out.
     */
    public Dealer() {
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



    /**
     * Copies each argument straight into its field with no checks, so a null string passed here
     * replaces the empty-string default. cityId comes first in the list but is stored last into
     * cityid; the order has no effect because no assignment reads another field. For example, new
     * Dealer(1, "", ...) still leaves minserialprice at 0, newstitle empty and isEmpty false.
     */
    public Dealer(int cityId, String address, int modelId, int dealerId, String latitude,
                  String fullName, String saleArea, String phones, String queryPriceUrl,
                  int dealerRecord, String modelName, int trail, double price, String websiteUrl,
                  String replaceUrl, String shortName, String testDriveUrl, String longitude,
                  String masterBrandLogo, boolean isChecked, long distance) {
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
        this.cityid = cityId;
    }

    public String getMasterBrandLogo() {
        return masterBrandLogo;
    }

    public void setMasterBrandLogo(String masterBrandLogo) {
        this.masterBrandLogo = masterBrandLogo;
    }

    /**
     * The accessor pair follows bean naming for a boolean property called empty, while Gson binds
     * the field by its own name isEmpty; renaming one side does not rename the other.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    /**
     * As with isEmpty, the bean property is named checked but the field and its JSON key are
     * isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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
