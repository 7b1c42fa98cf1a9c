/*
 * Binds dealer news rows, writing only the news title into the row's text view. Rows of view type
 * 0 read their item at position - 1.
 */
package com.quavirio.carcenter.view.dealer.adapter;

import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.DealerNews;

/**
 * 经销商详情界面新闻listview适配器
 */
public class DealerDetailsAdapter extends BaseArrayUltimateViewAdapter<DealerNews> {

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder viewHolder, DealerNews newsListBean, int position) {
        // Other view types are not filled in.
        int type = getItemViewType(position);
        if (type == 0) {
            TextView tv = viewHolder.obtainView(R.id.tv);
            tv.setText(getItem(position - 1).getNewsTitle());
        }
    }

    @Override
    public int bindView(int i) {
        return R.layout.item_dealerdetails;
    }

}
