/*
 * One chat conversation for a list row. It holds the other party as AgentInfo, the last content
 * with its time, a token and a num count, the messages as IMMessage, and the own token. Fields are
 * public and also have setters.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.model.entity.IMMessage;

import java.util.List;

public class ChatList {
    public AgentInfo user;
    public String content;
    /**
     * Time of the conversation held as a long.
     */
    public long time;
    public String token;
    /**
     * Plain int count that is 0 unless it is set.
     */
    public int num;
    public List<IMMessage> list;
    /**
     * Own token kept beside token, so the row stores both sides of the conversation.
     */
    public String myToken;

    public AgentInfo getUser() {
        return user;
    }

    public void setUser(AgentInfo user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<IMMessage> getList() {
        return list;
    }

    public void setList(List<IMMessage> list) {
        this.list = list;
    }

    public String getMyToken() {
        return myToken;
    }

    public void setMyToken(String myToken) {
        this.myToken = myToken;
    }
}
