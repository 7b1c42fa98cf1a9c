/*
 * Detailed answer that extends the answer list item with rich content, share and favourite flags,
 * and attached activities. Each activity carries a sign-up status and content entries.
 * ShareDataBean is a separate nested record with id, type, text and image strings.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

public class AnswersDetails extends com.quavirio.carcenter.bean.qa.AnswerBean.ListBean {
    /**
     * Content string kept next to the fields inherited from ListBean.
     */
    public String xcontent;
    /**
     * Int flags rather than booleans; with no value in the data they stay 0.
     */
    public int enable_share;
    public int has_favorite;
    public List<ActivityBean> activity;

    public String getXcontent() {
        return xcontent;
    }

    public int getEnable_share() {
        return enable_share;
    }

    public int getHas_favorite() {
        return has_favorite;
    }

    /**
     * The only setter on the outer class, so the favourite state can be changed in place after a
     * favourite or unfavourite action without reloading.
     */
    public void setHas_favorite(int has_favorite) {
        this.has_favorite = has_favorite;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    /**
     * One activity attached to the answer. attach_id identifies it, has_signed and status are int
     * codes, and status_des is their text.
     */
    public static class ActivityBean implements java.io.Serializable {
        public int attach_id;
        public int has_signed;
        public int status;
        public String status_des;
        /**
         * Entries of the activity, each with url, subject, publish and sign strings.
         */
        public List<ContentBean> content;

        public int getAttach_id() {
            return attach_id;
        }

        public int getHas_signed() {
            return has_signed;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_des() {
            return status_des;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean implements java.io.Serializable {
            public String url;
            public String subject;
            public String publish;
            public String sign;

            public String getUrl() {
                return url;
            }

            public String getSubject() {
                return subject;
            }

            /**
             * subject is the only settable field of an entry; url, publish and sign can only be
             * read.
             */
            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getPublish() {
                return publish;
            }

            public String getSign() {
                return sign;
            }

        }

    }

    /**
     * Share payload with four strings: id, type, text and image.
     */
    public static class ShareDataBean implements java.io.Serializable {
        public String id;
        public String type;
        public String text;
        public String image;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

    }

}
