/*
 * Holds a header menu description for a web page: a hide flag, one standalone button and a list of
 * entries shown under a "more" button. Each entry is a HeadMenuSigleBean with a title, URL, jump
 * type and icon. The class has only fields and accessors, so the code that fills it decides what
 * the values mean.
 */
package com.quavirio.carcenter.view.common;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

/**
 * h5 自定义菜单
 */


public class WebViewMenuLogic extends BaseEntity {

    /**
     * 是否隐藏自定义菜单
     */
    private int hideMenu = 0;

    /**
     * Returns 0 unless set; the class gives no meaning to other values.
     */
    public int getHideMenu() {
        return hideMenu;
    }

    public void setHideMenu(int hideMenu) {
        this.hideMenu = hideMenu;
    }

    /**
     * May be null, since no field initializer or constructor here sets it.
     */
    public HeadMenuSigleBean getHeadMenuSigle() {
        return headMenuSigle;
    }

    public void setHeadMenuSigle(HeadMenuSigleBean headMenuSigle) {
        this.headMenuSigle = headMenuSigle;
    }

    /**
     * May be null, since nothing here creates the list.
     */
    public List<HeadMenuSigleBean> getHeadMenuMore() {
        return headMenuMore;
    }

    public void setHeadMenuMore(List<HeadMenuSigleBean> headMenuMore) {
        this.headMenuMore = headMenuMore;
    }

    /**
     * 单个按钮
     */
    private HeadMenuSigleBean headMenuSigle;


    /**
     * 更多按钮下面
     */
    private List<HeadMenuSigleBean> headMenuMore;

    /**
     * 自定义菜单，单个菜单项或者 ‘更多’下面的每一项
     */
    public static class HeadMenuSigleBean {
        /**
         * 标题
         */
        private String title;
        /**
         * url地址
         */
        private String url;
        /**
         * url地址对应的类型
         */
        private int jumpType;

        /**
         * This form leaves url null and jumpType 0.
         */
        public HeadMenuSigleBean(String title, String icon) {
            this.title = title;
            this.icon = icon;
        }

        public HeadMenuSigleBean(String title, String url, int jumpType, String icon) {
            this.title = title;
            this.url = url;
            this.jumpType = jumpType;
            this.icon = icon;
        }

        /**
         * Leaves every field null or 0 until the setters run.
         */
        public HeadMenuSigleBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        /**
         * 更多菜单Icon
         */
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

}
