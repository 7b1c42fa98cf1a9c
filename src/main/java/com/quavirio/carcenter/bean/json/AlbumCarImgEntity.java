/*
 * Pairs the Pic items of one result page with the Page record that describes it. Both stay null
 * until set and are stored by reference.
 */
package com.quavirio.carcenter.bean.json;

import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.car.Pic;
import java.io.Serializable;
import java.util.List;

/**
 * A page of a series' pictures in one category
 */
public class AlbumCarImgEntity implements Serializable {
    private List<Pic> data;
    private Page page;

    public List<Pic> getData() {
        return data;
    }

    public void setData(List<Pic> data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
