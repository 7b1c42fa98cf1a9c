/*
 * Holds a sign-in profile as twelve String fields, filled by the only constructor and then read or
 * replaced one at a time, with nothing parsed or validated. Because it is Serializable without a
 * declared serial version id, its serialized form depends on the class shape, so member changes
 * make earlier serialized copies unreadable.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

/**
 * WeChat sign-in profile.
 */
public class WeiXinInfo implements Serializable {

    /**
     * unionid and openid are two independent fields; nothing here ties one to the other or checks
     * that either is present.
     */
    private String unionid;
    private String profile_image_url;
    private String country;
    private String screen_name;
    /**
     * access_token and refresh_token are kept as plain text and travel with any serialized copy of
     * the object.
     */
    private String access_token;
    private String city;
    private String gender;
    private String province;
    private String language;
    /**
     * expires_in is text, so working out an expiry needs parsing and a start time that this class
     * does not keep.
     */
    private String expires_in;
    private String refresh_token;
    private String openid;

    /**
     * All twelve parameters are Strings, so a swapped pair still compiles; values must follow this
     * order, unionid first and openid last. With no no-argument constructor, every instance comes
     * from this one.
     */
    public WeiXinInfo(String unionid, String profile_image_url, String country, String screen_name, String access_token, String city, String gender, String province, String language, String expires_in, String refresh_token, String openid) {
        this.unionid = unionid;
        this.profile_image_url = profile_image_url;
        this.country = country;
        this.screen_name = screen_name;
        this.access_token = access_token;
        this.city = city;
        this.gender = gender;
        this.province = province;
        this.language = language;
        this.expires_in = expires_in;
        this.refresh_token = refresh_token;
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
