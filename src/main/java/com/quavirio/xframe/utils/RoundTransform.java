/*
 * Picasso Transformation that draws the image inside a rounded rectangle of radius radio pixels.
 * It then squares off each corner whose flag is false by painting a plain rectangle over it with
 * the same shader. key encodes the radius and the four flags, so Picasso caches images with
 * different settings separately.
 */
package com.quavirio.xframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.renderscript.RenderScript;
import android.support.annotation.RequiresApi;

import com.squareup.picasso.Transformation;

public class RoundTransform implements Transformation {

    /**
     * By default all four corners are rounded with a radius of 10 pixels.
     */
    boolean topLeft = true,topRight = true,bottomLeft = true,bottomRight = true;
    int radio = 10;

    public RoundTransform(){}

    public RoundTransform(boolean topLeft,boolean topRight,boolean bottomLeft,boolean bottomRight,int radio){
        this.radio = radio;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Bitmap transform(Bitmap source) {
        // A mutable ARGB_8888 copy is used as the shader source, and the output bitmap takes the
        // same config.
        Bitmap brokenBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap output = Bitmap.createBitmap(brokenBitmap.getWidth(), brokenBitmap
                .getHeight(), brokenBitmap.getConfig());
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        // The shader maps each image pixel to the same position on the canvas, so any shape drawn
        // with this paint shows the original image in that area.
        BitmapShader shader = new BitmapShader(brokenBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rect = new RectF(0, 0, brokenBitmap.getWidth(),brokenBitmap.getHeight());
        // E.g. on a 100x50 bitmap with radio 10, each corner is cut to a 10-pixel arc.
        canvas.drawRoundRect(rect, radio, radio, paint);
        // 不需要圆角的角补成直角
        if (topLeft == false){
            // A radio-by-radio square at the corner repaints the area the arc cut off, giving a
            // sharp corner again.
            canvas.drawRect(0, 0, radio, radio, paint);
        }
        if (topRight == false){
            canvas.drawRect(rect.right - radio, 0, rect.right, radio, paint);
        }
        if (bottomLeft == false){
            canvas.drawRect(0, rect.bottom - radio, radio, rect.bottom, paint);
        }
        if (bottomRight == false){
            canvas.drawRect(rect.right - radio, rect.bottom - radio, rect.right, rect.bottom, paint);
        }

        // Picasso requires the source to be recycled when a different bitmap is returned; the
        // working copy is no longer needed once output is drawn.
        source.recycle();
        brokenBitmap.recycle();
        return output;
    }

    @Override
    public String key() {
        // Must change whenever the output would change, or Picasso may reuse a cached image with
        // different corners.
        return "RoundTransform(" + radio + "," + topLeft + "," + topRight + "," + bottomLeft + "," + bottomRight + ")";
    }

    RenderScript rs;
    /**
     * Sets only the radius; the corner flags keep their default true, so all corners are rounded.
     */
    public RoundTransform(int radio,Context context){
        this.radio = radio;
        rs = RenderScript.create(context);
    }

}
