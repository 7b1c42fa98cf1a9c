package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.bean.dealer.Dealer;

import java.io.Serializable;
import java.util.List;

public class DealerList implements Serializable {
    private List<Dealer> dataList;

    public List<Dealer> getDataList() {
        return dataList;
    }

    public void setDataList(List<Dealer> dataList) {
        this.dataList = dataList;
    }
}
