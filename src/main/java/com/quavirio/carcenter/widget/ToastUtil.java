/*
 * Static helpers that show messages: short system toasts from the application context, at the
 * default position or centred, or a CustomToast label.
 */
package com.quavirio.carcenter.widget;

import android.view.Gravity;
import android.widget.Toast;

import com.quavirio.carcenter.AutoApplication;

public class ToastUtil {
    public static void ShowToast(String msg) {
        Toast toast = Toast.makeText(
                AutoApplication.getContext(),
                msg,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void ShowToastCenter(String msg) {
        Toast toast = Toast.makeText(
                AutoApplication.getContext(),
                msg,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示自定义的toast
     */
    public static void showCustomToast(String name) {
        // Each call builds a new CustomToast. Its replace-the-previous behaviour only covers that
        // one instance, so each label removes only itself after the delay.
        CustomToast customToast = new CustomToast(AutoApplication.getContext());
        customToast.showToast(name);
    }
}
