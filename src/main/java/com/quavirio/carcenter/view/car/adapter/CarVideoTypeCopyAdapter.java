/*
 * Displays a list of Video items as rows, each with a title, category, raw publish time, duration,
 * cover and inline player; the row at playPosition plays. setVideo, addVideo and setPlayPosition
 * each trigger a rebind. bind keeps playingViewHolder pointing at the holder shown as playing. It
 * clears that field when the holder is rebound away from the play position or to a video without a
 * URL. The static player-event listener is registered only from that holder, so events carry the
 * playing row's view and index.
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
public class CarVideoTypeCopyAdapter extends UltimateViewAdapter<CarVideoTypeCopyAdapter.ContentViewHolder> {

    /**
     * Owned by the adapter and filled by copying. getVideos hands out this same instance, so edits
     * made through it skip notifyDataSetChanged.
     */
    List<Video> videos = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private XUserActionDesign actionDesign;

    public void setActionDesign(XUserActionDesign actionDesign) {
        this.actionDesign = actionDesign;
    }

    /**
     * The holder currently shown as playing, or null when none is. bind both sets and clears it.
     */
    public ContentViewHolder getPlayingViewHolder() {
        return playingViewHolder;
    }

    private ContentViewHolder playingViewHolder;

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Every visible row rebinds against the new value. The default 0 targets videos[0];
     * setPlayPosition(1) moves playback to the row at adapter position 1, and the old row clears
     * playingViewHolder when it rebinds.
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
     * Copies the given items into the adapter's own list, so the caller's list stays separate.
     */
    public void setVideo(List<Video> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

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
        // Position i binds videos[i]. Positions at or beyond the size, for example 3 with three
        // videos, bind nothing.
        if (i < videos.size()) {
            contentViewHolder.bind(videos.get(i), i);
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
         * Holders are recycled, so all view state and playingViewHolder are settled again for the
         * new video. pos is captured by the listeners below.
         */
        public void bind(final Video v, final int pos) {
            xiv.setVisibility(View.VISIBLE);
            xiv_start.setVisibility(View.VISIBLE);
            this.video = v;
            // If LitePal already stores a Video with this id, the title is drawn in lighter grey.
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
            // The publish time is shown as its raw toString text.
            time.setText(video.getPublishtime().toString());
            dur.setText(video.getDuration());
            Picasso.with(getContext()).load(video.getCoverpic()).into(xiv);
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


                // Starts on Wi-Fi when this row is at the play position; a player that is already
                // current is not started again, so rebinding does not restart playback. The duration, cover and start
                // badge are hidden while the row plays.
                if (playPosition == pos && (vpv.isCurrentPlay() || NetUtil.isWifiConnected(getContext()))) {
                    // This line can also be reached off Wi-Fi when vpv is already current. The row
                    // then stays in its playing state instead of showing the cover.
                    if (!vpv.isCurrentPlay()) {
                        vpv.startVideo();
                    }
                    playingViewHolder = this;
                    dur.setVisibility(View.GONE);
                    xiv.setVisibility(View.GONE);
                    xiv_start.setVisibility(View.GONE);
                } else {
                    // Clears the reference only if it points to this holder, so another row's
                    // playing state stays in place.
                    if (playingViewHolder == this) playingViewHolder = null;
                    dur.setVisibility(View.VISIBLE);
                    xiv.setVisibility(View.VISIBLE);
                    xiv_start.setVisibility(View.VISIBLE);
                }

                // The listener is registered only when this holder is the one shown as playing.
                // Player events then report its view and index, with the extra event arguments
                // dropped.
                if (actionDesign != null && playingViewHolder == this) {
                    XVideoPlayerDesign.setXUserAction(new XUserActionDesign() {
                        @Override
                        public void onEvent(int type, Object url, int screen, Object... objects) {
                            actionDesign.onEvent(type, url, screen, view, pos);
                        }
                    });
                }
            } else {
                // Without a URL, the stale click listener is removed and the duration is shown
                // again.
                Rlclick.setOnClickListener(null);
                dur.setVisibility(View.VISIBLE);
                // A holder rebound to a video without a URL can no longer be the playing one.
                if (playingViewHolder == this) playingViewHolder = null;
            }
        }
    }
}
