/*
 * addHeart adds one new ImageView per call, so several hearts can fly at once, and each one is
 * removed by its own end action.
 */
package com.quavirio.carcenter.ui.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 点赞动画: each heart rises from the bottom right, fades and is removed.
 */
public class RxHeartLayout extends RelativeLayout {

    public RxHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart(int color, int heartResId, int borderResId) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(heartResId);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(heart, lp);
        // Over 2000 ms the heart rises by the layout's height at call time, e.g. 600 px, while its
        // alpha goes from 1 to 0; at height 0 it only fades in place.
        heart.animate().translationY(-getHeight()).alpha(0f).setDuration(2000).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        }).start();
    }
}
