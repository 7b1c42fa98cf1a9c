/*
 * Pairs one SearchInfo with a list of SearchResult entries held in the field named serial; both
 * are stored and returned by reference, without copying.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class TotalInfo extends BaseEntity {

    private SearchInfo searchInfo;
    private List<SearchResult> serial;

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }

    public void setSearchInfo(SearchInfo searchInfo) {
        this.searchInfo = searchInfo;
    }

    public List<SearchResult> getSerial() {
        return serial;
    }

    public void setSerial(List<SearchResult> serial) {
        this.serial = serial;
    }
}
