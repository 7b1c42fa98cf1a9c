/*
 * Carries only a total page count, which stays 0 until setTotalPage is called.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;

public class Page implements Serializable {

    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
