/*
 * Tilts each page around its top-centre point by -15° × position, so position 1 gives -15°;
 * translationX is set to zero on every call, clearing any horizontal offset.
 */
package com.quavirio.carcenter.widget.banner.transformer;

import android.view.View;

import com.quavirio.xframe.view.banner.transformer.ABaseTransformer;

public class RotateUpTransformer extends ABaseTransformer {
    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float rotation = ROT_MOD * position;

        view.setPivotX(width * 0.5f);
        view.setPivotY(0f);
        view.setTranslationX(0f);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
