/*
 * Holds one used-car valuation record: the car, its city and province, mileage, registration date,
 * a representative new car with its price, a bottom image URL, and the purchase and retail prices
 * for three condition grades (poor, normal, good). Every field is reached only through its own
 * getter and setter, which store and return values unchanged with no validation or conversion, so
 * any parsing or range checks fall to the caller.
 */
package com.quavirio.carcenter.view.secondcar.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * 二手车估值
 */
public class UsedCarValueInfo extends BaseEntity {
    /**
     * The six condition-graded prices are kept as strings, so no numeric format is enforced here
     * and a caller must parse them before comparing or doing arithmetic.
     */
    private String badpurchaseprice;//车况较差的收购价(万)
    private String badretialprice;//车况较差的零售价(万)
    private String bottompicurl;//底部图
    /**
     * Numeric ids are primitives, so a record whose id was never set reads as 0 rather than null.
     */
    private int carid;//车ID
    private int cityid;//城市
    private String cityname;//城市名
    private String goodpurchaseprice;//车况优秀的收购价（万）
    private String goodretialprice;//车况优秀的零售价（万）
    private String normalpurchaseprice;//车况一般的收购价（万）
    private String normalretialprice;//车况一般的零售价（万）
    /**
     * Mileage is the only numeric measure and is a double, so fractional distances are kept as
     * given.
     */
    private double miles;//行驶公里
    private String newcarname;//新车代表车型
    private String newcarprice;//新车价格
    private int provinceid;

    /**
     * Stored as a plain string with no date format checked by this class.
     */
    private String registerdate;//登记日



    public String getBadpurchaseprice() {
        return badpurchaseprice;
    }

    public void setBadpurchaseprice(String badpurchaseprice) {
        this.badpurchaseprice = badpurchaseprice;
    }

    public String getBadretialprice() {
        return badretialprice;
    }

    public void setBadretialprice(String badretialprice) {
        this.badretialprice = badretialprice;
    }

    public String getBottompicurl() {
        return bottompicurl;
    }

    public void setBottompicurl(String bottompicurl) {
        this.bottompicurl = bottompicurl;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getGoodpurchaseprice() {
        return goodpurchaseprice;
    }

    public void setGoodpurchaseprice(String goodpurchaseprice) {
        this.goodpurchaseprice = goodpurchaseprice;
    }

    public String getGoodretialprice() {
        return goodretialprice;
    }

    public void setGoodretialprice(String goodretialprice) {
        this.goodretialprice = goodretialprice;
    }

    public double getMiles() {
        return miles;
    }

    public void setMiles(double miles) {
        this.miles = miles;
    }

    public String getNewcarname() {
        return newcarname;
    }

    public void setNewcarname(String newcarname) {
        this.newcarname = newcarname;
    }

    public String getNewcarprice() {
        return newcarprice;
    }

    public void setNewcarprice(String newcarprice) {
        this.newcarprice = newcarprice;
    }

    public String getNormalpurchaseprice() {
        return normalpurchaseprice;
    }

    public void setNormalpurchaseprice(String normalpurchaseprice) {
        this.normalpurchaseprice = normalpurchaseprice;
    }

    public String getNormalretialprice() {
        return normalretialprice;
    }

    public void setNormalretialprice(String normalretialprice) {
        this.normalretialprice = normalretialprice;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public String getRegisterdate() {
        return registerdate;
    }

    public void setRegisterdate(String registerdate) {
        this.registerdate = registerdate;
    }
}
