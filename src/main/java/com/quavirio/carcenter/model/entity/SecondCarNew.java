/*
 * Holds one similar-car entry as display-ready text. Apart from the int id, every field is a
 * String, unlike the numeric prices, mileage and dates in SecondCarDetailIn.CarDetailBean. A
 * freshly built instance has id 0, so new SecondCarNew() is already the blank entry.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * One used car in the "similar cars" lists under a used car's page. An id of 0 marks the blank
 * entry bound when no list is shown.
 */
public class SecondCarNew extends BaseEntity {

    /**
     * Defaults to 0 when unset, so a real car needs a non-zero id to be told apart from the blank
     * entry.
     */
    private int id;
    private String picurl;
    private String name;
    private String platedate;
    private String miles;
    private String cityname;
    private String retailprice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatedate() {
        return platedate;
    }

    public void setPlatedate(String platedate) {
        this.platedate = platedate;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getRetailprice() {
        return retailprice;
    }

    public void setRetailprice(String retailprice) {
        this.retailprice = retailprice;
    }
}
