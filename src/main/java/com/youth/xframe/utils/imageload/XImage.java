/*
 * Forwards image loads to one process-wide ImageLoader. The instance holds no state, and every
 * overload ends in the four-argument load.
 */
package com.youth.xframe.utils.imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * Loads a url, resource id or file into an ImageView through the loader given to
 * XFrame.initXImageLoader.
 */
public class XImage {

    private static final XImage INSTANCE = new XImage();
    /**
     * Shared by every caller; it stays null until init is called.
     */
    private static ImageLoader sLoader;

    public static XImage getInstance() {
        return INSTANCE;
    }

    public static void init(ImageLoader loader) {
        sLoader = loader;
    }

    public void load(ImageView imageView, Object model) {
        // A placeholder of 0 and a null transformation mean none to the loader.
        load(imageView, model, 0, null);
    }

    public void load(ImageView imageView, Object model, int placeholder) {
        load(imageView, model, placeholder, null);
    }

    public void load(ImageView imageView, Object model, Transformation<Bitmap> transformation) {
        load(imageView, model, 0, transformation);
    }

    public void load(ImageView imageView, Object model, int placeholder, Transformation<Bitmap> transformation) {
        // Loads made before init or with a null view are dropped silently.
        if (imageView != null && sLoader != null) {
            sLoader.load(imageView, model, placeholder, transformation);
        }
    }
}
