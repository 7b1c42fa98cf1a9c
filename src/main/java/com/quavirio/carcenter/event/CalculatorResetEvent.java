/*
 * Posts a field-less event on the default EventBus; the type itself is the signal.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class CalculatorResetEvent {

    public static void post() {
        EventBus.getDefault().post(new CalculatorResetEvent());
    }

}
