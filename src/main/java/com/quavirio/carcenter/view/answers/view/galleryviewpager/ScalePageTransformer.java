/*
 * Page transform that fades and enlarges pages by their distance from the centre. Alpha runs from
 * 1 at the centre down to mMinAlpha one page away, and scale runs from MAX_SCALE at the centre
 * down to MIN_SCALE.
 */
package com.quavirio.carcenter.view.answers.view.galleryviewpager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private float mMinAlpha = DEFAULT_MIN_ALPHA;
    private static final float DEFAULT_MIN_ALPHA = 0.5f;
    public static final float MAX_SCALE = 1.5f;
    public static final float MIN_SCALE = 1f;

    /**
     * 在设置动画前，页面先执行一些操作，使其始终显示最上层
     * @param page 显示的页面
     * @param position 当前页面表示的位置
     */
    @Override
    public void transformPage(View page, float position) {
        //防止发生层级关系未改变问题的出现
        page.setScaleX(0.999f);
        //设置不透明度
        if (position < -1) {
            //[-Infinifty,-1)
            //此页面在屏幕的左侧以外
            page.setAlpha(mMinAlpha);
        } else if (position <= 1) {
            // [-1,1]
            // 修改默认的滑动改变大小效果，改变值在1到mMinAlpha之间
            if (position < 0) {
                // Example with mMinAlpha 0.5: position -0.5 gives 0.5 + 0.5 × 0.5 = 0.75.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 + position);
                page.setAlpha(factor);
            } else {
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                page.setAlpha(factor);
            }
        } else {
            // (1,+Infinity]
            //此页面，在屏幕右侧之外
            page.setAlpha(mMinAlpha);
        }

        //设置缩放比例
        if (position < -1) {
            //[-Infinity,-1)
            //此页面不可见
            position = -1;
        } else if (position > 1) {
            //(1,+Infinity]
            //此页面不可见
            position = 1;
        }

        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        // Position is clamped only after alpha is set, so off-screen pages get MIN_SCALE. Example:
        // position 0 gives 1.5, -0.5 gives 1.25, and ±1 gives 1. This overwrites the 0.999 X scale
        // set at the top.
        float scaleValue = MIN_SCALE + slope * (position < 0 ? 1 + position : 1 - position);
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);

        if (Build.VERSION.SDK_INT < 19) {
            page.getParent().requestLayout();
        }
    }
}
