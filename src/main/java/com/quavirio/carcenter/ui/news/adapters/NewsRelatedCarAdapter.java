/*
 * Binds the car series related to an article detail, starting from an empty list, to
 * item_news_related_car rows. Each row shows a logo image, the series name and a dealer price, and
 * registers its query-price button for child clicks.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.NewsDetailBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

/**
 * 文章详情相关车系适配器
 */

public class NewsRelatedCarAdapter extends XRecyclerViewAdapter<NewsDetailBean.CarseriallistBean> {

    public NewsRelatedCarAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<NewsDetailBean.CarseriallistBean>(), R.layout.item_news_related_car);
    }

    @Override
    protected void bindData(XViewHolder holder, NewsDetailBean.CarseriallistBean data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_car_logo), data.getBottompicImgUrl(), R.drawable.zhanwei_full);
        holder.setText(R.id.tv_car_name, data.getSerialName());
        // The dealer price text is set only when saleState is 0. For other states, tv_car_price
        // is cleared.
        if (data.getSaleState() == 0){
            holder.setText(R.id.tv_car_price, data.getDealerPriceDesc());
        } else {
            holder.setText(R.id.tv_car_price, "");
        }
        // Registered on every bind, so a child-click listener set on the adapter can react to the
        // query-price button of whichever row the holder currently shows.
        holder.bindChildClick(R.id.tv_query_price);
    }
}
