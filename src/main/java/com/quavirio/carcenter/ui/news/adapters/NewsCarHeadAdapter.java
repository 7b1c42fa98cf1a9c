/*
 * Binds car series cards, starting from an empty list, to item_car_news_head, showing a cover
 * image, the display name and a price line.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Serial;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class NewsCarHeadAdapter extends XRecyclerViewAdapter<Serial> {

    public NewsCarHeadAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<Serial>(),R.layout.item_car_news_head);
    }

    @Override
    protected void bindData(final XViewHolder holder, final Serial data, final int position) {


        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_car_thump), data.getCoverurl(), R.drawable.zhanwei_full);
        holder.setText(R.id.tv_car_name, data.getShowname());
        // Sale state 0 shows 未上市. Otherwise a range such as min 12.5 and max 18.8 becomes
        // "12.5-18.8万", but only when both prices are positive; if either is zero or below, the
        // row shows 暂无报价.
        if (data.getSalestate() == 0) {
            holder.setText(R.id.tv_car_price, "未上市");
        } else {
            if(data.getMinprice() > 0.0 && data.getMaxprice() > 0.0){
                holder.setText(R.id.tv_car_price, data.getMinprice()+"-"+data.getMaxprice()+"万");
            }else{
                holder.setText(R.id.tv_car_price, "暂无报价");
            }
        }
    }

}
