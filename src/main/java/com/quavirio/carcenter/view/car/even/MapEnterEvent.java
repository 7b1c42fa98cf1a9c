/*
 * Event with no payload; post publishes a new instance on the default EventBus.
 */
package com.quavirio.carcenter.view.car.even;

import org.greenrobot.eventbus.EventBus;

public class MapEnterEvent {
    public static void post() {
        EventBus.getDefault().post(new MapEnterEvent());
    }
}
