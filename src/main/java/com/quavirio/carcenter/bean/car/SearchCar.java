/*
 * Holds one series search hit: an int serialId, a name, a logo, a price range as doubles and
 * urlspell, on top of BaseEntity's members.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * 搜索 车型
 */
public class SearchCar extends BaseEntity {

    private int serialId;
    private String serialName;
    private String logo;
    /**
     * minPrice and maxPrice have no unit or order enforced here. Both read 0.0 when unset, which
     * cannot be told apart from a real zero, and a caller showing a range must handle min above
     * max itself.
     */
    private double minPrice;
    private double maxPrice;
    private String urlspell;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }
}
