/*
 * Picasso transformation for long images: when isLargeImage reports the source as proportionally
 * taller than the screen, it keeps only the top part matching the given width/height box, stamps
 * an overlay icon in the bottom-right corner and notifies the listener; other images pass through
 * unchanged.
 */
package com.quavirio.xframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.picasso.Transformation;

@NBSInstrumented
public class LongTransform implements Transformation {
    int width = 0;
    int height = 0;
    int resourcesImg;
    Context mContext;
    ImageUtils.imgBackCallListenter imgBackCallListenter;

    public LongTransform(Context context, int width, int height, int img, ImageUtils.imgBackCallListenter setImgListenter) {
        this.width = width;
        this.height = height;
        this.imgBackCallListenter = setImgListenter;
        mContext = context;
        resourcesImg = img;
    }

    private Bitmap topCrop(BitmapPool pool, Bitmap source) {
        Bitmap result = null;
        // A null source yields null.
        if (source == null) {

        } else if (ImageUtils.isLargeImage(mContext, source.getWidth(), source.getHeight())) {
            // sc is source pixels per box pixel, e.g. a 1080-pixel-wide source and a width
            // DensityUtil.dip2px maps to 540 give 2, so the crop height is twice the box height in
            // pixels.
            float sc = (float) source.getWidth() / (float) DensityUtil.dip2px(mContext, width);
            if (imgBackCallListenter != null) {
                imgBackCallListenter.setImgListenter();
            }
            // The copy makes the cropped bitmap mutable, which Canvas needs for drawing.
            result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), (int) (DensityUtil.dip2px(mContext, height) * (sc))).copy(Bitmap.Config.ARGB_8888, true);
            Canvas cv = new Canvas(result);
            // scale the overlay icon and draw it in the bottom-right corner
            Bitmap ico = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), resourcesImg);
            int width = ico.getWidth();
            int height = ico.getHeight();
            Matrix matrix = new Matrix();
            // The icon scales by the same factor times 1.5, so it keeps its size relative to the
            // crop.
            matrix.postScale(sc * 1.5f, sc * 1.5f);
            ico = Bitmap.createBitmap(ico, 0, 0, width, height, matrix, true);
            Paint paint = new Paint();
            cv.drawBitmap(ico, result.getWidth() - ico.getWidth(), result.getHeight() - ico.getHeight(), paint);
            // Picasso requires the source to be recycled when a different bitmap is returned, and
            // left alone when it is returned as is, as in the else branch.
            source.recycle();
        } else {
            result = source;
        }

        return result;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return topCrop(null, source);
    }

    @Override
    public String key() {
        // Picasso caches transformed bitmaps by this key, so it must change whenever width, height
        // or icon change.
        return "square()" + width + "x" + height + "_" + resourcesImg;
    }
}
