package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the IM connection on (after login) or off (after logout).
 */
public class PushEvent {

    private boolean open;

    public PushEvent(boolean open) {
        this.open = open;
    }

    public static void post(boolean open) {
        EventBus.getDefault().post(new PushEvent(open));
    }

    public boolean isOpen() {
        return open;
    }
}
