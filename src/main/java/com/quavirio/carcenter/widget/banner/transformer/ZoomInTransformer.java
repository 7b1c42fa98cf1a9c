/*
 * Scales pages about their centre: position + 1 when negative, |1 - position| otherwise, so -0.3
 * and 0.3 both give 0.7; alpha drops to 0 once position leaves the -1..1 range.
 */
package com.quavirio.carcenter.widget.banner.transformer;

import android.view.View;

import com.quavirio.xframe.view.banner.transformer.ABaseTransformer;

/**
 * zoom in
 */
public class ZoomInTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
    }
}
