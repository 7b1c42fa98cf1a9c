/*
 * Inflates the banner item layout once in createView, keeping its image, ad mark and title views;
 * onBind then fills them from a BannerBean: the picture URL through XImage, the mark by isAdShow
 * and the title text.
 */
package com.quavirio.carcenter.widget.banner_mz.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.banner.BannerBean;
import com.youth.xframe.utils.imageload.XImage;

/**
 * Banner page: picture, title and the ad mark.
 */
public class BannerViewHolder implements MZViewHolder<BannerBean> {

    private ImageView mImageView;
    private ImageView mAd;
    private TextView mTitle;

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the root's layout_ parameters are not applied here; the
        // pager adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_banner, null);
        mImageView = (ImageView) view.findViewById(R.id.image);
        mAd = (ImageView) view.findViewById(R.id.ad);
        mTitle = (TextView) view.findViewById(R.id.bannerTitle);
        return view;
    }

    @Override
    public void onBind(Context context, int position, BannerBean data) {
        XImage.getInstance().load(mImageView, data.getPicUrl(), R.drawable.zhanwei_full);
        // GONE rather than INVISIBLE, so a page without an ad keeps no space for the mark.
        mAd.setVisibility(data.isAdShow() ? View.VISIBLE : View.GONE);
        mTitle.setText(data.getTitle());
    }
}
