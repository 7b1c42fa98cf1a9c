// Replacement for RxVolley's VolleyError (library not served): a failed request's code and message.
package com.kymjs.rxvolley.http;

public class VolleyError extends Exception {
    public final int errorNo;

    public VolleyError(int errorNo, String message) {
        super(message);
        this.errorNo = errorNo;
    }
}
