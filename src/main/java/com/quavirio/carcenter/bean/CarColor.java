/*
 * A car color: its int id, a name, a color name and the RGB value as a string.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

public class CarColor implements Serializable {
    private int id;
    private String name;
    private String colorName;
    /**
     * Kept as text; no conversion to a color int happens here.
     */
    private String colorRgb;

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

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorRgb() {
        return colorRgb;
    }

    public void setColorRgb(String colorRgb) {
        this.colorRgb = colorRgb;
    }
}
