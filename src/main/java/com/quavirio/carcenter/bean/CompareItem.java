/*
 * Holds one comparison row: a title, key and units string plus a list of KeyAndValues entries.
 * Unlike the other beans, it does not extend BaseEntity. Its field names start with capitals, and
 * the setters reach them through this.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

public class CompareItem {

    private String Title;
    private String Key;
    private String Units;

    private List<KeyAndValues> list;

    public List<KeyAndValues> getList() {
        return list;
    }

    public void setList(List<KeyAndValues> list) {
        this.list = list;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getUnits() {
        return Units;
    }

    public void setUnits(String Units) {
        this.Units = Units;
    }
}
