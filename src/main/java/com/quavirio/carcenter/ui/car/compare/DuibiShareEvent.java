/*
 * Posts a new, empty DuibiShareEvent to EventBus's default bus.
 */
package com.quavirio.carcenter.ui.car.compare;

import org.greenrobot.eventbus.EventBus;

public class DuibiShareEvent {

    public static void post() {
        EventBus.getDefault().post(new DuibiShareEvent());
    }
}
