package com.quavirio.carcenter.http;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * One cached answer: its key, text, when it was saved and for how many ms it stays fresh.
 */
public class Cache extends BaseEntity {

    private long id;
    private String key;
    private String content;
    private long updateTime;
    private long forlong;

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getForlong() {
        return forlong;
    }

    public void setForlong(long forlong) {
        this.forlong = forlong;
    }
}
