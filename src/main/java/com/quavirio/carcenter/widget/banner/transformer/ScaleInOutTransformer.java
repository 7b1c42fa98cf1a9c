/*
 * Shrinks pages as they move away from position 0: scale is 1 - |position| on both axes, pivoting
 * on the left edge for negative positions and the right edge otherwise, so -0.25 gives 0.75.
 */
package com.quavirio.carcenter.widget.banner.transformer;

import android.view.View;

import com.quavirio.xframe.view.banner.transformer.ABaseTransformer;

/**
 * scale in out
 */
public class ScaleInOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        //scalein out分2段，先是大0~1，再是小0~-1
        view.setPivotX(position < 0f ? 0f : view.getWidth());
        view.setPivotY(view.getHeight() / 2.0f);

        float scale = position < 0f ? position + 1f : 1f - position;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
