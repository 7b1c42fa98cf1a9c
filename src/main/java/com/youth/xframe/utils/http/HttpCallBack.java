/*
 * Receives results as one item or as a list; only onFailed(String) is required, and the other
 * hooks are empty.
 */
package com.youth.xframe.utils.http;

import java.util.List;

public abstract class HttpCallBack<Result> {

    public void onSuccess(Result result) {
    }

    public void onSuccess(List<Result> result) {
    }

    public abstract void onFailed(String msg);

    public void onFailed(int code, String msg) {
    }
}
