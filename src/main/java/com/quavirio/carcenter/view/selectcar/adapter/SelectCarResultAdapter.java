/*
 * Fills each row of a result list with a car's image, name, dealer price and matching-model count.
 * All rows share one layout. Clicks on the count view and on the drawerSlide view are routed
 * through the holder's child-click binding.
 */
package com.quavirio.carcenter.view.selectcar.adapter;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.SelectCarResult;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.xframe.utils.NumberUtils;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

public class SelectCarResultAdapter extends BaseArrayUltimateViewAdapter<SelectCarResult.DataListBean> {

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, SelectCarResult.DataListBean mData, int position) {
        XImageView img = holder.obtainView(R.id.img);
        XTextView name = holder.obtainView(R.id.name);
        XTextView price = holder.obtainView(R.id.price);
        XTextView count = holder.obtainView(R.id.count);
        ImageUtils.loadNetImageForPicasso(img.getContext(), mData.getImgurl(), img);
        name.setText(mData.getShowname());
        // A zero min or max price counts as missing. If both are zero, a no-quote label is shown.
        // If only one is nonzero, that value is shown alone. If both are nonzero, they are shown
        // as "min-max" with the 万 suffix.
        if (mData.getDealerminprice() == 0 && mData.getDealermaxprice() == 0) {
            price.setText("暂无报价");
        } else if (mData.getDealerminprice() == 0 && mData.getDealermaxprice() != 0) {
            price.setText(NumberUtils.numberFormat2Decimal(mData.getDealermaxprice()) + "万");
        } else if (mData.getDealerminprice() != 0 && mData.getDealermaxprice() == 0) {
            price.setText(NumberUtils.numberFormat2Decimal(mData.getDealerminprice()) + "万");
        } else {
            price.setText(NumberUtils.numberFormat2Decimal(mData.getDealerminprice()) + "-" + NumberUtils.numberFormat2Decimal(mData.getDealermaxprice()) + "万");
        }
        // The number of matching models is followed by a fixed suffix.
        count.setText(mData.getCarnum() + "款符合条件");
        //箭头
        holder.bindChildClick(R.id.count);
        // Both views forward clicks to the adapter's child-click handling.
        holder.bindChildClick(R.id.drawerSlide);
    }

    @Override
    public int bindView(int viewtype) {
        return R.layout.item_selectcarresult;
    }
}
