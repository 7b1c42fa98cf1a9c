package com.quavirio.carcenter.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a view into a picture and saves it as a JPEG under the folder (below external storage;
 * Pictures when none is set), where the gallery finds it. The file is written off the main
 * thread; the listener hears the outcome on the main thread, so it may be set after
 * saveToGallery.
 */
public class ViewToBitmap {

    private final View mView;
    private String mFolderName;
    private int mJpgQuality = 100;
    private OnBitmapSaveListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ViewToBitmap(View view) {
        mView = view;
    }

    public void setFolderName(String folderName) {
        mFolderName = folderName;
    }

    public void setJpgQuality(int jpgQuality) {
        mJpgQuality = jpgQuality;
    }

    public void setOnBitmapSaveListener(OnBitmapSaveListener listener) {
        mListener = listener;
    }

    public void saveToGallery() {
        final Bitmap bitmap = drawView();
        final File dir = new File(Environment.getExternalStorageDirectory(),
                mFolderName == null ? Environment.DIRECTORY_PICTURES : mFolderName);
        final File file = new File(dir, System.currentTimeMillis() + ".jpg");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                String error = null;
                try {
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, mJpgQuality, out);
                    } finally {
                        out.close();
                    }
                    MediaScannerConnection.scanFile(mView.getContext(), new String[]{file.getAbsolutePath()}, null, null);
                } catch (IOException e) {
                    error = e.getMessage();
                }
                final boolean result = saved;
                final String message = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onBitmapSaved(result, message, file);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A view that was never laid out (inflated only) is measured at the screen's width first.
     */
    private Bitmap drawView() {
        if (mView.getWidth() == 0 || mView.getHeight() == 0) {
            int width = mView.getResources().getDisplayMetrics().widthPixels;
            mView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mView.getWidth()), Math.max(1, mView.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        mView.draw(canvas);
        return bitmap;
    }
}
