/*
 * Rotates each page about the Y axis by -90° × position, pivoting on the left edge for positive
 * positions and the right edge otherwise, with the top as vertical pivot; position 0.5 gives -45°.
 */
package com.quavirio.carcenter.widget.banner.transformer;

import android.view.View;

import com.quavirio.xframe.view.banner.transformer.ABaseTransformer;

/**
 * page in
 */
public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
