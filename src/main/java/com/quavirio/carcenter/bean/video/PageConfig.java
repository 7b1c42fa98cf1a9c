/*
 * A bean carrying a single value: the total number of pages of a video listing.
 */
package com.quavirio.carcenter.bean.video;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * 视频分页信息
 */
public class PageConfig extends BaseEntity {
    private int totalpage;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }
}
