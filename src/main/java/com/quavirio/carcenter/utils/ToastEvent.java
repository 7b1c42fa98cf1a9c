/*
 * Carries a toast text through the default EventBus so that some subscriber, rather than the
 * poster, displays it.
 */
package com.quavirio.carcenter.utils;

import org.greenrobot.eventbus.EventBus;

public class ToastEvent {

    public static void post(String str) {
        EventBus.getDefault().post(new ToastEvent(str));
    }

    private String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public ToastEvent(String str) {
        this.str = str;
    }

}
