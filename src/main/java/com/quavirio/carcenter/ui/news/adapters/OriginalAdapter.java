/*
 * Turns a list of HeadlinesBean items into RecyclerView rows. Each row is a news item with one or
 * three pictures, a video, or an ad, chosen by newsWrapType and then by dataType or imgType.
 * getItemLayoutResId picks the layout and bindData fills it, so both switches must stay in step.
 * currentPlayPosition decides which video row may autoplay, and setPlayPosition rebinds every row
 * when it changes. Ad video rows store their video id as the holder tag, and
 * onViewAttachedToWindow uses that tag to start the shared TXVodPlayer in the attached row.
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
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

import org.litepal.LitePal;

public class OriginalAdapter extends XRecyclerViewAdapter<HeadlinesBean> {

    private static final String TAG = HeadLineAdapter.class.getSimpleName().toString();

    /**
     * The list is handed to the base adapter, which holds it and calls getItemLayoutResId and
     * bindData for each position.
     */
    public OriginalAdapter(@NonNull RecyclerView mRecyclerView, List<HeadlinesBean> datas) {
        super(mRecyclerView, datas);
    }

    /**
     * Optional; when it is null, video rows register no user-action listener.
     */
    private XUserActionDesign actionDesign;

    public void setActionDesign(XUserActionDesign actionDesign) {
        this.actionDesign = actionDesign;
    }

    /**
     * Every row is rebound so bindData can start playback in the new row and bring back the cover,
     * duration and start button in the others.
     */
    public void setPlayPosition(int playPosition) {
        currentPlayPosition = playPosition;
        notifyDataSetChanged();
    }

    /**
     * One player serves all rows: each qualifying attach points it at the newly attached row's
     * view and starts that row's source.
     */
    private TXVodPlayer mTxlpPlayer;
    /**
     * An int field starts at 0, so until setPlayPosition is called the row at position 0 is the
     * autoplay candidate.
     */
    private int currentPlayPosition;

    /**
     * Must be called before any row with a non-empty tag is attached, because
     * onViewAttachedToWindow uses the player without a null check.
     */
    public void setPlayer(TXVodPlayer mTxlpPlayer) {
        this.mTxlpPlayer = mTxlpPlayer;
    }

    @Override
    public void onViewAttachedToWindow(XViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only ad video rows (imgType 4) set a tag in bindData; rows with an empty tag never touch
        // the player.
        if (!Judge.isEmpty(holder.getTag())) {
            holder.setVisible(R.id.rtmproom_video, true);
            mTxlpPlayer.setPlayerView((TXCloudVideoView) holder.getView(R.id.rtmproom_video));
            mTxlpPlayer.startPlay(holder.getTag().toString());
            // A new listener replaces the old one on every qualifying attach; it captures this
            // holder, so the end event hides this row's video view.
            mTxlpPlayer.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {

                    // Mute is applied again on every callback so the player stays silent whatever
                    // its state.
                    txVodPlayer.setMute(true);
                    // 2006: playback finished, hide the video view
                    if (event == 2006) {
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
    protected void bindData(XViewHolder holder, HeadlinesBean headlinesBean, int position) {

        // For newsWrapType 3 and above isSave stays false and no database query is made.
        boolean isSave = false;

        if (headlinesBean.getNewsWrapType() < 3) {
            // Checks the local HeadlinesBean table for a stored row with the same newsId; the id
            // is turned into a string for the placeholder, e.g. 42 becomes "42".
            isSave = LitePal.isExist(HeadlinesBean.class, "newsId = ?", headlinesBean.getNewsId() + "");
        }

        switch (headlinesBean.getNewsWrapType()) {
            case 1:

                // Every dataType other than 1, including 0 and negative values, falls to the
                // single-picture layout; the position of default in a switch does not matter.
                switch (headlinesBean.getDataType()) {
                    default:

                        // Both branches set a colour because holders are recycled: a saved item
                        // gets the lighter grey title and any other item gets the dark one.
                        if (isSave) {
                            holder.setTextColor(R.id.tv_title_single, Color.parseColor("#a4a4a4"));
                        } else {
                            holder.setTextColor(R.id.tv_title_single, Color.parseColor("#111111"));
                        }

                        // 单图
                        holder.setImageUrl(R.id.iv_news_head_single, headlinesBean.getPiccover(), R.drawable.zhanwei_full);
                        holder.setText(R.id.tv_title_single, headlinesBean.getTitle());
                        // Visibility is set on every bind, so the description always shows in this
                        // layout.
                        holder.getView(R.id.tv_desc_single).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc_single, headlinesBean.getCategoryName());
                        holder.setVisible(R.id.xtv_time_single, true);
                        holder.setText(R.id.xtv_time_single, headlinesBean.getPublish_time());

                        break;
                    case 1:
                        if (isSave) {
                            holder.setTextColor(R.id.tv_mul_title, Color.parseColor("#a4a4a4"));
                        } else {
                            holder.setTextColor(R.id.tv_mul_title, Color.parseColor("#111111"));
                        }
                        holder.setText(R.id.tv_mul_title, headlinesBean.getTitle());

                        // With fewer than three pictures the image views show the placeholder.
                        if (!Judge.isEmpty(headlinesBean.getMultiPicList()) && headlinesBean.getMultiPicList().size() >= 3) {
                            holder.setImageUrl(R.id.iv_mulpic_1, headlinesBean.getMultiPicList().get(0), R.drawable.zhanwei_full);
                            holder.setImageUrl(R.id.iv_mulpic_2, headlinesBean.getMultiPicList().get(1), R.drawable.zhanwei_full);
                            holder.setImageUrl(R.id.iv_mulpic_3, headlinesBean.getMultiPicList().get(2), R.drawable.zhanwei_full);
                        } else {
                            ((ImageView) holder.getView(R.id.iv_mulpic_1)).setImageResource(R.drawable.zhanwei_full);
                            ((ImageView) holder.getView(R.id.iv_mulpic_2)).setImageResource(R.drawable.zhanwei_full);
                            ((ImageView) holder.getView(R.id.iv_mulpic_3)).setImageResource(R.drawable.zhanwei_full);
                        }
                        holder.setText(R.id.tv_mulpic_date, headlinesBean.getPublish_time());
                        holder.setText(R.id.tv_desc_three, headlinesBean.getCategoryName());
                        break;
                }
                break;
            case 2:

                if (isSave) {
                    holder.setTextColor(R.id.tv_video_title, Color.parseColor("#a4a4a4"));
                } else {
                    holder.setTextColor(R.id.tv_video_title, Color.parseColor("#111111"));
                }
                holder.setText(R.id.tv_video_title, headlinesBean.getTitle());

                // A positive videoId selects the coverpic image and the relative time from
                // publishtime; otherwise piccover and the raw publish_time string are used.
                if (headlinesBean.getVideoId() > 0) {
                    holder.setImageUrl(R.id.iv_cover_img, headlinesBean.getCoverpic(), R.drawable.zhanwei_full);
                } else {
                    holder.setImageUrl(R.id.iv_cover_img, headlinesBean.getPiccover(), R.drawable.zhanwei_full);
                }

                holder.setText(R.id.tv_video_duration, headlinesBean.getDuration());

                holder.setText(R.id.xtv_desc, headlinesBean.getCategoryName());
                if (headlinesBean.getVideoId() > 0) {
                    holder.setText(R.id.xtv_time, XDateUtils.fromTodaySimple(headlinesBean.getPublishtime()));
                } else {
                    holder.setText(R.id.xtv_time, headlinesBean.getPublish_time());
                }

                // Without this URL the player setup, the autoplay decision and the cover click
                // handler are all skipped for the row.
                if (!Judge.isEmpty(headlinesBean.getQiniuBqUrl())) {

                    XVideoPlayerDesign videoPlayer = (XVideoPlayerDesign) holder.getView(R.id.vp_video);
                    videoPlayer.setUp(headlinesBean.getQiniuBqUrl(), 1);
                    XImage.getInstance().load(videoPlayer.thumbImageView, headlinesBean.getPiccover(), R.drawable.zhanwei_full);
                    videoPlayer.setSilencePattern(true);

                    // Autoplay needs all three: a Wi-Fi connection, this row being
                    // currentPlayPosition and the player not already playing. E.g.
                    // currentPlayPosition 3, position 3, Wi-Fi, idle player: a history entry is
                    // saved, the video starts and the overlays are hidden.
                    if (NetUtil.isWifiConnected(getContext()) && currentPlayPosition == position && !videoPlayer.isCurrentPlay()) {
                        HistoryUtil.saveVideo(headlinesBean.getNewsId(), System.currentTimeMillis(), headlinesBean.getCategoryName()
                                , headlinesBean.getPiccover(), headlinesBean.getTitle(), 1);

                        videoPlayer.startVideo();
                        holder.getView(R.id.tv_video_duration).setVisibility(View.GONE);
                        holder.getView(R.id.iv_cover_img).setVisibility(View.GONE);
                        holder.getView(R.id.tv_start_video).setVisibility(View.GONE);
                    } else if (currentPlayPosition != position || !videoPlayer.isCurrentPlay()) {
                        holder.getView(R.id.tv_video_duration).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_cover_img).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_start_video).setVisibility(View.VISIBLE);
                    }
                    if (actionDesign != null) {
                        // setXUserAction is static, so one listener serves every player and is
                        // replaced on each bind of a video row; each event carries the bean and
                        // position captured at that bind.
                        XVideoPlayerDesign.setXUserAction(new XUserActionDesign() {

                            @Override
                            public void onEvent(int type, Object url, int screen, Object... objects) {
                                OriginalAdapter.this.actionDesign.onEvent(type, url, screen, headlinesBean, position);
                            }
                        });
                    }

                    // Tapping the cover opens VideoDetailActivity for this item's newsId instead
                    // of starting inline playback.
                    holder.getView(R.id.iv_cover_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoDetailActivity.open(getContext(), headlinesBean.getNewsId());
                        }
                    });
                }
                break;
            // Ad rows: isSave was queried for them but is not read here, and each imgType fills
            // the views of its matching ad layout.
            case -1:
                switch (headlinesBean.getImgType()) {
                    case 1:

                        //广告单图
                        if (!Judge.isEmpty(headlinesBean.getAdImgList())) {
                            holder.setImageUrl(R.id.iv_news_head_single, headlinesBean.getAdImgList().get(0), R.drawable.zhanwei_full);
                        }
                        if (!Judge.isEmpty(headlinesBean.getAdTitle())) {
                            holder.setText(R.id.tv_title_single, headlinesBean.getAdTitle());
                        } else {
                            holder.setText(R.id.tv_title_single, "");
                        }
                        break;
                    case 2:

                        // The title is reset to empty rather than left unchanged, so a recycled
                        // row never keeps a previous ad's text.
                        if (!Judge.isEmpty(headlinesBean.getAdTitle())) {
                            holder.setText(R.id.tv_ad_title, headlinesBean.getAdTitle());
                        } else {
                            holder.setText(R.id.tv_ad_title, "");
                        }

                        if (!Judge.isEmpty(headlinesBean.getAdImgList())) {
                            holder.setImageUrl(R.id.iv_ad, headlinesBean.getAdImgList().get(0), R.drawable.zhanwei_full);
                        }

                        break;
                    case 3:

                        if (!Judge.isEmpty(headlinesBean.getAdTitle())) {
                            holder.setText(R.id.tv_mul_title, headlinesBean.getAdTitle());
                        } else {
                            holder.setText(R.id.tv_mul_title, "");
                        }

                        // Only the first three entries are used; a longer list has its extra
                        // images ignored.
                        if (!Judge.isEmpty(headlinesBean.getAdImgList()) && headlinesBean.getAdImgList().size() >= 3) {
                            holder.setImageUrl(R.id.iv_mulpic_1, headlinesBean.getAdImgList().get(0), R.drawable.zhanwei_full);
                            holder.setImageUrl(R.id.iv_mulpic_2, headlinesBean.getAdImgList().get(1), R.drawable.zhanwei_full);
                            holder.setImageUrl(R.id.iv_mulpic_3, headlinesBean.getAdImgList().get(2), R.drawable.zhanwei_full);
                        }

                        break;
                    case 4:
                        // Both the list and its first entry must be non-empty before the image is
                        // loaded.
                        if (!Judge.isEmpty(headlinesBean.getAdImgList()) && !Judge.isEmpty(headlinesBean.getAdImgList().get(0)))
                            holder.setImageUrl(R.id.iv_video, headlinesBean.getAdImgList().get(0), R.drawable.zhanwei_full);

                        // This tag is what onViewAttachedToWindow reads to start the shared player
                        // when the row comes on screen.
                        holder.setTag(headlinesBean.getAdVid());
                        holder.setText(R.id.tv_video_title, headlinesBean.getAdTitle());
                        holder.setText(R.id.tv_video_title2, headlinesBean.getAdDesc());

                        // 2 立即下载，3 查看详情，其他不显示
                        if (headlinesBean.getAdClk() == 2) {
                            holder.setVisible(R.id.tv_video_see, true);
                            holder.setText(R.id.tv_video_see, "立即下载");
                        } else if (headlinesBean.getAdClk() == 3) {
                            holder.setVisible(R.id.tv_video_see, true);
                            holder.setText(R.id.tv_video_see, "查看详情");
                        } else {
                            // Any adClk other than 2 or 3 hides the button, so a recycled row does
                            // not keep the button of an earlier ad.
                            holder.setVisible(R.id.tv_video_see, false);
                        }

                        break;
                }
                break;
        }
    }


    /**
     * Picks the layout from the same fields bindData switches on. E.g. wrap 1 with dataType 1
     * gives three pictures, dataType 0 gives one picture, wrap 2 gives the video layout, and wrap
     * 3 gives item_null, which bindData leaves empty.
     */
    @Override
    public int getItemLayoutResId(HeadlinesBean headlinesBean, int position) {
        int resId;
        switch (headlinesBean.getNewsWrapType()) {
            case 1:
                switch (headlinesBean.getDataType()) {
                    default:
                        resId = R.layout.item_news_head_single_img;
                        break;
                    case 1:
                        resId = R.layout.item_news_head_three_imgs;
                        break;
                }
                break;
            case 2:
                resId = R.layout.item_video;
                break;
            case -1:
                // An imgType outside 1–4 gives item_null, for which bindData has no branch.
                switch (headlinesBean.getImgType()) {
                    default:
                        resId = R.layout.item_null;
                        break;
                    case 1:
                        resId = R.layout.item_ad_single_img;
                        break;
                    case 2:
                        resId = R.layout.item_bigimage;
                        break;
                    case 3:
                        resId = R.layout.item_ad_three_imgs;
                        break;
                    case 4:
                        resId = R.layout.item_recommend_videoad;
                        break;
                }
                break;
            default:
                resId = R.layout.item_null;
                break;
        }
        return resId;
    }
}
