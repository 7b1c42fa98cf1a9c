package com.quavirio.carcenter.ui.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.HistorySeries;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

/**
 * Lists car series with image, name, price and two toggled controls: a delete icon in edit mode
 * and an enquiry button in collection mode. Both setters redraw all rows. Collection mode starts
 * on and edit mode starts off.
 */
public class CarSeriesAdapter extends XRecyclerViewAdapter<HistorySeries> {
    private static final String TAG = CarSeriesAdapter.class.getSimpleName().toString();
    private boolean isEdit = false;
    private boolean isCollection = true;

    public CarSeriesAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>(), R.layout.item_car_series_list);
    }

    @Override
    protected void bindData(XViewHolder holder, HistorySeries data, int position) {
        XImage.getInstance().load(((ImageView) holder.getView(R.id.iv_car_series)), data.getImage(),
                R.drawable.zhanwei_full);
        holder.setText(R.id.tv_name, data.getName());
        String price = data.getPrice();
        // Price text is written when longer than one character, otherwise cleared. A leading "0"
        // shows 暂无报价 in place of the price.
        if (!Judge.isEmpty(price) && price.length() > 1) {
            // For example, "0.00" shows 暂无报价, "12.5" is shown unchanged, and a single character
            // such as "9" leaves the text empty.
            if (price.substring(0, 1).equals("0")) {
                holder.setText(R.id.tv_price, "暂无报价");
            } else {
                holder.setText(R.id.tv_price, price);
            }
        } else {
            holder.setText(R.id.tv_price, "");
        }

        if (isEdit) {
            holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
        }

        // Collection mode defaults to true, so the enquiry button shows until
        // setIsCollection(false) is called.
        if (isCollection) {
            holder.getView(R.id.tv_enquiry).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_enquiry).setVisibility(View.GONE);
        }

        // Both the delete icon and the enquiry button are routed to the base adapter's child-click
        // handling, so a listener must tell them apart by view ID.
        holder.bindChildClick(R.id.iv_delete);
        holder.bindChildClick(R.id.tv_enquiry);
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
