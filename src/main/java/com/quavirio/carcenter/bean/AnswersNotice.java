/*
 * One page of answer notices. has_more and next_max describe whether and where the list continues,
 * and list holds the notices. Each notice carries a question reference and text, a created_at
 * long, and two flags that can be changed locally.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

public class AnswersNotice implements java.io.Serializable {
    public int has_more;
    /**
     * Kept as a String, and not a number.
     */
    public String next_max;
    public List<ListBean> list;

    public int getHas_more() {
        return has_more;
    }

    public String getNext_max() {
        return next_max;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements java.io.Serializable {
        public int id;
        public ContentBean content;
        /**
         * Stored as a long, as it came from the data.
         */
        public long created_at;
        /**
         * read and select are the only settable fields, so a list screen can mark a notice read or
         * selected without rebuilding it.
         */
        public boolean read;
        public boolean select;

        public int getId() {
            return id;
        }

        public ContentBean getContent() {
            return content;
        }

        public long getCreated_at() {
            return created_at;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class ContentBean implements java.io.Serializable {
            /**
             * question_id links the notice to a question, and content is the notice text.
             */
            public int question_id;
            public String content;

            public int getQuestion_id() {
                return question_id;
            }

            public String getContent() {
                return content;
            }
        }

    }

}
