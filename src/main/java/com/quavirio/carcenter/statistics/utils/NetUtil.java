/*
 * Network checks built on ConnectivityManager's active network. Each method returns false when
 * there is no manager, no active network, or a network that is not connected.
 */
package com.quavirio.carcenter.statistics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavirio.carcenter.AutoApplication;

public class NetUtil {

    /**
     * Whether any network is connected.
     */
    public static boolean checkNet() {
        // Uses the application context from AutoApplication, so callers need no Context of their
        // own.
        ConnectivityManager cm = (ConnectivityManager) AutoApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether any network is connected, asked through the given context.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Wi-Fi means the active network is connected and its type is TYPE_WIFI. A mobile data
        // connection returns false here but true from checkNet.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
