package com.quavirio.carcenter.ui.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.HistoryType;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

/**
 * Lists specific car models with image, a composed title, price, a delete icon for edit mode and
 * an enquiry button for collection mode. The list starts empty, with edit off and collection on.
 * Each setter stores its flag and redraws every row.
 */
public class CarTypeAdapter extends XRecyclerViewAdapter<HistoryType> {
    private static final String TAG = CarTypeAdapter.class.getSimpleName().toString();
    private boolean isEdit = false;
    private boolean isCollection = true;

    public CarTypeAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>(), R.layout.item_car_type_list);
    }

    @Override
    protected void bindData(XViewHolder holder, HistoryType data, int position) {
        XImage.getInstance().load(((ImageView) holder.getView(R.id.iv_car_type)), data.getImage(),
                R.drawable.zhanwei_full);
        // The title joins series, model year and trim name, so serial "A", year value Y and name
        // "B" become "A Y款 B".
        holder.setText(R.id.tv_name_type, data.getSerialName() + " " + data.getCarYear() + "款 " + data.getName());

        // Unlike the series list there is no length rule: "0" or "0.00" shows 暂无报价, "9" is shown
        // as is, and an empty price is written through unchanged.
        if (!Judge.isEmpty(data.getPrice()) && data.getPrice().substring(0, 1).equals("0")) {
            holder.setText(R.id.tv_price_type, "暂无报价");
        } else {
            holder.setText(R.id.tv_price_type, data.getPrice());
        }

        if (isEdit) {
            holder.getView(R.id.iv_delete_type).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_delete_type).setVisibility(View.GONE);
        }

        if (isCollection) {
            holder.getView(R.id.tv_enquiry_type).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_enquiry_type).setVisibility(View.GONE);
        }

        // Delete and enquiry taps go to the base adapter's child-click handling and are told apart
        // by their view IDs.
        holder.bindChildClick(R.id.iv_delete_type);
        holder.bindChildClick(R.id.tv_enquiry_type);
    }

    public void setIsEditMode(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
        notifyDataSetChanged();
    }

}
