/*
 * Carries a token; post() wraps it and sends it on the default EventBus to every subscriber
 * registered for this type.
 */
package com.quavirio.carcenter.widget.im;

import org.greenrobot.eventbus.EventBus;

public class MessageArrivedEvent {

    private String token;

    public MessageArrivedEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static void post(String token) {
        EventBus.getDefault().post(new MessageArrivedEvent(token));
    }
}
