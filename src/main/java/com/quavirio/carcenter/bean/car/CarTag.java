/*
 * Records one chosen filter: its id and value, a display name and parent name, a price range, and
 * type and index fields. Equality and hashing use only id and value, so the other fields never
 * decide whether two tags match.
 */
package com.quavirio.carcenter.bean.car;

import java.io.Serializable;

/**
 * A chosen filter condition: id and key (value) of the filter, its label, and for prices the range; uiType 0 condition, 1 price, 2 brand
 */
public class CarTag implements Serializable {
    private String id;
    private String name;
    private String value;
    private String parentName;
    private int minPrice;
    private int maxPrice;
    private int uiType;
    private int type;
    private int parentIndex;
    private int childIndex;
    private int sonIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public int getSonIndex() {
        return sonIndex;
    }

    public void setSonIndex(int sonIndex) {
        this.sonIndex = sonIndex;
    }

    /**
     * The filter pair this tag stands for, e.g. "l=3".
     */
    public String getResStr() {
        // Puts value before id, the reverse of the order hashCode uses; a null field appears as
        // the text "null".
        return value + "=" + id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CarTag)) {
            return false;
        }
        CarTag t = (CarTag) o;
        // String.valueOf turns a null field into the text "null", so two tags with null ids are
        // equal, and a null id also equals the id "null". Name, prices, uiType and the indexes are
        // ignored, so a HashSet keeps only one tag for each id and value pair.
        return String.valueOf(id).equals(String.valueOf(t.id)) && String.valueOf(value).equals(String.valueOf(t.value));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal tags always hash alike.
        // Changing id or value while a tag sits in a hash-based collection leaves it under its old
        // hash, so remove it before editing and add it back afterwards.
        return (id + "=" + value).hashCode();
    }
}
