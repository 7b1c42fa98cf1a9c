/*
 * Wraps a list of car type records with one int maxPv; the list is null and maxPv zero until set,
 * and nothing here ties maxPv to the list's contents.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class CarTypeJsonEntity extends BaseEntity {
    private List<CarType> datas;
    private int maxPv;

    public List<CarType> getDatas() {
        return datas;
    }

    public void setDatas(List<CarType> datas) {
        this.datas = datas;
    }

    public int getMaxPv() {
        return maxPv;
    }

    public void setMaxPv(int maxPv) {
        this.maxPv = maxPv;
    }
}
