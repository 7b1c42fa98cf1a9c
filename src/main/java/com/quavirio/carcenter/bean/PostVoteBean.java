package com.quavirio.carcenter.bean;

import java.util.List;

public class PostVoteBean implements java.io.Serializable {
    public List<String> content;

    public List<String> getContent() {
        return content;
    }

}
