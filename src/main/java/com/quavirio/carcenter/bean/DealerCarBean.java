/*
 * Groups one series' summary values with the list of DealerCar records that belong to it: text for
 * names, images and specs, double price bounds, int ids and an int promotion flag. Every accessor
 * reads or writes one field directly with no validation. Nothing here derives the min and max
 * prices from the car list, so they stay as set even when the list changes.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

/**
 * Suppresses unused-member warnings only; it has no runtime effect.
 */
@SuppressWarnings("unused")
public class DealerCarBean extends BaseEntity {
    private String bodyForm;
    private String darLevelName;
    private String dynamicbottomurl;
    private String gearBox;
    private String imageUrl;
    private String logo;
    private String masterName;
    private String paiLiang;
    private String serialName;
    /**
     * No code here checks that each minimum is at most its maximum; setters accept values in any
     * order, so min 20.5 with max 18.0 is stored as given.
     */
    private double maxDeferPrice;
    private double maxSalePrice;
    private double minDeferPrice;
    private double minSalePrice;
    private int brandId;
    private int dealerId;
    /**
     * isPromation is an int flag defaulting to 0; any int is stored unchanged.
     */
    private int isPromation;
    private int serialId;
    /**
     * Null until setPriceCarBasicInfo runs, so callers iterating it must handle null.
     */
    private List<DealerCar> priceCarBasicInfo;

    public DealerCarBean() {
        super();
    }

    public String getBodyForm() {
        return bodyForm;
    }

    public void setBodyForm(String bodyForm) {
        this.bodyForm = bodyForm;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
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

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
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

    public String getPaiLiang() {
        return paiLiang;
    }

    public void setPaiLiang(String paiLiang) {
        this.paiLiang = paiLiang;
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

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing elements through
     * the result changes this bean's contents.
     */
    public List<DealerCar> getPriceCarBasicInfo() {
        return priceCarBasicInfo;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getPriceCarBasicInfo.
     */
    public void setPriceCarBasicInfo(List<DealerCar> priceCarBasicInfo) {
        this.priceCarBasicInfo = priceCarBasicInfo;
    }
}
