/*
 * Page transform that scales each page about its centre by its distance from position 0, and hides
 * pages more than one page away.
 */
package com.quavirio.xframe.view.banner.transformer;

import android.view.View;

public class ZoomInTransformer extends ABaseTransformer{

	@Override
	protected void onTransform(View view, float position) {
        // Position -0.3 gives 0.7. Position 0.3 gives 0.7 and position 1.5 gives 0.5, because of
        // the absolute value.
        final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        // Outside [-1, 1] alpha is 0. Inside, alpha is 2 - scale, so position 0.5 gives scale 0.5
        // and alpha 1.5.
        view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
	}

}
