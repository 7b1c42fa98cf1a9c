/*
 * Serializable payload whose type defaults to "distribute" and whose data list starts empty rather
 * than null, ready for PostShareBean entries.
 */
package com.quavirio.carcenter.bean.qa;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostShare implements Serializable{
    public String type = "distribute";
    public List<PostShareBean> data = new ArrayList<>();
}
