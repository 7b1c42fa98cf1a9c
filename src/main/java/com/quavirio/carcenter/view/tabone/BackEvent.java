/*
 * Posts an empty BackEvent on the default EventBus for subscribers.
 */
package com.quavirio.carcenter.view.tabone;

import org.greenrobot.eventbus.EventBus;

/**
 * 返回事件
 */

public class BackEvent {
    public static void post(){
        EventBus.getDefault().post(new BackEvent());
    }

}
