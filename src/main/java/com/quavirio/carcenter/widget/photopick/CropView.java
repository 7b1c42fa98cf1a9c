/*
 * Pictures enter through extensions().load, which reads a file path or a content URI into the
 * view. crop() then works on the bitmap behind the drawable, not on the region the view shows. A
 * drawable that is not a BitmapDrawable counts as no image.
 */
package com.quavirio.carcenter.widget.photopick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image scaled to fill the view; crop() returns the centred square of it, or null when
 * no image is loaded.
 */
public class CropView extends ImageView {

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Each call returns a new inner Extensions bound to this view; it holds no state of its own.
     */
    public Extensions extensions() {
        return new Extensions();
    }

    public Bitmap crop() {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) return null;
        Bitmap src = ((BitmapDrawable) d).getBitmap();
        // For example, a 400x300 bitmap gives size 300 and offsets (50, 0), so the middle 300x300
        // is copied.
        int size = Math.min(src.getWidth(), src.getHeight());
        return Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
    }

    public class Extensions {
        /**
         * An image that cannot be read leaves the view empty.
         */
        public void load(Uri uri) {
            // A file URI is opened as a plain path and any other scheme through the content
            // resolver; try-with-resources closes the stream in either case.
            try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : getContext().getContentResolver().openInputStream(uri)) {
                setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                setImageDrawable(null);
            }
        }
    }
}
