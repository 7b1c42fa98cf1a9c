/*
 * Builds one centre-cropped ImageView per holder and loads the page's URL into it through XImage
 * with a placeholder drawable.
 */
package com.quavirio.carcenter.widget.banner_mz.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.youth.xframe.utils.imageload.XImage;

/**
 * A banner page that is one picture, given by its URL.
 */
public class BannerSingleImageHolder implements MZViewHolder<String> {

    /**
     * Set in createView and used by onBind, so createView must run first and each holder serves
     * one page.
     */
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, String url) {
        XImage.getInstance().load(mImageView, url, R.drawable.zhanwei_full);
    }
}
