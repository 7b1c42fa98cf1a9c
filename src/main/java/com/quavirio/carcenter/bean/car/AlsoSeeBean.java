/*
 * Holds one car series entry for display: picture ids and URLs, a price range kept both as numbers
 * and as ready-made strings, a series id and name, a url spelling and a percent value. Every field
 * starts at zero or an empty string, so a fresh instance returns no null until a setter is given
 * one.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

public class AlsoSeeBean extends BaseEntity {
    /**
     * bottomPicId : 0
     * bottomPicUrl :
     * dynamicImgUrl :
     * imgUrl600 :
     * manufacturerPriceDesc :
     * maxPrice : 0.0
     * maxPriceStr :
     * minPrice : 0.0
     * minPriceStr :
     * serialId : 0
     * serialName :
     * urlspell :
     */

    private int bottomPicId = 0;
    /**
     * All String fields default to "" rather than null, so callers reading a bean that was never
     * filled get empty text.
     */
    private String bottomPicUrl = "";
    private String dynamicImgUrl = "";
    private String imgUrl600 = "";
    private String manufacturerPriceDesc = "";
    /**
     * The numeric price and its String twin maxPriceStr are set separately, and nothing here keeps
     * them in step; the same holds for minPrice and minPriceStr.
     */
    private double maxPrice = 0.0;
    private String maxPriceStr = "";
    private double minPrice = 0.0;
    private String minPriceStr = "";
    private int serialId = 0;
    private String serialName = "";
    /**
     * Not among the keys listed in the block above; it defaults to 0 like the other int fields.
     */
    private int percent = 0;
    private String urlspell = "";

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
