/*
 * Posts an empty LeadCloseEvent on the default EventBus for subscribers.
 */
package com.quavirio.carcenter.view.tabone;

import org.greenrobot.eventbus.EventBus;

public class LeadCloseEvent {
    public static void post(){
        EventBus.getDefault().post(new LeadCloseEvent());
    }
}
