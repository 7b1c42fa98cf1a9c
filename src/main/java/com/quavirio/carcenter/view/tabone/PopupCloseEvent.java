/*
 * Posts an empty PopupCloseEvent on the default EventBus; FirstPopupActivity sends it before
 * finishing.
 */
package com.quavirio.carcenter.view.tabone;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 框关闭事件
 */

public class PopupCloseEvent {
    public static void post(){
        EventBus.getDefault().post(new PopupCloseEvent());
    }
}
