/*
 * Holds one promotion entry as a mutable record: title, link, image, summary and publish time as
 * text, and ids, prices, discount and day counts as ints. Each getter returns its field and each
 * setter overwrites it. Nothing is computed from other fields, so for example favorablePrice is
 * never derived from carReferPrice and discount.
 */
package com.quavirio.carcenter.bean;

public class DealerPromotion extends BaseEntity {
    private String carImage;
    private String newsTitle;
    private String newsUrl;
    /**
     * pubTime is plain text, so ordering entries by it compares strings, not times, unless the
     * caller parses it first.
     */
    private String pubTime;
    private String serialName;
    private String summary;
    /**
     * All price fields here are ints, unlike the double prices in DealerCar; assigning a double
     * needs a cast that truncates, so 9.99 becomes 9.
     */
    private int carReferPrice;
    private int classId;
    private int dealerId;
    private int discount;
    private int favorablePrice;
    /**
     * hasPresent is an int, not a boolean; 0 is also what it holds when never set.
     */
    private int hasPresent;
    /**
     * No range check, so a negative value is stored as given.
     */
    private int lastDay;
    private int newsId;
    private int newsTypeId;
    private int presentPrice;
    private int serialId;

    /**
     * Calls BaseEntity's no-argument constructor; all fields start at 0 or null.
     */
    public DealerPromotion() {
        super();
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public int getCarReferPrice() {
        return carReferPrice;
    }

    public void setCarReferPrice(int carReferPrice) {
        this.carReferPrice = carReferPrice;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(int favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public int getHasPresent() {
        return hasPresent;
    }

    public void setHasPresent(int hasPresent) {
        this.hasPresent = hasPresent;
    }

    public int getLastDay() {
        return lastDay;
    }

    public void setLastDay(int lastDay) {
        this.lastDay = lastDay;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getNewsTypeId() {
        return newsTypeId;
    }

    public void setNewsTypeId(int newsTypeId) {
        this.newsTypeId = newsTypeId;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
