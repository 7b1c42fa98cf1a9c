/*
 * Describes one picture category with an int id, a name, a type code and a picture count. Every
 * field defaults to 0 or null until set, so a picCount of 0 can mean either an empty category or
 * an unset value.
 */
package com.quavirio.carcenter.bean.car;

import java.io.Serializable;

/**
 * A picture category of a series with its count
 */
public class CarPicType implements Serializable {
    private int id;
    private String name;
    private int type;
    private int picCount;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }
}
