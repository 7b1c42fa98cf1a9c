/*
 * A mutable holder for one payment result code, set through setCode after construction.
 */
package com.quavirio.carcenter.event;

/**
 * 支付结果, code 0 成功
 */
public class PayEvent {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
