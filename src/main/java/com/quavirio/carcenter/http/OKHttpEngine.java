/*
 * Implements XFrame's IHttpEngine on one OkHttp client with 15-second timeouts and a 10 MiB disk
 * cache in the app's cache directory. get and post both go through doRequest, which writes app_id,
 * version and an MD5 sign into the caller's map, then sends a query-string GET or a multipart POST
 * with a max-stale rule. A successful body goes to responseDeal, which on XHttp.handler unwraps
 * the NetEntity envelope and calls the callback's success or failure methods. simpleGet and
 * simplePost skip signing and envelope handling; syncGet signs but blocks and returns the raw
 * body.
 */
package com.quavirio.carcenter.http;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.common.APPConstants;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.XFrame;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.http.IHttpEngine;
import com.youth.xframe.utils.http.XHttp;
import com.youth.xframe.utils.log.XLog;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class OKHttpEngine implements IHttpEngine {

    /**
     * Sent as the app_id parameter on every signed request.
     */
    private static final String APP_KEY = "YOUR_APP_ID";

    /**
     * Appended to the signing string but never sent itself, so the server must hold the same value
     * to check sign.
     */
    private static final String APP_SECRET_KEY = "YOUR_APP_SECRET";

    /**
     * One client serves every call, so cancelAll and dispatcher act on all requests made through
     * this engine.
     */
    private OkHttpClient client = null;

    private static OKHttpEngine OK_HTTP_ENGINE;

    /**
     * Disk cache limit: 10 × 1024 × 1024 = 10485760 bytes.
     */
    private int cacheSize = 10 * 1024 * 1024;

    /**
     * 获取OKHttpEngine单例
     */
    public static OKHttpEngine getInstance() {
        // Created on the first call and reused afterwards.
        if (OK_HTTP_ENGINE == null) {
            OK_HTTP_ENGINE = new OKHttpEngine();
        }
        return OK_HTTP_ENGINE;
    }

    public OKHttpEngine() {
        // The response cache reads XFrame's context, so XFrame must be initialized before the
        // first instance is built.
        client = new OkHttpClient()
                .newBuilder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .cache(new okhttp3.Cache(XFrame.getContext().getCacheDir(), cacheSize))
                .build();
    }

    /**
     * 生成签名
     *
     * @param map 参数map
     */
    public static String generateSign(Map<String, Object> map) {
        StringBuffer sb = new StringBuffer();
        // Entries are copied into a list so they can be sorted without touching the map.
        List<Map.Entry<String, Object>> infos = new ArrayList<Map.Entry<String, Object>>(map.entrySet());
        //参数名ASCII码从小到大排序（字典序）；
        Collections.sort(infos, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                // String.compareTo orders by UTF-16 code units, so a prefix sorts first: "a"
                // before "app_id" before "version".
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });

        // Keys and values are joined with no separator, File values are left out and null becomes
        // "null": {version=3, a=1, app_id=X} gives "a1app_idXversion3" followed by the secret.
        for (Map.Entry<String, Object> entry : infos) {
            if (!(entry.getValue() instanceof File)) {
                sb.append(entry.getKey());
                sb.append(entry.getValue());
            }
        }

        sb.append(APP_SECRET_KEY);
        return getMD5(sb.toString());
    }

    /**
     * 计算字符串的md5值
     */
    public static String getMD5(String val) {
        String rst = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII values are signed as that
            // encoding's bytes.
            md5.update(val.getBytes());
            byte[] b = md5.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                // Masking gives 0..255 and single-digit results get a leading zero, so byte 0x0a
                // becomes "0a" and the 16-byte digest yields 32 lowercase hex characters.
                int temp = b[i] & 0xff;
                String s = Integer.toHexString(temp);
                if (temp <= 0xf) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            rst = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // Stays null only if the runtime has no MD5 provider.
        return rst;
    }

    /**
     * Passing 0 for cacheForLong sets max-stale to zero, so no stale cached response is accepted.
     */
    @Override
    public void get(String url, Map<String, Object> params, HttpCallBack callBack) {
        get(url, params, 0, callBack);
    }

    @Override
    public void post(String url, Map<String, Object> params, HttpCallBack callBack) {
        post(url, params, 0, callBack);
    }

    @Override
    public void get(String url, Map<String, Object> params, long cacheForLong, HttpCallBack callBack) {
        doRequest(true, url, params, cacheForLong, callBack);
    }

    @Override
    public void post(String url, Map<String, Object> params, long cacheForLong, HttpCallBack callBack) {
        doRequest(false, url, params, cacheForLong, callBack);
    }

    @Override
    public void cancelAll() {
        // Cancels queued and running calls on the shared client, including those started by
        // simpleGet, simplePost and syncGet.
        client.dispatcher().cancelAll();
    }

    public Dispatcher dispatcher() {
        return client.dispatcher();
    }

    private NetEntity generateJson(String json) {
        // An empty or null string yields a new NetEntity instead of a parse result.
        NetEntity result = new NetEntity();
        if (!TextUtils.isEmpty(json)) {
            result = JSON.parseObject(json, NetEntity.class);
        }
        return result;
    }

    private void doRequest(final boolean isGet, final String url, final Map<String, Object> params, final long cacheForLong, final HttpCallBack callBack) {

        // Mutates the caller's map and must run before the URL or body is built so app_id, version
        // and sign are sent; params must not be null.
        addParams(params, url);//网络层添加通用参数！

        CacheControl.Builder builder = new CacheControl.Builder();
        // cacheForLong is in milliseconds and truncated to whole seconds: 60000 gives max-stale 60
        // s, 1500 gives 1 s.
        builder.maxStale((int) (cacheForLong / 1000), TimeUnit.SECONDS);
        CacheControl cache = builder.build();//允许使用过期不超过cacheForLong的缓存

        if (isGet) {
            // The signed parameters go into the query string, and this full URL is also what
            // responseDeal receives.
            final String urlStr = url + getUrlParamsByMap(params);//拼接参数！
            Request request = new Request.Builder().url(urlStr).cacheControl(cache).build();
            XLog.i("[GET]Request url:" + urlStr);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // This failure runs directly on OkHttp's callback thread, while the other
                    // outcomes are posted to XHttp.handler.
                    callBack.onFailed("网络数据错误！");//error返回
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result;
                        try {
                            // Reading the body can still throw after a successful status; that
                            // case is routed through onFailure.
                            result = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        responseDeal(urlStr, cacheForLong, callBack, result);
                    } else {
                        // Non-2xx statuses are reported with the same generic text as a network
                        // error, so callers cannot tell them apart by message.
                        XHttp.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailed("网络数据错误！");//failed返回
                            }
                        });
                    }
                    response.close();
                }
            });
        } else {
            XLog.i("[POST]Request url:" + url + getUrlParamsByMap(params));
            // Kept only when the map is empty; addParams has already added entries at this point,
            // so a multipart body is the usual case.
            RequestBody body = Util.EMPTY_REQUEST;
            if (params != null && !params.isEmpty()) {
                MultipartBody.Builder builder1 = new MultipartBody.Builder().setType(MultipartBody.FORM);

                for (String key : params.keySet()) {
                    Object obj = params.get(key);
                    if (obj instanceof File) {
                        File file = (File) obj;
                        // Every File part is sent as image/png whatever the file's actual format.
                        builder1.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("image/png"), file));//添加文件！
                    } else if (obj instanceof ArrayList) {
                        ArrayList<Object> lists = (ArrayList<Object>) obj;
                        for (Object o : lists) {
                            if (o instanceof File) {
                                File file = (File) o;
                                builder1.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("image/png"), file));//添加文件！
                            }
                        }
                    } else {
                        // Every other value, the sign included, becomes a text field through
                        // toString.
                        builder1.addFormDataPart(key, obj.toString());//添加参数！
                    }
                }
                body = builder1.build();
            }
            Request request = new Request.Builder().url(url).post(body).cacheControl(cache).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.onFailed("网络数据错误！");//error返回
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        // The raw body is logged twice, once as text and once formatted as JSON,
                        // before envelope handling.
                        XLog.i(result);
                        XLog.json(result);
                        responseDeal(url, cacheForLong, callBack, result);
                    } else {
                        XHttp.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailed("网络数据错误！");//failed返回
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 将map型转为请求参数型
     */
    private String getUrlParamsByMap(Map<String, Object> map) {
        // Null or empty maps give "". Otherwise the result is "?" + k=v pairs joined by "&", with
        // the trailing "&" cut off. {a=1, b=2} gives "?a=1&b=2" in the map's iteration order.
        // Names and values are percent-encoded (UTF-8); the sign is over the raw values.
        String result = "";
        if (map != null && !map.isEmpty()) {
            StringBuffer buffer = new StringBuffer("?");
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                buffer.append(Uri.encode(entry.getKey()));
                buffer.append("=");
                buffer.append(Uri.encode(String.valueOf(entry.getValue())));
                buffer.append("&");
            }
            result = buffer.toString();
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 添加全局参数
     */
    private void addParams(Map<String, Object> params, String url) {
        params.put("app_id", APP_KEY);
        params.put("version", APPConstants.APP_VERSION);
        // app_id and version are written before the sign is computed, so the sign covers them
        // along with the caller's parameters; sign itself is put last.
        params.put("sign", generateSign(params));
    }

    /**
     * 获取缓存key
     *
     * @param url    原url
     * @param params 原参数
     * @return key
     */
    private String getCacheKey(String url, Map<String, Object> params) {

        // Signs the map returned by HashMapUtil.clone instead of params, then returns url plus
        // that signed query string, the same form the GET path requests.
        Map<String, Object> copyParams = HashMapUtil.clone(params);
        addParams(copyParams, url);

        return url + getUrlParamsByMap(copyParams);
    }

    private void responseDeal(final String url, final long cacheForLong,
                              final HttpCallBack callBack, final String result) {
        // Parsing and every callback call run inside this Runnable on XHttp.handler.
        XHttp.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    NetEntity entity = JSON.parseObject(result, NetEntity.class);
                    if (!Judge.isEmpty(entity)) {
                        // Success needs both sub_code 0 and code 10000; anything else goes to the
                        // failure branch.
                        if (entity.getSub_code() == 0 && entity.getCode() == 10000) {
                            if (!Judge.isEmpty(entity.getData())) {
                                // A data object holding redirect_data is replaced by that field's
                                // string: data {"redirect_data":"[1,2]"} becomes "[1,2]".
                                if (entity.getData().startsWith("{")) {
                                    JSONObject jsonObject = JSONObject.parseObject(entity.getData());
                                    if (jsonObject.containsKey("redirect_data")) {
                                        entity.setData(jsonObject.getString("redirect_data"));
                                    }
                                }
                                // The callback's declared result type picks the form: String gets
                                // the raw data, a leading "[" gives a parsed list of that type,
                                // anything else one parsed object, so "[1,2]" for an Integer
                                // callback arrives as a two-element list.
                                if (XHttp.analysisClassInfo(callBack) == String.class) {
                                    callBack.onSuccess(entity.getData());
                                } else {
                                    if (entity.getData().startsWith("[")) {
                                        callBack.onSuccess(JSON.parseArray(entity.getData(), XHttp.analysisClassInfo(callBack)));
                                    } else {
                                        callBack.onSuccess(JSON.parseObject(entity.getData(), XHttp.analysisClassInfo(callBack)));
                                    }
                                }
                            } else {
                                // A success with empty data still reports success, with an empty
                                // string.
                                callBack.onSuccess("");
                            }
                        } else { // There is an error.
                            // Failure text is chosen in order: sub_msg when sub_code is positive,
                            // then msg, then data, then a generic message; each path calls the
                            // coded onFailed first and the text-only one second.
                            if (entity.getSub_code() > 0 && !Judge.isEmpty(entity.getSub_msg())) {
                                callBack.onFailed(entity.getSub_code(), entity.getSub_msg());
                                callBack.onFailed(entity.getSub_msg());
                            } else if (!Judge.isEmpty(entity.getMsg())) {
                                callBack.onFailed(entity.getCode(), entity.getMsg());
                                callBack.onFailed(entity.getMsg());
                            } else {
                                callBack.onFailed(entity.getCode(), Judge.isEmpty(entity.getData()) ? "网络数据错误！" : entity.getData());
                                callBack.onFailed(Judge.isEmpty(entity.getData()) ? "网络数据错误！" : entity.getData());
                            }
                        }
                    } else {
                        // -10000 marks a body that parsed to no entity.
                        callBack.onFailed(-10000, "网络数据错误！");
                        callBack.onFailed("网络数据错误！");
                    }
                } catch (Exception e) {
                    // -20000 covers any exception in this block, including one thrown from the
                    // callback itself during onSuccess.
                    callBack.onFailed(-20000, "网络数据错误！");
                    callBack.onFailed("网络数据错误！");
                }
            }
        });
    }

    /**
     * Appends an unsigned query string, sets no cache rule and hands OkHttp's own callback the raw
     * response on OkHttp's thread.
     */
    public void simpleGet(String url, Map<String, Object> params, Callback callBack) {
        final String urlStr = url + getUrlParamsByMap(params);//拼接参数！
        Request request = new Request.Builder().url(urlStr).build();
        client.newCall(request).enqueue(callBack);
    }

    /**
     * Signs params in place like doRequest, then blocks the calling thread until the body is read,
     * so it must not run on Android's main thread.
     */
    public String syncGet(String url, Map<String, Object> params) throws IOException {
        addParams(params, url);//网络层添加通用参数！
        final String urlStr = url + getUrlParamsByMap(params);//拼接参数！
        Request request = new Request.Builder().url(urlStr).build();
        Call call = client.newCall(request);
        return call.execute().body().string();
    }

    /**
     * Unsigned form post. The body is the percent-encoded k=v pairs each followed by "&", so a
     * trailing "&" remains.
     */
    public void simplePost(String url, Map<String, Object> params, Callback callBack) {
        //MediaType  设置Content-Type 标头中包含的媒体类型值
        MediaType FORM_CONTENT_TYPE
                = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

        StringBuffer sb = new StringBuffer();
        // Pairs follow the map's own iteration order, and null values become the text "null".
        for (String key : params.keySet()) {
            sb.append(Uri.encode(key) + "=" + Uri.encode(String.valueOf(params.get(key))) + "&");
        }
        RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, sb.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(callBack);
    }

}
