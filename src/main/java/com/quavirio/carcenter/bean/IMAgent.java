/*
 * Holds one advisor's listing data as private fields with a getter and setter each and no
 * constructor, so every field starts null or zero until set. Of the eleven fields, ids and counts
 * are kept as int, and names, photo, token and shop address as String.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

/**
 * A car advisor as the discovery feed shows one: name, photo, serial, years of work, people served, dealer, kind (modelId), chat token and shop page.
 */
public class IMAgent implements Serializable {
    /**
     * dasAccountId is separate from dasAccountName; neither is derived from the other.
     */
    private int dasAccountId;
    private String dasAccountName;
    private String photoUrl;
    /**
     * serialId and serialName are set separately; nothing here keeps them matching.
     */
    private int serialId;
    private String serialName;
    /**
     * Both counts are plain ints with no range check, so negative values are stored as given.
     */
    private int workingYears;
    private int contactCount;
    private String shortName;
    /**
     * modelId is an int code; no values are defined in this type.
     */
    private int modelId;
    /**
     * userToken is stored and returned as is, with no expiry or validation here.
     */
    private String userToken;
    private String microShopUrl;

    public int getDasAccountId() {
        return dasAccountId;
    }

    public void setDasAccountId(int dasAccountId) {
        this.dasAccountId = dasAccountId;
    }

    public String getDasAccountName() {
        return dasAccountName;
    }

    public void setDasAccountName(String dasAccountName) {
        this.dasAccountName = dasAccountName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getWorkingYears() {
        return workingYears;
    }

    public void setWorkingYears(int workingYears) {
        this.workingYears = workingYears;
    }

    public int getContactCount() {
        return contactCount;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getMicroShopUrl() {
        return microShopUrl;
    }

    public void setMicroShopUrl(String microShopUrl) {
        this.microShopUrl = microShopUrl;
    }
}
