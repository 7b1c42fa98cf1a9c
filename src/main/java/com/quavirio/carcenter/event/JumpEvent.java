/*
 * Has the same shape as DealerJumpEvent but is a separate type, so subscribers of one never
 * receive the other.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class JumpEvent {


    private int page;

    public JumpEvent(int page) {
        this.page = page;
    }

    public static void post(int page) {
        EventBus.getDefault().post(new JumpEvent(page));
    }

    public int getPage() {
        return page;
    }
}
