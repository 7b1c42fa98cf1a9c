/*
 * Holds one brand's id, name, initial, counters and its list of Serial entries as a plain bean. It
 * has one getter and one setter per field and no logic between them, so every value reads as set
 * or as its default: null for objects and 0 for ints.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 厂商
 */
public class Brand extends BaseEntity implements Serializable, Comparable<Master> {
    private int id;

    private int brandPV;
    private int brandserials;
    private int brandUV;

    /**
     * Stored by reference: the setter keeps the caller's list and the getter hands back that same
     * list, so edits made through either are seen in both.
     */
    private List<Serial> carSerialList;
    private String name;
    private String initial;

    public int getBrandUV() {
        return brandUV;
    }

    public void setBrandUV(int brandUV) {
        this.brandUV = brandUV;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public int getBrandPV() {
        return brandPV;
    }

    public void setBrandPV(int brandPV) {
        this.brandPV = brandPV;
    }

    public int getBrandserials() {
        return brandserials;
    }

    public void setBrandserials(int brandserials) {
        this.brandserials = brandserials;
    }

    public List<Serial> getCarSerialList() {
        return carSerialList;
    }

    public void setCarSerialList(List<Serial> carSerialList) {
        this.carSerialList = carSerialList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int compareTo(Master master) {
        return 0;
    }

    /**
     * Built by string concatenation, so a null name prints as name='null' and carSerialList
     * appears through the list's own toString.
     */
    @Override
    public String toString() {
        return "Brand{" +
                "brandPV=" + brandPV +
                ", brandserials=" + brandserials +
                ", carSerialList=" + carSerialList +
                ", name='" + name + '\'' +
                ", initial='" + initial + '\'' +
                '}';
    }
}
