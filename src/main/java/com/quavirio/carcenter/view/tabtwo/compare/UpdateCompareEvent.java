package com.quavirio.carcenter.view.tabtwo.compare;

import com.quavirio.carcenter.model.entity.CarType;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The car types to compare changed; DuiBiFragment redraws the comparison from the list.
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
