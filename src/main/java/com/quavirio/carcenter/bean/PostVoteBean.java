/*
 * Pairs a name with a list of content strings; both are public, with getters only.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

public class PostVoteBean implements java.io.Serializable {
    public String name;
    public List<String> content;

    public String getName() {
        return name;
    }

    public List<String> getContent() {
        return content;
    }

}
