/*
 * Carries a number; post() wraps it and sends it on the default EventBus to every subscriber
 * registered for this type.
 */
package com.quavirio.carcenter.widget.im;

import org.greenrobot.eventbus.EventBus;

public class MessageArrivedNumEvent {

    private int num;

    public MessageArrivedNumEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static void post(int num) {
        EventBus.getDefault().post(new MessageArrivedNumEvent(num));
    }
}
