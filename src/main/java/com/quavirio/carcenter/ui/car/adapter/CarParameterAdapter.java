/*
 * Shows a car's parameters in sections with sticky headers and picks one of two row layouts from
 * each item's type. Type 102 rows show a name/value pair and may show a price button. Type 101
 * rows show body dimensions taken from a separately set CarLength. Header ids come from each
 * item's headerType, and header titles come from a separately set string list. All taps go to one
 * listener with two callbacks. The CarLength, the title list and the listener start as null
 * fields, so they must be set before rows, headers or taps that use them.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.car.CarParameterFragment.CarLength;
import com.quavirio.carcenter.ui.car.CarParameterFragment.CarParameter;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarParameterAdapter extends XRecyclerViewAdapter<CarParameter> implements StickyRecyclerHeadersAdapter<CarParameterAdapter.HeaderHolder> {
    /**
     * Section titles read by the same position the header binder receives; a position past its
     * size throws.
     */
    private List<String> headerMap;
    private CarLength cl;
    private OnItemCancelClick mListener;

    public void setHeaderMap(List<String> headerMap) {
        this.headerMap = headerMap;
    }

    public void setCl(CarLength cl) {
        this.cl = cl;
    }

    public void setListener(OnItemCancelClick listener) {
        mListener = listener;
    }

    public CarParameterAdapter(@NonNull RecyclerView mRecyclerView) {
        // No layout id is passed here; getItemLayoutResId chooses one per item.
        super(mRecyclerView, new ArrayList<CarParameter>());
    }

    @Override
    protected void bindData(XViewHolder holder, final CarParameter cpt, int position) {
        if (cpt.type == 102) {
            holder.setText(R.id.name, cpt.name);
            holder.setText(R.id.val, cpt.value);
            Button bt_price = (Button) holder.getView(R.id.bt_price);
            // A tap anywhere on the row calls onItemClick, so a listener must be set before the
            // user can tap.
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick();
                }
            });
            // The price button shows only for the row with this exact name and a value that is
            // neither of the two listed texts. Every other case hides it so a recycled row cannot
            // keep a button from an earlier item.
            if (cpt.name.equals("商家报价")) {
                if (!cpt.value.equals("暂无报价") && !cpt.value.equals("未上市")) {
                    bt_price.setVisibility(View.VISIBLE);
                    bt_price.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onPriceClick();
                        }
                    });
                } else {
                    bt_price.setVisibility(View.GONE);
                }
            } else {
                bt_price.setVisibility(View.GONE);
            }

        } else if (cpt.type == 101) {
            // Each dimension string equal to "0" counts as missing and becomes a dash after its
            // label; any other value gets a unit, e.g. a length of "4850" shows the label then
            // "4850mm". cl and each of its fields must be non-null because equals is called on
            // them.
            TextView tv_width = (TextView) holder.getView(R.id.width);
            if (cl.width.equals("0")) {
                tv_width.setText("  -");
            } else {
                tv_width.setText(cl.width + "mm");
            }
            TextView tv_length = (TextView) holder.getView(R.id.length);
            if (cl.length.equals("0")) {
                tv_length.setText("车长:  -");
            } else {
                tv_length.setText("车长:" + cl.length + "mm");
            }
            TextView tv_back_wheel = (TextView) holder.getView(R.id.back_wheel);
            if (cl.back_wheel.equals("0")) {
                tv_back_wheel.setText("后轮距:  -");
            } else {
                tv_back_wheel.setText("后轮距:" + cl.back_wheel + "mm");
            }

            TextView tv_head_wheel = (TextView) holder.getView(R.id.head_wheel);
            if (cl.head_wheel.equals("0")) {
                tv_head_wheel.setText("前轮距:  -");
            } else {
                tv_head_wheel.setText("前轮距:" + cl.head_wheel + "mm");
            }

            TextView tv_height = (TextView) holder.getView(R.id.height);
            if (cl.height.equals("0")) {
                tv_height.setText("  -");
            } else {
                tv_height.setText(cl.height + "mm");
            }
            TextView tv_zhou = (TextView) holder.getView(R.id.zhou);
            if (cl.zhou.equals("0")) {
                tv_zhou.setText("轴距:  -");
            } else {
                tv_zhou.setText("轴距:" + cl.zhou + "mm");
            }

            TextView tv_head_angel = (TextView) holder.getView(R.id.head_angle);
            if (cl.head_angel.equals("0")) {
                tv_head_angel.setText("接近角:  -");
            } else {
                // Angles get a degree sign instead of mm.
                tv_head_angel.setText("接近角:" + cl.head_angel + "°");
            }

            TextView tv_back_angel = (TextView) holder.getView(R.id.back_angle);
            if (cl.back_angel.equals("0")) {
                tv_back_angel.setText("离去角:  -");
            } else {
                tv_back_angel.setText("离去角:" + cl.back_angel + "°");
            }
            TextView tv_to_ground = (TextView) holder.getView(R.id.to_ground);
            if (cl.to_ground.equals("0")) {
                tv_to_ground.setText("最小离地间隙:  -");
            } else {
                tv_to_ground.setText("最小离地间隙:" + cl.to_ground + "mm");
            }

            holder.getView(R.id.ll_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick();
                }
            });
        }


    }

    @Override
    public long getHeaderId(int position) {
        // Positions at or past the data count get -1, so only real items map to a header id taken
        // from headerType.
        if (position < getDataCount()) {
            return getItem(position).headerType;
        }
        return -1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_section_contrast, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // The title is read at the item's position, and the icon is hidden only for position 0.
        holder.tv_section.setText(headerMap.get(position));
        if (position == 0) {
            holder.iv.setVisibility(View.GONE);
        } else {
            holder.iv.setVisibility(View.VISIBLE);
        }
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick();
            }
        });
    }

    /**
     * Looks up the three header views once per inflated header so binding doesn't search again.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView tv_section;
        public ImageView iv;
        public RelativeLayout header;

        public HeaderHolder(View itemView) {
            super(itemView);
            tv_section = (TextView) itemView.findViewById(R.id.tv_section);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            header = (RelativeLayout) itemView.findViewById(R.id.rl_header);

        }
    }

    /**
     * onItemClick serves taps on rows, headers and the dimension picture; onPriceClick serves only
     * the price button.
     */
    public interface OnItemCancelClick {
        void onItemClick();

        void onPriceClick();

    }

    @Override
    public int getItemLayoutResId(CarParameter data, int position) {
        // Type 101 gets the dimension image layout, and any other type gets the name/value layout,
        // though bindData fills only types 101 and 102.
        if (data.type == 101) {
            return R.layout.view_selectcar_carparameter_img;
        } else {
            return R.layout.item_carparameter;
        }
    }
}
