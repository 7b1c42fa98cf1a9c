package com.quavirio.carcenter.widget.im;

import org.greenrobot.eventbus.EventBus;

/**
 * The unread message count, posted when it is read from the server.
 */
public class MessageNumEvent {

    private int num;

    public MessageNumEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static void post(int num) {
        EventBus.getDefault().post(new MessageNumEvent(num));
    }
}
