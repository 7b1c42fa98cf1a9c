/*
 * Flat record for one price-cut item as delivered in JSON: the car and its series, the dealer, the
 * linked news article, prices and time stamps. Field names are snake_case or plain lowercase with
 * no SerializedName, so each binds to a JSON key spelled exactly the same. Values are stored as
 * received: times stay strings, flags stay ints, and no price or discount is computed. It is the
 * element type of DepreciateList.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class Depreciate extends BaseEntity {

    /**
     * No field has an initializer, so an absent key leaves 0 for numeric fields and null for every
     * String.
     */
    private int business_model_id;
    /**
     * update_time, create_time, start_datetime and end_datetime are raw strings; sorting or date
     * arithmetic needs the caller to parse them in whatever format the server sends.
     */
    private String update_time;
    private String serialimg;
    private int serial_id;
    /**
     * favorabled_price and favorable_price come from separate keys, and with refer_price and
     * discount they are only stored, never related to one another here.
     */
    private double favorabled_price;
    private int car_id;
    /**
     * The field and its accessors all use the spelling dealer_shot_name, so the JSON key must
     * match it exactly.
     */
    private String dealer_shot_name;
    private String news_url;
    private String sale_area;
    private int dealer_id;
    private String serialname;
    private String summary;
    /**
     * news_id and dealer_news_id come from separate keys; neither is filled from the other.
     */
    private int news_id;
    /**
     * is_active and store_state are ints, not booleans, so callers compare numeric codes; this
     * class gives no meaning to any particular value.
     */
    private int is_active;
    private double refer_price;
    private int store_state;
    private String carname;
    private int caryear;
    private String create_time;
    private String start_datetime;
    private String end_datetime;
    private String business_model_name;
    private double favorable_price;
    private String news_title;
    private String dealer_website_url;
    /**
     * Stored as given; nothing in this class selects behaviour from template_class_id.
     */
    private int template_class_id;
    private String servicephone;
    private String picurl;
    private double discount;
    private int dealer_news_id;

    /**
     * Every accessor here passes the value through with no trimming, defaulting or null
     * replacement, so a null read from JSON comes back as null.
     */
    public String getServicephone() {
        return servicephone;
    }

    public void setServicephone(String servicephone) {
        this.servicephone = servicephone;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getStore_state() {
        return store_state;
    }

    public void setStore_state(int store_state) {
        this.store_state = store_state;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public int getCaryear() {
        return caryear;
    }

    public void setCaryear(int caryear) {
        this.caryear = caryear;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public int getBusiness_model_id() {
        return business_model_id;
    }

    public void setBusiness_model_id(int business_model_id) {
        this.business_model_id = business_model_id;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getDealer_news_id() {
        return dealer_news_id;
    }

    public void setDealer_news_id(int dealer_news_id) {
        this.dealer_news_id = dealer_news_id;
    }

    public String getBusiness_model_name() {
        return business_model_name;
    }

    public void setBusiness_model_name(String business_model_name) {
        this.business_model_name = business_model_name;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(int serial_id) {
        this.serial_id = serial_id;
    }

    public double getFavorabled_price() {
        return favorabled_price;
    }

    public void setFavorabled_price(double favorabled_price) {
        this.favorabled_price = favorabled_price;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getSerialimg() {
        return serialimg;
    }

    public void setSerialimg(String serialimg) {
        this.serialimg = serialimg;
    }

    public int getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(int dealer_id) {
        this.dealer_id = dealer_id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSerialname() {
        return serialname;
    }

    public void setSerialname(String serialname) {
        this.serialname = serialname;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public double getRefer_price() {
        return refer_price;
    }

    public void setRefer_price(double refer_price) {
        this.refer_price = refer_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public double getFavorable_price() {
        return favorable_price;
    }

    public void setFavorable_price(double favorable_price) {
        this.favorable_price = favorable_price;
    }

    public int getTemplate_class_id() {
        return template_class_id;
    }

    public void setTemplate_class_id(int template_class_id) {
        this.template_class_id = template_class_id;
    }

    public String getSale_area() {
        return sale_area;
    }

    public void setSale_area(String sale_area) {
        this.sale_area = sale_area;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getDealer_shot_name() {
        return dealer_shot_name;
    }

    public void setDealer_shot_name(String dealer_shot_name) {
        this.dealer_shot_name = dealer_shot_name;
    }

    public String getDealer_website_url() {
        return dealer_website_url;
    }

    public void setDealer_website_url(String dealer_website_url) {
        this.dealer_website_url = dealer_website_url;
    }
}
