/*
 * Holds a list of recommended answer entries together with an int has_more and a string next_max
 * that come with it; each ListBean adds its own list of User objects on top of
 * AnswerBean.ListBean.
 */
package com.quavirio.carcenter.bean.qa;

import java.util.List;

public class AnswersRecommend implements java.io.Serializable {
    public int has_more;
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

    public static class ListBean extends AnswerBean.ListBean {
        public List<com.quavirio.carcenter.bean.user.User> list;

        public List<com.quavirio.carcenter.bean.user.User> getList() {
            return list;
        }

    }

}
