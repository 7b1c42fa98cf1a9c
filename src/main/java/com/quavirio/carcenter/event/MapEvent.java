/*
 * Posts a list of dealers together with a car id on the default EventBus.
 */
package com.quavirio.carcenter.event;

import com.quavirio.carcenter.bean.dealer.Dealer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapEvent {
    private List<Dealer> mData;
    private int carId;

    /**
     * The list reference is stored as given, so a null list reaches subscribers, and later changes
     * the sender makes to the list show up in the event.
     */
    public MapEvent(List<Dealer> data, int carId) {
        mData = data;
        this.carId = carId;
    }

    public static void post(List<Dealer> data, int carId) {
        EventBus.getDefault().post(new MapEvent(data, carId));
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public List<Dealer> getmData() {
        return mData;
    }

    public void setmData(List<Dealer> mData) {
        this.mData = mData;
    }
}
