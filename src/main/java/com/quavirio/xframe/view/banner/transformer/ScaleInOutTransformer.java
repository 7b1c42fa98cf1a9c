/*
 * Page transform that shrinks a page as it leaves the centre, scaling toward its outer edge.
 */
package com.quavirio.xframe.view.banner.transformer;

import android.view.View;

public class ScaleInOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {

        view.setPivotX(position < 0 ? 0f : view.getWidth());
        view.setPivotY(view.getHeight() / 2.0f);
        // Scale is 1 minus the distance from centre. Position -0.25 gives scale 0.75 pivoted on
        // the left edge, and 0.25 gives 0.75 pivoted on the right edge.
        float scale = position < 0 ? 1f + position : 1f - position;

        view.setScaleX(scale);
        view.setScaleY(scale);
    }

}
