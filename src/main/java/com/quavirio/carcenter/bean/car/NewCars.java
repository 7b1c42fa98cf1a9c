/*
 * Wraps a single list of Serial entries; data is null until set and is stored and returned by
 * reference.
 */
package com.quavirio.carcenter.bean.car;

import java.io.Serializable;
import java.util.List;

/**
 * A page of new launches
 */
public class NewCars implements Serializable {
    private List<Serial> data;

    public List<Serial> getData() {
        return data;
    }

    public void setData(List<Serial> data) {
        this.data = data;
    }
}
