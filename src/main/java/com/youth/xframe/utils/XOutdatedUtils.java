/*
 * Gathers version-dependent resource access and reads an assets file into a string.
 */
package com.youth.xframe.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.youth.xframe.XFrame;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class XOutdatedUtils {

    public static Drawable getDrawable(int id) {
        // Uses XFrame's context, so the drawable is resolved with that context's theme rather than
        // an activity's.
        return ContextCompat.getDrawable(XFrame.getContext(), id);
    }

    /**
     * The text of an assets file, or null when it cannot be read.
     */
    public static String getJsonFromAssetsToObj(Context context, String fileName) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Bytes are decoded only after all are read, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing file, gives null rather than an exception.
            return null;
        }
    }
}
