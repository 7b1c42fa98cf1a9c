/*
 * Posts a hide flag together with a position over the default EventBus; post builds one event
 * holding both values and delivers it to subscribers.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class CarMainHideEvent {

    private boolean hide;
    private int position;

    public static void post(boolean hide, int position) {
        EventBus.getDefault().post(new CarMainHideEvent(hide, position));
    }

    public CarMainHideEvent(boolean hide, int position) {
        this.hide = hide;
        this.position = position;
    }

    public boolean isHide() {
        return hide;
    }

    public int getPosition() {
        return position;
    }
}
