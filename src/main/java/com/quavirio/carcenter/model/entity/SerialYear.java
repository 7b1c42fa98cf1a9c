/*
 * Holds two string values for a car series year, onSale and stopSale, and prints both in toString.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * 描述：SerialYear
 */
public class SerialYear extends BaseEntity {

    private String onSale;
    private String stopSale;

    public String getOnSale() {
        return onSale;
    }

    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }

    public String getStopSale() {
        return stopSale;
    }

    public void setStopSale(String stopSale) {
        this.stopSale = stopSale;
    }

    @Override
    public String toString() {
        // Wraps both values in quotes, so a null value prints as 'null'.
        return "SerialYear{" +
                "onSale='" + onSale + '\'' +
                ", stopSale='" + stopSale + '\'' +
                '}';
    }
}
