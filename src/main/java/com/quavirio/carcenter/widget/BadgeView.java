package com.quavirio.carcenter.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youth.xframe.utils.XDensityUtils;

/**
 * A red badge with an optional count, pinned to the top right corner of the view it is bound to.
 * Shape 1 is round, any other a rounded rectangle for wider texts such as "99+".
 */
public class BadgeView extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xffffffff);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setMinWidth(XDensityUtils.dp2px(8));
        setMinHeight(XDensityUtils.dp2px(8));
        mBackground.setColor(0xffff3b30);
        setShape(1);
        setBackground(mBackground);
    }

    public void setShape(int shape) {
        if (shape == 1) {
            mBackground.setShape(GradientDrawable.OVAL);
        } else {
            mBackground.setShape(GradientDrawable.RECTANGLE);
            mBackground.setCornerRadius(XDensityUtils.dp2px(8));
        }
        invalidate();
    }

    /**
     * Fixes the badge's size, in dp.
     */
    public BadgeView setWidthAndHeight(int width, int height) {
        setWidth(XDensityUtils.dp2px(width));
        setHeight(XDensityUtils.dp2px(height));
        return this;
    }

    /**
     * The count's size, in sp.
     */
    public BadgeView setTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public void setBadgeCount(String count) {
        setText(count);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    /**
     * Puts target and this badge into a frame that takes target's place in its parent.
     */
    public BadgeView bind(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
            parent.addView(frame, index, lp);
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        return this;
    }
}
