/*
 * Holds one city's English and local names, its initial, a numeric id and a list of Country
 * objects. It implements Initialable by returning its initial and a fixed stick id.
 */
package com.quavirio.carcenter.bean.city;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.ui.base.Initialable;

import java.util.List;

public class City extends BaseEntity implements Initialable {

    private String englishname;
    private String cityname;
    private String initial;
    private int cityid;
    /**
     * Stays null until setCountrylist is called, because nothing here creates the list.
     */
    private List<Country> countrylist;

    public void setEnglishname(String englishname) {
        this.englishname = englishname;
    }

    public String getEnglishname() {
        return englishname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    @Override
    public String getInitial() {
        return initial;
    }

    /**
     * Every city reports 0 here, unlike Province, which derives the value from its initial.
     */
    @Override
    public int getStickId() {
        return 0;
    }

    /**
     * Returns the same value as getInitial, so changing the initial changes this name too.
     */
    @Override
    public String getStickName() {
        return getInitial();
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCountrylist(List<Country> countrylist) {
        this.countrylist = countrylist;
    }

    public List<Country> getCountrylist() {
        return countrylist;
    }
}
