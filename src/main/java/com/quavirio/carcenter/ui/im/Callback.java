/*
 * Result contract: onSuccess takes any number of result objects, onError a code and message.
 */
package com.quavirio.carcenter.ui.im;

public interface Callback {
    void onSuccess(Object... datas);

    void onError(int errCode, String errMsg);

}
