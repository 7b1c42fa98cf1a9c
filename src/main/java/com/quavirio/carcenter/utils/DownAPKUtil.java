/*
 * Queues the given URL as one system DownloadManager request and returns the download id that
 * DownloadManager assigns to it. The completion notification stays visible after the download
 * finishes.
 */
package com.quavirio.carcenter.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * Downloads an advertised app's apk with the system download manager.
 */
public class DownAPKUtil {

    private final Context mContext;

    public DownAPKUtil(Context context) {
        mContext = context;
    }

    public long downApk(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }
}
