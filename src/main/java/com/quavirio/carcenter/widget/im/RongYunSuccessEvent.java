/*
 * Marker event with no data; post() sends a new instance to the default EventBus.
 */
package com.quavirio.carcenter.widget.im;

import org.greenrobot.eventbus.EventBus;

public class RongYunSuccessEvent {

    public static void post() {
        EventBus.getDefault().post(new RongYunSuccessEvent());
    }
}
