// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): there is no speech engine, so every
// listening session ends with an error and no result.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SpeechRecognizer {
    /** The SDK's "no speech engine" error code. */
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;

    private final HashMap<String, String> params = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /**
     * Parameters are only stored here and change nothing, whereas the iFlytek SDK applies them to
     * recognition.
     */
    public boolean setParameter(String key, String value) {
        if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener l) {
        listener = l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                RecognizerListener current = listener;
                if (current != null) {
                    listener = null;
                    current.onError(new SpeechError(ERROR_ENGINE_NOT_SUPPORTED, "speech engine not available"));
                }
            }
        });
        return 0;
    }

    /**
     * Empty in this stub; in the iFlytek SDK this ends recording and the final result follows.
     */
    public void stopListening() {
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
