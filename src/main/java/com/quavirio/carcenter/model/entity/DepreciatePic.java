/*
 * Holds one picture record with several URL variants, an image id and a sort value, each read from
 * the JSON key of the same name. Nothing here orders pictures by focuSort or chooses between the
 * URLs; callers decide both.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class DepreciatePic extends BaseEntity {

    private String dynamicImgUrl;
    private String img300Url;
    private int focuSort;
    private int imgId;
    private String imgUrl;

    public String getDynamicImgUrl() {
        return dynamicImgUrl;
    }

    public void setDynamicImgUrl(String dynamicImgUrl) {
        this.dynamicImgUrl = dynamicImgUrl;
    }

    public String getImg300Url() {
        return img300Url;
    }

    public void setImg300Url(String img300Url) {
        this.img300Url = img300Url;
    }

    public int getFocuSort() {
        return focuSort;
    }

    public void setFocuSort(int focuSort) {
        this.focuSort = focuSort;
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
}
