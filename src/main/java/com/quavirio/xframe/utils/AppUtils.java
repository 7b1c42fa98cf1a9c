package com.quavirio.xframe.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quavirio.carcenter.utils.DeviceInfoUtil;

import java.io.File;

/**
 * App identity for the analytics start (the install channel and the device's id), and installing
 * a downloaded APK.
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

    /**
     * Hands a downloaded APK to the system installer.
     */
    public static void installApp(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
