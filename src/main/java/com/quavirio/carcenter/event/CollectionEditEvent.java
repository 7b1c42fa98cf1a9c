package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns edit mode on or off for the favourites list on pager page type.
 */
public class CollectionEditEvent {
    private int type;
    private boolean edit;

    public CollectionEditEvent(int type, boolean edit) {
        this.type = type;
        this.edit = edit;
    }

    public int getType() {
        return type;
    }

    public boolean isEdit() {
        return edit;
    }

    public static void post(int type, boolean edit) {
        EventBus.getDefault().post(new CollectionEditEvent(type, edit));
    }
}
