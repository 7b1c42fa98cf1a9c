/*
 * Builds album filter events for the default EventBus. postCarType sends type 0 with a car id, and
 * postColor sends type 1 with year and colour set after construction.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Album filter: type 0 by car id, type 1 by year and colour.
 */
public class CarPicEvent {

    private int type;
    public int carId;
    private int year;
    private int color;

    public static void postCarType(int carId) {
        EventBus.getDefault().post(new CarPicEvent(0, carId));
    }

    public static void postColor(int year, int color) {
        // Colour events carry carId 0, and year and color stay 0 on car-id events, so subscribers
        // must branch on getType first.
        CarPicEvent event = new CarPicEvent(1, 0);
        event.year = year;
        event.color = color;
        EventBus.getDefault().post(event);
    }

    public CarPicEvent(int type, int carId) {
        this.type = type;
        this.carId = carId;
    }

    public int getType() {
        return type;
    }

    public int getYear() {
        return year;
    }

    public int getColor() {
        return color;
    }
}
