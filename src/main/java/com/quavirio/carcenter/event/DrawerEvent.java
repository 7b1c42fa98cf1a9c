/*
 * Posts whether the drawer is open as a boolean, fixed at construction, on the default EventBus.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class DrawerEvent {

    /**
     * The false initializer is always overwritten by the only constructor.
     */
    private boolean drawerOpen = false;

    public DrawerEvent(boolean drawerOpen) {
        this.drawerOpen = drawerOpen;
    }

    public boolean isDrawerOpen() {
        return drawerOpen;
    }

    public static void post(boolean drawerOpen) {
        EventBus.getDefault().post(new DrawerEvent(drawerOpen));
    }

}
