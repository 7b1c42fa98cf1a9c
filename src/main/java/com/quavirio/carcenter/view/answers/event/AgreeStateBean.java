/*
 * Serializable value object carrying a tag, an agree value and two list positions, one of them for
 * a comment. The constructor sets all four, and each has a plain getter and setter.
 */
package com.quavirio.carcenter.view.answers.event;

import java.io.Serializable;

public class AgreeStateBean implements Serializable {
    /**
     * Public constant 100. The class never assigns it to tag itself; the value passed to the
     * constructor is stored as given.
     */
    public static final int TAG=100;
    private int tag;
    private int agree;
    private int position;

    public int getPosition_comment() {
        return position_comment;
    }

    public void setPosition_comment(int position_comment) {
        this.position_comment = position_comment;
    }

    private int position_comment;
    public int getPosition() {
        return position;

    }

    public void setPosition(int position) {
        this.position = position;
    }

    public AgreeStateBean(int tag, int agree, int position,int position_comment) {
        this.tag = tag;
        this.agree = agree;
        this.position = position;
        this.position_comment=position_comment;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }
}
