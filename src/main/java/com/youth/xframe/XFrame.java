package com.youth.xframe;

import android.content.Context;

import com.youth.xframe.utils.imageload.ImageLoader;
import com.youth.xframe.utils.imageload.XImage;

/**
 * Entry of the framework: keeps the application context for the framework's helpers.
 */
public class XFrame {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void initXImageLoader(ImageLoader loader) {
        XImage.init(loader);
    }
}
