/*
 * Page transform that turns each page about its top edge on the Y axis, like the inside of a cube
 * as pages swipe.
 */
package com.quavirio.xframe.view.banner.transformer;

import android.view.View;

public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {

        // Pages right of centre hinge on their left edge and pages to the left hinge on their
        // right edge. At position 0.5 the pivot is x=0 and the Y rotation is -45 degrees.
        view.setPivotX(position > 0 ? 0f : view.getWidth());
        view.setPivotY(0);

        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
