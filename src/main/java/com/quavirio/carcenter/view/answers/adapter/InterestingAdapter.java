/*
 * Binds interest entries into a recycler list where every row uses one layout: the title is
 * centered and the image is loaded with a color placeholder, and image taps are passed to the
 * adapter's child-click handling.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.InterestingBean;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.utils.Judge;

public class InterestingAdapter extends BaseArrayUltimateViewAdapter<InterestingBean.ContentBean> {
    @Override
    public int bindView(int viewType) {
        return R.layout.interesting_item;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, InterestingBean.ContentBean s, int position) {

        TextView mText = holder.obtainView(R.id.tv_interest_item);
        ImageView type_pic = holder.obtainView(R.id.iv_interest_item);
        // For an entry judged empty, the views keep whatever a recycled row last showed, but the
        // image click is still bound below.
        if (!Judge.isEmpty(s)) {
            mText.setText(s.getTitle());
            mText.setGravity(Gravity.CENTER);
            PicassoUtil.load(s.getImg(), R.color.__picker_black_40, type_pic);
        }
        holder.bindChildClick(R.id.iv_interest_item);
    }
}
