package com.quavirio.xframe.view.banner;

import android.support.v4.view.ViewPager;

import com.quavirio.xframe.view.banner.transformer.DefaultTransformer;

/**
 * The page animations a banner can be given.
 */
public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
