/*
 * Holds one series entry's id and name, its price range as numbers and as text, image links, a
 * percent and a spelled name. Every field gets a non-null starting value, so a fresh instance can
 * be rendered before any setter runs.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class AlsoSee extends BaseEntity {
    /**
     * Fields start at 0 or an empty string rather than null, but a setter given null still stores
     * null, so that guarantee holds only until then.
     */
    private int bottomPicId = 0; //广告渠道
    private String bottomPicUrl = ""; //广告文字链接
    private String dynamicImgUrl = ""; //动态图链接
    private String imgUrl600 = ""; //图片地址(60*600)
    private String manufacturerPriceDesc = ""; //厂商指导价描述
    /**
     * The number and its String twin are set separately: setMaxPrice leaves maxPriceStr untouched,
     * so both must be set, e.g. 12.5 and "12.5", to agree.
     */
    private double maxPrice = 0; //最高售价(万)
    private String maxPriceStr = ""; //最高售价（万）
    /**
     * No check ties minPrice to maxPrice, so a minimum of 20 with a maximum of 15 is stored as
     * given.
     */
    private double minPrice = 0; //最低售价(万)
    private String minPriceStr = ""; //最低售价（万）
    private int serialId = 0; // 车系
    private String serialName = ""; //车系名称
    /**
     * No range is enforced; negatives or values above 100 are kept as given.
     */
    private int percent = 0;
    private String urlspell = "";   // 列单元拼音名字

    public int getBottomPicId() {
        return bottomPicId;
    }

    public void setBottomPicId(int bottomPicId) {
        this.bottomPicId = bottomPicId;
    }

    public String getBottomPicUrl() {
        return bottomPicUrl;
    }

    public void setBottomPicUrl(String bottomPicUrl) {
        this.bottomPicUrl = bottomPicUrl;
    }

    public String getDynamicImgUrl() {
        return dynamicImgUrl;
    }

    public void setDynamicImgUrl(String dynamicImgUrl) {
        this.dynamicImgUrl = dynamicImgUrl;
    }

    public String getImgUrl600() {
        return imgUrl600;
    }

    public void setImgUrl600(String imgUrl600) {
        this.imgUrl600 = imgUrl600;
    }

    public String getManufacturerPriceDesc() {
        return manufacturerPriceDesc;
    }

    public void setManufacturerPriceDesc(String manufacturerPriceDesc) {
        this.manufacturerPriceDesc = manufacturerPriceDesc;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMaxPriceStr() {
        return maxPriceStr;
    }

    public void setMaxPriceStr(String maxPriceStr) {
        this.maxPriceStr = maxPriceStr;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getMinPriceStr() {
        return minPriceStr;
    }

    public void setMinPriceStr(String minPriceStr) {
        this.minPriceStr = minPriceStr;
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

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }
}
