/*
 * Pages on the left move normally, while pages on the right are shifted back by their own offset,
 * so they stay put underneath the current page.
 */
package com.quavirio.xframe.view.banner.transformer;

import android.view.View;

public class StackTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // Position 0.5 gives -0.5 × width, which cancels the pager's own offset for that page.
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }
}
