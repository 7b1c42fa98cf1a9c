/*
 * Sends a search string over the default EventBus; post wraps it unchanged in a new event for
 * subscribers.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索关键字, posted to the result tabs
 */
public class SearchEvent {

    private String str;

    public SearchEvent(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }

    public static void post(String str) {
        EventBus.getDefault().post(new SearchEvent(str));
    }
}
