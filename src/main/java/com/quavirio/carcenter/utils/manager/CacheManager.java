/*
 * Reports and clears the contents of the internal cache folder and, when one exists, the external
 * cache folder. Both methods walk the folders recursively; clearing removes everything inside but
 * keeps the two folders themselves.
 */
package com.quavirio.carcenter.utils.manager;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class CacheManager {

    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += size(context.getExternalCacheDir());
        }
        return format(size);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            delete(context.getExternalCacheDir());
        }
    }

    private static long size(File file) {
        // listFiles returns null for a plain file, which then counts with its length. An empty
        // folder returns an empty array and adds 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child's contents are deleted first because File.delete fails on a non-empty
            // folder.
            delete(child);
            child.delete();
        }
    }

    /**
     * Anything under 1024 bytes shows as "0K". For example, 1536 bytes gives "1.50K", and 3145728
     * bytes gives "3.00M". Locale.US keeps the dot as the decimal separator.
     */
    static String format(long size) {
        if (size < 1024) {
            return "0K";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fK", size / 1024d);
        }
        return String.format(Locale.US, "%.2fM", size / 1024d / 1024d);
    }
}
