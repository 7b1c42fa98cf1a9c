package com.quavirio.carcenter.event;

import android.graphics.Bitmap;

import org.greenrobot.eventbus.EventBus;

/**
 * The cropped avatar, or null when the crop was cancelled.
 */
public class CropEvent {
    private Bitmap bitmap;

    public CropEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static void post(Bitmap bitmap) {
        EventBus.getDefault().post(new CropEvent(bitmap));
    }
}
