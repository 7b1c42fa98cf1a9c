/*
 * Forwards tag-less messages to the orhanobut Logger; verbose and debug output depend on Config
 * flags read at each call.
 */
package com.quavirio.xframe.utils;

import com.quavirio.carcenter.Config;

public class LogUtils {

    /**
     * 打印 verbose日志
     *
     * @param msg
     */
    public static void v(String msg) {
        if (Config.getInstance().isLogv()) {
            com.orhanobut.logger.Logger.v(msg);
        }
    }

    /**
     * 打印debug日志
     *
     * @param msg
     */
    public static void d(String msg) {
        if (Config.getInstance().isLogd()) {
            com.orhanobut.logger.Logger.d(msg);
        }
    }

    /**
     * 打印info日志
     *
     * @param msg
     */
    public static void i(String msg) {
        // Unlike v and d, info messages are never gated by Config.
        com.orhanobut.logger.Logger.i(msg);
    }

}
