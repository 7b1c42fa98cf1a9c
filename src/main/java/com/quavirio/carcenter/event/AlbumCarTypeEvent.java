/*
 * Sends a car id over the default EventBus; postCarType wraps the id in a new event and posts it
 * to subscribers.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class AlbumCarTypeEvent {

    private int carId;

    public static void postCarType(int carId) {
        EventBus.getDefault().post(new AlbumCarTypeEvent(carId));
    }

    public AlbumCarTypeEvent(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }
}
