/*
 * Callback contract for one request's outcome; onSuccess receives the typed result T, onFailure an
 * ErrorEntity.
 */
package com.quavirio.xframe.net;

import com.quavirio.xframe.model.ErrorEntity;

/**
 * 网络请求返回的结果的监听器
 *
 * @param <T>
 */
public interface ResponseListener<T> {
    void onPre();

    void onBeforeResult();

    void onSuccess(T r);

    void onFailure(ErrorEntity err);
}
