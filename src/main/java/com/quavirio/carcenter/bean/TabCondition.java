package com.quavirio.carcenter.bean;

import java.io.Serializable;

/**
 * A condition chip of tab 1 (config 5): its label and the filter it sets ("k=v&k=v"), or, as a
 * parameter, one key and value.
 */
public class TabCondition implements Serializable {
    private String name;
    private String params;
    private String key;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
