/*
 * Displays a list of Video items as rows, each with a title, category, relative publish time,
 * duration, cover and inline player. The row whose list index equals playPosition starts playing
 * on Wi-Fi. setVideo, addVideo and setPlayPosition each trigger a rebind, and bind sets every view
 * of the row again. onBindViewHolder shifts positions by one, so adapter position 0 binds nothing.
 * Row taps go to the OnItemClickListener with the list index. Player events go to actionDesign
 * through one static listener on XVideoPlayerDesign.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.model.entity.Video;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频 -> 预览适配器
 */
public class CarVideoAdapter extends UltimateViewAdapter<CarVideoAdapter.ContentViewHolder> {

    /**
     * Owned by the adapter: setVideo and addVideo copy elements into it. getVideos returns this
     * same instance, so edits made through that reference are not followed by
     * notifyDataSetChanged.
     */
    List<Video> videos = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private XUserActionDesign actionDesign;

    public void setActionDesign(XUserActionDesign actionDesign) {
        this.actionDesign = actionDesign;
    }

    public ContentViewHolder getPlayingViewHolder() {
        return playingViewHolder;
    }

    private ContentViewHolder playingViewHolder;

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Every visible row rebinds and compares its list index with this value. The default 0 targets
     * videos[0], which is at adapter position 1; setPlayPosition(2) targets videos[2] at adapter
     * position 3.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        notifyDataSetChanged();
    }

    private int playPosition;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    /**
     * Replaces the contents, not the list object, so the caller's list can change later without
     * affecting the adapter.
     */
    public void setVideo(List<Video> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows without filtering duplicates.
     */
    public void addVideo(List<Video> videos) {
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    public List<Video> getVideos() {
        return videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public ContentViewHolder newFooterHolder(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public ContentViewHolder newHeaderHolder(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_video, viewGroup, false);
        return new ContentViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder contentViewHolder, int i) {
        // Position i binds videos[i - 1] with index i - 1, so position 1 shows videos[0]. The
        // inner check skips any position past the list, for example position 6 with five videos.
        if (i > 0) {
            if (i - 1 < videos.size()) {
                contentViewHolder.bind(videos.get(i - 1), i - 1);
            }
        }
    }

    class ContentViewHolder extends UltimateRecyclerviewViewHolder<Master> {
        public View view;
        public TextView title;
        public XTextView time;
        public XTextView desc;
        public XImageView xiv;
        public TextView xiv_start;
        public TextView dur;
        public XVideoPlayerDesign vpv;
        public FrameLayout vp_container;
        public RelativeLayout Rlclick;
        public Video video;

        public ContentViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            title = (TextView) itemView.findViewById(R.id.xtv_title);
            desc = (XTextView) itemView.findViewById(R.id.xtv_desc);
            time = (XTextView) itemView.findViewById(R.id.xtv_time);
            xiv = (XImageView) itemView.findViewById(R.id.xiv);
            xiv_start = (XTextView) itemView.findViewById(R.id.xiv_start);
            dur = (TextView) itemView.findViewById(R.id.duration);
            vpv = (XVideoPlayerDesign) itemView.findViewById(R.id.vpv);
            vp_container = (FrameLayout) itemView.findViewById(R.id.vp_container);
            Rlclick = (RelativeLayout) itemView.findViewById(R.id.rl_click);
        }

        /**
         * Holders are recycled, so each view's state is set again from v. The index pos is
         * captured by the listeners created below.
         */
        public void bind(final Video v, final int pos) {
            xiv.setVisibility(View.VISIBLE);
            xiv_start.setVisibility(View.VISIBLE);
            this.video = v;
            // LitePal checks for a stored Video row with this id. A match draws the title in
            // lighter grey; other titles use the darker colour.
            boolean isSave = LitePal.isExist(Video.class, "videoId = ?", video.getVideoid() + "");
            if (isSave) {
                title.setTextColor(Color.parseColor("#a4a4a4"));
            } else {
                title.setTextColor(Color.parseColor("#333333"));
            }

            if (!Judge.isEmpty(video.getTitle())) {
                title.setText(video.getTitle());
            } else {
                title.setText(video.getShorttitle());
            }


            desc.setText(video.getCategoryname());
            // toString output is parsed as a long before DateUtils formats it, so a publish time
            // that is not a plain decimal integer throws NumberFormatException here.
            time.setText(DateUtils.fromTodaySimple(Long.parseLong(video.getPublishtime().toString())));
            dur.setText(video.getDuration());
            Picasso.with(getContext()).load(video.getCoverpic()).into(xiv);
            // Without a player URL, no player setup happens and the row loses its click listener.
            if (!Judge.isEmpty(video.getQiniuCqUrl())) {
                vpv.setUp(video.getQiniuCqUrl(), 1);
                // show the cover as the player's thumbnail
                if (!Judge.isEmpty(vpv) && !Judge.isEmpty(vpv.thumbImageView))
                {
                    Picasso.with(getContext()).load(video.getCoverpic()).into(vpv.thumbImageView);
                }
                vpv.setSilencePattern(true);
                Rlclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(ContentViewHolder.this.view, pos);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // Autoplay needs all three: Wi-Fi, this index at playPosition, and vpv not already
                // current. Otherwise, including when vpv is already current, the duration, cover
                // and start badge are shown.
                if (NetUtil.isWifiConnected(getContext()) && playPosition == pos && !vpv.isCurrentPlay()) {
                    vpv.startVideo();
                    dur.setVisibility(View.GONE);
                    xiv.setVisibility(View.GONE);
                    xiv_start.setVisibility(View.GONE);
                } else {
                    dur.setVisibility(View.VISIBLE);
                    xiv.setVisibility(View.VISIBLE);
                    xiv_start.setVisibility(View.VISIBLE);
                }

                if (actionDesign != null) {
                    // setXUserAction is static, so all players share one listener. Each bind with
                    // actionDesign set replaces it, and events then carry the view and index of
                    // the row bound last, with the extra event arguments dropped.
                    XVideoPlayerDesign.setXUserAction(new XUserActionDesign() {
                        @Override
                        public void onEvent(int type, Object url, int screen, Object... objects) {
                            actionDesign.onEvent(type, url, screen, view, pos);
                        }
                    });
                }
            } else {
                // Removes a listener left by an earlier bind of this recycled holder, so a row
                // without a URL is not clickable.
                Rlclick.setOnClickListener(null);
            }
        }
    }
}
