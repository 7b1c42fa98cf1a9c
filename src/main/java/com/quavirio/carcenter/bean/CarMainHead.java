/*
 * Header data of a car type page. It holds the car's id, name and year, its series and city names,
 * an image URL, a display text for the lowest price, and a numeric reference price.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

/**
 * The car type page's header (carMoreInfo)
 */
public class CarMainHead implements Serializable {
    private int carId;
    private String carName;
    /**
     * Year held as an int.
     */
    private int carYear;
    private String serialName;
    private String cityName;
    private String imgUrl;
    /**
     * Price already formatted as text for display.
     */
    private String minPriceShow;
    /**
     * Numeric price as a double, next to the text minPriceShow.
     */
    private double referPrice;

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

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMinPriceShow() {
        return minPriceShow;
    }

    public void setMinPriceShow(String minPriceShow) {
        this.minPriceShow = minPriceShow;
    }

    public double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }
}
