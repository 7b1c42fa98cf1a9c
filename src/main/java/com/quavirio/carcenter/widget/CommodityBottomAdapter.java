/*
 * Adapts a list of SerialCarBean into rows reading "<year>款 <name>" followed by an in-stock or
 * needs-booking marker. A bean whose background value is 1 gets the highlighted drawable with
 * white text, and any other value gets the gray one with dark text. A tap on a row's container
 * forwards its position to the OnItemClick given through setOnItemClick.
 */
package com.quavirio.carcenter.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.SerialCarBean;

import java.util.List;

/**
 * 底部list adapter
 */

public class CommodityBottomAdapter extends BaseAdapter {


    private List<SerialCarBean> list;
    private OnItemClick onItemClick;

    public CommodityBottomAdapter(List<SerialCarBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a row.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SerialCarBean commentListBean = list.get(position);

        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_bottom_item, parent, false);
            vh.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
            vh.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(vh);
        } else {
            vh = ((ViewHolder) convertView.getTag());
        }
        // Example: year 2018 and name "X" with a car in stock gives "2018款 X (有现车) ".
        if (commentListBean.isIsHasCar()) {
            vh.tv_car_name.setText(commentListBean.getCarYear() + "款 " + commentListBean.getCarName() + " (有现车) ");
        } else {
            vh.tv_car_name.setText(commentListBean.getCarYear() + "款 " + commentListBean.getCarName() + " (需预定) ");
        }

        // Both branches set the background and the text color, since a recycled row would
        // otherwise keep the previous row's style.
        if (commentListBean.getBackground() == 1) {
            vh.ll.setBackgroundResource(R.drawable.shape_commodity_bottom_item);
            vh.tv_car_name.setTextColor(Color.parseColor("#ffffff"));
        } else {
            vh.ll.setBackgroundResource(R.drawable.shape_commodity_bottom_item_gray);
            vh.tv_car_name.setTextColor(Color.parseColor("#333333"));
        }
        // A new listener is set on each bind so the captured position matches the row now shown.
        // setOnItemClick must be called before any tap, because the callback is invoked without a
        // null check.
        vh.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onItemClick(position);
            }
        });
        return convertView;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public static class ViewHolder {
        LinearLayout ll;
        TextView tv_car_name;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

}
