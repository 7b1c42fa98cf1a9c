/*
 * Immutable message data: all five fields are set once in the constructor and only read
 * afterwards, e.g. by ChatMessageAdapter, which colours the name by userType and shows name and
 * msg.
 */
package com.quavirio.carcenter.ui.live;

/**
 * 直播间一条文字消息. userType: 100 自己, 101 主播账号, 102 其他观众, 103 下单通知.
 */
public class TextChatMsg {

    public enum Aligment {
        LEFT, RIGHT
    }

    private String name;
    /**
     * Kept as a string in whatever format the caller passes.
     */
    private String time;
    private String msg;
    private Aligment aligment;
    private int userType;

    public TextChatMsg(String name, String time, String msg, Aligment aligment, int userType) {
        this.name = name;
        this.time = time;
        this.msg = msg;
        this.aligment = aligment;
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }

    public Aligment getAligment() {
        return aligment;
    }

    public int getUserType() {
        return userType;
    }
}
