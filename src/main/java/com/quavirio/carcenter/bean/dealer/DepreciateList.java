/*
 * Pairs a list of Depreciate records with an allcount total. Both are only stored, and nothing
 * keeps allcount equal to the list's size.
 */
package com.quavirio.carcenter.bean.dealer;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

/**
 * 降价提醒集合实体类
 */
public class DepreciateList extends BaseEntity {

    private int allcount;
    /**
     * Stays null until setList is called.
     */
    private List<Depreciate> list;

    public int getAllcount() {
        return allcount;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    public List<Depreciate> getList() {
        return list;
    }

    public void setList(List<Depreciate> list) {
        this.list = list;
    }

}
