package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.dealer.Dealer;

import java.io.Serializable;
import java.util.List;

/**
 * The dealers of a list, with the serial and car they were listed for, handed to the map.
 */
public class DealerListEntity implements Serializable {
    private List<Dealer> list;
    private int serialId;
    private int carId;

    public List<Dealer> getList() {
        return list;
    }

    public void setList(List<Dealer> list) {
        this.list = list;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
