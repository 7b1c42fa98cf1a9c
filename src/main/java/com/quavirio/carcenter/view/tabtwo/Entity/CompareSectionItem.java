/*
 * Holds a list of KeyAndValues entries behind a plain getter and setter, storing the list
 * reference exactly as passed.
 */
package com.quavirio.carcenter.view.tabtwo.Entity;

import com.quavirio.carcenter.bean.KeyAndValues;

import java.util.List;

public class CompareSectionItem {
    private List<KeyAndValues> list;

    public List<KeyAndValues> getList() {
        return list;
    }

    public void setList(List<KeyAndValues> list) {
        this.list = list;
    }
}
