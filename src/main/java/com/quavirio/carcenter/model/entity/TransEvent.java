/*
 * Wraps a request code, an event type and an optional parameter into one object that post() sends
 * on the default greenrobot EventBus, where subscribers for TransEvent receive it.
 */
package com.quavirio.carcenter.model.entity;

import org.greenrobot.eventbus.EventBus;

/**
 * 转换事件第三方总线
 */
public class TransEvent {
    /**
     * The only event type constant defined here; getPraiseEvent uses it.
     */
    public static final int EVENT_PRAISE = 2001;
    private int reqCode;//请求码，标记页面状态
    private int eventType;//事件类型
    private Object param;//事件参数

    public TransEvent() {

    }

    public TransEvent(int reqCode, int event, Object param) {
        this.reqCode = reqCode;
        this.eventType = event;
        this.param = param;
    }

    /**
     * Leaves param null, so subscribers must check for it.
     */
    public TransEvent(int reqCode, int event) {
        this.reqCode = reqCode;
        this.eventType = event;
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
     * Builds an EVENT_PRAISE event for the given request code with a null param; nothing is sent
     * until post() is called on the result.
     */
    public static TransEvent getPraiseEvent(int reqCode) {
        return new TransEvent(reqCode, EVENT_PRAISE);
    }
}
