/*
 * Describes a dealer news entry: a title, a summary and a list of per-car offers, exposed through
 * plain getters and setters over JSON-bound fields. Unlike its neighbours it neither extends
 * BaseEntity nor uses SerializedName, so each JSON key must match a camelCase field name exactly.
 * No field has an initializer, so an absent key gives null for the strings and the list and zero
 * for the numbers.
 */
package com.quavirio.carcenter.model.entity;

import java.util.List;

public class DealerNewsDetail {

    private int dealerId;
    private String newsSummary;
    private String newsTitle;
    /**
     * Null when the key is absent, so callers that iterate it need a null check first.
     */
    private List<NewsListBean> newsList;

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getNewsSummary() {
        return newsSummary;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsListBean> newsList) {
        this.newsList = newsList;
    }

    /**
     * One car line in the offer list. favorabledPrice and favorablePrice are bound from distinct
     * keys, and neither is derived from referPrice or from the other here.
     */
    public static class NewsListBean {

        private String carName;
        private double favorabledPrice;
        /**
         * carYear holds the number and carYearDesc a text form; nothing here keeps the two
         * consistent.
         */
        private String carYearDesc;
        private double favorablePrice;
        private int carYear;
        private int carId;
        private double referPrice;
        private String storeDesc;
        private String additionalDesc;

        public String getStoreDesc() {
            return storeDesc;
        }

        public void setStoreDesc(String storeDesc) {
            this.storeDesc = storeDesc;
        }

        public String getAdditionalDesc() {
            return additionalDesc;
        }

        public void setAdditionalDesc(String additionalDesc) {
            this.additionalDesc = additionalDesc;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public double getFavorabledPrice() {
            return favorabledPrice;
        }

        public void setFavorabledPrice(double favorabledPrice) {
            this.favorabledPrice = favorabledPrice;
        }

        public String getCarYearDesc() {
            return carYearDesc;
        }

        public void setCarYearDesc(String carYearDesc) {
            this.carYearDesc = carYearDesc;
        }

        public double getFavorablePrice() {
            return favorablePrice;
        }

        public void setFavorablePrice(double favorablePrice) {
            this.favorablePrice = favorablePrice;
        }

        public int getCarYear() {
            return carYear;
        }

        public void setCarYear(int carYear) {
            this.carYear = carYear;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public double getReferPrice() {
            return referPrice;
        }

        public void setReferPrice(double referPrice) {
            this.referPrice = referPrice;
        }
    }
}
