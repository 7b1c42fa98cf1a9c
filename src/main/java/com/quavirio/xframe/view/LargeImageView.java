/*
 * Shows a very tall image from a file by cutting it into horizontal strips. Each strip is decoded
 * with BitmapRegionDecoder and placed in its own ImageView stacked in the inner LinearLayout.
 * Callers set the path, and optionally setMaxWidth, then call build; build clears old strips
 * first, so calling it again redraws. Click and long-click listeners are attached to the inner
 * layout rather than to this view, and detaching from the window drops the strips and the stored
 * listeners.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavirio.xframe.R;

import java.io.File;
import java.io.IOException;

/**
 * 包含超长图的视图类
 *
 */

public class LargeImageView extends LinearLayout {

    /**
     * Inner container from component_large_image_view; it receives both the strip ImageViews and
     * the click listeners.
     */
    private LinearLayout mLinearLayout;

    private String mImagePath;

    private View.OnClickListener mOnClickListener;

    private View.OnLongClickListener mOnLongClickListener;

    /**
     * Zero, the default, means no limit beyond the screen width.
     */
    private int maxWidth;

    public LargeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.component_large_image_view, this);
        mLinearLayout = (LinearLayout) findViewById(R.id.large_img_c_ll);
    }

    /**
     * Only stores the path; nothing is drawn until build. Returning this allows
     * setImagePath(p).build().
     */
    public LargeImageView setImagePath(String imagePath) {
        mImagePath = imagePath;
        return this;
    }


    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
        mOnClickListener = onClickListener;
        mLinearLayout.setOnClickListener(mOnClickListener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        if (mOnLongClickListener != null) {
            mOnLongClickListener = null;
        }
        mOnLongClickListener = onLongClickListener;
        mLinearLayout.setOnLongClickListener(mOnLongClickListener);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void build() {
        //消除之前视图
        mLinearLayout.removeAllViews();

        // An empty or missing path leaves the view blank after the clear above.
        if (!isFileValid(mImagePath)) {
            return;
        }

        /** 截图图片 */
        BitmapRegionDecoder bitmapDecoder = null;
        try {
            bitmapDecoder = BitmapRegionDecoder.newInstance(mImagePath, true);
            /** 图片的完整宽度 */
            int oriWidth = bitmapDecoder.getWidth();

            /** 图片的完整高度 */
            int oriHeight = bitmapDecoder.getHeight();

            /** 屏幕的宽度 */
            int screenWidth = getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
            /** 屏幕的高度 */
            int screenHeight = getScreenHeight(getContext()) - getPaddingTop() - getPaddingBottom();

            /** 如果设置最大宽度 */
            if (maxWidth > 0 && maxWidth < screenWidth) {
                // A positive maxWidth narrower than the available width becomes the strip width.
                screenWidth = maxWidth;
                screenHeight *= (float) maxWidth / screenWidth;
            }

            /** 将图裁图成屏幕的宽时，完整图的高度 */
            float scale = (float) oriWidth / screenWidth;
            int scaledImageViewHeight = (int) (screenHeight * scale);
            int scaledImageHeight = (int) (oriHeight / scale);

            /** 构建Bitmap视图 */
            int imageViewCount;
            // Ceiling division: 3333 / 1280 is 2 with remainder 773, so 3 strips are built.
            if (scaledImageHeight % screenHeight == 0) {
                imageViewCount = scaledImageHeight / screenHeight;
            } else {
                imageViewCount = scaledImageHeight / screenHeight + 1;
            }

            for (int idx = 0; idx < imageViewCount; idx++) {

                int rectBottom = scaledImageViewHeight * (idx + 1);

                // The last strip is clamped to the image: in the example, rows 3840 to 5760 become
                // 3840 to 5000.
                if(rectBottom > oriHeight) {
                    rectBottom = oriHeight;
                }

                Rect rect = new Rect(0, scaledImageViewHeight * idx, oriWidth, rectBottom);
                ImageView imageView = new ImageView(getContext());
                // Each region is decoded at full source resolution with default options, and the
                // ImageView scales it down for display.
                Bitmap bitmap = bitmapDecoder.decodeRegion(rect, null);
                imageView.setImageBitmap(bitmap);
                // Display height is source rows divided by scale: (5000 - 3840) / 1.5 gives 773
                // for the last strip, and full strips get screenHeight.
                int lastImageHeight = (int) ((rectBottom - scaledImageViewHeight * idx) / scale);
                imageView.setLayoutParams(new LayoutParams(screenWidth, lastImageHeight));
                // Each layout box has the strip's aspect ratio up to integer rounding, so
                // CENTER_CROP trims at most a pixel or so.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mLinearLayout.addView(imageView);
            }

            if(bitmapDecoder == null) {
                return;
            }

        } catch (IOException e) {
            // A file the decoder cannot open or parse ends here, leaving the view empty or partly
            // filled.
            e.printStackTrace();
        } finally {
            if (bitmapDecoder != null) {
                 // Recycling frees the decoder's own memory once every strip has been decoded; the
                 // bitmaps already handed to the ImageViews are separate and stay usable.
                 bitmapDecoder.recycle();
            }
        }
    }

    /**
     * 检验图片文件有效性
     */
    private boolean isFileValid(String imagePath) {
        // Only emptiness and existence are checked; whether the file is a decodable image is left
        // to BitmapRegionDecoder in build.
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }

        File imageFile = new File(imagePath);
        if (imageFile == null || !imageFile.exists()) {
            return false;
        }

        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removing the strips lets their bitmaps be released; after reattaching, build must run
        // again to show the image.
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
        }
        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
        if (mOnLongClickListener != null) {
            mOnLongClickListener = null;
        }
    }

    private static int getScreenWidth(Context context) {
        // Size of the default display in pixels, the same source BottomDiaLog uses for its width.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getWidth();
    }

    private static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }
}
