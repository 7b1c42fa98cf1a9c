/*
 * Shows one text label at a time as its own window, added through WindowManager with a Handler on
 * the constructing thread's looper that times its removal. The view field holds at most one
 * attached view. showToast clears any pending removal and takes down the current view before
 * adding a new one. hideToast nulls the field, so later calls do nothing.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavirio.carcenter.R;

/**
 * A text window added straight through the WindowManager rather than a Toast. The shown view
 * removes itself after 4 seconds, or is replaced by the next one shown.
 */
public class CustomToast {
    /**
     * Posts the delayed removal; removeCallbacksAndMessages(null) on it cancels every pending
     * runnable.
     */
    private Handler handler = new Handler();
    private Context context;
    private View view;
    private WindowManager wm;
    private WindowManager.LayoutParams params;

    public CustomToast(Context context) {
        this.context = context;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE//这个flag设置的是，没有焦点，不影响后面的事件
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
    }

    public void setbackgroundRes(int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public void showToast(String name) {
        // Cancels the earlier delayed hide so it cannot fire against this new view and cut it
        // short.
        handler.removeCallbacksAndMessages(null);
        hideToast();
        view = View.inflate(context, R.layout.custom_toast_view, null);
        TextView tv_toast_name = (TextView) view.findViewById(R.id.tv_toast_name);
        tv_toast_name.setText(name);
        wm.addView(view, params);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideToast();
            }
        }, 4000);
    }

    /**
     * Nulling view after removal keeps a second call, whether from the delayed runnable or
     * showToast, from removing the same view twice.
     */
    public void hideToast() {
        if (view != null) {
            wm.removeView(view);
            view = null;
        }
    }
}
