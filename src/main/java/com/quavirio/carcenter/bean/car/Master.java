package com.quavirio.carcenter.bean.car;

import java.io.Serializable;

/**
 * 品牌 (config 1, masterlist)
 */
public class Master implements Serializable {
    private int id;
    private String initial;
    private String name;
    private String img30;
    private String img55;
    private String img100;
    private String urlspell;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg30() {
        return img30;
    }

    public void setImg30(String img30) {
        this.img30 = img30;
    }

    public String getImg55() {
        return img55;
    }

    public void setImg55(String img55) {
        this.img55 = img55;
    }

    public String getImg100() {
        return img100;
    }

    public void setImg100(String img100) {
        this.img100 = img100;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIdStr() {
        return id + "";
    }
}
