/*
 * Binds the home headline feed, which mixes ads, articles and videos. It picks a row layout from
 * the item's wrap type and then its ad image type or data type, and bindData fills that layout's
 * views using the same switches. Unknown wrap types and unknown ad image types fall back to an
 * empty row layout. Video rows autoplay inline through an XVideoPlayerDesign, but only on Wi‑Fi
 * and only for the position last passed to setPlayPosition. Video ad rows store their video id as
 * the holder tag, and onViewAttachedToWindow plays that tag through the shared TXVodPlayer, which
 * setPlayer must supply first.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

import org.litepal.LitePal;

/**
 * 首页头条
 */
public class HeadLineAdapter extends XRecyclerViewAdapter<HeadlinesBean> {
    private static final String TAG = HeadLineAdapter.class.getSimpleName().toString();
    /**
     * Shared Tencent VOD player injected through setPlayer. onViewAttachedToWindow uses it for
     * every tagged row, so it has to be set before such rows attach.
     */
    private TXVodPlayer mTxlpPlayer;
    /**
     * Optional callback. When it is set, each bound video row wraps it so that player events are
     * forwarded together with that row's bean and position.
     */
    private XUserActionDesign actionDesign;

    public void setActionDesign(XUserActionDesign actionDesign) {
        this.actionDesign = actionDesign;
    }

    /**
     * 目前播放的位置
     */
    private int currentPlayPosition;

    /**
     * Rebinds every row through notifyDataSetChanged, so the row at the new position can start
     * playing and the other rows get their cover overlays back. The field starts at 0, so before
     * any call the first row is the autoplay candidate.
     */
    public void setPlayPosition(int playPosition) {
        currentPlayPosition = playPosition;
        notifyDataSetChanged();
    }

    public void setPlayer(TXVodPlayer player) {
        this.mTxlpPlayer = player;
    }

    public HeadLineAdapter(@NonNull RecyclerView mRecyclerView, List<HeadlinesBean> dataLists) {
        super(mRecyclerView, dataLists);
    }

    @Override
    public void onViewAttachedToWindow(XViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In bindData only video ad rows set a tag (the ad's video id), so only they show the
        // video view, bind it to the shared player and start playback. Rows with an empty tag skip
        // all of this.
        if (!Judge.isEmpty(holder.getTag())) {
            holder.setVisible(R.id.rtmproom_video, true);
            mTxlpPlayer.setPlayerView((TXCloudVideoView) holder.getView(R.id.rtmproom_video));
            mTxlpPlayer.startPlay(holder.getTag().toString());
            // Setting the listener replaces any earlier one, so the end event hides the view of
            // the last attached row only. Every play and network callback re-applies mute, so the
            // ad keeps playing silently.
            mTxlpPlayer.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                    txVodPlayer.setMute(true);
                    // 播放结束后隐藏播放视图
                    if (i == 2006) {
                        holder.setVisible(R.id.rtmproom_video, false);
                    }
                }

                @Override
                public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                    txVodPlayer.setMute(true);
                }
            });
        }
    }

    @Override
    protected void bindData(final XViewHolder holder, final HeadlinesBean data, final int position) {
        // LitePal lookup by newsId, done only for wrap types below 3; any other type counts as not
        // saved. Article and video rows use this flag to draw titles of already stored items in
        // gray.
        final boolean isSave;
        if (data.getNewsWrapType() <3) {
            isSave = LitePal.isExist(HeadlinesBean.class, "newsId = ?", data.getNewsId() + "");
        } else {
            isSave = false;
        }

        //资讯样式  -1 广告 1 资讯 2 视频
        switch (data.getNewsWrapType()) {
            case -1:
                //广告
                switch (data.getImgType()) {
                    case 1:
                        //广告  大图
                        if (!Judge.isEmpty(data.getAdImgList()))
                            holder.setImageUrl(R.id.iv_news_head_single, data.getAdImgList().get(0), R.drawable.zhanwei_full);

                        // Ad titles fall back to an empty string, so a recycled row does not keep
                        // the title of a previous item.
                        if (!Judge.isEmpty(data.getAdTitle()))
                            holder.setText(R.id.tv_title_single, data.getAdTitle());
                        else
                            holder.setText(R.id.tv_title_single, "");
                        break;
                    case 2:
                        if (!Judge.isEmpty(data.getAdTitle())) {
                            holder.setText(R.id.tv_ad_title, data.getAdTitle());
                        } else {
                            holder.setText(R.id.tv_ad_title, "");
                        }
                        if (!Judge.isEmpty(data.getAdImgList()))
                            holder.setImageUrl(R.id.iv_ad, data.getAdImgList().get(0), R.drawable.zhanwei_full);
                        break;
                    case 3:
                        //广告  三联
                        if (!Judge.isEmpty(data.getAdTitle())) {
                            holder.setText(R.id.tv_mul_title, data.getAdTitle());
                        } else {
                            holder.setText(R.id.tv_mul_title, "");
                        }

                        // Three-image ads need at least three URLs. With fewer, the three image
                        // views are left as they were.
                        if (!Judge.isEmpty(data.getAdImgList()) && data.getAdImgList().size() >= 3) {
                            holder.setImageUrl(R.id.iv_mulpic_1, data.getAdImgList().get(0), R.drawable.zhanwei_full);
                            holder.setImageUrl(R.id.iv_mulpic_2, data.getAdImgList().get(1), R.drawable.zhanwei_full);
                            holder.setImageUrl(R.id.iv_mulpic_3, data.getAdImgList().get(2), R.drawable.zhanwei_full);
                        }
                        break;
                    case 4:
                        //广告  视频
                        if (!Judge.isEmpty(data.getAdImgList())&&!Judge.isEmpty(data.getAdImgList().get(0)))
                            holder.setImageUrl(R.id.iv_video, data.getAdImgList().get(0), R.drawable.zhanwei_full);
                        // The ad's video id becomes the holder tag, which onViewAttachedToWindow
                        // later passes to startPlay when the row appears.
                        holder.setTag(data.getAdVid());
                        holder.setText(R.id.tv_video_title, data.getAdTitle());
                        holder.setText(R.id.tv_video_title2, data.getAdDesc());
                        //1点击视频不跳转 2点击后下载 3点击后 跳转二维码大图
                        if (data.getAdClk() == 2){
                            holder.setVisible(R.id.tv_video_see, true);
                            holder.setText(R.id.tv_video_see, "立即下载");
                        } else if (data.getAdClk() == 3){
                            holder.setVisible(R.id.tv_video_see, true);
                            holder.setText(R.id.tv_video_see, "查看详情");
                        } else {
                            // Any other click mode, including 1, hides the action label.
                            holder.setVisible(R.id.tv_video_see, false);
                        }
                        break;
                }
                break;
            case 1:
                //资讯
                switch (data.getDataType()) {
                    case 1:
                        //资讯  三联

                        if (isSave) {
                            // #a4a4a4 gray marks an article that is already stored locally, and
                            // #111111 near-black marks one that is not.
                            holder.setTextColor(R.id.tv_mul_title, Color.parseColor("#a4a4a4"));
                        } else {
                            holder.setTextColor(R.id.tv_mul_title, Color.parseColor("#111111"));
                        }

                        holder.setText(R.id.tv_mul_title, data.getTitle());
                        // With fewer than three pictures, the placeholder is set directly on all
                        // three views so a recycled row drops its old images.
                        if (!Judge.isEmpty(data.getMultiPicList()) && data.getMultiPicList().size() >= 3) {
                            holder.setImageUrl(R.id.iv_mulpic_1, data.getMultiPicList().get(0), R.drawable.zhanwei_full);
                            holder.setImageUrl(R.id.iv_mulpic_2, data.getMultiPicList().get(1), R.drawable.zhanwei_full);
                            holder.setImageUrl(R.id.iv_mulpic_3, data.getMultiPicList().get(2), R.drawable.zhanwei_full);
                        } else {
                            ((ImageView) holder.getView(R.id.iv_mulpic_1)).setImageResource(R.drawable.zhanwei_full);
                            ((ImageView) holder.getView(R.id.iv_mulpic_2)).setImageResource(R.drawable.zhanwei_full);
                            ((ImageView) holder.getView(R.id.iv_mulpic_3)).setImageResource(R.drawable.zhanwei_full);
                        }
                        holder.setText(R.id.tv_mulpic_date, data.getPublish_time());
                        holder.setText(R.id.tv_desc_three, data.getCategoryName());
                        break;
                    default:
                        //资讯  单大图
                        if (isSave) {
                            holder.setTextColor(R.id.tv_title_single, Color.parseColor("#a4a4a4"));
                        } else {
                            holder.setTextColor(R.id.tv_title_single, Color.parseColor("#111111"));
                        }

                        holder.setImageUrl(R.id.iv_news_head_single, data.getPiccover(), R.drawable.zhanwei_full);
                        holder.setText(R.id.tv_title_single, data.getTitle());
                        holder.getView(R.id.tv_desc_single).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc_single,data.getCategoryName());
                        holder.setVisible(R.id.xtv_time_single,true);
                        holder.setText(R.id.xtv_time_single, data.getPublish_time());
                        break;
                }
                break;
            case 2:

                if (isSave) {
                    holder.setTextColor(R.id.tv_video_title, Color.parseColor("#a4a4a4"));
                } else {
                    holder.setTextColor(R.id.tv_video_title, Color.parseColor("#111111"));
                }

                holder.setText(R.id.tv_video_title, data.getTitle());
                // A positive videoId selects coverpic and a relative time computed from
                // publishtime by XDateUtils.fromTodaySimple. Otherwise the row uses piccover and
                // the preformatted publish_time string.
                if (data.getVideoId() > 0) {
                    holder.setImageUrl(R.id.iv_cover_img, data.getCoverpic(), R.drawable.zhanwei_full);
                } else {
                    holder.setImageUrl(R.id.iv_cover_img, data.getPiccover(), R.drawable.zhanwei_full);
                }
                holder.setText(R.id.tv_video_duration, data.getDuration());
                holder.setText(R.id.xtv_desc, data.getCategoryName());
                if (data.getVideoId()>0){
                    holder.setText(R.id.xtv_time, XDateUtils.fromTodaySimple(data.getPublishtime()));
                }else{
                    holder.setText(R.id.xtv_time, data.getPublish_time());
                }

                //自动播放视频
                if (!Judge.isEmpty(data.getQiniuBqUrl())){
                    // Only rows with a qiniuBqUrl get the inline player. On each bind it is set up
                    // again, muted, with piccover as its thumbnail.
                    XVideoPlayerDesign videoPlayer = (XVideoPlayerDesign) holder.getView(R.id.vp_video);
                    videoPlayer.setUp(data.getQiniuBqUrl(), 1);
                    XImage.getInstance().load(videoPlayer.thumbImageView, data.getPiccover(), R.drawable.zhanwei_full);
                    videoPlayer.setSilencePattern(true);
                    // Autoplay needs three conditions together: Wi‑Fi, this row being the current
                    // play position, and the player not already playing. When it starts, a history
                    // entry is saved and the duration, cover and start overlays are hidden so the
                    // player shows through.
                    if (NetUtil.isWifiConnected(getContext()) && currentPlayPosition == position && !videoPlayer.isCurrentPlay()) {
                        HistoryUtil.saveVideo(data.getNewsId(), System.currentTimeMillis(), data.getCategoryName(), data.getPiccover(), data.getTitle(), 1);
                        videoPlayer.startVideo();
                        holder.getView(R.id.tv_video_duration).setVisibility(View.GONE);
                        holder.getView(R.id.iv_cover_img).setVisibility(View.GONE);
                        holder.getView(R.id.tv_start_video).setVisibility(View.GONE);
                    }else if (currentPlayPosition != position || !videoPlayer.isCurrentPlay()){
                        holder.getView(R.id.tv_video_duration).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_cover_img).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_start_video).setVisibility(View.VISIBLE);
                    }

                    if (actionDesign != null) {
                        // setXUserAction is called on the class, so every player shares one
                        // listener and each video-row bind replaces it. The wrapper drops the
                        // player's extra arguments and passes this row's bean and position
                        // instead.
                        XVideoPlayerDesign.setXUserAction(new XUserActionDesign() {
                            @Override
                            public void onEvent(int type, Object url, int screen, Object... objects) {
                                actionDesign.onEvent(type, url, screen, data, position);
                            }
                        });
                    }
                }

                break;
        }

    }

    @Override
    public int getItemLayoutResId(HeadlinesBean data, int position) {
        int layoutResId = R.layout.item_news_head_single_img;
        // Each branch here picks the layout whose views the same branch in bindData fills, so both
        // switches have to change together.
        switch (data.getNewsWrapType()) {
            case -1:
                //广告
                switch (data.getImgType()) {
                    case 1:
                        //广告  大图
                        layoutResId = R.layout.item_ad_single_img;
                        break;
                    case 2:
                        //广告  大图
                        layoutResId = R.layout.item_bigimage;
                        break;
                    case 3:
                        //广告  三联
                        layoutResId = R.layout.item_ad_three_imgs;
                        break;
                    case 4:
                        layoutResId = R.layout.item_recommend_videoad;
                        break;
                    default:
                        layoutResId = R.layout.item_null;
                        break;
                }
                break;
            case 1:
                //资讯
                switch (data.getDataType()) {
                    case 1:
                        //资讯  三联
                        layoutResId = R.layout.item_news_head_three_imgs;
                        break;
                    default:
                        //资讯  单大图
                        layoutResId = R.layout.item_news_head_single_img;
                        break;
                }
                break;
            case 2:
                //视频
                layoutResId = R.layout.item_video;
                break;
            // Unknown wrap types get item_null, as unknown ad image types do above, and bindData
            // sets nothing for them.
            default:
                layoutResId = R.layout.item_null;
                break;
        }
        return layoutResId;
    }
}
