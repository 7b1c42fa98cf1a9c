/*
 * Holds a list of entries plus an int content_type; each entry has an agree count, an image with
 * width and height, an int inquiry_uid and a User. Every class here is Serializable, so an
 * instance serializes when its User values can.
 */
package com.quavirio.carcenter.bean.qa;

import com.quavirio.carcenter.bean.user.User;
import java.util.List;

public class QuotationBean implements java.io.Serializable {
    public List<ContentBean> content;
    public int content_type;

    public int getContent_type() {
        return content_type;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements java.io.Serializable {
        public int agree;
        public String img;
        /**
         * width and height stay 0 until assigned, so any ratio built from them must handle 0.
         */
        public int width;
        public int height;
        public int inquiry_uid;
        public User user;

        public int getAgree() {
            return agree;
        }

        /**
         * agree is the only entry field with a setter, so callers can update it in place after the
         * list is loaded.
         */
        public void setAgree(int agree) {
            this.agree = agree;
        }

        public String getImg() {
            return img;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getInquiry_uid() {
            return inquiry_uid;
        }

        public User getUser() {
            return user;
        }

    }

}
