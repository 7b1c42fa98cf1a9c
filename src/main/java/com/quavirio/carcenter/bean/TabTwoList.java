package com.quavirio.carcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of series under one brand initial (tab 1 新能源 / SUV)
 */
public class TabTwoList implements Serializable {
    private String key;
    private List<TabTwoSerial> list;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<TabTwoSerial> getList() {
        return list;
    }

    public void setList(List<TabTwoSerial> list) {
        this.list = list;
    }
}
