/*
 * Pairs a list of Video items with a PageConfig, the same types VideoJsonEntity holds but under
 * the names dataList and pageConfig; both start null, and the setters store the given references
 * as they are.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.bean.video.PageConfig;
import com.quavirio.carcenter.model.entity.Video;
import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class VideoTypeEntity extends BaseEntity {
    private List<Video> dataList;
    private PageConfig pageConfig;

    public List<Video> getDataList() {
        return dataList;
    }

    public void setDataList(List<Video> dataList) {
        this.dataList = dataList;
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public void setPageConfig(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }
}
