/*
 * Renders one of three row forms from a single layout by switching visibility according to each
 * entry's getViewType(). Type 0 shows the content block with name, price, gearbox text and guide
 * price. Type 2 shows only the info text. Any other type shows only the model-year line.
 */
package com.quavirio.carcenter.view.selectcar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.SelectCarOpenResult;
import com.quavirio.xframe.view.XSlashTextView;
import com.quavirio.xframe.view.XTextView;

public class SelectCarResultOpenAdapter extends BaseArrayUltimateViewAdapter<SelectCarOpenResult.DatasBean> {

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, SelectCarOpenResult.DatasBean mData, int position) {
        XTextView carYear = holder.obtainView(R.id.year);
        XTextView doTip = holder.obtainView(R.id.info);
        XTextView name = holder.obtainView(R.id.name);
        XTextView price = holder.obtainView(R.id.price);
        XTextView carType = holder.obtainView(R.id.car_type);
        XSlashTextView old_price = holder.obtainView(R.id.old_price);

        LinearLayout content = holder.obtainView(R.id.content);

        // Each branch sets the visibility of all three areas, because holders are reused across
        // row forms.
        if (mData.getViewType() == 0) {
            carYear.setVisibility(View.GONE);
            doTip.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            name.setText(mData.getName());
            // A dealer min price of zero is treated as having no quote; otherwise the number is
            // shown followed by "万起".
            if (mData.getDealerminprice() == 0) {
                price.setText("暂无报价");
            } else {
                price.setText(mData.getDealerminprice() + "万起");
            }
            // The gear count is shown with "挡" only when it is non-empty, not "0" and not "待查".
            // The transmission type is then appended if present. For example, gear "6" with an
            // empty transmission gives "6挡", and gear "0" gives just the transmission text.
            carType.setText(((!TextUtils.isEmpty(mData.getUnderPanForwardGearNum()) && !"0".equals(mData.getUnderPanForwardGearNum()) && !"待查".equals(mData.getUnderPanForwardGearNum())) ? mData.getUnderPanForwardGearNum() + "挡" : "")
                    + (TextUtils.isEmpty(mData.getUnderpanTransmissionType()) ? "" : mData.getUnderpanTransmissionType()));
            // A zero reference price shows a no-guide-price label instead of "0万".
            if (mData.getReferprice() == 0) {
                old_price.setText("暂无指导价");
            } else {
                old_price.setText(mData.getReferprice() + "万");
            }
        } else if (mData.getViewType() == 2) {
            carYear.setVisibility(View.GONE);
            doTip.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            doTip.setText(mData.getName());
        } else {
            carYear.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            doTip.setVisibility(View.GONE);
            // The year is followed by the "款" suffix.
            carYear.setText(mData.getCaryear() + "款");
        }
    }

    @Override
    public int bindView(int viewtype) {
        return R.layout.item_selectcarresult_two;
    }
}
