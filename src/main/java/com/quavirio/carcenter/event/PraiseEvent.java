/*
 * Built by getPraiseEvent with a list position, praise text and agree value. It is not posted
 * here, and getCount hands back the praise text as a string, not a number.
 */
package com.quavirio.carcenter.event;

public class PraiseEvent {

    private int position;
    private String praiseInfo;
    private int agree;

    public static PraiseEvent getPraiseEvent(int position, String praiseInfo, int agree) {
        PraiseEvent event = new PraiseEvent();
        event.position = position;
        event.praiseInfo = praiseInfo;
        event.agree = agree;
        return event;
    }

    public int getPosition() {
        return position;
    }

    public String getCount() {
        return praiseInfo;
    }

    public int getHas_agree() {
        return agree;
    }
}
