package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * A stored chat message: chatRecord holds the message as JSON.
 */
public class IMMessageNew extends BaseEntity {
    private String chatRecord;

    public String getChatRecord() {
        return chatRecord;
    }

    public void setChatRecord(String chatRecord) {
        this.chatRecord = chatRecord;
    }
}
