/*
 * Shows a short toast on XFrame's context, whichever of the five methods is called.
 */
package com.youth.xframe.widget;

import android.widget.Toast;

import com.youth.xframe.XFrame;

/**
 * Short toasts on the application context; the four kinds differ only in name.
 */
public class XToast {

    public static void normal(String message) {
        show(message);
    }

    public static void info(String message) {
        show(message);
    }

    public static void success(String message) {
        show(message);
    }

    public static void warning(String message) {
        show(message);
    }

    public static void error(String message) {
        show(message);
    }

    private static void show(String message) {
        // With XFrame's context no activity is needed, but Toast still has to be created on a
        // thread with a Looper, usually the main thread.
        Toast.makeText(XFrame.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
