/*
 * Binds car-class option items into grid cells. Each cell gets the item's name and a selected
 * state, and cells built from the image layout also get an icon. convert runs once per item on
 * helpers made by getAdapterHelper, which returns SelectCarHelper so setSelect is available.
 * getCheImg picks the icon by matching the item name against twelve fixed class names, then takes
 * the highlighted or the normal variant depending on the selection flag.
 */
package com.quavirio.carcenter.view.tabtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.quickAdapter.extBaseAdapter.BaseAdapterHelper;
import com.marshalchen.ultimaterecyclerview.quickAdapter.extBaseAdapter.BaseQuickAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SelectCar;

/**
 * 选车弹窗上方GridView
 */

public class SelectCarGridSubAdapter extends BaseQuickAdapter<SelectCar.OptionsBean.SubItemsBean, SelectCarGridSubAdapter.SelectCarHelper> {


    public SelectCarGridSubAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(SelectCarHelper helper, SelectCar.OptionsBean.SubItemsBean item) {
        helper.setText(R.id.car_name, item.getName());
        helper.setSelect(item.isSelect());
        // The adapter can be built with another layout id, and the icon is set only when the
        // layout is the image one, since that layout is the one expected to hold car_img.
        if (layoutResId==R.layout.item_selectcar_imageview) {
            helper.setImageResource(R.id.car_img, getCheImg(item.getName(), item.isSelect()));
        }
    }


    @Override
    protected SelectCarHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        // Returns the subclass so convert receives a helper that has setSelect; the convertView
        // argument is not passed on to the helper.
        return new SelectCarHelper(parent.getContext(), parent, layoutResId, position);
    }

    public class SelectCarHelper extends BaseAdapterHelper {
        protected SelectCarHelper(Context context, ViewGroup parent, int layoutId, int position) {
            super(context, parent, layoutId, position);
        }

        /**
         * Only the name view's selected state changes, so its state-dependent look follows the
         * item; the icon is swapped separately in convert by picking a different drawable.
         */
        public void setSelect(boolean isSelect) {
            getView(R.id.car_name).setSelected(isSelect);
        }

    }

    /**
     * Example: name 中型车 with isSelect true returns btn_che_4_hl, and with false returns
     * btn_che_4_nor. A name matching no case keeps the initial btn_che_1_nor whether or not it is
     * selected. A null name throws NullPointerException from the string switch.
     */
    private int getCheImg(String name, boolean isSelect) {
        int resId = R.mipmap.btn_che_1_nor;
        switch (name) {
            case "微型车":
                resId = isSelect ? R.mipmap.btn_che_1_hl : R.mipmap.btn_che_1_nor;
                break;
            case "小型车":
                resId = isSelect ? R.mipmap.btn_che_2_hl : R.mipmap.btn_che_2_nor;
                break;
            case "紧凑型":
                resId = isSelect ? R.mipmap.btn_che_3_hl : R.mipmap.btn_che_3_nor;
                break;
            case "中型车":
                resId = isSelect ? R.mipmap.btn_che_4_hl : R.mipmap.btn_che_4_nor;
                break;
            case "中大型":
                resId = isSelect ? R.mipmap.btn_che_5_hl : R.mipmap.btn_che_5_nor;
                break;
            case "豪华型":
                resId = isSelect ? R.mipmap.btn_che_6_hl : R.mipmap.btn_che_6_nor;
                break;
            case "MPV":
                resId = isSelect ? R.mipmap.btn_che_7_hl : R.mipmap.btn_che_7_nor;
                break;
            case "SUV":
                resId = isSelect ? R.mipmap.btn_che_8_hl : R.mipmap.btn_che_8_nor;
                break;
            case "跑车":
                resId = isSelect ? R.mipmap.btn_che_9_hl : R.mipmap.btn_che_9_nor;
                break;
            case "面包车":
                resId = isSelect ? R.mipmap.btn_che_11_hl : R.mipmap.btn_che_11_nor;
                break;
            case "皮卡":
                resId = isSelect ? R.mipmap.btn_che_10_hl : R.mipmap.btn_che_10_nor;
                break;
            case "客车":
                resId = isSelect ? R.mipmap.btn_che_12_hl : R.mipmap.btn_che_12_nor;
                break;
        }
        return resId;
    }


}
