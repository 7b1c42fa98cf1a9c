/*
 * Records one car type entry with its picture, name, price text, id, year and the series and brand
 * names it belongs to. It can be built empty and filled through setters, or filled in one step by
 * the seven-argument constructor.
 */
package com.quavirio.carcenter.bean;

/**
 * A viewed (or favourite) car type, kept in LitePal
 */
public class HistoryType extends BaseEntity {
    private String image;
    private String name;
    private String price;
    private int type_id;
    /**
     * carYear is a String here, unlike the int year used by SerialCarBean.
     */
    private String carYear;
    private String serialName;
    private String brandName;

    /**
     * The empty constructor leaves every reference null and type_id 0 until setters run.
     */
    public HistoryType() {
    }

    /**
     * Argument order matters: image, name, price, then type_id, carYear, serialName, brandName;
     * the three trailing Strings are easy to swap by mistake.
     */
    public HistoryType(String image, String name, String price, int type_id, String carYear, String serialName, String brandName) {
        this.image = image;
        this.name = name;
        this.price = price;
        this.type_id = type_id;
        this.carYear = carYear;
        this.serialName = serialName;
        this.brandName = brandName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
