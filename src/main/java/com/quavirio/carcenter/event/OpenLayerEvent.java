/*
 * Carries an int id and two strings, a logo and a name, and posts them on the default EventBus
 * through a single static call.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class OpenLayerEvent {

    private int masterId;
    private String masterLogo;
    private String masterName;

    /**
     * The parameter names differ from the fields: url fills masterLogo and name fills masterName.
     * Both are Strings, so swapping them compiles and silently exchanges logo and name.
     */
    public OpenLayerEvent(int id, String url, String name) {
        this.masterId = id;
        this.masterLogo = url;
        this.masterName = name;
    }

    /**
     * Takes the same argument order as the constructor and posts a new instance on each call.
     */
    public static void post(int id, String url, String name) {
        EventBus.getDefault().post(new OpenLayerEvent(id, url, name));
    }

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    public String getMasterLogo() {
        return masterLogo;
    }

    public void setMasterLogo(String masterLogo) {
        this.masterLogo = masterLogo;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }
}
