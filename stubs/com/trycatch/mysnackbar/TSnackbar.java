// Replacement for TSnackbar (com.trycatch.android:mysnackbar, not served): a message bar shown at
// the top of a view group for a while. Only what the app calls.
package com.trycatch.mysnackbar;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TSnackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final TextView text;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence message, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new FrameLayout(parent.getContext());
        text = new TextView(parent.getContext());
        text.setId(android.support.design.R.id.snackbar_text);
        text.setText(message);
        view.addView(text, new FrameLayout.LayoutParams(-1, -2));
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        // The bar goes into the given view when it is a group, else into its parent.
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        // TSnackbar instead walks up to a CoordinatorLayout or the window's content view.
        return new TSnackbar(parent, text, duration);
    }

    public TSnackbar setMinHeight(int stateBarHeight, int actionBarHeight) {
        view.setMinimumHeight(dp(stateBarHeight + actionBarHeight));
        return this;
    }

    public TSnackbar setBackgroundColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    public TSnackbar setMessageTextColor(int color) {
        text.setTextColor(color);
        return this;
    }

    public TSnackbar setMessageTextSize(int sp) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * There is no slide-in as in TSnackbar. The bar is removed after 2750 ms for LENGTH_LONG and
     * 1500 ms for anything else.
     */
    public void show() {
        parent.addView(view, new ViewGroup.LayoutParams(-1, -2));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration == LENGTH_LONG ? 2750 : 1500);
    }

    private int dp(int value) {
        return Math.round(value * view.getResources().getDisplayMetrics().density);
    }
}
