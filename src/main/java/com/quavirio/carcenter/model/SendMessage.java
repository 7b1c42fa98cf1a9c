/*
 * Holds one chat message as seven fields, filled together by one constructor and then read or
 * changed through plain getters and setters.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.BaseEntity;

public class SendMessage extends BaseEntity {
    private String  chatRecord;
    /**
     * clientType and linkType are raw int codes, and this class defines no allowed values for
     * them.
     */
    private int     clientType;
    private int     linkType;
    private String  sendFrom;
    private String  sendTo;
    private String  deviceId;
    private long sendTime;

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }


    /**
     * This is the only constructor, so Java supplies no no-argument one and every instance needs
     * all seven values. None of the values is checked, so nulls and empty strings are stored as
     * given.
     */
    public SendMessage(String chatRecord, int clientType, int linkType, String sendFrom, String sendTo, String deviceId, long sendTime) {
        this.chatRecord = chatRecord;
        this.clientType = clientType;
        this.linkType = linkType;
        this.sendFrom = sendFrom;
        this.sendTo = sendTo;
        this.deviceId = deviceId;
        this.sendTime = sendTime;
    }

    public String getChatRecord() {
        return chatRecord;
    }

    public void setChatRecord(String chatRecord) {
        this.chatRecord = chatRecord;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getSendFrom() {
        return sendFrom;
    }

    public void setSendFrom(String sendFrom) {
        this.sendFrom = sendFrom;
    }

    public String getSendTo() {
        return sendTo;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
