package com.quavirio.xframe.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a map so that it can travel in a Bundle or an Intent as one Serializable.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
