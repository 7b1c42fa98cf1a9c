/*
 * Carries whether the side drawer is open; post sends one on the default EventBus.
 */
package com.quavirio.carcenter.view.tabone;

import org.greenrobot.eventbus.EventBus;

/**
 * 侧滑事件
 */

public class DrawerEvent {
    public DrawerEvent(boolean drawerOpen) {
        this.drawerOpen = drawerOpen;
    }

    /**
     * The only constructor overwrites this default.
     */
    private boolean drawerOpen=false;

    public boolean isDrawerOpen() {
        return drawerOpen;
    }

    public static void post(boolean drawerOpen){
        EventBus.getDefault().post(new DrawerEvent(drawerOpen));
    }

}
