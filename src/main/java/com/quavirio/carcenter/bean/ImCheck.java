/*
 * Records an int check value against a message id, stored through LitePal.
 */
package com.quavirio.carcenter.bean;

import org.litepal.annotation.Column;

public class ImCheck extends BaseEntity {

    /**
     * LitePal declares this a unique column, so the database will not hold two rows with the same
     * msgId.
     */
    @Column(unique = true)
    private long msgId;

    private int check;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public ImCheck(long msgId, int check) {
        this.msgId = msgId;
        this.check = check;
    }
}
