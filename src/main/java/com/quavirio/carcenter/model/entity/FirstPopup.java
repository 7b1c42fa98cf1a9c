/*
 * A mutable bean wrapping the popup list. Each nested entry holds a picture url and a jump url
 * filled through setters, and the list stays null until set.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

/**
 * The popups shown on the first start (app.getAds2): each a picture and the page it opens.
 */
public class FirstPopup extends BaseEntity {
    private List<PopupWindowBean> popupWindowList;

    public List<PopupWindowBean> getPopupWindowList() {
        return popupWindowList;
    }

    public void setPopupWindowList(List<PopupWindowBean> popupWindowList) {
        this.popupWindowList = popupWindowList;
    }

    /**
     * Being static nested, an entry can be built and filled without an outer FirstPopup instance.
     */
    public static class PopupWindowBean {
        private String picurl;
        private String jumpurl;

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }
    }
}
