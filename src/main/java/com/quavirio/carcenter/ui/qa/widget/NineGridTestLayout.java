/*
 * A nine-grid picture layout that loads each image with XImage. A lone picture gets a fixed box
 * chosen by its orientation. Taps are passed on to an optional OnPictureClick.
 */
package com.quavirio.carcenter.ui.qa.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

/**
 * 九宫格图片布局
 */
public class NineGridTestLayout extends NineGridLayout {
    private OnPictureClick mOnPictureClick;
    //判断图片长宽，长为true
    private boolean isLong = false;

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPictureClick(OnPictureClick onPictureClick) {
        this.mOnPictureClick = onPictureClick;
    }

    /**
     * A single picture gets a fixed box instead of a size based on the parent width: 140 x 210 dp
     * when isLong, otherwise 150 x 100 dp, converted to pixels. setLongOrWide has to be called
     * before this runs for the box to match the picture.
     */
    @Override
    protected boolean displayOneImage(final RatioImageView imageView, String url, int parentWidth) {
        int newW;
        int newH;
        if (isLong) {
            newW = XDensityUtils.dp2px(140);
            newH = XDensityUtils.dp2px(210);
        } else {
            newW = XDensityUtils.dp2px(150);
            newH = XDensityUtils.dp2px(100);
        }
        setOneImageLayoutParams(imageView, newW, newH);
        XImage.getInstance().load(imageView,url);
        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        XImage.getInstance().load(imageView, url);
    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // With no listener set, taps are ignored.
        if (mOnPictureClick != null) {
            mOnPictureClick.onImageClick(i, url, urlList);
        }
    }

    public void setLongOrWide(boolean isLong) {
        this.isLong = isLong;
    }

    /**
     * 图片被点击监听
     */
    public interface OnPictureClick {
        void onImageClick(int position, String url, List<String> urlList);
    }
}
