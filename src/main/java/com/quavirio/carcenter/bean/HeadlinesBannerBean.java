/*
 * Maps a headline banner record from JSON and turns it into a BannerBean for the banner widget,
 * choosing the link by data type. fastjson's alternateNames let either the plain key or its
 * _android variant fill each text field when parsing. getBean then copies the title and picture
 * and builds the link from datatype and dataid.
 */
package com.quavirio.carcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quavirio.carcenter.widget.banner.BannerBean;

public class HeadlinesBannerBean extends BaseEntity {
    private int dataid;
    private int datatype;
    @JSONField(alternateNames = {"linkurl", "linkurl_android"})
    private String linkurl_android;
    @JSONField(alternateNames = {"picurl", "picurl_android"})
    private String picurl_android;
    @JSONField(alternateNames = {"title", "title_android"})
    private String title_android;

    public String getLinkurl_android() {
        return linkurl_android;
    }

    public void setLinkurl_android(String linkurl_android) {
        this.linkurl_android = linkurl_android;
    }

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

    public String getTitle_android() {
        return title_android;
    }

    public void setTitle_android(String title_android) {
        this.title_android = title_android;
    }

    public String getPicurl_android() {
        return picurl_android;
    }

    public void setPicurl_android(String picurl_android) {
        this.picurl_android = picurl_android;
    }

    /**
     * Builds a new BannerBean on every call with the ad flag off. Datatype 1 links to a news
     * detail and 2 to a video detail with videotype=0, both keyed by dataid. Any other value,
     * including the unset default 0, uses linkurl_android as the link, which may be null.
     */
    public BannerBean getBean() {
        BannerBean bean;
        switch (getDatatype()) {
            case 1:
                bean = new BannerBean();
                bean.setTitle(getTitle_android());
                bean.setPicUrl(getPicurl_android());
                bean.setUrl("xycar://newsdetail?newsid=" + getDataid());
                bean.setAdShow(false);
                break;
            case 2:
                bean = new BannerBean();
                bean.setTitle(getTitle_android());
                bean.setPicUrl(getPicurl_android());
                bean.setUrl("xycar://videodetail?videoid=" + getDataid()+"&videotype=0");
                bean.setAdShow(false);
                break;
            default:
                bean = new BannerBean();
                bean.setTitle(getTitle_android());
                bean.setPicUrl(getPicurl_android());
                bean.setUrl(getLinkurl_android());
                bean.setAdShow(false);
                break;
        }
        return bean;
    }
}
