/*
 * Holds one article search hit: an int newsId plus title, piccover, category name and publish time
 * as text, on top of BaseEntity's members.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * 搜索 文章
 */
public class SearchArticle extends BaseEntity {

    private int newsId;
    private String title;
    private String piccover;
    private String categoryName;
    /**
     * publish_time is text, so sorting by it compares characters rather than times unless the
     * caller parses it first; a missing value stays null.
     */
    private String publish_time;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPiccover() {
        return piccover;
    }

    public void setPiccover(String piccover) {
        this.piccover = piccover;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }
}
