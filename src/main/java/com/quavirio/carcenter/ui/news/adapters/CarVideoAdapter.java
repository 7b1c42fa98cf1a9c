/*
 * Renders a mixed feed of HeadlinesBean items in a RecyclerView. Wrap type 1 is a news item with
 * one or three pictures, wrap type 2 is a video item with an inline player, wrap type -1 is an ad
 * in one of four layouts, and anything else gets an empty layout. getItemLayoutResId and bindData
 * switch on the same wrap, data and image type values, so the two switches must be changed
 * together. The host supplies the play position for Wi-Fi autoplay, a user-action listener and a
 * TXVodPlayer. The player is used when a row tagged by the type-4 ad binding is attached. Titles
 * whose video id is already stored through LitePal are drawn in #a4a4a4 instead of #111111.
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

public class CarVideoAdapter extends XRecyclerViewAdapter<HeadlinesBean> {
    private static final String TAG = HeadLineAdapter.class.getSimpleName().toString();
    /**
     * Host listener that receives video player events, forwarded together with the item, its
     * position and the label car_video.
     */
    private XUserActionDesign actionDesign;
    private TXVodPlayer mTxlpPlayer;
    /**
     * Adapter position allowed to autoplay. It starts at 0, so the first row is the candidate
     * until setPlayPosition is called.
     */
    private int currentPlayPosition;

    public CarVideoAdapter(@NonNull RecyclerView mRecyclerView, List<HeadlinesBean> dataLists) {
        super(mRecyclerView, dataLists);
    }

    public void setActionDesign(XUserActionDesign actionDesign) {
        this.actionDesign = actionDesign;

    }

    /**
     * Rebinds every row, so the row at the new position can start playing and the other rows
     * restore their cover overlay.
     */
    public void setPlayPosition(int playPosition) {
        currentPlayPosition = playPosition;
        notifyDataSetChanged();
    }

    public void setPlayer(TXVodPlayer player) {
        this.mTxlpPlayer = player;
    }

    @Override
    public void onViewAttachedToWindow(final XViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In the binding shown, only the type-4 ad branch sets a tag. Its string value is handed
        // to the player as the play address, so setPlayer must have been called before such a row
        // attaches.
        if (!Judge.isEmpty(holder.getTag())) {
            holder.setVisible(R.id.rtmproom_video, true);
            // The single player is pointed at this row's video view and restarted with this row's
            // address each time a tagged row attaches.
            mTxlpPlayer.setPlayerView((TXCloudVideoView) holder.getView(R.id.rtmproom_video));
            mTxlpPlayer.startPlay(holder.getTag().toString());
            // The listener is replaced on every attach. It mutes the player on every event and
            // hides the video view when the event code is 2006.
            mTxlpPlayer.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                    txVodPlayer.setMute(true);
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
        // Queries LitePal for a stored HeadlinesBean with this video id, passing the id as a
        // string argument. The result only decides the title colour, and the query runs on every
        // bind.
        final boolean isSave = LitePal.isExist(HeadlinesBean.class, "videoId = ?", data.getVideoId() + "");
        switch (data.getNewsWrapType()) {
            case 1:
                switch (data.getDataType()) {
                    case 1:
                        if (isSave) {
                            holder.setTextColor(R.id.tv_mul_title, Color.parseColor("#a4a4a4"));
                        } else {
                            holder.setTextColor(R.id.tv_mul_title, Color.parseColor("#111111"));
                        }

                        holder.setText(R.id.tv_mul_title, data.getTitle());
                        // The three images are filled only when there are at least three pictures.
                        // With fewer, the image views show the placeholder.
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
                    // Any data type other than 1 uses the single-picture views, matching the
                    // layout chosen in getItemLayoutResId.
                    default:
                        if (isSave) {
                            holder.setTextColor(R.id.tv_title_single, Color.parseColor("#a4a4a4"));
                        } else {
                            holder.setTextColor(R.id.tv_title_single, Color.parseColor("#111111"));
                        }
                        holder.setImageUrl(R.id.iv_news_head_single, data.getPiccover(), R.drawable.zhanwei_full);
                        holder.setText(R.id.tv_title_single, data.getTitle());
                        // Description and time are made visible on every bind, so their state does
                        // not depend on what the recycled holder showed before.
                        holder.getView(R.id.tv_desc_single).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc_single, data.getCategoryName());
                        holder.setVisible(R.id.xtv_time_single, true);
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
                //判断是否有视频id （有则说明在我们后台   拿到的是我们七牛的封面图）
                if (data.getVideoId() > 0) {
                    holder.setImageUrl(R.id.iv_cover_img, data.getCoverpic(), R.drawable.zhanwei_full);
                } else {
                    holder.setImageUrl(R.id.iv_cover_img, data.getPiccover(), R.drawable.zhanwei_full);
                }
                holder.setText(R.id.tv_video_duration, data.getDuration());
                holder.setText(R.id.xtv_desc, data.getCategoryName());
                // Uses the same video id test as the cover. Positive ids format the numeric
                // publishtime relative to today with XDateUtils; other items show the preformatted
                // publish_time string.
                if (data.getVideoId() > 0) {
                    holder.setText(R.id.xtv_time, XDateUtils.fromTodaySimple(data.getPublishtime()));
                } else {
                    holder.setText(R.id.xtv_time, data.getPublish_time());
                }
                // Without a Bq URL the row gets no player setup, no autoplay and no click binding
                // on the start button.
                if (!Judge.isEmpty(data.getQiniuBqUrl())) {
                    final XVideoPlayerDesign videoPlayer = (XVideoPlayerDesign) holder.getView(R.id.vp_video);
                    //播放标清地址
                    videoPlayer.setUp(data.getQiniuBqUrl(), 1);
                    XImage.getInstance().load(videoPlayer.thumbImageView, data.getPiccover(), R.drawable.zhanwei_full);
                    videoPlayer.setSilencePattern(true);
                    // Autoplay needs a Wi-Fi connection, this row at the play position, and a
                    // player that is not already current. Example: with play position 3 on Wi-Fi,
                    // binding row 3 saves the video to history with the current time and starts
                    // it. Rebinding row 3 while it plays skips both branches, so the overlay stays
                    // hidden.
                    if (NetUtil.isWifiConnected(getContext()) && currentPlayPosition == position && !videoPlayer.isCurrentPlay()) {
                        HistoryUtil.saveVideo(data.getVideoId(), System.currentTimeMillis(), data.getCategoryName(), data.getPiccover(), data.getTitle(), 1);
                        videoPlayer.startVideo();
                        // While playing, the cover, duration and start button are hidden. Otherwise
                        // they are shown again because holders are recycled, unless this row already plays.
                        holder.getView(R.id.tv_video_duration).setVisibility(View.GONE);
                        holder.getView(R.id.iv_cover_img).setVisibility(View.GONE);
                        holder.getView(R.id.tv_start_video).setVisibility(View.GONE);
                    } else if (currentPlayPosition != position || !videoPlayer.isCurrentPlay()) {
                        holder.getView(R.id.tv_video_duration).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_cover_img).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_start_video).setVisibility(View.VISIBLE);
                    }
                    // The listener is installed through the class rather than this row's player.
                    // Each bind installs a new one that carries this row's data and position.
                    if (actionDesign != null) {
                        XVideoPlayerDesign.setXUserAction(new XUserActionDesign() {
                            @Override
                            public void onEvent(int type, final Object url, int screen, Object... objects) {
                                actionDesign.onEvent(type, url, screen, data, position, "car_video");
                            }
                        });
                    }
                    // Taps on the start button go through the base adapter's child-click handling.
                    holder.bindChildClick(R.id.tv_start_video);
                }
                break;
            // Each ad image type writes only its own views. Titles fall back to an empty string so
            // that recycled text is overwritten.
            case -1:
                switch (data.getImgType()) {
                    case 2:
                        if (!Judge.isEmpty(data.getAdTitle())) {
                            holder.setText(R.id.tv_ad_title, data.getAdTitle());
                        } else {
                            holder.setText(R.id.tv_ad_title, "");
                        }
                        // Only the first ad image is used; with an empty list the image view is
                        // not touched.
                        if (!Judge.isEmpty(data.getAdImgList())) {
                            holder.setImageUrl(R.id.iv_ad, data.getAdImgList().get(0), R.drawable.zhanwei_full);
                        }
                        break;
                    case 3:
                        if (!Judge.isEmpty(data.getAdTitle())) {
                            holder.setText(R.id.tv_mul_title, data.getAdTitle());
                        } else {
                            holder.setText(R.id.tv_mul_title, "");
                        }
                        // The three ad images are set only when there are at least three entries;
                        // otherwise the views are left as they are.
                        if (!Judge.isEmpty(data.getAdImgList()) && data.getAdImgList().size() >= 3) {
                            holder.setImageUrl(R.id.iv_mulpic_1, data.getAdImgList().get(0), R.drawable.zhanwei_full);
                            holder.setImageUrl(R.id.iv_mulpic_2, data.getAdImgList().get(1), R.drawable.zhanwei_full);
                            holder.setImageUrl(R.id.iv_mulpic_3, data.getAdImgList().get(2), R.drawable.zhanwei_full);
                        }
                        break;
                    case 1:
                        if (!Judge.isEmpty(data.getAdImgList())) {
                            holder.setImageUrl(R.id.iv_news_head_single, data.getAdImgList().get(0), R.drawable.zhanwei_full);
                        }
                        if (!Judge.isEmpty(data.getAdTitle())) {
                            holder.setText(R.id.tv_title_single, data.getAdTitle());
                        } else {
                            holder.setText(R.id.tv_title_single, "");
                        }
                        break;
                    case 4:
                        if (!Judge.isEmpty(data.getAdImgList())) {
                            // Both the list and its first entry must be non-empty before the image
                            // is loaded.
                            if (!Judge.isEmpty(data.getAdImgList().get(0))) {
                                holder.setImageUrl(R.id.iv_video, data.getAdImgList().get(0), R.drawable.zhanwei_full);
                            }
                        }
                        // This tag is what onViewAttachedToWindow checks to start the ad video
                        // when the row attaches.
                        holder.setTag(data.getAdVid());
                        holder.setText(R.id.tv_video_title, data.getAdTitle());
                        holder.setText(R.id.tv_video_title2, data.getAdDesc());
                        // Click type 2 shows 立即下载, click type 3 shows 查看详情, and any other value
                        // hides the button.
                        if (data.getAdClk() == 2) {
                            holder.setVisible(R.id.tv_video_see, true);
                            holder.setText(R.id.tv_video_see, "立即下载");
                        } else if (data.getAdClk() == 3) {
                            holder.setVisible(R.id.tv_video_see, true);
                            holder.setText(R.id.tv_video_see, "查看详情");
                        } else {
                            holder.setVisible(R.id.tv_video_see, false);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks one of seven layouts from the same type fields that bindData switches on. Example:
     * wrap type 1 with data type 1 gives item_news_head_three_imgs, and wrap type -1 with image
     * type 5 falls through to item_null.
     */
    @Override
    public int getItemLayoutResId(HeadlinesBean data, int position) {
        int layoutId = 0;
        switch (data.getNewsWrapType()) {
            case 2:
                layoutId = R.layout.item_video;
                break;
            case 1:
                switch (data.getDataType()) {
                    case 1:
                        layoutId = R.layout.item_news_head_three_imgs;
                        break;
                    default:
                        layoutId = R.layout.item_news_head_single_img;
                        break;
                }
                break;
            case -1:
                switch (data.getImgType()) {
                    case 2:
                        layoutId = R.layout.item_bigimage;
                        break;
                    case 3:
                        layoutId = R.layout.item_ad_three_imgs;
                        break;
                    case 1:
                        layoutId = R.layout.item_ad_single_img;
                        break;
                    case 4:
                        layoutId = R.layout.item_recommend_videoad;
                        break;
                    default:
                        layoutId = R.layout.item_null;
                        break;
                }
                break;
            default:
                layoutId = R.layout.item_null;
                break;
        }
        return layoutId;
    }


}
