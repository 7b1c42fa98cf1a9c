/*
 * Serializable data for one page of the recommend banner, set through setters; BannerViewHolder
 * reads picUrl for the image, title for the text and adShow for the ad mark.
 */
package com.quavirio.carcenter.widget.banner;

import java.io.Serializable;

/**
 * One banner page: picture, title, link and whether it is an ad.
 */
public class BannerBean implements Serializable {

    private String title;
    private String picUrl;
    private String url;
    /**
     * Defaults to false, so the ad mark stays hidden unless set.
     */
    private boolean adShow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAdShow() {
        return adShow;
    }

    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }
}
