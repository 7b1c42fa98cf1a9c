/*
 * Wraps a list of dealers together with two integer totals, totalRecord and localdealernum, which
 * are set alongside the list rather than derived from it.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.bean.dealer.Dealer;

import java.io.Serializable;
import java.util.List;

public class DealerList implements Serializable {
    private List<Dealer> dataList;
    /**
     * Set independently of dataList, so it is not kept in step with dataList.size().
     */
    private int totalRecord;
    private int localdealernum;

    public List<Dealer> getDataList() {
        return dataList;
    }

    public void setDataList(List<Dealer> dataList) {
        this.dataList = dataList;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public int getLocaldealernum() {
        return localdealernum;
    }

    public void setLocaldealernum(int localdealernum) {
        this.localdealernum = localdealernum;
    }
}
