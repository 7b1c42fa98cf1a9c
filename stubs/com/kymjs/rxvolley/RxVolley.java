// Replacement for RxVolley (library not served): jsonPost and download over OkHttp 3, with the
// callbacks delivered on the main thread.
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.client.ProgressListener;
import com.kymjs.rxvolley.http.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RxVolley {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void jsonPost(String url, HttpParams params, final HttpCallback callback) {
        String json = params.getJsonParams() == null ? "" : params.getJsonParams();
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    deliverFailure(callback, code, body);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    public static void download(final String storeFilePath, String url, final ProgressListener listener, final HttpCallback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverFailure(callback, response.code(), response.message());
                        return;
                    }
                    final long total = response.body().contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(new File(storeFilePath))) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            final long transferred = done;
                            if (listener != null) MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(transferred, total);
                                }
                            });
                        }
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish();
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(callback, -1, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverFailure(final HttpCallback callback, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new VolleyError(code, msg));
                callback.onFinish();
            }
        });
    }
}
