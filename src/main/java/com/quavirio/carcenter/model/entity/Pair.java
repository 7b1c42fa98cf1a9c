/*
 * Tree node pairing one string with a list of child nodes of the same type, which gives nested
 * levels of any depth.
 */
package com.quavirio.carcenter.model.entity;

import java.util.List;

public class Pair {
    private String main;
    /**
     * Null until setSub is called, so a node can have no child list at all.
     */
    private List<Pair> sub;

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public List<Pair> getSub() {
        return sub;
    }

    public void setSub(List<Pair> sub) {
        this.sub = sub;
    }
}
