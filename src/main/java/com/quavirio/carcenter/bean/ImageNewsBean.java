/*
 * Stores one picture's imgUrl with its txt text; both start null and are set only through the
 * setters.
 */
package com.quavirio.carcenter.bean;

/**
 * 图集里的一张图
 */
public class ImageNewsBean extends BaseEntity {

    private String imgUrl;
    private String txt;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
