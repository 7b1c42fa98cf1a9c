/*
 * Records one series entry with its image, name, price text, url and two ids. Three constructors
 * let callers fill all six fields, only name and series_id, or nothing; fields left out stay null
 * or zero.
 */
package com.quavirio.carcenter.bean;


/**
 * A viewed (or favourite) series, kept in LitePal
 */
public class HistorySeries extends BaseEntity {
    private String image;
    private String name;
    /**
     * Held as a String, so no numeric parsing or formatting happens here.
     */
    private String price;
    private String url;
    private int series_id;
    private int car_id;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSeries_id() {
        return series_id;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    /**
     * The no-argument constructor keeps the type creatable empty, with every field filled later
     * through setters.
     */
    public HistorySeries() {
    }

    /**
     * Short form: image, price and url stay null and car_id stays 0.
     */
    public HistorySeries(String name, int series_id) {
        this.name = name;
        this.series_id = series_id;
    }

    public HistorySeries(String image, String name, String price, String url, int series_id, int car_id) {
        this.image = image;
        this.name = name;
        this.price = price;
        this.url = url;
        this.series_id = series_id;
        this.car_id = car_id;
    }
}
