/*
 * Carries one int through the default EventBus; post builds a new event around it and delivers it
 * to current subscribers.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class ActionBarEvent {

    private int name;

    public static void post(int name) {
        EventBus.getDefault().post(new ActionBarEvent(name));
    }

    public ActionBarEvent(int name) {
        this.name = name;
    }

    public int getName() {
        return name;
    }
}
