/*
 * Shows an image file by cutting it into horizontal strips with BitmapRegionDecoder and stacking
 * one ImageView per strip in the inner LinearLayout, so the whole bitmap is never decoded in one
 * piece. Callers set the path and optionally a maximum width, then call build, which first removes
 * any strips from an earlier build. Click and long-click listeners are passed on to the inner
 * layout rather than to this view. Detaching from the window removes the strips and drops the
 * stored listeners.
 */
package com.quavirio.carcenter.widget;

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

import com.quavirio.carcenter.R;

import java.io.File;
import java.io.IOException;

public class LargeImageView extends LinearLayout {

    /**
     * Zero or negative means no limit; a positive value below the padded screen width narrows the
     * strips.
     */
    private int maxWidth;
    private String mImagePath;
    /**
     * Container from the inflated layout that holds the strips and receives the click listeners.
     */
    private LinearLayout mLinearLayout;

    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    public LargeImageView(Context context, AttributeSet attrs,
                          int defStyle) {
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
     * Returns this so the call can be chained; the path is only checked when build runs.
     */
    public LargeImageView setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
        return this;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
        mOnClickListener = l;
        // Registered on the inner layout instead of on this view itself.
        mLinearLayout.setOnClickListener(mOnClickListener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        if (mOnLongClickListener != null) {
            mOnLongClickListener = null;

        }
        mOnLongClickListener = l;
        mLinearLayout.setOnLongClickListener(mOnLongClickListener);
    }

    /**
     * 设置View的最大宽度
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void build() {
        // 清空之前可能已存在的视图
        mLinearLayout.removeAllViews();
        // 高清大图加载
        if (!isFileValid(mImagePath)) {
            // A missing file leaves the view empty, because the old strips were already removed
            // above.
            return;
        }
        BitmapRegionDecoder bitmapDecoder = null;

        try {
            // 获取指定路径下的图片解码器
            bitmapDecoder = BitmapRegionDecoder.newInstance(mImagePath, true);
            //给定要裁剪的原始图片的宽和高
            int oriWidth = bitmapDecoder.getWidth();
            int oriHeight = bitmapDecoder.getHeight();
            // 默认显示屏幕大小的区域
            int screenWidth = getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight();
            int screenHeight = getScreenHeight(getContext()) - getPaddingTop() - getPaddingBottom();
            // The limit applies only when it is positive and smaller than the available width.
            if (maxWidth > 0 && maxWidth < screenWidth) {
                screenWidth = maxWidth;
                screenHeight = (int) (screenHeight * ((float) maxWidth / (float) screenWidth));
            }
            // 裁剪的比例
            float scale = (float) oriWidth / (float) screenWidth;
            // 原图中对应一屏高度的切分块高度
            int scaledImageViewHeight = (int) (screenHeight * scale);
            // 原图按比例缩小后的显示高度
            int scaledImageHeight = (int) (oriHeight / scale);
            // 需要分割成的ImageView的数量
            int imageViewCount;
            // Example: a 2160×8000 image with 1080×1920 usable space gives scale 2.0, slices of
            // 3840 source rows and a scaled height of 4000; 4000 % 1920 = 160, so the count rounds
            // up to 3 strips.
            if (scaledImageHeight % screenHeight == 0) {
                imageViewCount = scaledImageHeight / screenHeight;
            } else {
                imageViewCount = scaledImageHeight / screenHeight + 1;
            }
            // 显示图片，for循环切大图
            for (int idx = 0; idx < imageViewCount; idx++) {
                // 大图高度剪切的区域
                int rectBottom = ((idx + 1) * scaledImageViewHeight);
                // The last slice is clipped to the image bottom: in the example the third rect
                // spans rows 7680 to 8000 instead of 7680 to 11520.
                if (rectBottom > oriHeight) {
                    rectBottom = oriHeight;
                }
                // 构造剪切实例（参数：左、上、右、下）
                Rect rect = new Rect(0, (idx * scaledImageViewHeight), oriWidth, rectBottom);
                ImageView imageView = new ImageView(getContext());
                // No options are passed, so each region is decoded with the decoder's default
                // settings.
                Bitmap bitmap = bitmapDecoder.decodeRegion(rect, null);
                imageView.setImageBitmap(bitmap);
                // 贴图片,最后一次特殊处理
                int lastImageHeight = (int) ((rectBottom - (idx * scaledImageViewHeight)) / scale);
                // Each strip's height is its source height divided by scale, which gives 1920,
                // 1920 and 160 in the example; the width is the same width the scale was derived
                // from.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, lastImageHeight);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 将imageView添加到线性布局中
                mLinearLayout.addView(imageView);
            }
        } catch (IOException e) {
            // If decoding fails, strips added before the failure stay in the layout.
            e.printStackTrace();
        } finally {
            // The decoder is released on every path, including after an exception.
            if (bitmapDecoder != null) {
                bitmapDecoder.recycle();
            }
        }
    }

    /**
     * True only for a non-empty path naming an existing file; this does not check that the file is
     * a decodable image.
     */
    private boolean isFileValid(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file != null && file.exists()) {

                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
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

    // ==========================================================Util
    @SuppressWarnings("deprecation")
    private static int getScreenWidth(Context context) {
        // Uses the size of the default display, not this view's measured size.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    @SuppressWarnings("deprecation")
    private static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int height = display.getHeight();
        return height;
    }
}
