/*
 * A series' price offer. It has serial id and name, reference and discount prices as strings, an
 * image URL, a news id, an overday count, and car, dealer and model ids with the dealer's short
 * name. It is a plain bean with getters and setters and implements no serialization interface.
 */
package com.quavirio.carcenter.bean;

/**
 * A serial's price cut in a city (the home toast ad, recommend cards).
 */
public class CarPriceBean {

    private int serialId;
    private String serialname;
    /**
     * Prices here are Strings, unlike the double referPrice in CarMainHead, so they must be parsed
     * before any arithmetic.
     */
    private String referPrice;
    /**
     * favorablePrice and favorabledPrice are two separate fields; each has its own getter and
     * setter.
     */
    private String favorablePrice;
    private String favorabledPrice;
    private String imgurl;
    /**
     * Id of a news item tied to this offer.
     */
    private int newsId;
    /**
     * Int count kept as it came from the data.
     */
    private int overday;
    private int carId;
    private int dealerId;
    /**
     * Lowercase names such as modelid and shortname match the data's keys and must keep their
     * spelling, because the getter and setter names follow them.
     */
    private int modelid;
    private String shortname;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialname() {
        return serialname;
    }

    public void setSerialname(String serialname) {
        this.serialname = serialname;
    }

    public String getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public String getFavorabledPrice() {
        return favorabledPrice;
    }

    public void setFavorabledPrice(String favorabledPrice) {
        this.favorabledPrice = favorabledPrice;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getOverday() {
        return overday;
    }

    public void setOverday(int overday) {
        this.overday = overday;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getModelid() {
        return modelid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }
}
