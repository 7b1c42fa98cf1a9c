/*
 * Pairs a token with a user string; token can only be set through the two-argument constructor or
 * its public field, since only user has a setter.
 */
package com.quavirio.carcenter.ui.im;

public class IMUserInfo extends com.quavirio.carcenter.bean.BaseEntity {
    public String token;
    public String user;

    public IMUserInfo() {
    }

    public IMUserInfo(String token, String user) {
        this.token = token;
        this.user = user;
    }
    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
