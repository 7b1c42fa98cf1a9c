/*
 * Plain bean with a getter and a setter for each of its six fields, adding no behavior to
 * BaseEntity.
 */
package com.quavirio.xframe.model;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * A news flash: type 1 article, 2 video, 3 question (jump holds its id), 4 web page (jump holds its address).
 */
public class QuickNew extends BaseEntity {
    /**
     * Kept apart from jump, which for type 3 holds a question's id.
     */
    private int id;
    /**
     * Stays 0 when unset. Values outside 1–4 have no meaning defined here.
     */
    private int type;
    private int rank;
    private String title;
    private String slogan;
    private String jump;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }
}
