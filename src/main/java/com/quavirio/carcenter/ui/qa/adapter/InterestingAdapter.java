/*
 * Binds content items into rows that show a centered title and an image loaded through XImage,
 * with a color resource as the placeholder. When Judge.isEmpty reports an item as empty, its row
 * is not bound at all, so a recycled view keeps what the previous row set.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.InterestingBean;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

public class InterestingAdapter extends XRecyclerViewAdapter<InterestingBean.ContentBean> {

    public InterestingAdapter(RecyclerView recyclerView, List<InterestingBean.ContentBean> list) {
        super(recyclerView, list,R.layout.item_interesting);
    }

    @Override
    protected void bindData(XViewHolder holder, InterestingBean.ContentBean contentBean, int position) {
        TextView tv_interest_item = (TextView) holder.getView(R.id.tv_interest_item);
        ImageView iv_interest_item = (ImageView) holder.getView(R.id.iv_interest_item);
        if (!Judge.isEmpty(contentBean)) {

            tv_interest_item.setText(contentBean.getTitle());

            // Gravity is set on every bind of a non-empty item, so a recycled view also centers
            // its title.
            tv_interest_item.setGravity(Gravity.CENTER);

            XImage.getInstance().load(iv_interest_item, contentBean.getImg(), R.color.__picker_black_40);
        }

    }
}
