// Replacement for RxVolley's HttpParams (library not served): holds the JSON body of a post, or
// the key/value pairs (texts and files) of a request.
package com.kymjs.rxvolley.client;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private String jsonParams;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void putJsonParams(String json) {
        jsonParams = json;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, File file) {
        params.put(key, file);
    }

    /** The pairs put so far, in the order put. */
    public Map<String, Object> getUrlParams() {
        return params;
    }
}
