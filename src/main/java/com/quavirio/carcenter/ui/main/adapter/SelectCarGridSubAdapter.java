/*
 * Fills the sub-item grid inside SelectCarAdapter's popup with one cell per sub-item, showing its
 * name and its own selected flag. Unlike SelectCarGridAdapter, nothing is derived from children;
 * the popup's click handler sets the flag before refreshing the grid. SelectCarHelper marks the
 * name view as selected, and with the image-cell layout convert also sets a body-type icon through
 * getCheImg.
 */
package com.quavirio.carcenter.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;

public class SelectCarGridSubAdapter extends BaseQuickAdapter<SelectCar.OptionsBean.SubItemsBean, SelectCarGridSubAdapter.SelectCarHelper> {
    public SelectCarGridSubAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(SelectCarHelper helper, SelectCar.OptionsBean.SubItemsBean item) {
        helper.setText(R.id.car_name, item.getName());
        // The flag is read as it stands; SelectCarAdapter flips it and clears 全部 or the other
        // entries before calling notifyDataSetChanged.
        helper.setSelect(item.isSelect());
        // SelectCarAdapter builds this adapter with the text-cell layout, so this branch is not
        // taken from there.
        if (layoutResId == R.layout.item_selectcar_imageview) {
            helper.setImageResource(R.id.car_img, getCheImg(item.getName(), item.isSelect()));
        }
    }

    @Override
    protected SelectCarHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        // Returns the subclass helper so convert can call setSelect.
        return new SelectCarHelper(parent.getContext(), parent, layoutResId, position);
    }


    public class SelectCarHelper extends BaseAdapterHelper {

        protected SelectCarHelper(Context context, ViewGroup parent, int layoutId, int position) {
            super(context, parent, layoutId, position);
        }

        /**
         * Only the name view's selected state changes.
         */
        public void setSelect(boolean selected) {
            getView(R.id.car_name).setSelected(selected);
        }
    }

    /**
     * Same name-to-drawable table as in SelectCarGridAdapter: twelve names, each with a
     * highlighted and a normal icon, and the first normal icon for any other name.
     */
    private int getCheImg(String name, boolean isSelect) {
        int i;
        switch (name) {
            case "微型车":
                i = isSelect ? R.drawable.btn_che_1_hl : R.drawable.btn_che_1_nor;
                break;
            case "小型车":
                i = isSelect ? R.drawable.btn_che_2_hl : R.drawable.btn_che_2_nor;
                break;
            case "紧凑型":
                i = isSelect ? R.drawable.btn_che_3_hl : R.drawable.btn_che_3_nor;
                break;
            case "中型车":
                i = isSelect ? R.drawable.btn_che_4_hl : R.drawable.btn_che_4_nor;
                break;
            case "中大型":
                i = isSelect ? R.drawable.btn_che_5_hl : R.drawable.btn_che_5_nor;
                break;
            case "豪华型":
                i = isSelect ? R.drawable.btn_che_6_hl : R.drawable.btn_che_6_nor;
                break;
            case "MPV":
                i = isSelect ? R.drawable.btn_che_7_hl : R.drawable.btn_che_7_nor;
                break;
            case "SUV":
                i = isSelect ? R.drawable.btn_che_8_hl : R.drawable.btn_che_8_nor;
                break;
            case "跑车":
                i = isSelect ? R.drawable.btn_che_9_hl : R.drawable.btn_che_9_nor;
                break;
            case "面包车":
                i = isSelect ? R.drawable.btn_che_11_hl : R.drawable.btn_che_11_nor;
                break;
            case "皮卡":
                i = isSelect ? R.drawable.btn_che_10_hl : R.drawable.btn_che_10_nor;
                break;
            case "客车":
                i = isSelect ? R.drawable.btn_che_12_hl : R.drawable.btn_che_12_nor;
                break;
            default:
                i = R.drawable.btn_che_1_nor;
                break;
        }
        return i;
    }
}
