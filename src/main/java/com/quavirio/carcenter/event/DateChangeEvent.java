/*
 * Sends a date string over the default EventBus; post wraps it unchanged in a new event for
 * subscribers.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class DateChangeEvent {

    private String date;

    public static void post(String date) {
        EventBus.getDefault().post(new DateChangeEvent(date));
    }

    public DateChangeEvent(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
