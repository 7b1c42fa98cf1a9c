package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;
import org.litepal.FluentQuery;
import org.litepal.LitePal;

/**
 * A chat with one advisor, kept on the device: token the advisor's, myToken the user's, user the advisor's details as JSON. Its messages are the IMMessages whose queryId is its id.
 */
public class Conversation extends BaseEntity {
    private int id;
    private String token;
    private String myToken;
    private String user;

    /**
     * A query over the stored rows of any entity, as in Conversation.where("myToken=?", token)
     * .find(Conversation.class).
     */
    public static FluentQuery where(String... conditions) {
        return LitePal.where(conditions);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMyToken() {
        return myToken;
    }

    public void setMyToken(String myToken) {
        this.myToken = myToken;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
