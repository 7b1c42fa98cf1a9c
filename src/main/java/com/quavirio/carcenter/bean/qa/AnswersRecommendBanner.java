/*
 * Carries a list of banner entries, each with a title, an image string and an app link string; the
 * class only stores and returns them.
 */
package com.quavirio.carcenter.bean.qa;

import java.util.List;

/**
 * Does not implement Serializable, so its instances cannot go through Java object serialization.
 */
public class AnswersRecommendBanner {

    public List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        public String title;
        public String img;
        public String appUrl;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }
}
