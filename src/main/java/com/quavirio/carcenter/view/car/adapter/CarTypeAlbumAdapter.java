/*
 * Shows a flat list of CarStylesBean entries from album car-type data. The constructor turns
 * sectioning off, and no top header holder is ever created. Each row binds name, sale-state price
 * text, guide price, remark and a divider. A row click reports the bound adapter position to the
 * optional OnItemClickListener.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.gridSection.HeaderViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.model.jsonentity.AlbumCarTypeEntity;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XTextView;

public class CarTypeAlbumAdapter extends XSectionHeaderAdapter<CarTypeAlbumAdapter.TopHeaderViewHolder, CarTypeAlbumAdapter.ContentViewHolder, AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean> {

    private OnItemClickListener onItemClickListener;

    public CarTypeAlbumAdapter() {
        // Sectioning is switched off in the base adapter as soon as the adapter is built.
        setNeedSection(false);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected ContentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.item_cartype_select, parent, false));
    }

    @Override
    protected TopHeaderViewHolder onCreateTopHeaderViewHolder(ViewGroup parent, int viewType) {
        // Returns null, so this adapter depends on the base never requesting a top header while
        // sectioning is off.
        return null;
    }

    @Override
    protected void onBindItemViewHolder(ContentViewHolder holder, final int position) {
        // The divider is hidden when a next position exists and its content is not a
        // CarStylesBean. Example: with 5 items, position 2 followed by a section item gets true
        // and loses its divider. The last position, where position + 1 equals the total, gets
        // false and keeps its divider.
        holder.bind(getItemContent(position), position + 1 < getTotalCount() && !(getItemContent(position + 1) instanceof AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean));
        // A new listener is set on every bind and captures that bind's position, so a click
        // reports the position at the time of binding.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.position = position;
    }

    @Override
    protected void onBindTopHeaderViewHolder(TopHeaderViewHolder holder, int position) {

    }


    @Override
    public void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int position) {
        // A CarStylesBean position is titled with its group name; other positions use the base
        // section label.
        if (getItemContent(position) instanceof AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean) {
            holder.render(getItemContent(position).getGroupName());
        } else {
            holder.render(getSection(position));
        }
    }

    class ContentViewHolder extends UltimateRecyclerviewViewHolder<CarType> {
        public int position;
        public View content;
        public XTextView name;
        public XTextView price;
        public XTextView dealer_price;
        public XTextView type;
        public XTextView img_cuttax;
        public XTextView img_subsidy;
        public View divider;


        /**
         * Both badges are hidden once here, and bind never shows them, so they stay hidden for the
         * holder's whole life.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.item_content);
            name = (XTextView) itemView.findViewById(R.id.xtv_name);
            price = (XTextView) itemView.findViewById(R.id.xtv_price);
            dealer_price = (XTextView) itemView.findViewById(R.id.xtv_dealerprice);
            type = (XTextView) itemView.findViewById(R.id.xtv_type);
            img_cuttax = (XTextView) itemView.findViewById(R.id.xtv_cuttax_img);
            img_subsidy = (XTextView) itemView.findViewById(R.id.xtv_subsidy_img);
            divider = itemView.findViewById(R.id.divider);

            img_cuttax.setVisibility(View.GONE);
            img_subsidy.setVisibility(View.GONE);
        }

        /**
         * Sale state 1 shows the minimum dealer price with a suffix when it is above 0, using
         * Java's default number-to-string conversion (for example 12.5 gives "12.5" plus the
         * suffix). Otherwise it shows a placeholder text. Sale state -1 and all remaining states
         * each show their own fixed text.
         */
        public void bind(AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean ct, boolean isNextSection) {
            name.setText(ct.getName());
            if (ct.getSaleState() == 1) {//在售
                if (ct.getDealerMinPrice() > 0) {
                    price.setText(ct.getDealerMinPrice() + "万起");
                } else {
                    price.setText("暂无报价");
                }
            } else if (ct.getSaleState() ==-1) {
                price.setText("停售");
            } else {
                price.setText("未上市");
            }

            if (ct.getReferPrice() > 0) {
                dealer_price.setText("指导价：" + ct.getReferPrice() + "万");
            } else {
                dealer_price.setText("指导价：暂无");
            }

            // An empty remark is written as an empty string so a recycled row does not keep old
            // text.
            if (!Judge.isEmpty(ct.getRemarkExtends())) {
                type.setText(ct.getRemarkExtends());
            } else {
                type.setText("");
            }
            if (isNextSection) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }


    class TopHeaderViewHolder extends UltimateRecyclerviewViewHolder {
        public TopHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemButtonClickListener {
        void OnClick(int position, int buttonId);
    }
}
