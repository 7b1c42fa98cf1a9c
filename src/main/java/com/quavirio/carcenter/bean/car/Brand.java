package com.quavirio.carcenter.bean.car;

import java.io.Serializable;
import java.util.List;

/**
 * 厂商: a brand's name and its series (seriallist)
 */
public class Brand implements Serializable {
    private int id;
    private String name;
    private String initial;
    private List<Serial> carSerialList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public List<Serial> getCarSerialList() {
        return carSerialList;
    }

    public void setCarSerialList(List<Serial> carSerialList) {
        this.carSerialList = carSerialList;
    }
}
