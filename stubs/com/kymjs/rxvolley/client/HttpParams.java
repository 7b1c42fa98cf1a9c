// Replacement for RxVolley's HttpParams (library not served): holds the JSON body of a post.
package com.kymjs.rxvolley.client;

public class HttpParams {
    private String jsonParams;

    public void putJsonParams(String json) {
        jsonParams = json;
    }

    public String getJsonParams() {
        return jsonParams;
    }
}
