/*
 * Posts an int page value on the default EventBus. The value is fixed at construction, because the
 * class has no setter.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class DealerJumpEvent {


    private int page;

    public DealerJumpEvent(int page) {
        this.page = page;
    }

    public static void post(int page) {
        EventBus.getDefault().post(new DealerJumpEvent(page));
    }

    public int getPage() {
        return page;
    }
}
