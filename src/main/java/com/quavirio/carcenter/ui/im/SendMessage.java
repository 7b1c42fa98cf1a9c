/*
 * Holds one chat record for upload: the text, sender, receiver, device id, client and link type
 * codes, and send time, on top of BaseEntity. The constructor fills these core fields and sets
 * imageUrl to an empty string. channel and clew stay null until their setters run. Each field has
 * a plain getter and setter that does no checking.
 */
package com.quavirio.carcenter.ui.im;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * SendMessage.java
 *
 * @Description: im发送聊天记录的Bean
 */

public class SendMessage extends BaseEntity {

    /**
     * Only channel and clew are left unset by the constructor, so they read null until set.
     */
    private String chatRecord, clew, deviceId, sendFrom, sendTo, channel, imageUrl;
    private int clientType, linkType;
    private long sendTime;

    /**
     * clientType and linkType come before sendFrom and sendTo here, and sendFrom, sendTo and
     * deviceId are all Strings, so swapped arguments will compile without any error.
     */
    public SendMessage(String chatRecord, int clientType, int linkType, String sendFrom, String sendTo, String deviceId, long sendTime) {
        this.chatRecord = chatRecord;
        this.clientType = clientType;
        this.linkType = linkType;
        this.sendFrom = sendFrom;
        this.sendTo = sendTo;
        this.deviceId = deviceId;
        // Stored as given; the constructor checks neither the unit nor the range.
        this.sendTime = sendTime;
        // The default is empty rather than null, so a text-only message has a non-null image URL
        // unless setImageUrl(null) is called.
        this.imageUrl = "";
    }


    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClew() {
        return clew;
    }

    public void setClew(String clew) {
        this.clew = clew;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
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
