/*
 * Holds one page of used-car entries: count and pages describe the whole result, and data carries
 * the entries of this page, each a DataBean with car, city, dealer, price, mileage and time
 * values. Nothing here checks count or pages against the size of the list. Both are stored exactly
 * as set.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

public class CollectionSecondCar extends BaseEntity {

    /**
     * Stays 0 until set, because no constructor or initializer assigns it. The same holds for
     * pages.
     */
    private int count;
    private int pages;
    /**
     * Stays null until setData runs, so code that iterates getData() must handle null as well as
     * an empty list.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without a CollectionSecondCar instance.
     * Unlike the outer class, it does not extend BaseEntity.
     */
    public static class DataBean {

        private int auditState;
        private int carId;
        private String carName;
        private int carYear;
        private int cityId;
        private String cityName;
        /**
         * Stored as long, like modify_time and plateDate. The accessors keep the underscore, as
         * getCreate_time and getModify_time, so code looking for getCreateTime finds nothing.
         */
        private long create_time;
        /**
         * A String here, whereas every other id in this class is an int.
         */
        private String dealerId;
        private int deleted;
        private int hasTransferFee;
        private String imgUrl;
        private int milage;
        private long modify_time;
        private long plateDate;
        /**
         * Both prices are double, so amounts are binary fractions. Sums or equality checks on
         * decimal amounts may not come out exact.
         */
        private double referPrice;
        private double retailPrice;
        private int saleState;
        private int serialId;
        private int usedCarId;

        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public int getCarYear() {
            return carYear;
        }

        public void setCarYear(int carYear) {
            this.carYear = carYear;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public int getHasTransferFee() {
            return hasTransferFee;
        }

        public void setHasTransferFee(int hasTransferFee) {
            this.hasTransferFee = hasTransferFee;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getMilage() {
            return milage;
        }

        public void setMilage(int milage) {
            this.milage = milage;
        }

        public long getModify_time() {
            return modify_time;
        }

        public void setModify_time(long modify_time) {
            this.modify_time = modify_time;
        }

        public long getPlateDate() {
            return plateDate;
        }

        public void setPlateDate(long plateDate) {
            this.plateDate = plateDate;
        }

        public double getReferPrice() {
            return referPrice;
        }

        public void setReferPrice(double referPrice) {
            this.referPrice = referPrice;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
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

        public int getUsedCarId() {
            return usedCarId;
        }

        public void setUsedCarId(int usedCarId) {
            this.usedCarId = usedCarId;
        }
    }
}
