/*
 * Carries a request code, an event type and an optional payload, and posts itself on the default
 * EventBus, so subscribers receive the very object that was built.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class TransEvent {

    /**
     * The only event type defined here. getPraiseEvent pairs it with the caller's reqCode.
     */
    public static final int EVENT_PRAISE = 2001;

    private int reqCode;
    private int eventType;

    private Object param;

    /**
     * Leaves both codes at 0, which differs from EVENT_PRAISE, so setters must run before the
     * event carries a usable type.
     */
    public TransEvent() {
    }

    public TransEvent(int reqCode, int eventType, Object param) {
        this.reqCode = reqCode;
        this.eventType = eventType;
        this.param = param;
    }
    /**
     * The two-argument form leaves param null.
     */
    public TransEvent(int reqCode, int eventType) {
        this.reqCode = reqCode;
        this.eventType = eventType;
    }

    public int getReqCode() {
        return reqCode;
    }

    public void setReqCode(int reqCode) {
        this.reqCode = reqCode;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }

    /**
     * Builds the event but does not post it. For example, getPraiseEvent(1001).post() delivers
     * reqCode 1001, eventType 2001 and a null param.
     */
    public static TransEvent getPraiseEvent(int reqCode) {
        return new TransEvent(reqCode, EVENT_PRAISE);
    }


}
