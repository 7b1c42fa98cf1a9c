/*
 * Holds an image-set article: title, summary, share link, share image address and the ordered
 * ImageNewsBean list, on top of BaseEntity's members.
 */
package com.quavirio.carcenter.bean.news;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.bean.ImageNewsBean;

import java.util.List;

/**
 * 图集新闻详情
 */
public class NewsDetail extends BaseEntity {

    private String title;
    private String summary;
    private String sharelink;
    private String shareimg_url;
    /**
     * readPicList is stored and returned by reference and stays null when unset, so callers that
     * iterate it must check for null first; its order is the order the pictures were set in.
     */
    private List<ImageNewsBean> readPicList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getShareimg_url() {
        return shareimg_url;
    }

    public void setShareimg_url(String shareimg_url) {
        this.shareimg_url = shareimg_url;
    }

    public List<ImageNewsBean> getReadPicList() {
        return readPicList;
    }

    public void setReadPicList(List<ImageNewsBean> readPicList) {
        this.readPicList = readPicList;
    }
}
