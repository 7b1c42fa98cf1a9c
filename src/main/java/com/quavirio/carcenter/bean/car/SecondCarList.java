/*
 * Wraps one response of used-car entries: a list of SecondCar items and the paging information,
 * which is kept as raw text and not parsed here.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class SecondCarList extends BaseEntity {


    private String pageInfo;
    private List<SecondCar> usedCars;

    public String getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<SecondCar> getUsedCars() {
        return usedCars;
    }

    public void setUsedCars(List<SecondCar> usedCars) {
        this.usedCars = usedCars;
    }
}
