/*
 * Page transform that turns each page about its vertical centre line on the Y axis, like the
 * outside of a cube.
 */
package com.quavirio.xframe.view.banner.transformer;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {

        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        // At position -0.5 the pivot sits on the right edge and the Y rotation is -45 degrees. At
        // 0 the page is flat.
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
