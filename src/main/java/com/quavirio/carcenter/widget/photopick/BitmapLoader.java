/*
 * Callback contract for loading an image from data of any type, possibly null, into a non-null
 * ImageView.
 */
package com.quavirio.carcenter.widget.photopick;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

public interface BitmapLoader {

  void load(@Nullable Object data, @NonNull ImageView imageView);
}
