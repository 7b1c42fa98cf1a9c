// Replacement for RxVolley's HttpCallback (library not served): request callbacks, run on the
// main thread.
package com.kymjs.rxvolley.client;

import com.kymjs.rxvolley.http.VolleyError;

public class HttpCallback {
    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    // A failure comes here first; unless overridden it goes on to onFailure(errorNo, strMsg).
    public void onFailure(VolleyError error) {
        onFailure(error.errorNo, error.getMessage());
    }

    public void onFinish() {
    }
}
