/*
 * Posts the index of a double-tapped tab on the default EventBus.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class DoubleClickEvent {
    /**
     * tab
     */
    public static final int POITION_TAB_ONE = 0;
    public static final int POITION_TAB_TWO = 1;
    public static final int POITION_TAB_THREE = 2;
    public static final int POITION_TAB_FOUR = 3;

    /**
     * Meant to hold one of the POITION_TAB constants, 0 to 3, but the constructor passes any int
     * through unchecked, such as -1 or 4.
     */
    private int position;

    public DoubleClickEvent(int position) {
        this.position = position;
    }

    public static void post(int position) {
        EventBus.getDefault().post(new DoubleClickEvent(position));
    }

    public int getPosition() {
        return position;
    }
}
