/*
 * Holds three int values for a chat message (user role, user level and message type), each
 * starting at 0 and read or written through plain getters and setters.
 */
package com.quavirio.carcenter.ui.im;

public class MsgContent {
    private int userRole = 0;
    private int userLevel = 0;
    private int msgType = 0;
    public MsgContent(){}

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Returns a new instance with all three fields at 0 on every call.
     */
    public static MsgContent getMSG(){
        return new MsgContent();
    }
}
