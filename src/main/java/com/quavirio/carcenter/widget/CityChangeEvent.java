/*
 * Posts a new, empty CityChangeEvent to the default EventBus.
 */
package com.quavirio.carcenter.widget;

import org.greenrobot.eventbus.EventBus;

public class CityChangeEvent {
    public static void post() {
        EventBus.getDefault().post(new CityChangeEvent());
    }
}
