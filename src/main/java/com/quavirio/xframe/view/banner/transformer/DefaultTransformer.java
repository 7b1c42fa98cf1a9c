package com.quavirio.xframe.view.banner.transformer;

import android.view.View;

/**
 * Pages slide side by side as in a plain ViewPager.
 */
public class DefaultTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
