/*
 * Serializable loader strategy: createImageView builds a view of type T, and displayImage fills
 * that view from any path object.
 */
package com.quavirio.carcenter.widget.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Loader Image with different frame
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
