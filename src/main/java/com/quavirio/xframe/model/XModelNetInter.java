/*
 * Declares the network operations a model layer offers: building request bodies and URLs, then
 * running requests. Results reach the caller either through an RxVolley HttpCallback or through a
 * ResponseListener, whose onPre, onBeforeResult, onSuccess and onFailure hooks carry the outcome.
 * The execute overloads differ only in which request options the caller spells out, such as RSA
 * handling, HTTP method, cache preference and expiry, refresh, progress dialog, tag, flag or retry
 * count; how omitted options default is left to each implementation.
 */
package com.quavirio.xframe.model;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.quavirio.xframe.net.ResponseListener;

public interface XModelNetInter {

    /**
     * Turns a JSON string plus extra arguments into RxVolley HttpParams for one of the execute
     * calls.
     */
    public HttpParams generateBody(String paramJson, Object... pararm);

    /**
     * Maps a numeric command id to the request URL that execute receives as absUrl.
     */
    public String generateUrl(int commandId);

    public String generateUrl(int commandId, String endPathForGenerateUrl);

    /**
     * Lowest-level form: the caller handles the raw RxVolley callback itself instead of a
     * ResponseListener.
     */
    public void execute(String absUrl, boolean isRsa, int method, HttpParams params, HttpCallback callback);

    public void execute(String absUrl, boolean isRsa, int method, HttpParams params, int flag, HttpCallback callback);

    /**
     * 网络请求
     *
     * @param absUrl
     * @param isRsa
     * @param method
     * @param isCacheFirst
     * @param isRefresh
     * @param expiredTime
     * @param params
     * @param tag
     * @param flag
     * @param responseListener
     */
    public void execute(String absUrl, boolean isRsa, int method, boolean isCacheFirst, boolean isRefresh, final long expiredTime, HttpParams params, final Object tag, final int flag, ResponseListener responseListener);

    public void execute(String absUrl, boolean isRsa, HttpParams params, ResponseListener responseListener);

    public void execute(String absUrl, boolean isRsa, HttpParams params, int method, ResponseListener responseListener);

    public void execute(String absUrl, boolean isRsa, boolean isCacheFirst, HttpParams params, int method, ResponseListener responseListener);

    public void execute(String absUrl, boolean isRsa, boolean isCacheFirst, HttpParams params, ResponseListener responseListener);

    public void execute(String absUrl, final boolean isRsa, final int method, final boolean isCacheFirst, final boolean isRefresh, final long expiredTime, HttpParams params, final Object tag, final ResponseListener listener);

    public void execute(String absUrl, final boolean isRsa, final boolean isCacheFirst, final boolean isShowProgressDialog, final long expiredTime, HttpParams params, final ResponseListener listener);

    public void execute(String absUrl, final boolean isRsa, final boolean isCacheFirst, final boolean isShowProgressDialog, final long expiredTime, HttpParams params, int method, final ResponseListener listener);

    public void execute(String absUrl, final boolean isRsa, final boolean isCacheFirst, final boolean isShowProgressDialog, final long expiredTime, HttpParams params, final Object tag, final ResponseListener listener);

    public void execute(String absUrl, final boolean isRsa, final boolean isCacheFirst, final boolean isShowProgressDialog,
                        final long expiredTime, HttpParams params, final Object tag, final int retryCount, ResponseListener responseListener);
}
