/*
 * Holds a list of LiveListBean items with a total page count; both are plain values with setters
 * and no checks.
 */
package com.quavirio.carcenter.bean.video;

import java.util.List;

public class LiveBean {

    /**
     * dataList is null and totalPage is 0 until set, so an unfilled object and an empty result
     * look alike.
     */
    private List<LiveListBean> dataList;
    private int totalPage;

    public List<LiveListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<LiveListBean> dataList) {
        this.dataList = dataList;
    }


    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
