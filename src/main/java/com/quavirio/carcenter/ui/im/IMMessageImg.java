package com.quavirio.carcenter.ui.im;

/**
 * The card of a link message: title, introduction, picture and the link it opens.
 */
public class IMMessageImg {

    public String linkTypeName;
    public String title;
    public String introduction;
    public String linkUrl;
    public String imageUrl;

    public String getLinkTypeName() {
        return linkTypeName;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
