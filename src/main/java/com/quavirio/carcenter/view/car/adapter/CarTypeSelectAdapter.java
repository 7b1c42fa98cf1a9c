/*
 * Shows a flat list of CarType rows with sectioning off and no top header. Each row builds its
 * price, guide price, gearbox text, subsidy and tax badges and divider from its CarType. The
 * usedCar flag hides the price fields and is read at bind time. Section headers are restyled every
 * time they bind.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.gridSection.HeaderViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XTextView;

public class CarTypeSelectAdapter extends XSectionHeaderAdapter<CarTypeSelectAdapter.TopHeaderViewHolder, CarTypeSelectAdapter.ContentViewHolder, CarType> {

    private OnItemClickListener onItemClickListener;

    /**
     * Read during each row bind; setUsedCar does not notify the adapter, so the caller must
     * refresh.
     */
    private boolean usedCar = false;

    public boolean isUsedCar() {
        return usedCar;
    }

    public void setUsedCar(boolean usedCar) {
        this.usedCar = usedCar;
    }


    public CarTypeSelectAdapter() {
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
        return null;
    }

    @Override
    protected void onBindItemViewHolder(ContentViewHolder holder, final int position) {
        // Same divider rule as the album list: hidden only when the next position exists and does
        // not hold a CarType.
        holder.bind(getItemContent(position), position + 1 < getTotalCount() && !(getItemContent(position + 1) instanceof CarType));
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
        // CarType positions are titled with their group name; other positions use the base section
        // label.
        if (getItemContent(position) instanceof CarType) {
            holder.render(getItemContent(position).getGroupName());
        } else {
            holder.render(getSection(position));
        }
        // Size and color are set on every bind because header holders are recycled.
        // The served HeaderViewHolder keeps its title view protected; it is the header's title_text.
        TextView titleText = (TextView) holder.itemView.findViewById(R.id.title_text);
        // TextView.setTextSize(float) takes scaled pixels, so this follows the user's font scale.
        titleText.setTextSize(12);
        titleText.setTextColor(Color.parseColor("#848484"));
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
        }

        public void bind(CarType ct, boolean isNextSection) {
            name.setText(ct.getName());
            // Prices above 0 go through FormatUtils.formatDouble before the suffix; 0 or below
            // shows a placeholder text.
            if (ct.getDealerminprice() > 0) {
                price.setText(FormatUtils.formatDouble(ct.getDealerminprice()) + "万起");
            } else {
                price.setText("暂无报价");
            }

            if (ct.getReferprice() > 0) {
                dealer_price.setText("指导价：" + ct.getReferprice() + "万");
            } else {
                dealer_price.setText("指导价：暂无");
            }
            // The gearbox text is built from two strings. When the gear count passes
            // Judge.isIntNum and a transmission type is present, it shows the count, a gear suffix
            // and the type. When the count is not an integer, it shows the type alone. When the
            // count is an integer but the type is empty, it shows the count and suffix. When
            // neither is usable, it shows an empty string.
            if (!Judge.isEmpty(ct.getUnderPanForwardGearNum())) {
                if (!Judge.isEmpty(ct.getUnderpanTransmissionType())) {
                    if (Judge.isIntNum(ct.getUnderPanForwardGearNum())) {
                        type.setText(ct.getUnderPanForwardGearNum() + "挡" + ct.getUnderpanTransmissionType());
                    } else {
                        type.setText(ct.getUnderpanTransmissionType());
                    }
                } else {
                    if (Judge.isIntNum(ct.getUnderPanForwardGearNum())) {
                        type.setText(ct.getUnderPanForwardGearNum() + "挡");
                    } else {
                        type.setText("");
                    }
                }

            } else if (!Judge.isEmpty(ct.getUnderpanTransmissionType())) {
                type.setText(ct.getUnderpanTransmissionType());
            } else {
                type.setText("");
            }


            // The cut-tax badge visibility set here is overwritten by the tax-relief check below.
            // In the end only price and dealer_price depend on usedCar.
            if (CarTypeSelectAdapter.this.isUsedCar()) {
                price.setVisibility(View.GONE);
                dealer_price.setVisibility(View.GONE);
                img_cuttax.setVisibility(View.GONE);
            } else {
                price.setVisibility(View.VISIBLE);
                dealer_price.setVisibility(View.VISIBLE);
                img_cuttax.setVisibility(View.VISIBLE);
            }
            // The subsidy badge depends only on whether subsidies are present, in both new-car and
            // used-car mode.
            img_subsidy.setVisibility(Judge.isEmpty(ct.getSubsidies())?View.GONE:View.VISIBLE);
            if (!Judge.isEmpty(ct.getPurchaseTaxrelief())) {
                img_cuttax.setVisibility(View.VISIBLE);
                // Only an exact match with this fixed string selects the first drawable; any other
                // non-empty relief value gets the second.
                if ("免征".equals(ct.getPurchaseTaxrelief())) {
                    img_cuttax.setBackgroundResource(R.drawable.img_mianshui_dl);
                }else{
                    img_cuttax.setBackgroundResource(R.drawable.img_jianshui_dl);
                }
            } else {
                img_cuttax.setVisibility(View.GONE);
            }

            // Hiding the divider before a section item keeps a line from sitting directly above
            // the section header.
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
