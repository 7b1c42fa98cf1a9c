package com.quavirio.carcenter.bean.video;

import java.util.List;

public class LiveBean {

    private List<LiveListBean> dataList;

    public List<LiveListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<LiveListBean> dataList) {
        this.dataList = dataList;
    }

}
