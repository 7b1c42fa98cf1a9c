/*
 * Plain data holder for one linked item with an image: an id, a link type and its display name, a
 * title, an introduction, and link and image URLs, each read and written through a getter and
 * setter pair.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.BaseEntity;

public class IMMessageImg extends BaseEntity {

    /**
     * Id : 32
     * LinkType : 1
     * linkTypeName : 说客
     * Title : 有多少器官随着年龄的增大，一天天地衰退
     * Introduction : 精彩推荐
     */

    private int Id = 0;
    /**
     * Each field starts at 0 or the empty string, so a getter returns a non-null value unless a
     * setter was given null.
     */
    private int LinkType = 0;
    private String linkTypeName = "";
    private String Title = "";
    private String Introduction = "";
    /**
     * LinkUrl and ImageUrl are not in the sample above, but they default to the empty string like
     * the other text fields.
     */
    private String LinkUrl = "";
    private String ImageUrl = "";

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getLinkType() {
        return LinkType;
    }

    public void setLinkType(int LinkType) {
        this.LinkType = LinkType;
    }

    public String getLinkTypeName() {
        return linkTypeName;
    }

    public void setLinkTypeName(String linkTypeName) {
        this.linkTypeName = linkTypeName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
}
