/*
 * Holds one colour string fixed at construction and a background flag; setBackground is the only
 * way to change either after creation.
 */
package com.quavirio.carcenter.bean;

/**
 * 直播在售车款的一个颜色; background 1 为选中, 2 为未选中
 */
public class ColorBean {

    private String color;
    private int background;

    public ColorBean(String color, int background) {
        this.color = color;
        this.background = background;
    }

    public String getColor() {
        return color;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
