/*
 * Describes a menu setup as one single entry, a list of further entries and an int flag, all
 * reached through plain getters and setters; the entries are HeadMenuSigleBean objects that carry
 * a title, url, jump type and icon.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

public class WebViewMenuLogic extends BaseEntity {

    private HeadMenuSigleBean headMenuSigle;
    private List<HeadMenuSigleBean> headMenuMore;
    /**
     * Explicitly starts at 0, the same value an int field would get anyway.
     */
    private int hideMenu = 0;

    public int getHideMenu() {
        return hideMenu;
    }

    public void setHideMenu(int hideMenu) {
        this.hideMenu = hideMenu;
    }

    public HeadMenuSigleBean getHeadMenuSigle() {
        return headMenuSigle;
    }

    public void setHeadMenuSigle(HeadMenuSigleBean headMenuSigle) {
        this.headMenuSigle = headMenuSigle;
    }

    /**
     * Returns the stored list reference itself, or null if never set.
     */
    public List<HeadMenuSigleBean> getHeadMenuMore() {
        return headMenuMore;
    }

    public void setHeadMenuMore(List<HeadMenuSigleBean> headMenuMore) {
        this.headMenuMore = headMenuMore;
    }

    /**
     * Static, so entries can be created without a WebViewMenuLogic instance.
     */
    public static class HeadMenuSigleBean {

        private String title;
        private String url;
        private int jumpType;
        private String icon;

        /**
         * Sets only title and icon, leaving url null and jumpType 0.
         */
        public HeadMenuSigleBean(String title, String icon) {
            this.title = title;
            this.icon = icon;
        }

        public HeadMenuSigleBean(String title, String url, int jumpType, String icon) {
            super();
            this.title = title;
            this.url = url;
            this.jumpType = jumpType;
            this.icon = icon;
        }

        /**
         * Leaves every field at its default, to be filled through the setters.
         */
        public HeadMenuSigleBean() {
            super();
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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

    }
}
