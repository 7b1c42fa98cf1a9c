/*
 * Keeps three ints for paging a list: totalpage, the current pageno and lastNewsId; all start at
 * 0, so an unset value and a real zero look the same.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

/**
 * Paging of a news list
 */
public class PageConfig implements Serializable {
    private int totalpage;
    private int lastNewsId;
    private int pageno;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getLastNewsId() {
        return lastNewsId;
    }

    public void setLastNewsId(int lastNewsId) {
        this.lastNewsId = lastNewsId;
    }

    public int getPageno() {
        return pageno;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }
}
