/*
 * Home shortcut entry with title and url. It holds both an icon string and an int resource id.
 */
package com.quavirio.carcenter.bean;

/**
 * 首页快捷入口(配置6)
 */
public class Candy extends BaseEntity {

    private String title;
    private String icon;
    /**
     * Plain int that stays 0 unless it is set.
     */
    private int resId;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
