/*
 * Shows each string item as a network image URL, loaded into the row's image view.
 */
package com.quavirio.carcenter.view.answers.adapter;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.xframe.view.XImageView;

public class AnswersRecommendItemGridAdapter extends BaseArrayUltimateViewAdapter<String>{
    @Override
    public void onBindHoder(ViewHolder holder, String s, int position) {
        XImageView img = (XImageView) holder.obtainView(R.id.img);
        // The view's own context is used, so the loader needs no context held by the adapter.
        ImageUtils.loadNetImage(img.getContext(),s,img);
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.item_answersrecommenditemgrid;
    }
}
