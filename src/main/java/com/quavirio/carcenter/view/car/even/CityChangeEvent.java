/*
 * Event that carries a selected city over the default EventBus; post wraps the city in a new event
 * and publishes it to CityChangeEvent subscribers.
 */
package com.quavirio.carcenter.view.car.even;

import com.quavirio.carcenter.bean.CityEntity;

import org.greenrobot.eventbus.EventBus;

public class CityChangeEvent {
    /**
     * Can be replaced after construction through setCityEntity.
     */
    private CityEntity cityEntity;

    public CityChangeEvent(CityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }

    public static void post(CityEntity cityEntity) {
        EventBus.getDefault().post(new CityChangeEvent(cityEntity));
    }

    public CityEntity getCityEntity() {
        return cityEntity;
    }

    public void setCityEntity(CityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }
}
