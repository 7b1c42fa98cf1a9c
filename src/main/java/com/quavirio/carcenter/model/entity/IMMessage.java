/*
 * A mutable bean for one chat message stored on the device, filled through setters. queryId ties
 * it to a Conversation row, the tokens name sender and receiver, and the card fields only matter
 * when linkType is 1.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * A chat message, kept on the device under its conversation (queryId): sender and receiver tokens, the text (chatRecord), the time, isRead 0 while unread; linkType 1 a card (clew, imageUrl, linkMessageModel).
 */
public class IMMessage extends BaseEntity {
    private int id;
    /**
     * Must equal the owning Conversation's id, since a chat's messages are exactly the rows whose
     * queryId matches that id.
     */
    private int queryId;
    private String sendFrom;
    private String sendTo;
    private String chatRecord;
    private long sendTime;
    /**
     * An int flag rather than a boolean: 0 while unread, so a reader marks the message seen by
     * setting a value other than 0.
     */
    private int isRead;
    private int clientType;
    private String deviceId;
    /**
     * Readers check this before the card fields; a message whose linkType is not 1 is read from
     * chatRecord alone.
     */
    private int linkType;
    private String clew;
    private String imageUrl;
    /**
     * Kept as a string, so the card model must be parsed by whoever reads it, as with the
     * conversation's user details.
     */
    private String linkMessageModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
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

    public String getChatRecord() {
        return chatRecord;
    }

    public void setChatRecord(String chatRecord) {
        this.chatRecord = chatRecord;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getClew() {
        return clew;
    }

    public void setClew(String clew) {
        this.clew = clew;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkMessageModel() {
        return linkMessageModel;
    }

    public void setLinkMessageModel(String linkMessageModel) {
        this.linkMessageModel = linkMessageModel;
    }
}
