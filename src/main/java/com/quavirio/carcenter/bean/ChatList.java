package com.quavirio.carcenter.bean;

public class ChatList {
    public AgentInfo user;
    public String content;
    public long time;
    public String token;
    public int num;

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

}
