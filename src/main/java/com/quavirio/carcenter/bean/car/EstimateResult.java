/*
 * Holds a price and a description as text. The constructor takes price first and desc second, the
 * reverse of the field order, so the two String arguments must be passed in that order.
 */
package com.quavirio.carcenter.bean.car;

import java.io.Serializable;

public class EstimateResult implements Serializable {
    private String desc;
    private String price;

    public EstimateResult(String price, String desc) {
        this.price = price;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
