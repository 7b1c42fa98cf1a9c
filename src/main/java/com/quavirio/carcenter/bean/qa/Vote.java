/*
 * Holds one vote option with an int id, a string vote_id, display strings and a count; count is
 * the only field with a setter.
 */
package com.quavirio.carcenter.bean.qa;

public class Vote implements java.io.Serializable {
    public int id;
    public String vote_id;
    public String text;
    public String type;
    public String urlspell;
    public int count;

    public int getId() {
        return id;
    }

    public String getVote_id() {
        return vote_id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public int getCount() {
        return count;
    }

    /**
     * Overwrites the count with no range check, so a negative value is stored as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

}
