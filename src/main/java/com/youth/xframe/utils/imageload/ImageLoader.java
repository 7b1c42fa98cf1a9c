package com.youth.xframe.utils.imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * What XImage hands its loads to once XFrame.initXImageLoader has set one. placeholder 0 and a null
 * transformation mean none.
 */
public interface ImageLoader {
    void load(ImageView imageView, Object model, int placeholder, Transformation<Bitmap> transformation);
}
