/*
 * Asks for runtime permissions and reports the outcome through a listener. When everything is
 * already granted the listener is called at once. Otherwise the listener is stored under the
 * request code until onRequestPermissionsResult is fed the system's answer for that code, as
 * XActivity does. A context that is not an Activity cannot ask and is denied at once.
 */
package com.youth.xframe.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * Runtime permissions: granted ones answer at once; others are asked from the Activity, whose
 * onRequestPermissionsResult (XActivity's) passes the answer back here.
 */
public class XPermission {

    /**
     * Pending listeners by request code; a new request with the same code replaces a listener
     * still waiting.
     */
    private static final SparseArray<OnPermissionListener> sListeners = new SparseArray<>();

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Context context, int requestCode, String[] permissions, OnPermissionListener listener) {
        // An empty permissions array leaves this true, so the listener hears granted at once.
        boolean granted = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else if (context instanceof Activity) {
            // Stored before asking, so the listener is in place when the result arrives.
            sListeners.put(requestCode, listener);
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        } else {
            listener.onPermissionDenied();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for codes not registered here, such as requests made elsewhere, are ignored.
        OnPermissionListener listener = sListeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed first, so each listener is answered at most once.
        sListeners.remove(requestCode);
        // An empty result array, as the system gives when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * Tells that a permission is missing and offers the app's settings page.
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请到设置中打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI opens the settings page for this app's details.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }
}
