/*
 * Thin static wrappers that return the channel from DeviceInfoUtil and the version string from
 * Config.
 */
package com.quavirio.carcenter.statistics.utils;

import android.content.Context;

import com.quavirio.carcenter.Config;
import com.quavirio.carcenter.utils.DeviceInfoUtil;

public class AppInfoUtil {

    public static String getChannel(Context context) {
        return DeviceInfoUtil.getChannel(context);
    }

    public static String getVersionName() {
        return Config.APP_VERSION;
    }
}
