/*
 * A car brand: its int id and name, with getters and setters for both.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

public class BrandEntity implements Serializable {
    private int brandId;
    private String brandName;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
