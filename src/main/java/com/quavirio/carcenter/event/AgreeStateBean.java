/*
 * Holds a like state together with the positions of a top-level comment and of a reply inside that
 * comment's reply list. Because it implements Serializable and keeps only int fields, it can be
 * written with Java serialization as it is.
 */
package com.quavirio.carcenter.event;

import java.io.Serializable;

public class AgreeStateBean implements Serializable{
    /**
     * Shared value for tag. Nothing in this class assigns it to tag or compares against it.
     */
    public static final int TAG = 100;
    private int tag;   // 标志
    private int agree; // 点赞
    private int position; // 一级评论 position
    private int position_comment; // 回复列表 二级评论 position

    public int getPosition_comment() {
        return position_comment;
    }

    public void setPosition_comment(int position_comment) {
        this.position_comment = position_comment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * All four parameters are ints in the order tag, agree, position, position_comment, so two
     * swapped arguments still compile and silently land in the wrong fields.
     */
    public AgreeStateBean(int tag, int agree, int position,int position_comment) {
        this.tag = tag;
        this.agree = agree;
        this.position = position;
        this.position_comment = position_comment;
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
