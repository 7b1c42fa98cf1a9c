/*
 * Binds each saved used-car entry into an item_collection_car_second row showing the name, price,
 * picture and a button whose look depends on whether the entry's deleted flag is zero. An isEdit
 * flag, changed through setIsEdit, decides whether every row shows its delete area. The button and
 * the delete area are both registered as child clicks on every row.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CollectionSecondCar;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.NumberUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

public class CollectionUsedCarAdapter extends XRecyclerViewAdapter<CollectionSecondCar.DataBean> {
    private static final String TAG = CollectionUsedCarAdapter.class.getSimpleName().toString();

    /**
     * Shared by all rows and read during each bindData, so a change only shows on rows bound after
     * it.
     */
    private boolean isEdit = false;

    public CollectionUsedCarAdapter(@NonNull RecyclerView mRecyclerView, List<CollectionSecondCar.DataBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_collection_car_second);
    }

    @Override
    protected void bindData(XViewHolder holder, CollectionSecondCar.DataBean data, int position) {
        holder.setText(R.id.tv_name_used_car, data.getCarName());
        RelativeLayout mDeleteRl = holder.getView(R.id.iv_delete_used_car);
        // Both branches set visibility because holders are recycled, and a view left VISIBLE from
        // edit mode would otherwise stay visible.
        if (isEdit) {
            mDeleteRl.setVisibility(View.VISIBLE);
        } else {
            mDeleteRl.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_price_used_car, NumberUtils.numberFormat2Decimal(data.getRetailPrice()) + "万");
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_logo_used_car), data.getImgUrl(), R.drawable.zhanwei_full);

        TextView mAppointmentSeeCar = holder.getView(R.id.tv_see_used_car);
        // Only a deleted value of exactly 0 gets the shape_collection_enquiry style. Any other
        // value, such as 1, gets shape_collection_un and the 已下架 label.
        if (data.getDeleted() == 0) {
            mAppointmentSeeCar.setBackgroundResource(R.drawable.shape_collection_enquiry);
            mAppointmentSeeCar.setText("预约看车");
            mAppointmentSeeCar.setTextColor(Color.parseColor("#2896fe"));
        } else {
            mAppointmentSeeCar.setBackgroundResource(R.drawable.shape_collection_un);
            mAppointmentSeeCar.setText("已下架");
            mAppointmentSeeCar.setTextColor(Color.parseColor("#848484"));
        }
        // Bound for delisted rows too, so taps on a delisted row's button still reach the click
        // handler.
        holder.bindChildClick(mAppointmentSeeCar);
        holder.bindChildClick(mDeleteRl);
    }


    /**
     * notifyDataSetChanged rebinds every row so the delete areas appear or hide at once.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
