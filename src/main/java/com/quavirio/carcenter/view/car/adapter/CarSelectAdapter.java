/*
 * Lists car brands (Master records) in sections below a top header of up to three buttons, built
 * on XSectionHeaderAdapter. Each brand row shows the brand name and its img100 picture, or a
 * default drawable when img100 is empty. Each section header shows the Master's initial.
 * setSelectShow stores which header buttons are visible, and TopHeaderViewHolder.bind applies
 * those flags when the header is bound. A tap on a visible button reports code 0, 1 or 2 to
 * onHeadButtonClickListener.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.gridSection.HeaderViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.carcenter.utils.Judge;

public class CarSelectAdapter extends XSectionHeaderAdapter<CarSelectAdapter.TopHeaderViewHolder, CarSelectAdapter.ContentViewHolder, Master> {

    private OnHeadButtonClickListener onHeadButtonClickListener;
    /**
     * Visibility flags for the three header buttons; all are hidden until setSelectShow sets them.
     */
    private boolean isShowAllMaster = false;
    private boolean isShowCollectSerail = false;
    private boolean isShowCollectCar = false;

    public void setOnHeadButtonClickListener(OnHeadButtonClickListener onHeadButtonClickListener) {
        this.onHeadButtonClickListener = onHeadButtonClickListener;
    }

    public CarSelectAdapter() {
        super();
    }

    /**
     * Only stores the flags; they reach the screen the next time the top header is bound, since no
     * change notification is sent here.
     */
    public void setSelectShow(boolean isShowAllMaster,boolean isShowCollectSerail,boolean isShowCollectCar) {
        this.isShowAllMaster = isShowAllMaster;
        this.isShowCollectSerail = isShowCollectSerail;
        this.isShowCollectCar = isShowCollectCar;
    }

    @Override
    protected ContentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context from AutoApplication and attaches nothing, so the parent only
        // supplies layout params.
        View view = LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.adapter_brand, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    protected TopHeaderViewHolder onCreateTopHeaderViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the header's root gets no layout params from its XML attributes.
        View view = LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.layout_selectcar_header, null, false);
        return new TopHeaderViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ContentViewHolder holder, int position) {
        // Looks up getItemContent(position) again for each field; it loads either img100 or the
        // default brand drawable, so a recycled image view never keeps the previous brand's
        // picture.
        holder.textView.setText(getItemContent(position).getName());
        if (!Judge.isEmpty(getItemContent(position).getImg100()))
            Picasso.with(AutoApplication.getContext()).load(getItemContent(position).getImg100()).into(holder.imageView);
        else
            Picasso.with(AutoApplication.getContext()).load(R.drawable.index_tuijian_dl).into(holder.imageView);
    }

    @Override
    protected void onBindTopHeaderViewHolder(TopHeaderViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Null content fails instanceof, so the header falls back to the section label from
        // getSection.
        if (getItemContent(position) instanceof Master)
            holder.render(getItemContent(position).getInitial());
        else
            holder.render(getSection(position));
    }

    class ContentViewHolder extends UltimateRecyclerviewViewHolder<Master> {

        public TextView textView;
        public ImageView imageView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.brandname);
            imageView = (ImageView) itemView.findViewById(R.id.carbrandimage);
        }

    }

    /**
     * Inner class, not static, so bind and onClick read the adapter's flags and listener directly.
     */
    @NBSInstrumented
    class TopHeaderViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {

        public RelativeLayout bt1,bt2,bt3;

        public TopHeaderViewHolder(View itemView) {
            super(itemView);
            bt1 = (RelativeLayout) itemView.findViewById(R.id.rl_collect_all);
            bt2 = (RelativeLayout) itemView.findViewById(R.id.rl_collect_serial);
            bt3 = (RelativeLayout) itemView.findViewById(R.id.rl_collect_type);
        }

        /**
         * Uses GONE rather than INVISIBLE, so hidden buttons take no space in the header.
         */
        public void bind() {
            bt1.setVisibility(isShowAllMaster?View.VISIBLE:View.GONE);
            bt2.setVisibility(isShowCollectSerail?View.VISIBLE:View.GONE);
            bt3.setVisibility(isShowCollectCar?View.VISIBLE:View.GONE);
            bt1.setOnClickListener(this);
            bt2.setOnClickListener(this);
            bt3.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Maps rl_collect_all to code 0, rl_collect_serial to 1 and rl_collect_type to 2; with
            // no listener set, a tap is only traced.
            switch (view.getId()) {
                case R.id.rl_collect_all:
                    if (onHeadButtonClickListener!=null)
                        onHeadButtonClickListener.OnClick(0);
                    break;
                case R.id.rl_collect_serial:
                    if (onHeadButtonClickListener!=null)
                        onHeadButtonClickListener.OnClick(1);
                    break;
                case R.id.rl_collect_type:
                    if (onHeadButtonClickListener!=null)
                        onHeadButtonClickListener.OnClick(2);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Receives the header button code rather than a list position, despite the parameter name.
     */
    public interface OnHeadButtonClickListener{
        public void OnClick(int position);
    }
}
