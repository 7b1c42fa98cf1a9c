/*
 * Posts a message string on the default EventBus, as a new event on each call. str is stored as
 * given, including null.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class ToastEvent {

    private String str;

    public static void post(String str){
        EventBus.getDefault().post(new ToastEvent(str));
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public ToastEvent(String str){
        this.str = str;
    }
}
