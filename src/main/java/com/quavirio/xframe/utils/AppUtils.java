package com.quavirio.xframe.utils;

import android.content.Context;

import com.quavirio.carcenter.utils.DeviceInfoUtil;

/**
 * App identity for the analytics start: the install channel and the device's id.
 */
public class AppUtils {

    private final Context mContext;

    public AppUtils(Context context) {
        mContext = context;
    }

    public static String getChannel(Context context) {
        return DeviceInfoUtil.getChannel(context);
    }

    public String getUniqueID() {
        return DeviceInfoUtil.getDeviceId();
    }
}
