// Stand-in for the Qt analytics SDK (com.q): records the device id and channel, uploads nothing.
package com.q;

import android.content.Context;

import com.sijla.callback.QtCallBack;

public class Qt {
    private static String deviceUniqueID;
    private static String channel;

    public static void setDeviceUniqueID(String id) {
        deviceUniqueID = id;
    }

    public static void init(Context context, String channelId, QtCallBack callBack) {
        channel = channelId;
    }
}
