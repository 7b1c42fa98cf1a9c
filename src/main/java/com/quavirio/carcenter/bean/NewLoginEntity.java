package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.bean.user.UserInfo;

/**
 * Login answer: the account (user) and, when the user has one, the Q&A profile (userAsk).
 */
public class NewLoginEntity {

    private UserInfo user;
    private User userAsk;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public User getUserAsk() {
        return userAsk;
    }

    public void setUserAsk(User userAsk) {
        this.userAsk = userAsk;
    }
}
