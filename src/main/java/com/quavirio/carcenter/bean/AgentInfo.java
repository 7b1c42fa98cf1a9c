/*
 * Serializable record of an advisor and their dealer. It covers the account ids and names, a
 * token, a photo, the car model, the dealer's short name, address, phone and location, and two
 * counts. Fields are public, and only getters are given, so values are set by deserialization or
 * by writing the fields directly.
 */
package com.quavirio.carcenter.bean;

public class AgentInfo implements java.io.Serializable {
    /**
     * Id of the dealer the advisor belongs to; shortName and address describe that dealer.
     */
    public int dealerId;
    public int dasAccountId;
    public String dasAccountName;
    public String dasAccountTypeName;
    /**
     * Token string of this advisor's user. ChatList keeps the same kind of value in its token
     * fields.
     */
    public String userToken;
    public String photoUrl;
    public String masterName;
    public String modelName;
    public int modelId;
    public String shortName;
    public String address;
    public String accountPhone;
    /**
     * Latitude and longitude stored as doubles; lat and lng together give the position.
     */
    public double lat;
    public double lng;
    /**
     * Both counts are plain ints, and they default to 0 when absent from the data.
     */
    public int contactCount;
    public int workingYears;

    public int getDealerId() {
        return dealerId;
    }

    public int getDasAccountId() {
        return dasAccountId;
    }

    public String getDasAccountName() {
        return dasAccountName;
    }

    public String getDasAccountTypeName() {
        return dasAccountTypeName;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getMasterName() {
        return masterName;
    }

    public String getModelName() {
        return modelName;
    }

    public int getModelId() {
        return modelId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAddress() {
        return address;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getContactCount() {
        return contactCount;
    }

    public int getWorkingYears() {
        return workingYears;
    }

}
