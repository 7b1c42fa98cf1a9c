package com.quavirio.carcenter.ui.im;

/**
 * A chat message as read back from a TextMessage's extra: the SendMessage fields plus the linked
 * card (JSON of IMMessageImg) that link messages carry.
 */
public class IMMessage {

    public String clew;
    public String imageUrl;
    public String linkMessageModel;
    public int linkType;
    public long sendTime;

    public String getClew() {
        return clew;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkMessageModel() {
        return linkMessageModel;
    }

    public int getLinkType() {
        return linkType;
    }

    public long getSendTime() {
        return sendTime;
    }
}
