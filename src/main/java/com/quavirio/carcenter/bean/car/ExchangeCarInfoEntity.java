/*
 * Exposes seven public fields with getters only. With no setters, values are written by assigning
 * the fields directly, and any code can change them at any time.
 */
package com.quavirio.carcenter.bean.car;

public class ExchangeCarInfoEntity {

    public int carId;
    public int serialId;
    public String carYear;
    public String imgUrl;
    public String name;
    public String serialName;
    public String urlSpell;

    public int getCarId() {
        return carId;
    }

    public int getSerialId() {
        return serialId;
    }

    public String getCarYear() {
        return carYear;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getUrlSpell() {
        return urlSpell;
    }
}
