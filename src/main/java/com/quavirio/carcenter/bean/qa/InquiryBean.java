/*
 * Holds a list of entries, each carrying only a target User; every class here is Serializable, so
 * an instance can be serialized when its list and users support it.
 */
package com.quavirio.carcenter.bean.qa;

import com.quavirio.carcenter.bean.user.User;
import java.util.List;

public class InquiryBean implements java.io.Serializable {
    public List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements java.io.Serializable {
        public User target_user;

        public User getTarget_user() {
            return target_user;
        }

    }

}
