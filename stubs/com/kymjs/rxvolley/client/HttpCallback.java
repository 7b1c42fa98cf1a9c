// Replacement for RxVolley's HttpCallback (library not served): request callbacks, run on the
// main thread.
package com.kymjs.rxvolley.client;

public class HttpCallback {
    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
