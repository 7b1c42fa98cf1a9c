/*
 * Holds one focus image of a car series: several image URLs, the image id, a sort value and the
 * image count, each with a getter and setter.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * 描述：图库车系焦点图片实体
 */
public class SerialFocusPic extends BaseEntity {
    /**
     * Starts as an empty string, so getImg300Url returns "" instead of null until a value is set;
     * the other string fields start as null.
     */
    private String img300Url="";
    private String imgUrl;
    private String dynamicImgUrl;
    private int imgId;
    private int focuSort;
    private int imageCount;//图片数

    public String getDynamicImgUrl() {
        return dynamicImgUrl;
    }

    public void setDynamicImgUrl(String dynamicImgUrl) {
        this.dynamicImgUrl = dynamicImgUrl;
    }

    /**
     * focuSort is stored and returned as given; this class does no ordering with it.
     */
    public int getFocuSort() {
        return focuSort;
    }

    public void setFocuSort(int focuSort) {
        this.focuSort = focuSort;
    }

    public String getImg300Url() {
        return img300Url;
    }

    public void setImg300Url(String img300Url) {
        this.img300Url = img300Url;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
}
