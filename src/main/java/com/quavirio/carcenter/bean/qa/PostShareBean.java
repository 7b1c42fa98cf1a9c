/*
 * Holds four public strings, id, type, text and image, with no methods.
 */
package com.quavirio.carcenter.bean.qa;

import java.io.Serializable;

public class PostShareBean implements Serializable {
    public String id;
    public String type;
    public String text;
    public String image;
}
