/*
 * Holds a title, a picture string and a jump string for one item, with a getter and setter for
 * each and nothing added to BaseEntity.
 */
package com.quavirio.carcenter.bean.video;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * 直播焦点图
 */
public class LiveFocusBean extends BaseEntity {

    private String title;
    private String picUrl;
    /**
     * jumpUrl is stored as given; nothing here checks that it is non-null or well formed.
     */
    private String jumpUrl;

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

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
