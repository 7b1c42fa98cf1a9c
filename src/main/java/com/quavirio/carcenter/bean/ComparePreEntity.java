/*
 * Holds an image URL, a car id, a year and a param string for one car.
 */
package com.quavirio.carcenter.bean;

public class ComparePreEntity extends BaseEntity{
    private String imgUrl;
    private int CarID;
    private int year;
    private String param;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCarID() {
        return CarID;
    }

    /**
     * No this prefix is needed here. The parameter carID differs from the field CarID in case, and
     * Java names are case-sensitive, so the assignment reaches the field.
     */
    public void setCarID(int carID) {
        CarID = carID;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
