package com.quavirio.carcenter.view.car.even;

import com.quavirio.carcenter.model.entity.CarType;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * EventBus event that hands a series' car types to the car page's filter.
 */
public class SendCarTypeEvent {
    private List<CarType> list;

    public SendCarTypeEvent(List<CarType> list) {
        this.list = list;
    }

    public static void post(List<CarType> list) {
        EventBus.getDefault().post(new SendCarTypeEvent(list));
    }

    public List<CarType> getList() {
        return list;
    }
}
