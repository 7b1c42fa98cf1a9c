/*
 * Carries an int id to subscribers of the default EventBus; post builds a new event on each call.
 */
package com.quavirio.carcenter.ui.qa.event;

import org.greenrobot.eventbus.EventBus;

public class GoTopEvent {

    private int id;

    public GoTopEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static void post(int id) {
        EventBus.getDefault().post(new GoTopEvent(id));
    }
}
