package com.quavirio.carcenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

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

    /**
     * The QR code of content, width by height pixels, black on white; null when it cannot be
     * encoded.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        try {
            return qrCode(content, width, height);
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * The QR code of content, size by size pixels, with the app's icon in its middle fifth.
     */
    public static Bitmap createQRCodeWithLogo(Context context, String content, int size) throws WriterException {
        Bitmap bitmap = qrCode(content, size, size);
        Drawable logo = context.getApplicationInfo().loadIcon(context.getPackageManager());
        int half = size / 10;
        logo.setBounds(new Rect(size / 2 - half, size / 2 - half, size / 2 + half, size / 2 + half));
        logo.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap qrCode(String content, int width, int height) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
