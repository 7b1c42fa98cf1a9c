/*
 * Drives the picture grid of the answer-posting screen, where each item's type field picks the row
 * kind. Type 100 shows a locally stored image with delete and open taps, and type 101 shows the
 * add button. Taps are passed on as child clicks.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.widget.ImageView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.answers.activity.PostAnswersActivity;
import com.quavirio.xframe.utils.ImageUtils;

public class PostAnswersAdapter extends BaseArrayUltimateViewAdapter<PostAnswersActivity.type> {

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, PostAnswersActivity.type s, int position) {
        // A type other than 100 or 101 gets the add-button layout from bindView but has nothing
        // bound here.
        if (getItemViewType(position) == 100) {
            ImageView mImg = holder.obtainView(R.id.img);
            ImageUtils.loadSdImage(mImg.getContext(), s.url, mImg);

            holder.bindChildClick(R.id.del);
            holder.bindChildClick(R.id.img);
        } else if (getItemViewType(position) == 101) {
            ImageView mImg = holder.obtainView(R.id.add);
            holder.bindChildClick(R.id.add);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PostAnswersActivity.type item = getItem(position);
        return item.type;
    }

    @Override
    public int bindView(int viewType) {
        return viewType == 100 ? R.layout.item_postanswers_type_2 : R.layout.item_postanswers_type_1;
    }

}
