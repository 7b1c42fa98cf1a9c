/*
 * A mutable bean for one entry of the activity list, filled through its setters. The type value
 * decides which of dataid and jumpurl a reader should use.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * An activity of the activity list (app.getActivityList): type 1 article, 2 question, 3 video, 4 web page at jumpurl; dataid the article, question or video.
 */
public class ActivityList extends BaseEntity {
    private int id;
    private int type;
    /**
     * The id is held as a string even though it names an article, question or video; it matters
     * for types 1 to 3.
     */
    private String dataid;
    private String title;
    private String picurl;
    /**
     * Used only by type 4 entries, following the type rule above.
     */
    private String jumpurl;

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

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }
}
