/*
 * Holds one province's names, initial, numeric id and its City list. It implements Initialable by
 * deriving both the stick id and the stick name from the initial. toString builds a readable dump
 * that includes the nested cities.
 */
package com.quavirio.carcenter.bean.city;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.ui.base.Initialable;

import java.util.List;

public class Province extends BaseEntity implements Initialable {
    private String englishname;
    private String initial;
    private String provincename;
    /**
     * Stays null until setCityList is called. The getter returns this same list object, so a
     * caller that changes it changes this province's cities.
     */
    private List<City> cityList;
    private int provinceID;
    private int stickId;

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    public void setEnglishname(String englishname) {
        this.englishname = englishname;
    }

    public String getEnglishname() {
        return englishname;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    @Override
    public String getInitial() {
        return initial;
    }

    /**
     * Returns the char code of the initial's first character, widened to int: an initial of B
     * gives 66. The initial must be set and non-empty first. Otherwise charAt throws
     * NullPointerException on null or StringIndexOutOfBoundsException on an empty string.
     */
    @Override
    public int getStickId() {
        return initial.charAt(0);
    }

    @Override
    public String getStickName() {
        return getInitial();
    }


    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public int getProvinceID() {
        return provinceID;
    }


    /**
     * Null fields print as the word null. The city list is printed by the list's own toString, so
     * each City shows however its class renders itself.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Province{");
        sb.append("englishname='").append(englishname).append('\'');
        sb.append(", initial='").append(initial).append('\'');
        sb.append(", provincename='").append(provincename).append('\'');
        sb.append(", cityList=").append(cityList);
        sb.append(", provinceID=").append(provinceID);
        sb.append('}');
        return sb.toString();
    }
}
