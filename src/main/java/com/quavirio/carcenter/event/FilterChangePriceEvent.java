/*
 * Sends a price range as min and max ints over the default EventBus; post passes both values to
 * subscribers exactly as given.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class FilterChangePriceEvent {

    private int min;
    private int max;

    public static void post(int min, int max) {
        EventBus.getDefault().post(new FilterChangePriceEvent(min, max));
    }

    public FilterChangePriceEvent(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
