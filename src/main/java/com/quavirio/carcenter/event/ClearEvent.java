package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the history list on pager page position to clear itself.
 */
public class ClearEvent {
    private int position;

    public ClearEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public static void post(int position) {
        EventBus.getDefault().post(new ClearEvent(position));
    }
}
