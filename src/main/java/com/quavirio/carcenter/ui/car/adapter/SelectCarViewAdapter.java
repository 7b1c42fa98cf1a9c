/*
 * Renders the car selection panel from SelectCarView.CarType items whose type code picks the
 * layout: 100 the title layout, 101 a selectable text option, 102 an image, and any other code the
 * footer layout. getItemLayoutResId and bindData must agree on these codes, because bindData reads
 * view ids that exist only in the matching layout.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.SelectCarView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class SelectCarViewAdapter extends XRecyclerViewAdapter<SelectCarView.CarType> {

    public SelectCarViewAdapter(@NonNull RecyclerView mRecyclerView) {
        // No fixed layout is passed, because getItemLayoutResId supplies one per item; the list
        // starts empty.
        super(mRecyclerView,new ArrayList<SelectCarView.CarType>());
    }

    @Override
    protected void bindData(XViewHolder holder, SelectCarView.CarType data, int position) {
        if(data.type == 100) {
            TextView car_title = (TextView) holder.getView(R.id.car_title);
            TextView car_title_right = (TextView) holder.getView(R.id.car_title_right);
            car_title.setText(data.name);
            car_title_right.setVisibility(View.GONE);
        } else if(data.type == 101) {
            TextView car_name = (TextView) holder.getView(R.id.car_name);
            car_name.setText(data.name);
            // The option text is a clickable child, and btnStatus drives both its selected state
            // and its blue or dark colour. Both colours are set so recycled views reset, and
            // footer items bind nothing.
            holder.bindChildClick(car_name);
            car_name.setSelected(data.btnStatus);
            if (data.btnStatus) {
                car_name.setTextColor(Color.parseColor("#2896fe"));
            }else{
                car_name.setTextColor(Color.parseColor("#333333"));
            }
        } else if(data.type == 102) {
            ImageView car_img = (ImageView) holder.getView(R.id.car_img);
            // The image is registered as a clickable child so taps on it reach the adapter's
            // child-click listener.
            holder.bindChildClick(car_img);
        }
    }

    @Override
    public int getItemLayoutResId(SelectCarView.CarType data, int position) {
        return data.type == 100 ? R.layout.item_selectcar_title : data.type == 101 ? R.layout.item_selectcar_textview : data.type == 102 ? R.layout.item_selectcar_imageview : R.layout.view_selectcar_footer;
    }
}
