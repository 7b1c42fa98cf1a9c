/*
 * Holds the detail record of one car series as strings and ints with getters and setters. Two
 * methods do more than return a field: getImgUrl fills the size slot of the image URL template,
 * and getSerial copies the id, name and image into a new Serial, so that code expecting a Serial
 * can use this record.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.utils.Judge;

/**
 * 描述：车系详情
 */
public class SerialDetail extends BaseEntity {

    private String bodyForm;
    private String brandId;
    private String country;
    private String dealerPrice;
    private int imgCount;
    private String imgUrl;
    private String levelName;
    private int like;
    private String oilFuelType;
    private String oilWear;//卖点 油耗
    private String referPrice;
    private int saleState;
    private int serialId;
    private String serialName;
    private String urlSpell;
    private String bottomImgUrl;
    /*电动车 里程数*/
    private String electricMustMileageconstant;
    /*底部图片*/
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

    public String getImgUrl() {
        // Returns an empty string rather than null when Judge.isEmpty judges the stored URL empty.
        // Otherwise every literal {0}x{1} is replaced by 720X400, so a/{0}x{1}.jpg becomes
        // a/720X400.jpg; a URL without that template text comes back unchanged.
        return !Judge.isEmpty(imgUrl) ? imgUrl.replace("{0}x{1}", "720X400") : "";
    }

    /**
     * Stores the URL as given, template included; the size is only filled in on read.
     */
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

    public Serial getSerial() {
        // The image goes through getImgUrl, so the Serial receives the resized URL or an empty
        // string, never the raw template. serialName is copied into both name and the lowercase
        // showname, while the new Serial's camelCase showName stays null, as do its price fields.
        Serial serial = new Serial();
        serial.setId(getSerialId());
        serial.setName(getSerialName());
        serial.setImgurl(getImgUrl());
        serial.setShowname(getSerialName());
        return serial;
    }
}
