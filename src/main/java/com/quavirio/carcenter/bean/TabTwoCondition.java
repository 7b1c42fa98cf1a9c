package com.quavirio.carcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Config 5 entry: the chips of one tab 1 page (type 1 新车, 2 新能源, 3 SUV) and the filter
 * params that page adds.
 */
public class TabTwoCondition implements Serializable {
    private int type;
    private List<TabCondition> data;
    private List<TabCondition> params;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TabCondition> getData() {
        return data;
    }

    public void setData(List<TabCondition> data) {
        this.data = data;
    }

    public List<TabCondition> getParams() {
        return params;
    }

    public void setParams(List<TabCondition> params) {
        this.params = params;
    }
}
