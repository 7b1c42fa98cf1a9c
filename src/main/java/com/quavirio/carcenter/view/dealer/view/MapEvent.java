/*
 * Wraps a dealer list in an event and posts it on the default EventBus through the static post
 * helper, so subscribers can read it with getmData.
 */
package com.quavirio.carcenter.view.dealer.view;

import com.quavirio.carcenter.bean.dealer.Dealer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapEvent {

    public static void post(List<Dealer> data) {
        EventBus.getDefault().post(new MapEvent(data));
    }

    public MapEvent(List<Dealer> data) {
        this.mData = data;
    }

    private List<Dealer> mData;

    public List<Dealer> getmData() {
        return mData;
    }

    public void setmData(List<Dealer> mData) {
        this.mData = mData;
    }
}
