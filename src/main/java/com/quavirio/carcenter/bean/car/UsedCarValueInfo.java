/*
 * Holds one used-car valuation result: six price strings, the new-car name and price, the car,
 * city and province it applies to, mileage and a registration date. Every accessor stores or
 * returns its field unchanged, so any parsing, formatting or consistency check between these
 * values has to happen in callers.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

public class UsedCarValueInfo extends BaseEntity {
    /**
     * The six price fields pair a bad, normal or good prefix with purchase or retial. All are
     * Strings, so sorting them as text does not follow numeric order; for example "9.5" sorts
     * after "12.0".
     */
    private String badpurchaseprice;
    private String badretialprice;
    private String bottompicurl;

    /**
     * carid, cityid and provinceid are ints that stay 0 until set, so this class cannot tell 0
     * apart from an unset id.
     */
    private int carid;
    private int cityid;
    private String cityname;
    private String goodpurchaseprice;
    private String goodretialprice;
    /**
     * The only numeric measure in the class; it is stored as a double with no unit conversion
     * here.
     */
    private double miles;
    private String newcarname;
    private String newcarprice;
    private String normalpurchaseprice;
    private String normalretialprice;
    private int provinceid;
    /**
     * Kept as the raw string; no date parsing or validation happens here.
     */
    private String registerdate;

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
