/*
 * Holds one listed used car: a text id, a scope code, name, picture, plate date, mileage, city and
 * price, all as plain fields without checks.
 */
package com.quavirio.carcenter.bean.car;

import java.io.Serializable;

/**
 * A used car of the list; scope groups the rows (1 local, 2/3 nearby, 4 the nearby title row)
 */
public class SecondCar implements Serializable {
    private String id;
    /**
     * scope is returned as stored; nothing here limits it to known codes, and an unset scope reads
     * 0.
     */
    private int scope;
    private String name;
    private String picUrl;
    /**
     * plateDate is a long whose unit this class does not set, so formatting it depends on the
     * caller knowing the unit.
     */
    private long plateDate;
    private double miles;
    private String cityName;
    /**
     * retailPrice is text while miles is a double, so sorting or arithmetic on price needs parsing
     * first.
     */
    private String retailPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getPlateDate() {
        return plateDate;
    }

    public void setPlateDate(long plateDate) {
        this.plateDate = plateDate;
    }

    public double getMiles() {
        return miles;
    }

    public void setMiles(double miles) {
        this.miles = miles;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }
}
