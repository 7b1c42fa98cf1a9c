/*
 * Groups three parts of one detail response: a Dealer, a config string and a SecondCarDetailIn,
 * each set and read directly through its accessors.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class SecondCarDetail extends BaseEntity {

    /**
     * Each of the three fields stays null until its setter is called.
     */
    private Dealer dealer;
    private String config;
    private SecondCarDetailIn detail;

    public Dealer getDealer() {
        return dealer;
    }

    public void setDealer(Dealer dealer) {
        this.dealer = dealer;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public SecondCarDetailIn getDetail() {
        return detail;
    }

    public void setDetail(SecondCarDetailIn detail) {
        this.detail = detail;
    }
}
