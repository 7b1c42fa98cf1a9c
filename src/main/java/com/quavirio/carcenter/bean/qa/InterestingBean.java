/*
 * Holds a list of entries with a title, two image strings and a subject; it only stores and
 * returns them.
 */
package com.quavirio.carcenter.bean.qa;

import java.util.List;

/**
 * Not Serializable, so neither it nor its entries can go through Java object serialization.
 */
public class InterestingBean {

    public List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * img and newimg are separate fields returned as set, with no fallback from one to the other
     * when one is null.
     */
    public static class ContentBean {
        public String title;
        public String img;
        public String newimg;
        public String subject;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getNewimg() {
            return newimg;
        }

        public String getSubject() {
            return subject;
        }
    }
}
