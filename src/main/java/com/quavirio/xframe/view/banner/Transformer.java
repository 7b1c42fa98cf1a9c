package com.quavirio.xframe.view.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The page animations a Banner can be given through setBannerAnimation.
 */
public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /**
     * The plain slide: each page stays where the pager puts it.
     */
    public static class DefaultTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(0f);
        }
    }
}
