/*
 * Mutable, Serializable holder of one used car's ids, price and name, filled through its setters
 * and passed whole between screens. The ids stay 0 and the price and name stay null until they are
 * set.
 */
package com.quavirio.carcenter.view.secondcar.model.entity;

import java.io.Serializable;

/**
 * The used car that the picture browser's bargain and test-drive forms are about, handed over
 * from the used car's page.
 */
public class UsedCarOrderBean implements Serializable {

    private int serialId;
    private int carId;
    private int cityId;
    private int dealerId;
    /**
     * Kept as a String, not parsed into a number.
     */
    private String retailprice;
    private int usedCarId;
    private String carName;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getRetailprice() {
        return retailprice;
    }

    public void setRetailprice(String retailprice) {
        this.retailprice = retailprice;
    }

    public int getUsedCarId() {
        return usedCarId;
    }

    public void setUsedCarId(int usedCarId) {
        this.usedCarId = usedCarId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
