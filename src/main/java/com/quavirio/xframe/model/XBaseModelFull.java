package com.quavirio.xframe.model;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.net.ResponseListener;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the older network models (XBaseXPresenterFull's model). generateBody pairs the '#'
 * separated keys with the values, adds the common params (addParams) and the signature
 * (generateSign); execute sends it through HttpEngine. The int that callers give after the params
 * (or as method) is the request's api id: it comes back as XNetEntity/ErrorEntity.getApi() and
 * HttpEngine.cancelAll takes it. A tag comes back as XNetEntity.getObj(). isRsa and the cache and
 * progress flags are the callers' and change nothing in how the request is sent.
 */
public abstract class XBaseModelFull<T> implements XModelNetInter {

    public abstract void addParams(HashMap<String, String> params);

    public abstract String generateSign(HashMap<String, String> params);

    /**
     * Called when a request could not reach the server.
     */
    public abstract void toastNetState();

    @Override
    public HttpParams generateBody(String paramJson, Object... pararm) {
        Map<String, Object> pairs = new LinkedHashMap<>();
        String[] keys = paramJson.split("#");
        for (int i = 0; i < keys.length; i++) {
            if (!keys[i].isEmpty()) {
                pairs.put(keys[i], i < pararm.length ? pararm[i] : null);
            }
        }
        return generateBody(pairs);
    }

    /**
     * The body of these key/value pairs: texts and files, the common params and the signature.
     */
    public HttpParams generateBody(Map<String, ?> pairs) {
        HttpParams params = new HttpParams();
        HashMap<String, String> texts = new HashMap<>();
        for (Map.Entry<String, ?> entry : pairs.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                params.put(entry.getKey(), (File) value);
            } else {
                texts.put(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        addParams(texts);
        texts.put("sign", generateSign(texts));
        for (Map.Entry<String, String> entry : texts.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    @Override
    public String generateUrl(int commandId) {
        return generateUrl(commandId, "");
    }

    @Override
    public void execute(String absUrl, boolean isRsa, int method, HttpParams params, HttpCallback callback) {
        HttpEngine.getInstance().send(absUrl, params.getUrlParams(), method, callback);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, int method, HttpParams params, int flag, HttpCallback callback) {
        HttpEngine.getInstance().send(absUrl, params.getUrlParams(), flag, callback);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, int method, boolean isCacheFirst, boolean isRefresh, long expiredTime,
                        HttpParams params, Object tag, int flag, ResponseListener responseListener) {
        send(absUrl, params, flag, tag, responseListener);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, HttpParams params, ResponseListener responseListener) {
        send(absUrl, params, 0, null, responseListener);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, HttpParams params, int method, ResponseListener responseListener) {
        send(absUrl, params, method, null, responseListener);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, boolean isCacheFirst, HttpParams params, int method, ResponseListener responseListener) {
        send(absUrl, params, method, null, responseListener);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, boolean isCacheFirst, HttpParams params, ResponseListener responseListener) {
        send(absUrl, params, 0, null, responseListener);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, int method, boolean isCacheFirst, boolean isRefresh, long expiredTime,
                        HttpParams params, Object tag, ResponseListener listener) {
        send(absUrl, params, method, tag, listener);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, boolean isCacheFirst, boolean isShowProgressDialog, long expiredTime,
                        HttpParams params, ResponseListener listener) {
        send(absUrl, params, 0, null, listener);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, boolean isCacheFirst, boolean isShowProgressDialog, long expiredTime,
                        HttpParams params, int method, ResponseListener listener) {
        send(absUrl, params, method, null, listener);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, boolean isCacheFirst, boolean isShowProgressDialog, long expiredTime,
                        HttpParams params, Object tag, ResponseListener listener) {
        send(absUrl, params, tag instanceof Integer ? (Integer) tag : 0, tag, listener);
    }

    @Override
    public void execute(String absUrl, boolean isRsa, boolean isCacheFirst, boolean isShowProgressDialog, long expiredTime,
                        HttpParams params, Object tag, int retryCount, ResponseListener responseListener) {
        // SelectCarModel and CarTypeTagsModel give their api id here.
        send(absUrl, params, retryCount, tag, responseListener);
    }

    private void send(String url, HttpParams params, int api, Object tag, ResponseListener listener) {
        listener.onPre();
        HttpEngine.getInstance().send(url, params.getUrlParams(), api, tag, listener, new Runnable() {
            @Override
            public void run() {
                toastNetState();
            }
        });
    }
}
