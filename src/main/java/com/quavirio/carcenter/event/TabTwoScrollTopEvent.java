/*
 * Sends a position int over the default EventBus; post wraps it in a new event for subscribers.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class TabTwoScrollTopEvent {

    private int pos;

    public static void post(int pos) {
        EventBus.getDefault().post(new TabTwoScrollTopEvent(pos));
    }

    public TabTwoScrollTopEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
