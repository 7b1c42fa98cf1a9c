/*
 * Shows a list of Serial rows, grouped into sections, under one top header that describes the
 * current Master. The header binding reads mMaster, the usedCar and homePage flags, and the shared
 * AppConstants.ADS JSON. Row binding reads only showPrice. Header and ad clicks go to the optional
 * OnSerialListener. Only setUsedCar refreshes the list itself, so after setBrand, setHomePage or
 * setShowPrice the caller must trigger a rebind for the change to appear.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.gridSection.HeaderViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.model.entity.ADEntity;
import com.quavirio.carcenter.model.entity.AdDetail;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.List;

public class CarSerialAdapter extends XSectionHeaderAdapter<CarSerialAdapter.TopHeaderViewHolder, CarSerialAdapter.ContentViewHolder, Serial> {

    /**
     * Source for the top header. While it is empty, the header bind changes no views, so a
     * recycled header keeps whatever it showed last.
     */
    private Master mMaster;

    public Master getBrand() {
        return mMaster;
    }

    /**
     * Only stores the flag; it is read when the header is next bound.
     */
    public void setHomePage(boolean homePage) {
        this.homePage = homePage;
    }

    public void setBrand(Master master) {
        this.mMaster = master;
    }

    public void setOnSerialListener(OnSerialListener onSerialListener) {
        this.onSerialListener = onSerialListener;
    }

    /**
     * May stay null; both click handlers check it before calling.
     */
    private OnSerialListener onSerialListener;

    /**
     * Read by every row bind; changing it does not notify the adapter.
     */
    private boolean showPrice = true;

    private boolean usedCar = false;

    private boolean homePage = false;

    public boolean isUsedCar() {
        return usedCar;
    }

    /**
     * Notifies the adapter because both the header's layout and its click behaviour depend on this
     * flag.
     */
    public void setUsedCar(boolean usedCar) {
        this.usedCar = usedCar;
        notifyDataSetChanged();
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    @Override
    protected CarSerialAdapter.ContentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context. The parent is passed only so layout params
        // resolve; the view is not attached to it.
        return new ContentViewHolder(LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.adapter_subbrand, parent, false));
    }

    @Override
    protected CarSerialAdapter.TopHeaderViewHolder onCreateTopHeaderViewHolder(ViewGroup parent, int viewType) {
        return new TopHeaderViewHolder(LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.layout_serial_header, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(CarSerialAdapter.ContentViewHolder holder, int position) {
        Serial serial = getItemContent(position);
        holder.bind(serial);
    }

    @Override
    protected void onBindTopHeaderViewHolder(CarSerialAdapter.TopHeaderViewHolder holder, int position) {
        // The whole header update, including the ad block, is skipped when no master is set.
        if (!Judge.isEmpty(mMaster)) {
            holder.cover.setVisibility(View.VISIBLE);
            // With no image URL, the bundled drawable is loaded instead, so the cover never keeps
            // an old brand's image.
            if (!Judge.isEmpty(mMaster.getImg100())) {
                Picasso.with(AutoApplication.getContext()).load(mMaster.getImg100()).into(holder.cover);
            } else {
                Picasso.with(AutoApplication.getContext()).load(R.drawable.index_tuijian_dl).into(holder.cover);
            }
            holder.title.setText(mMaster.getName());

            // Used-car mode hides the cover that was just made visible, shows the all-serial label
            // and makes the whole header clickable. The else branch clears the listener so a
            // recycled header does not keep it.
            if (isUsedCar()) {
                holder.cover.setVisibility(View.GONE);
                holder.allserial.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (onSerialListener != null) {
                            onSerialListener.onSerialClick();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                holder.cover.setVisibility(View.VISIBLE);
                holder.allserial.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            }


            // The ad block is hidden first and only reappears when a matching entry is found
            // below. Outside the home page, or when ADS is empty, it stays hidden.
            if (homePage && !Judge.isEmpty(AppConstants.ADS)) {
                holder.rlAd.setVisibility(View.GONE);
                JSONObject jsonObject = AppConstants.ADS;
                // The value under key 21164 is parsed twice: first as an ADEntity, then its ad
                // data array as a list of AdDetail.
                if (jsonObject.containsKey("21164") && !Judge.isEmpty(jsonObject.get("21164"))) {
                    String obj = jsonObject.get("21164").toString();
                    ADEntity mAdEntity = JSON.parseObject(obj, ADEntity.class);
                    List<AdDetail> list = JSON.parseArray(mAdEntity.getAdDataArray(), AdDetail.class);
                    if (!Judge.isEmpty(list)) {
                        for (final AdDetail result : list) {
                            // An ad matches when its csid equals the master's id. The loop does
                            // not stop at a match, so if two entries match, the later one's texts,
                            // image and click target overwrite the earlier one's.
                            if (!Judge.isEmpty(result) && result.getCsid() == mMaster.getId()) {
                                holder.rlAd.setVisibility(View.VISIBLE);
                                holder.tv_ad_title.setText(result.getTitle_android());
                                holder.tv_ad_subtitle.setText(result.getTitle_android1());
                                PicassoUtil.load(result.getImg_android(), R.drawable.zhanwei_full, holder.iv_ad);
                                // The listener captures this loop's AdDetail, so a click reports
                                // the ad whose content was last written to the views.
                                holder.rlAd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        if (onSerialListener != null) {
                                            onSerialListener.onSerialAdClick(result);
                                        }
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                        }
                    }
                }
            } else {
                holder.rlAd.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A position whose content is a Serial is titled with its show name; any other position uses
     * the section label from the base adapter.
     */
    @Override
    public void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int position) {
        System.out.println("sectionadapter被调用！！！");
        if (getItemContent(position) instanceof Serial) {
            holder.render(getItemContent(position).getShowname());
        } else {
            holder.render(getSection(position));
        }
    }


    class ContentViewHolder extends UltimateRecyclerviewViewHolder<Serial> {

        public XTextView title;
        public XTextView price;
        public XImageView cover;

        public ContentViewHolder(View itemView) {
            super(itemView);
            title = (XTextView) itemView.findViewById(R.id.xtv_name);
            price = (XTextView) itemView.findViewById(R.id.xtv_price);
            cover = (XImageView) itemView.findViewById(R.id.xiv_cover);
        }

        /**
         * On-sale rows (sale state 1) show a placeholder text when both dealer prices are 0.
         * Otherwise they show formatDouble(min), a dash, formatDouble(max) and a unit suffix; if
         * only one price is 0, the range still starts or ends at the formatted zero. Any other
         * sale state shows a fixed not-on-sale text.
         */
        public void bind(Serial serial) {
            title.setText(serial.getShowname());
            if (serial.getSalestate() == 1) {//在售
                if (serial.getDealerminprice() == 0 && serial.getDealermaxprice() == 0) {
                    price.setText("暂无报价");
                } else {
                    price.setText(FormatUtils.formatDouble(serial.getDealerminprice()) + "-" + FormatUtils.formatDouble(serial.getDealermaxprice()) + "万");
                }
            } else {
                price.setText("未上市");
            }
            // Visibility is set after the text on every bind, so hidden prices still carry current
            // text if showPrice is turned back on.
            price.setVisibility(showPrice ? View.VISIBLE : View.GONE);

            // A failed logo load falls back to the error drawable, and an empty logo loads that
            // drawable directly, so recycled rows never keep another serial's logo.
            if (!Judge.isEmpty(serial.getLogo())) {
                Picasso.with(getContext()).load(serial.getLogo()).error(R.drawable.ceian_chekuan_dl).into(cover);
            } else {
                Picasso.with(getContext()).load(R.drawable.ceian_chekuan_dl).into(cover);
            }
        }
    }

    class TopHeaderViewHolder extends UltimateRecyclerviewViewHolder {
        public XTextView title;
        public XTextView allserial;
        public XImageView cover;
        public RelativeLayout rlAd;
        public ImageView iv_ad;
        public TextView tv_ad_title;
        public TextView tv_ad_subtitle;




        public TopHeaderViewHolder(View itemView) {
            super(itemView);
            title = (XTextView) itemView.findViewById(R.id.brandname);
            allserial = (XTextView) itemView.findViewById(R.id.xtv_allserial);
            cover = (XImageView) itemView.findViewById(R.id.carbrandimage);
            rlAd= (RelativeLayout) itemView.findViewById(R.id.rl_ad);
            iv_ad= (ImageView) itemView.findViewById(R.id.iv_ad);
            tv_ad_title= (TextView) itemView.findViewById(R.id.tv_ad_title);
            tv_ad_subtitle= (TextView) itemView.findViewById(R.id.tv_ad_subtitle);
        }
    }

    /**
     * Header clicks in used-car mode call onSerialClick; clicks on a matched ad call
     * onSerialAdClick with that ad.
     */
    public interface OnSerialListener {
        void onSerialClick();

        void onSerialAdClick(AdDetail adDetail);
    }
}
