/*
 * Glide transformation that center-crops a bitmap to the output size and then rounds its corners.
 * The radius is 4 dp converted to pixels for the device. The radius is part of equals, hashCode
 * and the disk cache key, so transforms with different radii never share cached results.
 */
package com.quavirio.carcenter.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops an image to a rectangle with rounded corners of 4dp (advisor photos).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.quavirio.carcenter.utils.image.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(Context context) {
        // Rounded to whole pixels: at density 3 the radius is 12 px, and at density 1.5 it is 6
        // px.
        radius = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first, so the corners are rounded on the final visible edges rather than
        // on edges the crop would cut away.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes());
    }
}
