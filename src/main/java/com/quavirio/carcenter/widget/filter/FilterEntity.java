package com.quavirio.carcenter.widget.filter;

import java.io.Serializable;

/**
 * One choice of a filter panel: a range (id..value, e.g. price 3-5) or a code (id), with its
 * normal and selected images for image choices (0 = text only).
 */
public class FilterEntity implements Serializable {
    private String name;
    private double id;
    private double value;
    private boolean selected;
    private int img;
    private int imgS;

    public FilterEntity(String name, double id, double value, boolean selected, int img, int imgS) {
        this.name = name;
        this.id = id;
        this.value = value;
        this.selected = selected;
        this.img = img;
        this.imgS = imgS;
    }

    public String getName() {
        return name;
    }

    public double getId() {
        return id;
    }

    public double getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getImg() {
        return img;
    }

    public int getImgS() {
        return imgS;
    }
}
