/*
 * Sends an edit-mode flag over the default EventBus; post wraps the flag in a new event and
 * delivers it.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class ChangeEditEvent {

    private boolean edit;

    public static void post(boolean edit) {
        EventBus.getDefault().post(new ChangeEditEvent(edit));
    }

    public ChangeEditEvent(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }
}
