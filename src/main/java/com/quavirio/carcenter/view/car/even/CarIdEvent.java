package com.quavirio.carcenter.view.car.even;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event that carries the car id chosen for the dealer list.
 */
public class CarIdEvent {
    private int carId;

    public CarIdEvent(int carId) {
        this.carId = carId;
    }

    public static void post(int carId) {
        EventBus.getDefault().post(new CarIdEvent(carId));
    }

    public int getCarId() {
        return carId;
    }
}
