package com.quavirio.carcenter.utils;

import android.content.Context;

import com.quavirio.carcenter.AutoApplication;

import java.io.File;
import java.io.IOException;

/**
 * Files of the app.
 */
public class FileUtils {

    /**
     * A new empty file for the camera to write a photo to, in the app's external pictures folder
     * (its cache when there is none).
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }

    /**
     * The folder downloads are saved in (the app's external downloads folder, its cache when there
     * is none), ending in "/".
     */
    public static String getPathAbslute() {
        Context context = AutoApplication.getContext();
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
