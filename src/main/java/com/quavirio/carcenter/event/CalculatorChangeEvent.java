/*
 * Carries a bare price and a car string to subscribers on the default EventBus, building the event
 * and posting it in one static call.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class CalculatorChangeEvent {

    private int nakePrice;

    private String car;


    /**
     * Each call posts a new instance. Every subscriber of that post gets the same object, so a
     * setter called in one handler changes what later handlers read.
     */
    public static void post(int nakePrice,String car) {
        EventBus.getDefault().post(new CalculatorChangeEvent(nakePrice,car));
    }

    public CalculatorChangeEvent(int nakePrice, String car) {
        this.nakePrice = nakePrice;
        this.car = car;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public int getNakePrice() {
        return nakePrice;
    }

    public void setNakePrice(int nakePrice) {
        this.nakePrice = nakePrice;
    }
}
