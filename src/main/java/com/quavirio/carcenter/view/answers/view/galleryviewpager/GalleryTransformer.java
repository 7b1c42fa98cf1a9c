/*
 * Page transform for a gallery ViewPager that shrinks and fades the side pages and raises the
 * centre one.
 */
package com.quavirio.carcenter.view.answers.view.galleryviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class GalleryTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View item, float position) {
        float nextItemVisibility = 0.5f;
        // Example: position 0 gives 1, full size and opacity; position 1 or -1 gives 0.5.
        float visibility = 1 - Math.abs(position) * nextItemVisibility;

        item.setScaleX(visibility);
        item.setScaleY(visibility);
        item.setAlpha(visibility);

        float pageWidth = item.getWidth();

        // Example: position 0.5 gives -0.25, so the pivot sits at -0.125 of the page width.
        float rotation = (1 - position - (position > 0 ? 1 : -1) * 0.75f);

        float rotationX = pageWidth * rotation * 0.5f;
        item.setPivotX(rotationX);

        item.setElevation(position > -.25 && position < .25 ? 1f : 0f);
    }
}
