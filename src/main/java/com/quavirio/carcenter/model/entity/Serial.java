/*
 * Holds one car series as a plain data object with getters and setters, plus a list of its CarType
 * entries. Many values exist twice under differently cased names, such as minprice and minPrice or
 * showname and showName, and each copy is a separate field with its own accessors. Objects are
 * built empty and filled through setters or by JSON mapping, or rebuilt from an Android Parcel
 * through the protected constructor, which restores only part of the fields. Because the class is
 * Serializable, the whole object can also be written with Java serialization.
 */
package com.quavirio.carcenter.model.entity;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.quavirio.carcenter.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 车系实体型
 * <p/>
 */
public class Serial extends BaseEntity implements Serializable,Groupable{
    /**
     * Java serialization compares this value when reading a stored Serial; changing it makes
     * objects written before the change fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = -7563347741763276963L;
    private String dealerPriceDesc;

    /**
     * Returns the same list object that was set, not a copy, so a caller that changes it changes
     * this Serial's list; it is null until setCars is called.
     */
    public List<CarType> getCars() {
        return cars;
    }

    public void setCars(List<CarType> cars) {
        this.cars = cars;
    }

    private List<CarType> cars;

    public String getDealerPriceDesc() {
        return dealerPriceDesc;
    }

    public void setDealerPriceDesc(String dealerPriceDesc) {
        this.dealerPriceDesc = dealerPriceDesc;
    }

    /**
     * Lowercase price and name fields; minprice, maxprice and urlspell here are distinct from the
     * minPrice, maxPrice and urlSpell fields declared further down.
     */
    private double dealerminprice;
    private double minprice;
    private double maxprice;
    private int levelid;
    private String levelname;
    private String logo;
    private String name;
    private int pv;
    private int salestate;
    private String showname;
    private String urlspell;
    private int uv;

    private long create_time;
    private int id;
    private boolean is_delete;
    private String statmonth;
    private long modify_time;
    private String imgurl;
    /**
     * Stays 0 until setObjType is called; nothing else in this class changes it.
     */
    private int ObjType=0;

    /**
     * Reads twelve values in one fixed order: three doubles, an int, three strings, two ints, two
     * strings and a final int. Whatever wrote the Parcel must have used the same order and types,
     * or every later value lands in the wrong field. Fields not read here, including cars, id and
     * showName, keep their defaults of 0, false or null.
     */
    protected Serial(Parcel in) {

        dealerminprice = in.readDouble();
        minprice = in.readDouble();
        maxprice = in.readDouble();
        levelid = in.readInt();
        levelname = in.readString();
        logo = in.readString();
        name = in.readString();
        pv = in.readInt();
        salestate = in.readInt();
        showname = in.readString();
        urlspell = in.readString();
        uv = in.readInt();
    }
    public int getObjType() {
        return ObjType;
    }

    public void setObjType(int objType) {
        ObjType = objType;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * Reads the camelCase showName field, which is filled from JSON; getShowname further down
     * reads the separate lowercase showname field.
     */
    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * Gson sets this field from the JSON key showName or from its alternate key serialname.
     */
    @SerializedName(alternate = "serialname", value = "showName")
    private String showName;

    private String growthrate;
    private String carlevel;
    private int salenum;
    private int serialid;

    /**
     * Each of these camelCase fields has its own getter and setter, so a value stored through
     * setMinPrice is not seen by getMinprice; the same holds for urlSpell and maxPrice.
     */
    private double minPrice;
    private String urlSpell;
    private int rank;
    private double maxPrice;
    private double dealermaxprice;

    /**
     * Leaves every field at its default, with ObjType 0; SerialDetail.getSerial builds Serial
     * objects this way and then fills four fields.
     */
    public Serial() {
    }

    public String getStatmonth() {
        return statmonth;
    }

    public void setStatmonth(String statmonth) {
        this.statmonth = statmonth;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getModify_time() {
        return modify_time;
    }

    public void setModify_time(long modify_time) {
        this.modify_time = modify_time;
    }

    public String getGrowthrate() {
        return growthrate;
    }

    public void setGrowthrate(String growthrate) {
        this.growthrate = growthrate;
    }

    public String getCarlevel() {
        return carlevel;
    }

    public void setCarlevel(String carlevel) {
        this.carlevel = carlevel;
    }

    public int getSalenum() {
        return salenum;
    }

    public void setSalenum(int salenum) {
        this.salenum = salenum;
    }

    public boolean isIs_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getUrlSpell() {
        return urlSpell;
    }

    public void setUrlSpell(String urlSpell) {
        this.urlSpell = urlSpell;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getDealermaxprice() {
        return dealermaxprice;
    }

    public void setDealermaxprice(double dealermaxprice) {
        this.dealermaxprice = dealermaxprice;
    }

    public double getDealerminprice() {
        return dealerminprice;
    }

    public void setDealerminprice(double dealerminprice) {
        this.dealerminprice = dealerminprice;
    }

    public double getMinprice() {
        return minprice;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
    }

    public double getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(double maxprice) {
        this.maxprice = maxprice;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getSalestate() {
        return salestate;
    }

    public void setSalestate(int salestate) {
        this.salestate = salestate;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    /**
     * Returns null as the group name for every instance, so code that groups Groupable items must
     * handle a null name.
     */
    @Override
    public String getGroupName() {
        return null;
    }

    /**
     * Lists fourteen fields; cars, the camelCase duplicates including showName, the timestamps and
     * ObjType are among those not printed.
     */
    @Override
    public String toString() {
        return "Serial{" +
                "dealermaxprice=" + dealermaxprice +
                ", dealerminprice=" + dealerminprice +
                ", id=" + id +
                ", levelid=" + levelid +
                ", levelname='" + levelname + '\'' +
                ", maxprice=" + maxprice +
                ", minprice=" + minprice +
                ", name='" + name + '\'' +
                ", pv=" + pv +
                ", salestate=" + salestate +
                ", showname='" + showname + '\'' +
                ", urlspell='" + urlspell + '\'' +
                ", uv=" + uv +
                ", logo='" + logo + '\'' +
                '}';
    }
}
