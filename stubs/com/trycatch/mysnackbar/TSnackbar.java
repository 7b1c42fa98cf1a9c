// Replacement for TSnackbar (library not served): a message bar shown at the top of the nearest
// CoordinatorLayout / content frame for a while, then removed.
package com.trycatch.mysnackbar;

import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TSnackbar {
    public static final int LENGTH_SHORT = -1;

    private final ViewGroup mParent;
    private final LinearLayout mView;
    private final TextView mMessage;
    private final int mDuration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        mView = new LinearLayout(parent.getContext());
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mMessage = new TextView(parent.getContext());
        mMessage.setId(parent.getResources().getIdentifier("snackbar_text", "id", parent.getContext().getPackageName()));
        mMessage.setText(text);
        mView.addView(mMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup fallback = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof CoordinatorLayout) return new TSnackbar((ViewGroup) v, text, duration);
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) return new TSnackbar((ViewGroup) v, text, duration);
                fallback = (ViewGroup) v;
            }
        }
        return new TSnackbar(fallback != null ? fallback : (ViewGroup) view, text, duration);
    }

    /** Heights in dp; the bar is at least as tall as both together. */
    public TSnackbar setMinHeight(int stateBarHeight, int actionBarHeight) {
        float d = mView.getResources().getDisplayMetrics().density;
        mView.setMinimumHeight((int) ((stateBarHeight + actionBarHeight) * d));
        return this;
    }

    public TSnackbar setBackgroundColor(int color) {
        mView.setBackgroundColor(color);
        return this;
    }

    public TSnackbar setMessageTextColor(int color) {
        mMessage.setTextColor(color);
        return this;
    }

    public TSnackbar setMessageTextSize(int size) {
        mMessage.setTextSize(size);
        return this;
    }

    public View getView() {
        return mView;
    }

    public void show() {
        ViewGroup.LayoutParams lp;
        if (mParent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clp.gravity = Gravity.TOP;
            lp = clp;
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        }
        mParent.addView(mView, lp);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mParent.removeView(mView);
            }
        }, mDuration == LENGTH_SHORT ? 1500 : 2750);
    }
}
