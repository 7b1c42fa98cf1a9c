package com.youth.xframe.utils.http;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holds the IHttpEngine that requests go through (set once by init) and the main-thread handler
 * that engines deliver results on.
 */
public class XHttp {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static IHttpEngine mEngine;

    public static void init(IHttpEngine engine) {
        mEngine = engine;
    }

    public static IHttpEngine obtain() {
        return mEngine;
    }

    /**
     * The type argument given to HttpCallBack by the callback's class, e.g. String for a
     * {@code new HttpCallBack<String>()}; Object when it has none.
     */
    public static Class<?> analysisClassInfo(Object callBack) {
        Class<?> cls = callBack.getClass();
        while (cls != null && cls != HttpCallBack.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == HttpCallBack.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
                return Object.class;
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }
}
