/*
 * Guards each android.util.Log level with its own Config flag, read on every call, so logging can
 * be switched per level at runtime. The Exception overloads log only the exception's localized
 * message, not its stack trace.
 */
package com.quavirio.xframe.utils;

import android.util.Log;

import com.quavirio.carcenter.Config;

/**
 * <b>Log 打印工具</b>
 * <p/>
 */
public class Logger {

    public static void v(String tag, String msg) {
        if (Config.getInstance().isLogv()) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (Config.getInstance().isLogd()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (Config.getInstance().isLogi()) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (Config.getInstance().isLogw()) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (Config.getInstance().isLoge()) {
            Log.e(tag, msg);
        }
    }

    /**
     * When verbose logging is on, a null exception throws NullPointerException here; the other
     * levels behave the same.
     */
    public static void v(String tag, Exception e) {
        if (Config.getInstance().isLogv()) {
            // String.valueOf turns a null message into the text "null", because Log rejects a null
            // message.
            Log.v(tag, String.valueOf(e.getLocalizedMessage()));
        }
    }

    public static void d(String tag, Exception e) {
        if (Config.getInstance().isLogd()) {
            Log.d(tag, String.valueOf(e.getLocalizedMessage()));
        }
    }

    public static void i(String tag, Exception e) {
        if (Config.getInstance().isLogi()) {
            Log.i(tag, String.valueOf(e.getLocalizedMessage()));
        }
    }

    public static void w(String tag, Exception e) {
        if (Config.getInstance().isLogw()) {
            Log.w(tag, String.valueOf(e.getLocalizedMessage()));
        }
    }

    public static void e(String tag, Exception e) {
        if (Config.getInstance().isLoge()) {
            Log.e(tag, String.valueOf(e.getLocalizedMessage()));
        }
    }
}
