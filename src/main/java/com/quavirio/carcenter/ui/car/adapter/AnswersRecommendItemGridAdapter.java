/*
 * Binds each image URL string into one grid cell of the item_answer_recommend_pic layout.
 * AnswerNewsAdapter builds it for its multi-image grids and handles the cell clicks.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

public class AnswersRecommendItemGridAdapter extends XRecyclerViewAdapter<String> {
    public AnswersRecommendItemGridAdapter(@NonNull RecyclerView mRecyclerView, List<String> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_answer_recommend_pic);
    }

    @Override
    protected void bindData(XViewHolder holder, String data, int position) {
        // Each cell loads its URL with zhanwei_full passed as the drawable.
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_pic_grid), data, R.drawable.zhanwei_full);
    }
}
