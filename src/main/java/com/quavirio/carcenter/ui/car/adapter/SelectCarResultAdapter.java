/*
 * Binds filtered car search results: image, display name, a dealer price label built from the
 * minimum and maximum prices, a count of matching models, an optional favorable price and two
 * optional description lines. Each visibility is set in both directions, so a recycled holder
 * never keeps the previous row's state.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SelectCarResult;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.NumberUtils;

import java.util.List;

public class SelectCarResultAdapter extends XRecyclerViewAdapter<SelectCarResult.DataListBean> {
    public SelectCarResultAdapter(@NonNull RecyclerView mRecyclerView, List<SelectCarResult.DataListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_select_car_result);
    }

    @Override
    protected void bindData(XViewHolder holder, SelectCarResult.DataListBean data, int position) {
        holder.setImageUrl(R.id.iv_car_result, data.getImgurl());
        holder.setText(R.id.tv_car_name, data.getShowname());
        // Zero means no price. Both zero shows "暂无报价", and when only one is non-zero that one is
        // shown alone. When both are non-zero they form a range, e.g. min 10 and max 15 give the
        // two formatted values joined by "-" and followed by 万.
        if (data.getDealerminprice() == 0 && data.getDealermaxprice() == 0) {
            holder.setText(R.id.tv_car_price, "暂无报价");
        } else {
            if (data.getDealerminprice() == 0 && data.getDealermaxprice() != 0) {
                holder.setText(R.id.tv_car_price, NumberUtils.numberFormat2Decimal(data.getDealermaxprice()) + "万");
            } else if (data.getDealerminprice() != 0 && data.getDealermaxprice() == 0) {
                holder.setText(R.id.tv_car_price, NumberUtils.numberFormat2Decimal(data.getDealerminprice()) + "万");
            } else {
                holder.setText(R.id.tv_car_price, NumberUtils.numberFormat2Decimal(data.getDealerminprice()) + "-" + NumberUtils.numberFormat2Decimal(data.getDealermaxprice()) + "万");
            }
        }
        holder.setText(R.id.tv_matching_count, "共" + data.getCarnum() + "款符合条件");
        // Registers the count text as a clickable child, so taps on it reach the adapter's
        // child-click listener.
        holder.bindChildClick(R.id.tv_matching_count);
        // Only a strictly positive favorable price is shown; zero or a negative value hides
        // dep_price.
        if (data.getFavorablePrice() > 0) {     // 底价
            holder.setVisible(R.id.dep_price, true);
            holder.setText(R.id.dep_price, FormatUtils.formatDouble(data.getFavorablePrice()) + "万");
        } else {
            holder.setVisible(R.id.dep_price, false);
        }

        // ll_desc is hidden only when both descriptions are empty; otherwise each child is toggled
        // on its own, e.g. a row with only a rank shows tv_rank and hides tv_newcar.
        if (Judge.isEmpty(data.getNewCarSeasonDesc()) && Judge.isEmpty(data.getSaleRankDesc())) {
            holder.setVisible(R.id.ll_desc, false);      // 车型通行日和销量排名描述都不存在时，隐藏
        } else {
            holder.setVisible(R.id.ll_desc, true);
            if (!Judge.isEmpty(data.getNewCarSeasonDesc())) {     // 车型通行时间描述
                holder.setVisible(R.id.tv_newcar, true);
                holder.setText(R.id.tv_newcar, data.getNewCarSeasonDesc());
            } else {
                holder.setVisible(R.id.tv_newcar, false);
            }

            if (!Judge.isEmpty(data.getSaleRankDesc())) {     //  销量排名描述
                holder.setVisible(R.id.tv_rank, true);
                holder.setText(R.id.tv_rank, data.getSaleRankDesc());
            } else {
                holder.setVisible(R.id.tv_rank, false);
            }
        }
    }
}
