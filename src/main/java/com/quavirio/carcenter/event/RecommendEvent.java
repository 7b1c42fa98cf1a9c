/*
 * Posts a boolean fresh flag on the default EventBus. fresh is a public mutable field with no
 * accessor.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class RecommendEvent {

    public boolean fresh;

    public RecommendEvent(boolean isFresh) {
        fresh = isFresh;
    }

    public static void post(boolean isFresh) {
        EventBus.getDefault().post(new RecommendEvent(isFresh));
    }

}
