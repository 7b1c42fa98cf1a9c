/*
 * Holds a list of Video items plus a PageConfig for that list. VideoTypeEntity carries the same
 * two types, but its fields and accessors are named dataList and pageConfig rather than datalist
 * and pageconfig, so code written against one class does not compile against the other.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.bean.video.PageConfig;
import com.quavirio.carcenter.model.entity.Video;
import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class VideoJsonEntity extends BaseEntity {

    private PageConfig pageconfig;

    private List<Video> datalist;

    public List<Video> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<Video> datalist) {
        this.datalist = datalist;
    }

    public PageConfig getPageconfig() {
        return pageconfig;
    }

    public void setPageconfig(PageConfig pageconfig) {
        this.pageconfig = pageconfig;
    }

}
