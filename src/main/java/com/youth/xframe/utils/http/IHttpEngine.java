/*
 * Contract for HTTP engines: GET and POST with a parameter map and a callback, each optionally
 * with a read timeout, plus cancelAll.
 */
package com.youth.xframe.utils.http;

import java.util.Map;

public interface IHttpEngine {
    void get(String url, Map<String, Object> params, long readTimeOut, HttpCallBack callBack);

    void get(String url, Map<String, Object> params, HttpCallBack callBack);

    void post(String url, Map<String, Object> params, long readTimeOut, HttpCallBack callBack);

    void post(String url, Map<String, Object> params, HttpCallBack callBack);

    void cancelAll();
}
