/*
 * A mutable bean holding a dealer news title and the serial id it belongs to, both filled through
 * setters.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * A news item in a dealer's detail.
 */
public class DealerNews extends BaseEntity {
    private int serialId;
    private String newsTitle;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }
}
