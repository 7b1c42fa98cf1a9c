/*
 * Feeds a two-column grid whose position 0 is a banner header and whose other positions are live,
 * replay or video cards taken from the base adapter's data list. Each card's look and click target
 * are chosen by the bean's type field, and card clicks go to an OnLiveItemClickListener set
 * through setListener. Banner images and ad flags arrive through setImages and setAds, and banner
 * clicks are forwarded to an optional OnBannerListener. The header is rebuilt and its banner
 * restarted every time it is bound, for instance after setImages calls notifyDataSetChanged.
 */
package com.quavirio.carcenter.view.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.video.LiveListBean;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.banner.Banner;
import com.quavirio.carcenter.widget.banner.listener.OnBannerListener;
import com.quavirio.carcenter.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends BaseArrayUltimateViewAdapter<LiveListBean> {

    /**
     * Receives card clicks without a null check, so it must be set before any card can be tapped.
     */
    private OnLiveItemClickListener mListener;

    /**
     * Starts empty, so the header shows its fallback image until banner URLs arrive.
     */
    private List<String> images = new ArrayList<>();
    private List<Boolean> ads = new ArrayList<>();
    private OnBannerListener onBannerListener;

    public void setListener(OnLiveItemClickListener listener) {
        this.mListener = listener;
    }
    /**
     * Replaces the list reference and refreshes the whole adapter so the header rebinds with the
     * new images.
     */
    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the flags reach the banner only the next time the header is bound.
     */
    public void setAds(List<Boolean> ads) {
        this.ads = ads;
    }

    @Override
    public int bindView(int viewType) {
        // View type 0 inflates a card layout and any other type the banner header layout.
        return viewType == 0 ? R.layout.item_live : R.layout.header_live;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, LiveListBean bean, int position) {
        int itemWidth = (int) ((DeviceInfoUtil.getScreenWidth(holder.getContext()) - DensityUtil.dip2px(holder.getContext(), 30)) / 2);
        if (getItemViewType(position) == 0) {
            CardView cv_bg = (CardView) holder.obtainView(R.id.cv_bg);
            ViewGroup.LayoutParams layoutParams = cv_bg.getLayoutParams();
            // Card height is half the screen width, e.g. a 1080 px screen gives 540 px.
            layoutParams.height = DeviceInfoUtil.getScreenWidth(holder.getContext()) / 2;
            // position 0 is the banner header, so data items are shifted by one
            final LiveListBean liveListBean = this.getData().get(position - 1);
            final ImageView avatar = (ImageView) holder.obtainView(R.id.iv_avatar);
            ImageView iv_bg = (ImageView) holder.obtainView(R.id.iv_bg);
            TextView tv_live_name = (TextView) holder.obtainView(R.id.tv_live_name);
            TextView tv_count_see = (TextView) holder.obtainView(R.id.tv_count_see);
            TextView tv_car_name = (TextView) holder.obtainView(R.id.tv_car_name);
            TextView tv_city = (TextView) holder.obtainView(R.id.tv_city);
            TextView tv_name = (TextView) holder.obtainView(R.id.tv_name);
            TextView tv_state = (TextView) holder.obtainView(R.id.tv_state);
            // The green circle is attached only for live cards; replay and video cards clear it
            // because a recycled card may still carry it.
            Drawable drawableLeft = holder.getContext().getResources().getDrawable(R.drawable.shape_greencircle);
            // Fields shared by every card type are filled first; the type branches then set the
            // title, state label, cover and click target.
            if (!Judge.isEmpty(liveListBean)) {
                ImageUtils.loadNetCircleImage(avatar.getContext(), liveListBean.getUserHeadImg(), avatar);
                tv_count_see.setText(liveListBean.getViewCount() + "人");
                tv_car_name.setText(liveListBean.getSerialName());
                tv_city.setText(liveListBean.getCityName());
                tv_name.setText(liveListBean.getUserName());

                // Types 1, 2 and 4 map to the live, replay and video callbacks; any other type
                // gets only the shared fields.
                if (liveListBean.getType() == 1) {
                    tv_live_name.setText(liveListBean.getLiveRoomName());
                    tv_count_see.setVisibility(View.VISIBLE);
                    tv_state.setText("直播中");
                    tv_state.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    if (!Judge.isEmpty(liveListBean.getLiveCover()))
                        Picasso.with(holder.getContext()).load(liveListBean.getLiveCover()).placeholder(R.drawable.zhanwei_full).error(R.drawable.zhanwei_full).into(iv_bg);
                    else {
                        Picasso.with(holder.getContext()).load(R.drawable.zhanwei_full).into(iv_bg);
                    }
                    // The listener is set on every bind so it captures this card's bean and its
                    // adapter position, which counts the header, e.g. the first card passes 1.
                    holder.obtainView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            mListener.onLiveClick(liveListBean, position);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else if (liveListBean.getType() == 2) {
                    tv_state.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_live_name.setText(liveListBean.getLiveRoomName());
                    tv_count_see.setVisibility(View.VISIBLE);
                    tv_state.setText("回看");
                    if (!Judge.isEmpty(liveListBean.getLiveCover()))
                        Picasso.with(holder.getContext()).load(liveListBean.getLiveCover()).placeholder(R.drawable.zhanwei_full).error(R.drawable.zhanwei_full).into(iv_bg);
                    else {
                        Picasso.with(holder.getContext()).load(R.drawable.zhanwei_full).into(iv_bg);
                    }
                    holder.obtainView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            mListener.onReplyClick(liveListBean, position);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else if(liveListBean.getType() == 4) {
                    tv_state.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // Video cards read their title and cover from the video fields, not the
                    // live-room fields, and hide the view count; the live and replay branches set
                    // the count visible again because a recycled card may still have it hidden.
                    tv_live_name.setText(liveListBean.getVideoTitle());
                    tv_count_see.setVisibility(View.GONE);
                    tv_state.setText("视频");
                    if (!Judge.isEmpty(liveListBean.getVideoCoverpic())){
                        Picasso.with(holder.getContext()).load(liveListBean.getVideoCoverpic()).placeholder(R.drawable.zhanwei_full).error(R.drawable.zhanwei_full).into(iv_bg);
                    } else {
                        Picasso.with(holder.getContext()).load(R.drawable.zhanwei_full).into(iv_bg);
                    }
                    holder.obtainView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            mListener.onVideoClick(liveListBean, position);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
        } else if (getItemViewType(position) == 1) {
            Banner xvp = (Banner) holder.obtainView(R.id.xvp);
            ImageView iv_banner = (ImageView) holder.obtainView(R.id.iv_banner);
            // With no banner URLs, the banner is left untouched and the static fallback image is
            // shown instead.
            if (!Judge.isEmpty(images)) {
                iv_banner.setVisibility(View.GONE);
                xvp.setImages(images);
                // The loader treats an empty path as missing and shows the placeholder drawable; a
                // URL that fails to load falls back to the same drawable.
                xvp.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        if (!Judge.isEmpty(path.toString()))
                        Picasso.with(context).load(path.toString()).error(R.drawable.hold_img_serial_pic).into(imageView);
                        else {
                            Picasso.with(context).load(R.drawable.hold_img_serial_pic).error(R.drawable.hold_img_serial_pic).into(imageView);
                        }
                    }
                });
                xvp.setBannerAds(ads);
                // Wraps the outer listener so a banner tap is ignored when no outer listener is
                // set.
                xvp.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (onBannerListener != null) {
                            onBannerListener.OnBannerClick(position);
                        }
                    }
                });
                xvp.setIndicatorGravity(7);
                // Pages advance every 5000 ms once start() is called.
                xvp.setDelayTime(5000);
                xvp.start();
            } else {
                iv_banner.setVisibility(View.VISIBLE);
            }


        }
    }

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }
    /**
     * Implemented by the hosting screen; each method receives the tapped bean and its adapter
     * position, header included.
     */
    public interface OnLiveItemClickListener {
        void onLiveClick(LiveListBean liveListBean , int position);
        void onReplyClick(LiveListBean listBean, int position);
        void onVideoClick(LiveListBean listBean, int position);
    }


}
