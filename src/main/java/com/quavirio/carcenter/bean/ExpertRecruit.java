/*
 * Wraps one ContentBean holding a url string and an img string; content is public and null until
 * assigned, with getters only.
 */
package com.quavirio.carcenter.bean;

public class ExpertRecruit implements java.io.Serializable {
    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements java.io.Serializable {
        public String url;
        public String img;

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }
    }
}
