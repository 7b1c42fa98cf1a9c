/*
 * Holds one page of Serial entries with its page index. indexPage reads 0 when unset, and data
 * stays null until a list is set.
 */
package com.quavirio.carcenter.bean.car;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the sales ranking
 */
public class CarRankEntity implements Serializable {
    private int indexPage;
    private List<Serial> data;

    public int getIndexPage() {
        return indexPage;
    }

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    public List<Serial> getData() {
        return data;
    }

    public void setData(List<Serial> data) {
        this.data = data;
    }
}
