/*
 * Posts a field-less BackEvent on the default EventBus, so subscribers react to the type alone.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 返回事件
 */
public class BackEvent {

    public static void post(){
        EventBus.getDefault().post(new BackEvent());
    }

}
