/*
 * Binds car parameter rows and section headers from CarParameterFragment data. getItemViewType
 * returns each item's type, so bindView gives type 101 the dimension-image layout and every other
 * type the name/value layout. onBindHoder fills type 102 rows from the item, and type 101 rows
 * from the shared CarLength set by setCl. Rows are grouped under section headers by their
 * headerType, with titles taken from the list passed to setHeaderMap. Every clickable area,
 * headers included, calls the single onItemClick callback, so setListener, setCl and setHeaderMap
 * must be called before the matching views are bound or clicked.
 */
package com.quavirio.carcenter.view.dealer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.dealer.fragment.CarParameterFragment;
import com.quavirio.xframe.view.XButton;
import com.quavirio.xframe.view.XTextView;

import java.util.List;

public class CarParameterAdapter extends BaseArrayUltimateViewAdapter<CarParameterFragment.CarParameter> {
    /**
     * Section titles, indexed by the position passed to onBindHeaderHoder.
     */
    private List<String> headerMap;
    /**
     * Dimensions shared by every type 101 row.
     */
    private CarParameterFragment.CarLength cl;

    public void setHeaderMap(List<String> list) {
        headerMap = list;
    }

    public void setCl(CarParameterFragment.CarLength cl) {
        this.cl = cl;
    }
    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, CarParameterFragment.CarParameter cpt, int position) {
        // Rows whose type is neither 101 nor 102 use item_carparameter but get no data here.
        if (cpt.type == 102) {
            TextView mName = (XTextView) holder.obtainView(R.id.name);
            XTextView mVal = (XTextView) holder.obtainView(R.id.val);
            XButton button = (XButton) holder.obtainView(R.id.bt_price);
            String nStr = cpt.name;
            mName.setText(nStr);
            mVal.setText(cpt.value);
            // Row taps go to mListener, which must already be set.
            holder.obtainView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onItemClick();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The price button shows only on the "商家报价" row, and only when its value is neither
            // "暂无报价" nor "未上市". It is hidden in every other case so a recycled row does not keep
            // it.
            if (cpt.name.equals("商家报价")) {
                if (!cpt.value.equals("暂无报价") && !cpt.value.equals("未上市")) {
                   button.setVisibility(View.VISIBLE);
                    holder.bindChildClick(button);
                } else {
                    button.setVisibility(View.GONE);
                }
            } else {
                button.setVisibility(View.GONE);
            }
        } else if(cpt.type == 101){
            // Each measure equal to "0" is shown as a dash placeholder; any other value gets its
            // unit. Example: length "4850" shows "车长:4850mm" and "0" shows "车长:  -". Width and
            // height carry no label text. Every field of cl is compared with equals, so none may
            // be null.
            TextView width = (TextView) holder.obtainView(R.id.width);
            if (cl.width.equals("0")) {
                width.setText("  -");
            } else {
                width.setText(cl.width + "mm");
            }

            TextView length = (TextView) holder.obtainView(R.id.length);
            if (cl.length.equals("0")) {
                length.setText("车长" + ":  -");
            } else {
                length.setText("车长" + ":" + cl.length + "mm");
            }

            TextView back_wheel = (TextView) holder.obtainView(R.id.back_wheel);
            if (cl.back_wheel.equals("0")) {
                back_wheel.setText("后轮距" + ":  -");
            } else {
                back_wheel.setText("后轮距" + ":" + cl.back_wheel + "mm");
            }

            TextView head_wheel = (TextView) holder.obtainView(R.id.head_wheel);
            if (cl.head_wheel.equals("0")) {
                head_wheel.setText("前轮距" + ":  -");
            } else {
                head_wheel.setText("前轮距" + ":" + cl.head_wheel + "mm");
            }

            TextView height = (TextView) holder.obtainView(R.id.height);
            if (cl.height.equals("0")) {
                height.setText("  -");
            } else {
                height.setText(cl.height + "mm");
            }

            TextView zhou = (TextView) holder.obtainView(R.id.zhou);
            if (cl.zhou.equals("0")) {
                zhou.setText("轴距:  -");
            } else {
                zhou.setText("轴距:" + cl.zhou + "mm");
            }

            // The two angles use a degree sign instead of mm.
            TextView head_angel = (TextView) holder.obtainView(R.id.head_angle);
            if (cl.head_angel.equals("0")) {
                head_angel.setText("接近角:  -");
            } else {
                head_angel.setText("接近角:" + cl.head_angel + "°");
            }

            TextView back_angel = (TextView) holder.obtainView(R.id.back_angle);
            if (cl.back_angel.equals("0")) {
                back_angel.setText("离去角:  -");
            } else {
                back_angel.setText("离去角:" + cl.back_angel + "°");
            }

            TextView to_ground = (TextView) holder.obtainView(R.id.to_ground);
            if (cl.to_ground.equals("0")) {
                to_ground.setText("最小离地间隙:  -");
            } else {
                to_ground.setText("最小离地间隙:" + cl.to_ground + "mm");
            }
            holder.obtainView(R.id.ll_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onItemClick();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


    @Override
    public int getHeaderView() {
        return R.layout.layout_section_contrast;
    }

    @Override
    public void onBindHeaderHoder(BaseUltimateViewAdapter.ViewHolder holder, int position) {
        super.onBindHeaderHoder(holder, position);
        TextView tv_section = (TextView) holder.obtainView(R.id.tv_section);
        ImageView mark1 = (ImageView) holder.obtainView(R.id.mark1);
        ImageView mark2 = (ImageView) holder.obtainView(R.id.mark2);
        ImageView mark3 = (ImageView) holder.obtainView(R.id.mark3);
        tv_section.setText(headerMap.get(position));
        // The three marks are hidden on the first header and shown on every other.
        if (position == 0){
            mark1.setVisibility(View.GONE);
            mark2.setVisibility(View.GONE);
            mark3.setVisibility(View.GONE);
        }else {
            mark1.setVisibility(View.VISIBLE);
            mark2.setVisibility(View.VISIBLE);
            mark3.setVisibility(View.VISIBLE);
        }
        holder.obtainView(R.id.rl_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mListener.onItemClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Both header id methods return the item's headerType, so rows with the same headerType get
     * the same header id.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).headerType;
    }

    @Override
    public long generateHeaderId(int position) {
        return getItem(position).headerType;
    }

    @Override
    public int getItemViewType(int position) {
        // Drives bindView: 101 selects view_selectcar_carparameter_img, and any other value
        // selects item_carparameter.
        return getItem(position).type;
    }

    @Override
    public int bindView(int viewType) {
        if (viewType == 101){
            return R.layout.view_selectcar_carparameter_img;
        }
        return R.layout.item_carparameter;
    }

    /**
     * Single callback shared by row, image and header clicks. It carries no position, so the
     * receiver cannot tell from the call alone which one was tapped.
     */
    private OnItemCancelClick mListener;
    public void setListener(OnItemCancelClick listener){
        this.mListener = listener;
    }


    /**
     * Callback fired by every clickable area this adapter binds.
     */
    public interface OnItemCancelClick{
        void onItemClick();
    }

}
