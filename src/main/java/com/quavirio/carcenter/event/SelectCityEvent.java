/*
 * Wraps a chosen Province and posts it on the default EventBus. The reference is stored as passed,
 * so a null value, or later edits by the sender, reach subscribers unchanged.
 */
package com.quavirio.carcenter.event;

import com.quavirio.carcenter.bean.city.Province;

import org.greenrobot.eventbus.EventBus;

public class SelectCityEvent {

    private Province province;
    public SelectCityEvent(Province province){
        this.province = province;
    }

    public static void post(Province province){
        EventBus.getDefault().post(new SelectCityEvent(province));
    }

    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }
}
