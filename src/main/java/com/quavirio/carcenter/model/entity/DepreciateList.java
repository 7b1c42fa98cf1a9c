/*
 * Holds a list of Depreciate items and a separate allcount read from JSON. Nothing ties allcount
 * to the list size, and the list is null when its key is absent.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class DepreciateList extends BaseEntity {
    private List<Depreciate> list;
    private int allcount;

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
