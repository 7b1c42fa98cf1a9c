/*
 * Sends an add-or-not flag over the default EventBus; post wraps the flag in a new event for
 * subscribers.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class BadgeChangeEvent {

    private boolean add;

    public static void post(boolean add) {
        EventBus.getDefault().post(new BadgeChangeEvent(add));
    }

    public BadgeChangeEvent(boolean add) {
        this.add = add;
    }

    public boolean isAdd() {
        return add;
    }
}
