/*
 * Shows a RecyclerView list of Video items, all in the item_video layout, with an inline player in
 * each row. The row at playPosition autoplays on Wi-Fi. Each bind first resets the cover and start
 * button to visible and fills in the title, category, time and duration. Only when the video has a
 * Cq URL does it set up the player and decide whether the overlay stays visible. Titles of videos
 * already stored through LitePal are grey, and the host's user-action listener receives player
 * events with the row view and position.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.video.Video;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

import org.litepal.LitePal;

public class CarVideoTypeAdapter extends XRecyclerViewAdapter<Video> {

    private static final String TAG = "CarVideoTypeAdapter";
    private XUserActionDesign actionDesign;
    /**
     * Starts at 0, so the first row is the autoplay candidate until setPlayPosition is called.
     */
    private int playPosition;

    public void setActionDesign(XUserActionDesign actionDesign) {
        this.actionDesign = actionDesign;
    }

    public CarVideoTypeAdapter(@NonNull RecyclerView mRecyclerView, List<Video> videoLists) {
        super(mRecyclerView, videoLists, R.layout.item_video);
    }

    @Override
    protected void bindData(final XViewHolder holder, final Video video, final int position) {
        final ImageView coverImg = (ImageView) holder.getView(R.id.iv_cover_img);
        // Reset on every bind because holders are recycled; the player branch below may hide the
        // cover and start button again.
        coverImg.setVisibility(View.VISIBLE);
        XImage.getInstance().load(coverImg, video.getCoverpic(), R.drawable.zhanwei_full);
        final TextView startTv = (TextView) holder.getView(R.id.tv_start_video);
        startTv.setVisibility(View.VISIBLE);
        TextView title = (TextView) holder.getView(R.id.tv_video_title);
        boolean isSave = LitePal.isExist(Video.class, "videoId = ?", video.getVideoid() + "");
        if (isSave) {
            title.setTextColor(Color.parseColor("#a4a4a4"));
        } else {
            title.setTextColor(Color.parseColor("#333333"));
        }
        // Falls back to the short title when the title is empty.
        if (!Judge.isEmpty(video.getTitle())) {
            title.setText(video.getTitle());
        } else {
            title.setText(video.getShorttitle());
        }
        holder.setText(R.id.xtv_desc, video.getCategoryname());
        // publishtime is read through toString and must not be null. A numeric value, such as a
        // millisecond count, is formatted relative to today by DateUtils; any other text is shown
        // as it is.
        if (Judge.isLong(video.getPublishtime().toString())) {
            holder.setText(R.id.xtv_time, DateUtils.fromTodaySimple(Long.parseLong(video.getPublishtime().toString())));
        } else {
            holder.setText(R.id.xtv_time, video.getPublishtime().toString());
        }
        holder.setText(R.id.tv_video_duration, video.getDuration());
        if (!Judge.isEmpty(video.getQiniuCqUrl())) {
            final XVideoPlayerDesign videoPlayerDesign = (XVideoPlayerDesign) holder.getView(R.id.vp_video);
            videoPlayerDesign.setUp(video.getQiniuCqUrl(), 1);
            // Muting, the rl_click binding and the autoplay decision happen only when both the
            // player and its thumbnail view are present.
            if (!Judge.isEmpty(videoPlayerDesign) && !Judge.isEmpty(videoPlayerDesign.thumbImageView)) {
                XImage.getInstance().load(videoPlayerDesign.thumbImageView, video.getCoverpic());
                videoPlayerDesign.setSilencePattern(true);

                holder.bindChildClick(R.id.rl_click);
                // Autoplay needs Wi-Fi, this row at playPosition, and a player that is not already
                // current. Before starting, the video is recorded in history with the current time
                // and the fixed label 官方视频.
                if (NetUtil.isWifiConnected(getContext()) && playPosition == position && !videoPlayerDesign.isCurrentPlay()) {
                    //wifi 自动播放
                    HistoryUtil.saveVideo(video.getVideoid(), System.currentTimeMillis(), "官方视频", video.getCoverpic(), video.getTitle(), 1);
                    videoPlayerDesign.startVideo();
                    holder.getView(R.id.tv_video_duration).setVisibility(View.GONE);
                    coverImg.setVisibility(View.GONE);
                    startTv.setVisibility(View.GONE);
                } else {
                    // Example: a row whose player is still current keeps the overlay hidden; any
                    // other row shows it again.
                    int overlayVisibility = videoPlayerDesign.isCurrentPlay() ? View.GONE : View.VISIBLE;
                    holder.getView(R.id.tv_video_duration).setVisibility(overlayVisibility);
                    coverImg.setVisibility(overlayVisibility);
                    startTv.setVisibility(overlayVisibility);
                }
                if (actionDesign != null) {
                    // Installed through the class on every bind; the listener forwards this row's
                    // item view and position.
                    XVideoPlayerDesign.setXUserAction(new XUserActionDesign() {

                        @Override
                        public void onEvent(int type, Object url, int screen, Object... objects) {
                            actionDesign.onEvent(type, url, screen, holder.itemView, position);
                        }
                    });
                }
            }
        }
    }

    /**
     * Rebinds every row, so only the row at the new position can autoplay.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        notifyDataSetChanged();
    }
}
