/*
 * Binds each recommended-banner content item to an item_topic row, putting the item's image into
 * the xiv view and its title into xtv_title.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersRecommendBanner;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

public class TopicSelectAdapter extends XRecyclerViewAdapter<AnswersRecommendBanner.ContentBean> {


    public TopicSelectAdapter(@NonNull RecyclerView mRecyclerView, List<AnswersRecommendBanner.ContentBean> dataLists) {
        // The row layout is fixed here and used for every item, so the view ids read in bindData
        // must exist in item_topic.
        super(mRecyclerView, dataLists, R.layout.item_topic);
    }

    @Override
    protected void bindData(XViewHolder holder, AnswersRecommendBanner.ContentBean data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.xiv),data.getImg(),R.drawable.zhanwei_full);
        holder.setText(R.id.xtv_title,data.getTitle());
    }
}
