/*
 * Holds one video serial entry as mutable state behind getters and setters; every accessor passes
 * values through except getDealerpricedesc, which normalizes the dealer price text on read and
 * writes the result back into the field.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.utils.Judge;

public class VideoSerial extends BaseEntity{
    private int bottompicImgId;
    private String bottompicImgUrl;
    /**
     * Each price appears twice, as an int and as a preformatted string; the pairs are set
     * separately and neither is derived from the other.
     */
    private int dealerMaxPrice;
    private String dealerMaxPriceStr;
    private int dealerMinPrice;
    private String dealerMinPriceStr;
    private int maxPrice;
    private String maxPriceStr;
    private int minPrice;
    private String minPriceStr;
    private int serialId;
    private String serialName;
    private String urlspell;
    private int saleState;

    private String dealerpricedesc;

    /**
     * Replaces any text starting with 暂, and anything Judge.isEmpty treats as empty, with 暂无报价;
     * other text is returned as stored. For example a stored 暂缺 comes back as 暂无报价. The
     * replacement is assigned to the field, so the getter changes state and later reads see the
     * placeholder.
     */
    public String getDealerpricedesc() {
        if (!Judge.isEmpty(dealerpricedesc)) {
            if (dealerpricedesc.startsWith("暂")) {
                dealerpricedesc = "暂无报价";
            }
        } else {
            dealerpricedesc = "暂无报价";
        }
        return dealerpricedesc;
    }

    /**
     * Stores the raw text; normalization happens only when getDealerpricedesc is next called, so
     * until that call the field holds exactly what was passed in.
     */
    public void setDealerpricedesc(String dealerpricedesc) {
        this.dealerpricedesc = dealerpricedesc;
    }

    /**
     * Reads 0 if never set.
     */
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

    /**
     * The accessor names keep the lowercase urlspell spelling, so property-name based mapping sees
     * urlspell, not urlSpell.
     */
    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }
}
