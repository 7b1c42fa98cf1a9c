package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

/**
 * A page of the sales ranking as the older rank list reads it: the page it is, how many pages
 * there are, and the series on it.
 */
public class CarRankEntity extends BaseEntity {

    private int indexPage;
    private int pages;
    private List<Serial> data;

    public int getIndexPage() {
        return indexPage;
    }

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<Serial> getData() {
        return data;
    }

    public void setData(List<Serial> data) {
        this.data = data;
    }
}
