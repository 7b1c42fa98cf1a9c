/*
 * Writes a bitmap as a JPEG at quality 90 into the app's cache directory, naming the file by the
 * current time in milliseconds.
 */
package com.quavirio.carcenter.view.tabfive;

import android.graphics.Bitmap;

import com.quavirio.carcenter.AutoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把裁剪后的头像写成缓存目录里的 jpg 文件
 */
public class BitmapSaveUtil {

    /**
     * 写入失败返回 null
     */
    public static File saveBitmap2File(Bitmap bitmap) {
        // Two saves in the same millisecond get the same name, and the second overwrites the
        // first.
        File file = new File(AutoApplication.getContext().getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on every path, including both early returns.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
