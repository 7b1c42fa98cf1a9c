/*
 * Page transform that swings each page about its bottom-centre point, so neighbouring pages fan
 * out like a wheel turning below the view.
 */
package com.quavirio.xframe.view.banner.transformer;

import android.view.View;

public class RotateDownTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        // The two constants multiply to 18.75 degrees per unit of position. Position 1 gives 18.75
        // degrees, -0.4 gives -7.5, and 0 leaves the page upright.
        final float rotation = ROT_MOD * position * -1.25f;

        view.setPivotX(width * 0.5f);
        view.setPivotY(height);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
