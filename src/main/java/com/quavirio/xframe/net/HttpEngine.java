package com.quavirio.xframe.net;

import com.alibaba.fastjson.JSON;
import com.kymjs.rxvolley.client.HttpCallback;
import com.quavirio.carcenter.common.Api;
import com.quavirio.carcenter.http.NetEntity;
import com.quavirio.carcenter.http.OKHttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.youth.xframe.utils.http.XHttp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The older models' transport, on OkHttp: a request with a file, or to an address that Api says
 * takes a POST, is a multipart POST; any other a GET with its params in the query. Each request
 * goes under its api id, which cancelAll takes.
 * Answers are read as the live envelope (NetEntity); one with code 10000 is handed on as a success,
 * its sub_code and sub_msg left to the presenter, any other as an ErrorEntity. Both reach the
 * listener on the main thread.
 */
public class HttpEngine {

    private static final String NET_ERROR = "网络数据错误！";

    private static HttpEngine instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public static synchronized HttpEngine getInstance() {
        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }

    /**
     * Cancels the requests sent under these api ids; their listeners hear nothing more.
     */
    public static void cancelAll(int... apis) {
        for (Call call : calls()) {
            for (int api : apis) {
                if (Integer.valueOf(api).equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * The requests under way on the app's two transports, this one and XHttp's OKHttpEngine; a
     * request leaves once its answer is posted to the main thread.
     */
    public static List<Call> calls() {
        List<Call> calls = new ArrayList<>();
        for (Dispatcher dispatcher : new Dispatcher[]{getInstance().client.dispatcher(), OKHttpEngine.getInstance().dispatcher()}) {
            calls.addAll(dispatcher.queuedCalls());
            calls.addAll(dispatcher.runningCalls());
        }
        return calls;
    }

    /**
     * Sends the request and hands the answer to the listener: the XNetEntity itself, or its data
     * read as the type the listener takes (String, a bean, or a list of beans). The entity carries
     * the tag (getObj).
     *
     * @param onNoNet run when the server could not be reached
     */
    public void send(String url, Map<String, Object> params, final int api, final Object tag,
                     final ResponseListener listener, final Runnable onNoNet) {
        client.newCall(build(url, params, api)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        onNoNet.run();
                        listener.onBeforeResult();
                        listener.onFailure(new ErrorEntity(api, -1, NET_ERROR));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                final int status = response.code();
                response.close();
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        answer(body, status, api, tag, listener);
                    }
                });
            }
        });
    }

    /**
     * Sends the request and hands the raw answer to the RxVolley-style callback.
     */
    public void send(String url, Map<String, Object> params, int api, final HttpCallback callback) {
        client.newCall(build(url, params, api)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String msg = e.getMessage();
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, msg);
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                final int status = response.code();
                final boolean ok = response.isSuccessful();
                response.close();
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(status, body);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private Request build(String url, Map<String, Object> params, int api) {
        boolean hasFile = false;
        for (Object value : params.values()) {
            hasFile |= value instanceof File;
        }
        Request.Builder builder = new Request.Builder().tag(api);
        if (hasFile || Api.isPost(url)) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
                } else {
                    body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return builder.url(url).post(body.build()).build();
        }
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            httpUrl.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.url(httpUrl.build()).get().build();
    }

    private static void deliver(final Call call, final Runnable runnable) {
        XHttp.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    runnable.run();
                }
            }
        });
    }

    private static void answer(String body, int status, int api, Object tag, ResponseListener listener) {
        NetEntity envelope = null;
        try {
            envelope = body == null ? null : JSON.parseObject(body, NetEntity.class);
        } catch (Exception e) {
            // not an envelope: reported below
        }
        if (envelope == null) {
            listener.onBeforeResult();
            listener.onFailure(new ErrorEntity(api, body == null ? status : -10000, NET_ERROR));
            return;
        }
        if (envelope.getCode() != 10000) {
            String msg = !Judge.isEmpty(envelope.getMsg()) ? envelope.getMsg()
                    : !Judge.isEmpty(envelope.getData()) ? envelope.getData() : NET_ERROR;
            ErrorEntity error = new ErrorEntity(api, envelope.getCode(), msg);
            error.setSub_msg(envelope.getSub_msg());
            error.setData(envelope.getData());
            listener.onBeforeResult();
            listener.onFailure(error);
            return;
        }
        XNetEntity entity = new XNetEntity();
        entity.setApi(api);
        entity.setCode(envelope.getCode());
        entity.setSub_code(String.valueOf(envelope.getSub_code()));
        entity.setMsg(envelope.getMsg());
        entity.setSub_msg(envelope.getSub_msg());
        entity.setData(envelope.getData());
        entity.setObj(tag);
        Object result;
        try {
            result = read(entity, resultType(listener));
        } catch (Exception e) {
            listener.onBeforeResult();
            listener.onFailure(new ErrorEntity(api, -20000, NET_ERROR));
            return;
        }
        listener.onBeforeResult();
        listener.onSuccess(result);
    }

    /**
     * The entity itself, or its data as the given type.
     */
    private static Object read(XNetEntity entity, Type type) {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (raw.isAssignableFrom(XNetEntity.class)) {
            return entity;
        }
        String data = entity.getData();
        if (raw == String.class) {
            return data;
        }
        if (List.class.isAssignableFrom(raw)) {
            if (Judge.isEmpty(data)) {
                return new ArrayList<>();
            }
            Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            Class<?> itemClass = item instanceof Class ? (Class<?>) item : Object.class;
            List<?> list = JSON.parseArray(data, itemClass);
            return raw.isInstance(list) ? list : new ArrayList<>(list);
        }
        return Judge.isEmpty(data) ? null : JSON.parseObject(data, type);
    }

    /**
     * The type argument that the listener's class gives ResponseListener, Object when none.
     */
    private static Type resultType(ResponseListener listener) {
        for (Class<?> cls = listener.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Type type : cls.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResponseListener.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
