/*
 * Page transform that swings each page about its top-centre point, so neighbouring pages tilt as
 * if hung from above.
 */
package com.quavirio.xframe.view.banner.transformer;

import android.view.View;

public class RotateUpTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        float width = view.getWidth();
        // Position 1 gives -15 degrees and -1 gives 15. The translation is reset to 0 so that only
        // the rotation moves the page.
        float rotation = ROT_MOD * position;

        view.setPivotX(width * 0.5f);
        view.setPivotY(0.0f);
        view.setTranslationX(0.0f);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
