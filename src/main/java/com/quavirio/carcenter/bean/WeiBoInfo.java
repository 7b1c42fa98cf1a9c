/*
 * Holds a sign-in profile as fifteen String fields, filled all at once by the only constructor and
 * then read or replaced one at a time. Counts, the verified marker and the expiry are all text, so
 * nothing is parsed or checked here; a caller that needs a number must parse it and handle null or
 * non-numeric values. The class is Serializable with no declared serial version id, so the runtime
 * derives one from the class shape, and adding, removing or renaming a member makes earlier
 * serialized copies unreadable.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

/**
 * Weibo sign-in profile.
 */
public class WeiBoInfo implements Serializable {

    private String screen_name;
    private String gender;
    private String statuses_count;
    /**
     * refresh_token and access_token are held as plain text and are written out with any
     * serialized copy of this object.
     */
    private String refresh_token;
    private String friends_count;
    private String followers_count;
    private String profile_image_url;
    private String description;
    private String access_token;
    private String location;
    /**
     * id and uid are two separate fields, and nothing here derives one from the other.
     */
    private String id;
    /**
     * verified is text rather than a boolean, so checks on it compare strings.
     */
    private String verified;
    private String uid;
    private String favourites_count;
    /**
     * expires_in is text; turning it into a deadline needs parsing plus a start time, which this
     * class does not record.
     */
    private String expires_in;

    /**
     * Every parameter is a String, so two swapped arguments still compile; callers must pass
     * values in exactly this order, from screen_name first to expires_in last. There is no
     * no-argument constructor, so every instance is built through this one.
     */
    public WeiBoInfo(String screen_name, String gender, String statuses_count, String refresh_token, String friends_count, String followers_count, String profile_image_url, String description, String access_token, String location, String id, String verified, String uid, String favourites_count, String expires_in) {
        this.screen_name = screen_name;
        this.gender = gender;
        this.statuses_count = statuses_count;
        this.refresh_token = refresh_token;
        this.friends_count = friends_count;
        this.followers_count = followers_count;
        this.profile_image_url = profile_image_url;
        this.description = description;
        this.access_token = access_token;
        this.location = location;
        this.id = id;
        this.verified = verified;
        this.uid = uid;
        this.favourites_count = favourites_count;
        this.expires_in = expires_in;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getStatuses_count() {
        return statuses_count;
    }

    public void setStatuses_count(String statuses_count) {
        this.statuses_count = statuses_count;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getFriends_count() {
        return friends_count;
    }

    public void setFriends_count(String friends_count) {
        this.friends_count = friends_count;
    }

    public String getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(String followers_count) {
        this.followers_count = followers_count;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFavourites_count() {
        return favourites_count;
    }

    public void setFavourites_count(String favourites_count) {
        this.favourites_count = favourites_count;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
