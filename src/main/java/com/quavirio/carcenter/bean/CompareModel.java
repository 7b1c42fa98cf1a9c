/*
 * Groups one configuration section under a numeric group id and a display name, carrying the
 * compared items; with no constructor, every field stays null or zero until a setter runs.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A section of the configuration sheet (config 2): its group and fields
 */
public class CompareModel implements Serializable {
    private int groupID;
    private String name;
    /**
     * Typed as ArrayList rather than List, so setFields accepts only ArrayList instances.
     */
    private ArrayList<CompareItem> fields;

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CompareItem> getFields() {
        return fields;
    }

    public void setFields(ArrayList<CompareItem> fields) {
        this.fields = fields;
    }
}
