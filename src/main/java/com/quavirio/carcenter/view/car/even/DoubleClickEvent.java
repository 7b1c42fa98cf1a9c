/*
 * Carries a tab position over the default EventBus. The constants number four tabs 0 to 3, and
 * post publishes a new event for the given index.
 */
package com.quavirio.carcenter.view.car.even;

import org.greenrobot.eventbus.EventBus;

public class DoubleClickEvent {
    public static final int POITION_TAB_ONE = 0;
    /**
     * Each constant is the previous one plus one, which gives 0, 1, 2 and 3.
     */
    public static final int POITION_TAB_TWO = POITION_TAB_ONE + 1;
    public static final int POITION_TAB_THREE = POITION_TAB_TWO + 1;
    public static final int POITION_TAB_FOUR = POITION_TAB_THREE + 1;
    private int position;

    public DoubleClickEvent(int position) {
        this.position = position;
    }

    public static void post(int pos) {
        EventBus.getDefault().post(new DoubleClickEvent(pos));
    }

    public int getPosition() {
        return position;
    }
}
