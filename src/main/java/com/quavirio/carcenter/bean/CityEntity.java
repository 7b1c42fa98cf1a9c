/*
 * A chosen city: its name, id, English name and province id. getJsonForH5 turns it into a JSON
 * string with fastjson. The no-argument constructor and setters let a JSON library rebuild the
 * object.
 */
package com.quavirio.carcenter.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The chosen city; saved as JSON under CITY_INFO.
 */
public class CityEntity implements Serializable {

    private String cityName;
    private int cityId;
    private String englishName;
    private int provinceId;

    /**
     * Needed so that deserializers can create an empty instance and fill it through the setters.
     */
    public CityEntity() {
    }

    public CityEntity(String cityName, int cityId, String englishName, int provinceId) {
        this.cityName = cityName;
        this.cityId = cityId;
        this.englishName = englishName;
        this.provinceId = provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * The city as JSON, as the web pages read it from the xy_city cookie.
     */
    @JSONField(serialize = false)
    public String getJsonForH5() {
        // Without serialize=false, fastjson would see this getter as a property named jsonForH5
        // and call it while serializing, recursing without end. The output therefore holds only
        // the four fields, for example
        // {"cityId":1,"cityName":"A","englishName":"a","provinceId":2}.
        return JSON.toJSONString(this);
    }
}
