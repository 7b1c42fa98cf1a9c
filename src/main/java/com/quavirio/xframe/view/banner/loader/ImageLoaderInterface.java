/*
 * Lets a caller choose how banner image views are created and how each one is filled from a path
 * of any type. Because it extends Serializable, every implementation must be serializable too.
 */
package com.quavirio.xframe.view.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);

}
