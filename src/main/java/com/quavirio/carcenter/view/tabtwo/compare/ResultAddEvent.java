/*
 * Data-free event; posting it makes CompareFragment set activity result 111.
 */
package com.quavirio.carcenter.view.tabtwo.compare;

import org.greenrobot.eventbus.EventBus;

public class ResultAddEvent {

    public static void post() {
        EventBus.getDefault().post(new ResultAddEvent());
    }
}
