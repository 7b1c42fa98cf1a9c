/*
 * Holds a title and a list of TaskBean entries; setList stores the given list and getList returns
 * it without a copy, so changes to that list show here.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

/**
 * A group of points tasks under a title.
 */
public class TaskListBean {

    private String title;
    private List<TaskBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TaskBean> getList() {
        return list;
    }

    public void setList(List<TaskBean> list) {
        this.list = list;
    }
}
