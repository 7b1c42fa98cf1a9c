/*
 * Glide transformation that crops a bitmap to a circle of the requested output size using
 * TransformationUtils.circleCrop. Every instance is treated as the same: equals accepts any
 * instance, and hashCode and the disk cache key come only from the fixed class id. Glide can
 * therefore reuse a cached result for any new instance.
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
 * Crops an image to a circle (avatars).
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.quavirio.carcenter.utils.image.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode must agree for Glide's memory cache keys.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the same bytes the hashCode is based on, so disk and memory cache keys match for
        // all instances.
        messageDigest.update(ID.getBytes());
    }
}
