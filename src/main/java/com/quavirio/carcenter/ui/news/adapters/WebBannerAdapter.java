/*
 * Supplies banner items to a RecyclerView. Each item inflates a layout with an image, an ad badge
 * and a title, filled from the BannerBean at the matching list index. Clicks on the image report
 * that index to an optional listener, and the listener can be set at any time because it is read
 * only when a click happens.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.banner.BannerBean;
import com.quavirio.carcenter.widget.banner.fliper.BannerLayout;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.MzViewHolder> {

    private Context context;
    private List<BannerBean> bannerBeans;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context, List<BannerBean> bannerBeans) {
        this.context = context;
        this.bannerBeans = bannerBeans;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_banner, parent, false));
    }

    @Override public void onBindViewHolder(final MzViewHolder holder, int position) {
        // With a null or empty list the holder is left unfilled, which also avoids a modulo by
        // zero below.
        if (null == bannerBeans || bannerBeans.isEmpty()) {
            return;
        }
        // Maps the position into the list range: with 3 banners, position 4 gives index 1. While
        // getItemCount returns the list size, position is already below it, so index equals
        // position.
        final int index = position % bannerBeans.size();
        BannerBean item = bannerBeans.get(index);
        XImage.getInstance().load(holder.imageView, item.getUrl());
        holder.ad.setVisibility(item.isAdShow() ? View.VISIBLE : View.GONE);
        holder.title.setText(item.getTitle());
        // The listener is checked for null at click time and receives the data index captured at
        // bind time, not the holder's current adapter position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onItemClick(index);
                }
            }
        });
    }

    @Override public int getItemCount() {
        // A null list shows no items.
        return bannerBeans != null ? bannerBeans.size() : 0;
    }

    class MzViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView ad;
        TextView title;

        MzViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and kept, so later binds reuse them without
            // searching again.
            imageView = (ImageView) itemView.findViewById(R.id.image);
            ad = (ImageView) itemView.findViewById(R.id.ad);
            title = (TextView) itemView.findViewById(R.id.bannerTitle);
        }
    }
}
