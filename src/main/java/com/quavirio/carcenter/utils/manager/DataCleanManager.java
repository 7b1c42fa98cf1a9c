/*
 * Empties the app's cache, files, databases and shared_prefs folders under its data folder, plus
 * the external cache when one exists. Each folder is emptied recursively but kept.
 */
package com.quavirio.carcenter.utils.manager;

import android.content.Context;

import java.io.File;

/**
 * Clears what the app stored on the device.
 */
public class DataCleanManager {

    /**
     * Caches, databases, saved settings and files of the app.
     */
    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getFilesDir());
        // The files folder's parent is the app's data folder, which holds databases and
        // shared_prefs.
        File dataDir = context.getFilesDir().getParentFile();
        deleteChildren(new File(dataDir, "databases"));
        deleteChildren(new File(dataDir, "shared_prefs"));
        if (context.getExternalCacheDir() != null) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The folder's contents are removed first, so the delete on the next line meets an
                // empty folder.
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
