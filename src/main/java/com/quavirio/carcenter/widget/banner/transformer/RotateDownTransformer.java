/*
 * Tilts each page in the plane around its bottom-centre point; the angle is -15 × position ×
 * -1.25, that is 18.75° per unit, so position 1 yields 18.75° and -0.4 yields -7.5°.
 */
package com.quavirio.carcenter.widget.banner.transformer;

import android.view.View;

import com.quavirio.xframe.view.banner.transformer.ABaseTransformer;

public class RotateDownTransformer extends ABaseTransformer {
    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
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
