/*
 * Fills the top-level option grid of the car filter. Each cell shows the option's name and its
 * selected state, and when the adapter uses the image item layout it also shows a car icon chosen
 * by name. The selected state is set on the name view, so the item layout's own state styling
 * shows the choice.
 */
package com.quavirio.carcenter.view.tabtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.quickAdapter.extBaseAdapter.BaseAdapterHelper;
import com.marshalchen.ultimaterecyclerview.quickAdapter.extBaseAdapter.BaseQuickAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SelectCar;

public class SelectCarGridAdapter extends BaseQuickAdapter<SelectCar.OptionsBean, SelectCarGridAdapter.SelectCarHelper> {

    public SelectCarGridAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(SelectCarHelper helper, SelectCar.OptionsBean item) {
        helper.setText(R.id.car_name, item.getName());
        helper.setSelect(item.isSelect());
        // The icon is set only when the adapter was built with the image item layout.
        if (layoutResId == R.layout.item_selectcar_imageview) {
            helper.setImageResource(R.id.car_img, getCheImg(item.getName(), item.isSelect()));
        }
    }

    @Override
    protected SelectCarHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        // Builds a new helper for each position; convertView is not passed on.
        return new SelectCarHelper(parent.getContext(), parent, layoutResId, position);
    }

    public class SelectCarHelper extends BaseAdapterHelper {
        protected SelectCarHelper(Context context, ViewGroup parent, int layoutResId, int pos) {
            super(context, parent, layoutResId, pos);
        }

        /**
         * Sets the view's selected flag, which state-based drawables or colors in the item layout
         * can respond to.
         */
        public void setSelect(boolean isSelect) {
            getView(R.id.car_name).setSelected(isSelect);
        }
    }

    /**
     * Maps a class name to its normal or highlighted icon, so "SUV" when selected gives
     * btn_che_8_hl. Unlisted names, and "微型车" when not selected, get btn_che_1_nor. Icon numbers
     * do not follow case order: "面包车" uses 11 and "皮卡" uses 10. A null name throws
     * NullPointerException from the string switch.
     */
    private int getCheImg(String name, boolean isSelect) {
        int value = R.mipmap.btn_che_1_nor;
        switch (name) {
            case "微型车":
                if (isSelect)
                    value = R.mipmap.btn_che_1_hl;
                break;
            case "小型车":
                value = isSelect ? R.mipmap.btn_che_2_hl : R.mipmap.btn_che_2_nor;
                break;
            case "紧凑型":
                value = isSelect ? R.mipmap.btn_che_3_hl : R.mipmap.btn_che_3_nor;
                break;
            case "中型车":
                value = isSelect ? R.mipmap.btn_che_4_hl : R.mipmap.btn_che_4_nor;
                break;
            case "中大型":
                value = isSelect ? R.mipmap.btn_che_5_hl : R.mipmap.btn_che_5_nor;
                break;
            case "豪华型":
                value = isSelect ? R.mipmap.btn_che_6_hl : R.mipmap.btn_che_6_nor;
                break;
            case "MPV":
                value = isSelect ? R.mipmap.btn_che_7_hl : R.mipmap.btn_che_7_nor;
                break;
            case "SUV":
                value = isSelect ? R.mipmap.btn_che_8_hl : R.mipmap.btn_che_8_nor;
                break;
            case "跑车":
                value = isSelect ? R.mipmap.btn_che_9_hl : R.mipmap.btn_che_9_nor;
                break;
            case "面包车":
                value = isSelect ? R.mipmap.btn_che_11_hl : R.mipmap.btn_che_11_nor;
                break;
            case "皮卡":
                value = isSelect ? R.mipmap.btn_che_10_hl : R.mipmap.btn_che_10_nor;
                break;
            case "客车":
                value = isSelect ? R.mipmap.btn_che_12_hl : R.mipmap.btn_che_12_nor;
                break;
        }
        return value;
    }
}
