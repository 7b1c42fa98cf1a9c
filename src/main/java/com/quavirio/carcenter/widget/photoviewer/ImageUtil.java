package com.quavirio.carcenter.widget.photoviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Picture helpers of the picture pagers.
 */
public class ImageUtil {

    /**
     * Saves the bitmap to the gallery, titled after the last path segment of its url.
     */
    public static String saveImage(Context context, String url, Bitmap bitmap) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, url);
    }

    /**
     * A long picture: taller, relative to its width, than the screen is.
     */
    public static boolean isLargeImage(Context context, int originWidth, int originHeight) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return originWidth > 0 && (float) originHeight / originWidth > (float) dm.heightPixels / dm.widthPixels;
    }

    /**
     * Shows a picture from the device's storage.
     */
    public static void loadSdImage(Context context, String path, android.widget.ImageView imageView) {
        com.youth.xframe.utils.imageload.XImage.getInstance().load(imageView, path);
    }
}
