/*
 * Describes one focus picture for fastjson binding. The three text fields each accept a plain key
 * or its _android variant, while dataid and datatype are ints taken as they come.
 */
package com.quavirio.carcenter.model.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.quavirio.carcenter.bean.BaseEntity;

/**
 * A focus picture of the news page: datatype 1 article, 2 video (dataid), else the page at linkurl.
 */
public class NewsFocusPic extends BaseEntity {
    /**
     * Read together with datatype; an absent id stays 0, the int default.
     */
    private int dataid;
    private int datatype;
    /**
     * alternateNames lets fastjson fill title from either "title" or "title_android" in the input
     * JSON, and picurl and linkurl below follow the same rule.
     */
    @JSONField(alternateNames = {"title", "title_android"})
    private String title;
    @JSONField(alternateNames = {"picurl", "picurl_android"})
    private String picurl;
    @JSONField(alternateNames = {"linkurl", "linkurl_android"})
    private String linkurl;

    public int getDataid() {
        return dataid;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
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

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
