/*
 * Plain holder for a buyer's name and mobile, a city and a car each as id plus name, a customer id
 * and a clew status. Every field is public and also has a getter and setter, so either path reads
 * and writes the same value.
 */
package com.quavirio.carcenter.ui.im;

public class IntentCar {
    public String username;
    public String usermobile;
    /**
     * The int fields default to 0 when never set, so a 0 id here cannot be told apart from one
     * that was never filled in.
     */
    public int cityid;
    public String cityname;
    public int carid;
    public String carname;
    public int customerID;
    public int clewStatus;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public int getClewStatus() {
        return clewStatus;
    }

    public void setClewStatus(int clewStatus) {
        this.clewStatus = clewStatus;
    }

}
