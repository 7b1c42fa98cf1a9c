/*
 * Shows the images picked for a post, plus an add button. The row layout comes from each item's
 * type: 100 is a picked image, 101 is the add button, and any other type gets an empty layout.
 * Child views are registered with bindChildClick, so add, delete and image taps reach the hosting
 * screen through the base adapter's child-click handling.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.PostImageType;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

public class PostAnswersAdapter extends XRecyclerViewAdapter<PostImageType> {

    private static final String TAG = "PostAnswersAdapter";


    public PostAnswersAdapter(@NonNull RecyclerView mRecyclerView, List<PostImageType> dataLists) {
        super(mRecyclerView, dataLists);
    }

    @Override
    protected void bindData(XViewHolder holder, PostImageType data, final int position) {

        // 100: 已选图片, 101: 添加按钮
        switch (getItem(position).type) {
            // The add button has no data to bind, so only its click is registered.
            case 101:
                holder.bindChildClick(R.id.add);
                break;
            case 100:
                ImageView img = (ImageView) holder.getView(R.id.img);
                XImage.getInstance().load(img, data.url, R.drawable.zhanwei_full);
                holder.bindChildClick(R.id.del);
                holder.bindChildClick(img);
                break;
        }

    }


    @Override
    public int getItemLayoutResId(PostImageType data, int position) {
        // The constructor passes no layout, so each row picks its layout here. For example, type
        // 100 gives item_postanswers_type_2 and type 101 gives item_postanswers_type_1.
        return getItem(position).type == 100 ? R.layout.item_postanswers_type_2 : getItem(position).type == 101 ? R.layout.item_postanswers_type_1 : R.layout.item_null;
    }
}
