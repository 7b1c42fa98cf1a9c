/*
 * Pairs one SearchInfo with a list of SearchResult items; the setter stores the list reference as
 * given, so later changes to that list show through getSerial.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

public class TotalInfo extends BaseEntity{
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
