/*
 * Sits above a car tree: one master id, name and logo, with brandList holding the BrandEntity
 * children beneath it. All four fields start null or zero and are filled through setters; an unset
 * brandList reads as null, not empty.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌 of an advisor's car tree
 */
public class MasterEntity implements Serializable {
    private int masterId;
    private String masterName;
    private String logo;
    private List<BrandEntity> brandList;

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<BrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandEntity> brandList) {
        this.brandList = brandList;
    }
}
