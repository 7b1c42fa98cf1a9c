/*
 * Sends a serial title string over the default EventBus; post wraps it in a new event and delivers
 * it.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class SerialMainTitleEvent {

    private String name;

    public static void post(String name) {
        EventBus.getDefault().post(new SerialMainTitleEvent(name));
    }

    public SerialMainTitleEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
