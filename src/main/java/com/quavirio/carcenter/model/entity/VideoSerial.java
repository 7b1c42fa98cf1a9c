/*
 * Holds a car series as shown with a video: sale state, bottom picture, dealer and official price
 * pairs (each as an int and as a display string), plus series id, name and urlspell.
 * getDealerpricedesc is the only member with logic; it normalizes the price description and writes
 * the result back to the field.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.utils.Judge;

public class VideoSerial extends BaseEntity {
    private int saleState;

    //底部图片
    private int bottompicImgId;
    private String bottompicImgUrl;
    //经销商最高价一口价
    private int dealerMaxPrice;
    /**
     * Each price exists as an int and as a String with independent setters; nothing here keeps the
     * two in step.
     */
    private String dealerMaxPriceStr;
    private String dealerpricedesc;
    //经销商最低价一口价
    private int dealerMinPrice;
    private String dealerMinPriceStr;
    //官方报价
    private int maxPrice;
    private String maxPriceStr;
    //官方报价
    private int minPrice;
    private String minPriceStr;

    //序列id信息
    private int serialId;
    private String serialName;
    private String urlspell;

    public String getDealerpricedesc() {
        // Handles three cases: text that Judge.isEmpty judges empty becomes 暂无报价, text starting
        // with 暂 also becomes 暂无报价, and anything else is returned unchanged. For example, 暂无
        // becomes 暂无报价 and 12.5万起 stays as it is.
        if(!Judge.isEmpty(dealerpricedesc)){
            if(dealerpricedesc.startsWith("暂")){
                // The getter overwrites the field, so after the first read the stored value is the
                // normalized text too.
                dealerpricedesc="暂无报价";
            }
        }else {
            dealerpricedesc="暂无报价";
        }
        return dealerpricedesc;
    }

    /**
     * Stores the raw text; the next getDealerpricedesc call normalizes it again.
     */
    public void setDealerpricedesc(String dealerpricedesc) {
        this.dealerpricedesc = dealerpricedesc;
    }

    public int getSaleState() {
        return saleState;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }

    public int getBottompicImgId() {
        return bottompicImgId;
    }

    public void setBottompicImgId(int bottompicImgId) {
        this.bottompicImgId = bottompicImgId;
    }

    public String getBottompicImgUrl() {
        return bottompicImgUrl;
    }

    public void setBottompicImgUrl(String bottompicImgUrl) {
        this.bottompicImgUrl = bottompicImgUrl;
    }

    public int getDealerMaxPrice() {
        return dealerMaxPrice;
    }

    public void setDealerMaxPrice(int dealerMaxPrice) {
        this.dealerMaxPrice = dealerMaxPrice;
    }

    public String getDealerMaxPriceStr() {
        return dealerMaxPriceStr;
    }

    public void setDealerMaxPriceStr(String dealerMaxPriceStr) {
        this.dealerMaxPriceStr = dealerMaxPriceStr;
    }

    public int getDealerMinPrice() {
        return dealerMinPrice;
    }

    public void setDealerMinPrice(int dealerMinPrice) {
        this.dealerMinPrice = dealerMinPrice;
    }

    public String getDealerMinPriceStr() {
        return dealerMinPriceStr;
    }

    public void setDealerMinPriceStr(String dealerMinPriceStr) {
        this.dealerMinPriceStr = dealerMinPriceStr;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMaxPriceStr() {
        return maxPriceStr;
    }

    public void setMaxPriceStr(String maxPriceStr) {
        this.maxPriceStr = maxPriceStr;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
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

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }
}
