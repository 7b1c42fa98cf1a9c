package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * An unread flag changed (1 answers, 2 feedback, 3 messages); the saved flags decide the tab's
 * red dot.
 */
public class RedDotEvent {

    private int type;
    private boolean show;

    public RedDotEvent(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public static void post(int type, boolean show) {
        EventBus.getDefault().post(new RedDotEvent(type, show));
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
