/*
 * Holds one picture entry for a car model. It carries ids and names linking it to the car and
 * series, a price description, a static and a dynamic image URL, and a flag that tells real images
 * from placeholders. Accessors only store and return fields. Every String starts null, the ints
 * start at 0 and the flag starts false.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

public class Pic extends BaseEntity {

    private String serialName;

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    private String carName;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    private String dealerPriceDesc;

    public String getDealerPriceDesc() {
        return dealerPriceDesc;
    }

    public void setDealerPriceDesc(String dealerPriceDesc) {
        this.dealerPriceDesc = dealerPriceDesc;
    }

    private int carId;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    private String dynamicImgUrl;

    public String getDynamicImgUrl() {
        return dynamicImgUrl;
    }

    public void setDynamicImgUrl(String dynamicImgUrl) {
        this.dynamicImgUrl = dynamicImgUrl;
    }


    /**
     * 是否真实图片 true 是，false 占位图
     */
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * 图片ID
     */
    private int imgId;

    public int getImgId() {
        return this.imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    /**
     * 图片URL
     */
    private String imgUrl;

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
