/*
 * Carries the detail view of one car series as fields set and read through accessors. The only
 * transformation is in getImgUrl, which fills a size template in the stored image address at read
 * time. Every other getter returns its field as stored. Prices, fuel data and the brand id are
 * strings, so nothing here parses or compares them as numbers.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.utils.Judge;

public class SerialDetail extends BaseEntity {

    private String bodyForm;
    private String bottomImgUrl;
    /**
     * brandId is a String while serialId is an int, so callers cannot compare the two ids the same
     * way.
     */
    private String brandId;
    private String country;
    private String dealerPrice;
    private int imgCount;
    private String imgUrl;
    private String levelName;
    private int like;
    private String oilFuelType;
    private String oilWear;
    private String referPrice;
    private int saleState;
    private int serialId;
    private String serialName;
    private String urlSpell;
    /**
     * Kept as a string like the other text fields; nothing here checks or converts it.
     */
    private String electricMustMileageconstant;

    public String getBottomImgUrl() {
        return bottomImgUrl;
    }

    public void setBottomImgUrl(String bottomImgUrl) {
        this.bottomImgUrl = bottomImgUrl;
    }

    public String getElectricMustMileageconstant() {
        return electricMustMileageconstant;
    }

    public void setElectricMustMileageconstant(String electricMustMileageconstant) {
        this.electricMustMileageconstant = electricMustMileageconstant;
    }

    public String getBodyForm() {
        return bodyForm;
    }

    public void setBodyForm(String bodyForm) {
        this.bodyForm = bodyForm;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDealerPrice() {
        return dealerPrice;
    }

    public void setDealerPrice(String dealerPrice) {
        this.dealerPrice = dealerPrice;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    /**
     * 将图片的替换对应的大小
     */
    public String getImgUrl() {
        // The stored value is a template. Each call replaces every literal "{0}x{1}" with
        // "720X400", e.g. "img_{0}x{1}.jpg" becomes "img_720X400.jpg". The field keeps the
        // template. Input that Judge.isEmpty rejects yields "" rather than null. A URL without
        // that exact token, for instance one with an uppercase X, comes back unchanged.
        return Judge.isEmpty(imgUrl) ? "" : imgUrl.replace("{0}x{1}","720X400");
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getOilFuelType() {
        return oilFuelType;
    }

    public void setOilFuelType(String oilFuelType) {
        this.oilFuelType = oilFuelType;
    }

    public String getOilWear() {
        return oilWear;
    }

    public void setOilWear(String oilWear) {
        this.oilWear = oilWear;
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

    public String getUrlSpell() {
        return urlSpell;
    }

    public void setUrlSpell(String urlSpell) {
        this.urlSpell = urlSpell;
    }
}
