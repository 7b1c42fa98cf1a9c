package com.quavirio.carcenter.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quavirio.carcenter.AutoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    /**
     * Writes the bitmap as a PNG into the app's cache folder; null when it cannot be written.
     */
    public static File saveFile(Bitmap bitmap) {
        File file = new File(AutoApplication.getContext().getCacheDir(), System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * The two pictures one above the other, the narrower scaled to the wider one's width
     * (isBaseMax) or the wider to the narrower's.
     */
    public static Bitmap mergeBitmap_TB(Bitmap top, Bitmap bottom, boolean isBaseMax) {
        int width = isBaseMax ? Math.max(top.getWidth(), bottom.getWidth()) : Math.min(top.getWidth(), bottom.getWidth());
        Bitmap t = scaleToWidth(top, width);
        Bitmap b = scaleToWidth(bottom, width);
        Bitmap result = Bitmap.createBitmap(width, t.getHeight() + b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(t, 0, 0, null);
        canvas.drawBitmap(b, 0, t.getHeight(), null);
        return result;
    }

    private static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void releaseBitMap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
