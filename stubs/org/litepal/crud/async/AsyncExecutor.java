// Small replacement of LitePal (org.litepal): the result of an *Async call. The work is already done; the
// listener is called on the main thread, as LitePal does.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.CountCallback;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.List;

/**
 * The work has run before this object exists, even if listen is never called; in LitePal an async
 * task starts only when listen is called.
 */
public class AsyncExecutor {
    private final Object result;

    public AsyncExecutor(Object result) {
        this.result = result;
    }

    public void listen(final FindMultiCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish((List<Object>) result);
            }
        });
    }

    public void listen(final CountCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish((Integer) result);
            }
        });
    }

    public void listen(final SaveCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish((Boolean) result);
            }
        });
    }

    public void listen(final UpdateOrDeleteCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish((Integer) result);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
