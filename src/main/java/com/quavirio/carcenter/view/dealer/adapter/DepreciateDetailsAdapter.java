/*
 * Binds the car-model rows of the price-drop detail screen. Each row shows a car name and three
 * prices from the bean, each suffixed with "万", and has a calculator control registered for child
 * clicks. The row's bottom line depends on the hosting activity's isMore flag, so the adapter must
 * be built with that activity.
 */
package com.quavirio.carcenter.view.dealer.adapter;

import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DepreciateDetailNew;
import com.quavirio.carcenter.view.dealer.activity.DepreciateDetailsActivity;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XTextView;

/**
 * 降价详情界面车款列表适配器
 */
public class DepreciateDetailsAdapter extends BaseArrayUltimateViewAdapter<DepreciateDetailNew.NewslistBean> {

    /**
     * Kept so that binding can read DepreciateDetailsActivity.isMore. Hosts of any other type
     * always get the bottom line.
     */
    XBaseActivity mActivity;

    public DepreciateDetailsAdapter(XBaseActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder viewHolder, DepreciateDetailNew.NewslistBean bean, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            XTextView calculator = viewHolder.obtainView(R.id.calculator);
            viewHolder.bindChildClick(calculator);
            View line_bottom = viewHolder.obtainView(R.id.line_bottom);
            // The last row hides its bottom line only when the host is a DepreciateDetailsActivity
            // whose isMore is false. Every other row shows the line.
            if (position == getCount() - 1) {
                if (mActivity instanceof DepreciateDetailsActivity && !((DepreciateDetailsActivity) mActivity).isMore) {
                    line_bottom.setVisibility(View.GONE);
                } else {
                    line_bottom.setVisibility(View.VISIBLE);
                }
            } else {
                line_bottom.setVisibility(View.VISIBLE);
            }
            TextView tv = viewHolder.obtainView(R.id.tv_name);
            // Item rows are offset by one, so the row at position p shows getItem(p - 1).
            tv.setText(getItem(position - 1).getCarname());
            TextView tv1 = viewHolder.obtainView(R.id.tv_price);
            // The three labels show favorabledprice, referprice and favorableprice in that order.
            // Each value is concatenated as it is, with no number formatting.
            tv1.setText(getItem(position - 1).getFavorabledprice() + "万");
            TextView tv2 = viewHolder.obtainView(R.id.tv_slash);
            tv2.setText(getItem(position - 1).getReferprice() + "万");
            TextView tv3 = viewHolder.obtainView(R.id.tv_discount);
            tv3.setText(getItem(position - 1).getFavorableprice() + "万");
        }
    }

    @Override
    public int bindView(int i) {
        return R.layout.item_depreciatedetails;
    }

}
