/*
 * Holds one update prompt's settings: button texts and link, note text and picture, title,
 * version, product id, a flag, timing values for a stay page, and an update-frequency code. It has
 * no logic beyond getters, setters and a toString that prints every field.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class AppUpdate extends BaseEntity {

    private String button1tip;// 更新
    private String button1url;
    private String button2tip;//跳过
    private String note;
    private String notepic;
    /**
     * A primitive boolean, so it reads false until setPmid(true) is called; its getter is named
     * isPmid.
     */
    private boolean pmid;
    private String productid;
    /**
     * The three timing ints are independent; nothing checks that stayovertime or staytime fit
     * inside totaltime, and no unit is fixed here.
     */
    private int stayovertime;  //触发的停留页的时间
    private int staytime;  //出现停留页的时间
    private String title;
    private int totaltime;//总时间
    /**
     * setUpdatetype takes any int, so a value such as 7, outside the listed 0 to 3, is stored
     * unchanged.
     */
    private int updatetype;  //更新时间类型  0 常规默认的  1. 每隔n个小时升级   2.每天一次  3.每周一次
    /**
     * A plain String; no comparison with any installed version happens in this class.
     */
    private String version;

    public String getButton1tip() {
        return button1tip;
    }

    public void setButton1tip(String button1tip) {
        this.button1tip = button1tip;
    }

    public String getButton1url() {
        return button1url;
    }

    public void setButton1url(String button1url) {
        this.button1url = button1url;
    }

    public String getButton2tip() {
        return button2tip;
    }

    public void setButton2tip(String button2tip) {
        this.button2tip = button2tip;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNotepic() {
        return notepic;
    }

    public void setNotepic(String notepic) {
        this.notepic = notepic;
    }

    public boolean isPmid() {
        return pmid;
    }

    public void setPmid(boolean pmid) {
        this.pmid = pmid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public int getStayovertime() {
        return stayovertime;
    }

    public void setStayovertime(int stayovertime) {
        this.stayovertime = stayovertime;
    }

    public int getStaytime() {
        return staytime;
    }

    public void setStaytime(int staytime) {
        this.staytime = staytime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(int totaltime) {
        this.totaltime = totaltime;
    }

    /**
     * Returns the int code itself, e.g. 2 for the once-a-day case, not a yes or no flag.
     */
    public int isUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints all thirteen fields in declaration order; String values sit in single quotes, so a
     * null title shows as title='null', while ints and pmid print bare.
     */
    @Override
    public String toString() {
        return "AppUpdate{" +
                "button1tip='" + button1tip + '\'' +
                ", button1url='" + button1url + '\'' +
                ", button2tip='" + button2tip + '\'' +
                ", note='" + note + '\'' +
                ", notepic='" + notepic + '\'' +
                ", pmid=" + pmid +
                ", productid='" + productid + '\'' +
                ", stayovertime=" + stayovertime +
                ", staytime=" + staytime +
                ", title='" + title + '\'' +
                ", totaltime=" + totaltime +
                ", updatetype=" + updatetype +
                ", version='" + version + '\'' +
                '}';
    }
}
