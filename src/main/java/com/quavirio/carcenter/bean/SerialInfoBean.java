/*
 * Pairs a series name with its int seriesId; both are set through setters, and an unset id reads
 * 0, which callers must not mistake for a real series.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

/**
 * A series' name and id
 */
public class SerialInfoBean implements Serializable {
    private String name;
    private int seriesId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }
}
