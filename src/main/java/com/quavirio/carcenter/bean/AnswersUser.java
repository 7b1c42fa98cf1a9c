/*
 * One page of users: a has_more flag, a next_max string and the list of User items.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.bean.user.User;
import java.util.List;

public class AnswersUser implements java.io.Serializable {
    public int has_more;
    public String next_max;
    public List<User> list;

    public int getHas_more() {
        return has_more;
    }

    public String getNext_max() {
        return next_max;
    }

    public List<User> getList() {
        return list;
    }

}
