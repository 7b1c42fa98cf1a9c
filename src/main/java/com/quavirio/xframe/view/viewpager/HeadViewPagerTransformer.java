package com.quavirio.xframe.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

//viewpaer动画
public class HeadViewPagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1.3f;

    @Override
    public void transformPage(View view, float position) {
        //position是相对页面居中的一个位置 0表示居中  -1 表示居左 1 表示居右
        int width = view.getWidth();
        // Pages beyond -1 are hidden; pages beyond 1 are left unchanged.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            view.setTranslationX(0);
            // Shifts by up to 2/3 of the width: position -1 gives +2/3 width, and 0 gives none.
            float translateVal = (width * (-2f / 3f)) * position; // position负数 - 0~-1  transitionX 0 ~ 2/3宽
            view.setTranslationX(translateVal);
            // Scale runs from 2 at the centre to MIN_SCALE at the edge: 0 gives 2.0, ±0.5 gives
            // 1.65, and ±1 gives 1.3.
            float scaleFactor = (MIN_SCALE + (1 - Math.abs(position)) * (2 - MIN_SCALE));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if (position <= 1) { // (0,1]
            view.setAlpha(1);
            // Counteract the default slide transition
            float translateVal = (width * (-2f / 3f)) * position; //0 ~ 2/3宽 transition
            view.setTranslationX(translateVal);

            float scaleFactor = (MIN_SCALE + (1 - Math.abs(position)) * (2 - MIN_SCALE));
            // Scale the page between MIN_SCALE and 2
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
