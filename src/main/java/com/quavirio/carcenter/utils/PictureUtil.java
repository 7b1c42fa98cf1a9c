package com.quavirio.carcenter.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.quavirio.carcenter.AutoApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture into a temporary copy before it is uploaded; the copy is deleted afterwards.
 */
public class PictureUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * Where the compressed copy of the picture at path goes (the app's cache folder).
     */
    public static String getTargetPath(String path) {
        return new File(AutoApplication.getContext().getCacheDir(), "upload_" + new File(path).getName()).getPath();
    }

    /**
     * Scales the picture to at most MAX_SIDE pixels a side and lowers the JPEG quality until it
     * is at most maxSizeKb, turned as its EXIF orientation says; returns targetPath (a plain copy
     * of the picture if it cannot be decoded), or path itself if the copy cannot be written.
     */
    public static String compressImage(String path, String targetPath, int maxSizeKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            try (FileInputStream in = new FileInputStream(path); FileOutputStream fos = new FileOutputStream(targetPath)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    fos.write(buffer, 0, n);
                }
            } catch (IOException e) {
                return path;
            }
            return targetPath;
        }
        Matrix matrix = new Matrix();
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
        } catch (IOException e) {
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(targetPath)) {
            out.writeTo(fos);
        } catch (IOException e) {
            return path;
        }
        return targetPath;
    }

    /**
     * Deletes the upload copy of a picture: path itself if it is a copy, else the copy that
     * getTargetPath names for it; never the picked file.
     */
    public static void delTargetPath(String path) {
        if (!Judge.isEmpty(path)) {
            File file = new File(path.startsWith(getTargetPath("")) ? path : getTargetPath(path));
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
