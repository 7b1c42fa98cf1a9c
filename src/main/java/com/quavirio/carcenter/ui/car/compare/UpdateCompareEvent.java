/*
 * Carries a changed list of car types to compare over the default EventBus; post wraps the list
 * and sends it to the subscribers of this event type.
 */
package com.quavirio.carcenter.ui.car.compare;

import com.quavirio.carcenter.bean.car.CarType;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The car types to compare changed.
 */
public class UpdateCompareEvent {

    private List<CarType> list;

    public static void post(List<CarType> list) {
        EventBus.getDefault().post(new UpdateCompareEvent(list));
    }

    public UpdateCompareEvent(List<CarType> list) {
        this.list = list;
    }

    public List<CarType> getList() {
        return list;
    }
}
