/*
 * Collects one sign-in profile as strings: names, place, gender, vip flags and levels, ids, an
 * access token and its expiry. The fourteen-argument constructor sets every field but unionid,
 * which only setUnionid fills, so it reads null until that later step. No field is parsed: vip
 * flags, levels and expires_in stay as text, and every field also has a setter.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

/**
 * QQ sign-in profile; unionid is filled in after the union id look-up.
 */
public class QQInfo implements Serializable {

    /**
     * is_yellow_vip, vip and is_yellow_year_vip hold flags as text, so compare them as strings,
     * not booleans.
     */
    private String is_yellow_vip;
    private String screen_name;
    private String vip;
    private String city;
    private String gender;
    private String province;
    private String is_yellow_year_vip;
    /**
     * openid, uid and unionid are three separate id strings; none is derived from another here.
     */
    private String openid;
    private String yellow_vip_level;
    private String profile_image_url;
    /**
     * access_token is an ordinary field, so it is included whenever this object is serialised.
     */
    private String access_token;
    private String uid;
    /**
     * expires_in is kept as text; turning it into a time needs a parse by the caller, and its unit
     * is not fixed here.
     */
    private String expires_in;
    private String level;
    private String unionid;

    /**
     * Arguments are all Strings in field order, so a swapped pair compiles silently; check each
     * call against the order is_yellow_vip through level.
     */
    public QQInfo(String is_yellow_vip, String screen_name, String vip, String city, String gender, String province, String is_yellow_year_vip, String openid, String yellow_vip_level, String profile_image_url, String access_token, String uid, String expires_in, String level) {
        this.is_yellow_vip = is_yellow_vip;
        this.screen_name = screen_name;
        this.vip = vip;
        this.city = city;
        this.gender = gender;
        this.province = province;
        this.is_yellow_year_vip = is_yellow_year_vip;
        this.openid = openid;
        this.yellow_vip_level = yellow_vip_level;
        this.profile_image_url = profile_image_url;
        this.access_token = access_token;
        this.uid = uid;
        this.expires_in = expires_in;
        this.level = level;
    }

    public String getIs_yellow_vip() {
        return is_yellow_vip;
    }

    public void setIs_yellow_vip(String is_yellow_vip) {
        this.is_yellow_vip = is_yellow_vip;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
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

    public String getIs_yellow_year_vip() {
        return is_yellow_year_vip;
    }

    public void setIs_yellow_year_vip(String is_yellow_year_vip) {
        this.is_yellow_year_vip = is_yellow_year_vip;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getYellow_vip_level() {
        return yellow_vip_level;
    }

    public void setYellow_vip_level(String yellow_vip_level) {
        this.yellow_vip_level = yellow_vip_level;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * The only writer of unionid; call it before any code reads getUnionid expecting a value.
     */
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
