/*
 * Glide transformation that returns the source bitmap unchanged when its height-to-width ratio is
 * at most the screen's. Otherwise it cuts a top strip in the width:height proportion and draws the
 * resource icon into that strip's bottom-right corner. equals and both cache keys use width,
 * height and the icon resource, but not the context.
 */
package com.quavirio.carcenter.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * A picture taller than the screen's proportion ("long picture") is cut to its top part in the
 * proportion width:height (dp), with the overlay icon drawn in its bottom-right corner; other
 * pictures stay as they are.
 */
public class LongTransform extends BitmapTransformation {

    private static final String ID = "com.quavirio.carcenter.utils.image.LongTransform";

    private final Context mContext;
    private final int width;
    private final int height;
    private final int resourcesImg;

    public LongTransform(Context context, int width, int height, int img) {
        mContext = context;
        this.width = width;
        this.height = height;
        resourcesImg = img;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Compares aspect ratios as floats. On a 1080x1920 screen the limit is about 1.78, so a
        // 1000x3000 source (ratio 3.0) is cut, while a 1000x1500 source (ratio 1.5) is returned
        // unchanged.
        if ((float) source.getHeight() / source.getWidth() <= (float) dm.heightPixels / dm.widthPixels) {
            return source;
        }
        // Integer arithmetic: with width 100 and height 150, a 1000-pixel-wide source is cut to
        // 1000 * 150 / 100 = 1500 rows. The result is capped at the source height.
        int cutHeight = Math.min(source.getHeight(), source.getWidth() * height / width);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), cutHeight);
        // The icon is decoded on each call. When decodeResource returns null, the strip is
        // returned without it.
        Bitmap ico = BitmapFactory.decodeResource(mContext.getResources(), resourcesImg);
        if (ico != null) {
            // The icon is scaled to the strip's width relative to width dp in pixels, times 1.5.
            // At density 3 with width 100, that is 300 px; a 1000 px strip gives 1000 / 300 * 1.5
            // = 5, so a 48x48 icon becomes 240x240.
            float scale = (float) result.getWidth() / (width * dm.density) * 1.5f;
            int w = (int) (ico.getWidth() * scale);
            int h = (int) (ico.getHeight() * scale);
            new Canvas(result).drawBitmap(ico, null,
                    new Rect(result.getWidth() - w, result.getHeight() - h, result.getWidth(), result.getHeight()), null);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongTransform && ((LongTransform) o).width == width && ((LongTransform) o).height == height
                && ((LongTransform) o).resourcesImg == resourcesImg;
    }

    @Override
    public int hashCode() {
        return (ID + width + "x" + height + resourcesImg).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + width + "x" + height + resourcesImg).getBytes());
    }
}
