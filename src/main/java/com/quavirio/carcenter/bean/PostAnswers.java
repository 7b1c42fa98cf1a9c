/*
 * Holds a share_url and a content string in public fields, read through getters only.
 */
package com.quavirio.carcenter.bean;

public class PostAnswers implements java.io.Serializable {
    public String share_url;
    public String content;

    public String getShare_url() {
        return share_url;
    }

    public String getContent() {
        return content;
    }
}
