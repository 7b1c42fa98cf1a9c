package com.quavirio.carcenter.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loader for Banner pages that are plain ImageViews.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
