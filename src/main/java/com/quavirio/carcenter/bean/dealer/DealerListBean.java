/*
 * Keeps a serialId and a carId, a title, the total page count and the Dealer entries of one page.
 * Both ids default to 0, so a page built for only one of them leaves the other at 0.
 */
package com.quavirio.carcenter.bean.dealer;

import java.io.Serializable;
import java.util.List;

/**
 * A page of dealers for a series or a car (app/dealer/dealerlist); also what the map shows
 */
public class DealerListBean implements Serializable {
    private int serialId;
    private int carId;
    private String title;
    /**
     * totalPage is taken as supplied; a pager can stop loading once the next page number would
     * exceed it.
     */
    private int totalPage;
    private List<Dealer> dataList;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Dealer> getDataList() {
        return dataList;
    }

    public void setDataList(List<Dealer> dataList) {
        this.dataList = dataList;
    }
}
