/*
 * Data-free event, posted on the default EventBus when the comparison share icon is tapped.
 */
package com.quavirio.carcenter.view.tabtwo.compare;

import org.greenrobot.eventbus.EventBus;

public class DuibiShareEvent {
    public static void post() {
        EventBus.getDefault().post(new DuibiShareEvent());
    }
}
