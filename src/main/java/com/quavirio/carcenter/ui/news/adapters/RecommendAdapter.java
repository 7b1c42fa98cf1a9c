/*
 * Feeds a RecyclerView of recommendation rows and fills each row from a Recommend.
 * getItemLayoutResId and bindData branch the same way. An item whose ad detail carries ad data is
 * routed by its image-type string, "1" to "4". Any other item is routed by its integer rltType:
 * news, video, car cards or agent cards. bindData fills the view ids of the layout picked for that
 * same branch. There are two video paths. A video ad stores its URL as the holder tag, and
 * onViewAttachedToWindow plays it through the shared TXVodPlayer given to setPlayer. A news video
 * (rltType 20) autoplays in its own embedded player, but only at the position given to
 * setPlayPosition and only on Wi-Fi.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.bean.AgentInfo;
import com.quavirio.carcenter.bean.CardCar;
import com.quavirio.carcenter.bean.Recommend;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.XHorizontalListView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

import org.litepal.LitePal;

public class RecommendAdapter extends XRecyclerViewAdapter<Recommend> {
    /**
     * Adapter position whose news video may autoplay. It starts at 0, so row 0 qualifies until
     * setPlayPosition is called.
     */
    private int currentPlayPosition;
    /**
     * The one player shared by every video-ad row. Each time such a row is attached, the player is
     * pointed at that row's view and started with that row's URL.
     */
    private TXVodPlayer mTxlpPlayer;
    /**
     * Receives player events for the autoplaying news video, with the row's data, position and a
     * source label added. While it is null, no listener is installed.
     */
    private XUserActionDesign actionDesign;

    public void setActionDesign(XUserActionDesign actionDesign) {
        this.actionDesign = actionDesign;
    }

    public RecommendAdapter(@NonNull RecyclerView mRecyclerView, List<Recommend> dataLists) {
        super(mRecyclerView, dataLists);
    }

    /**
     * Storing the position is not enough on its own. notifyDataSetChanged rebinds every row so
     * bindData checks the autoplay condition again against the new position.
     */
    public void setPlayPosition(int playPosition) {
        currentPlayPosition = playPosition;
        notifyDataSetChanged();
    }

    /**
     * Precondition: the player must be set before any video-ad row is attached to the window,
     * because onViewAttachedToWindow uses it directly.
     */
    public void setPlayer(TXVodPlayer player) {
        mTxlpPlayer = player;
    }

    @Override
    public void onViewAttachedToWindow(final XViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (!Judge.isEmpty(holder.getTag())) {
            holder.setVisible(R.id.rtmproom_video, true);
            mTxlpPlayer.setPlayerView((TXCloudVideoView) holder.getView(R.id.rtmproom_video));
            mTxlpPlayer.startPlay(holder.getTag().toString());
            // Each attach installs a new listener in place of the last one. The listener captures
            // this holder, so only the most recently attached row reacts to the events.
            mTxlpPlayer.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                    // Mute is set again on every play event and on every net-status callback, so
                    // the ad video stays silent for as long as it plays.
                    txVodPlayer.setMute(true);
                    // On event code 2006 the row's video view is hidden. It becomes visible again
                    // only on the next attach that finds a tag.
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
    protected void bindData(final XViewHolder holder, final Recommend data, int position) {
        // The ad branch needs both the ad detail and its ad data to be non-empty. Otherwise
        // rltType decides, exactly as in getItemLayoutResId.
        if (!Judge.isEmpty(data.getAdDetai()) && !Judge.isEmpty(data.getAdDetai().getAdData())) {
            AdDetail.AdDataBean dataBean = data.getAdDetai().getAdData();
            // Image types other than "1" to "4" match no case, so nothing is filled and
            // getItemLayoutResId gives item_null.
            switch (dataBean.getImgtype()) {
                case "2"://大图模式
                    holder.setText(R.id.tv_ad_title, dataBean.getNew_android());
                    XImage.getInstance().load((ImageView) holder.getView(R.id.iv_ad), dataBean.getImg_android1(), R.drawable.zhanwei_full);
                    break;
                case "1": //单图模式
                    XImage.getInstance().load((ImageView) holder.getView(R.id.iv_news_head_single), dataBean.getImg_android(), R.drawable.zhanwei_full);
                    holder.setText(R.id.tv_title_single, dataBean.getNew_android());
                    break;
                case "3": //三图模式
                    holder.setText(R.id.tv_mul_title, dataBean.getNew_android());
                    XImage.getInstance().load((ImageView) holder.getView(R.id.iv_mulpic_1), dataBean.getImg_android2(), R.drawable.zhanwei_full);
                    XImage.getInstance().load((ImageView) holder.getView(R.id.iv_mulpic_2), dataBean.getImg_android3(), R.drawable.zhanwei_full);
                    XImage.getInstance().load((ImageView) holder.getView(R.id.iv_mulpic_3), dataBean.getImg_android4(), R.drawable.zhanwei_full);
                    break;
                case "4": //视频模式
                    XImage.getInstance().load((ImageView) holder.getView(R.id.iv_video), dataBean.getImg_android5(), R.drawable.zhanwei_full);
                    // The URL is kept on the holder so onViewAttachedToWindow can read it back and
                    // start playback.
                    holder.setTag(dataBean.getVid_android());
                    holder.setText(R.id.tv_video_title, dataBean.getNew_android());
                    holder.setText(R.id.tv_video_title2, dataBean.getNewtxt_android());
                    // Click types "2" and "3" both show the action label, each with its own text.
                    // Any other value hides the label.
                    if (dataBean.getClk_android().equals("2")) {
                        holder.setVisible(R.id.tv_video_see, true);
                        holder.setText(R.id.tv_video_see, "立即下载");
                    } else if (dataBean.getClk_android().equals("3")) {
                        holder.setVisible(R.id.tv_video_see, true);
                        holder.setText(R.id.tv_video_see, "查看详情");
                    } else {
                        holder.setVisible(R.id.tv_video_see, false);
                    }
                    break;

            }
        } else {
            // isSave is true when a Recommend with this newsId is already stored through LitePal.
            // Saved rows draw their title grey (#a4a4a4) instead of dark (#222222). The query runs
            // only when rltType is positive, and every case below that reads isSave has a positive
            // value.
            boolean isSave = false;
            if (data.getRltType() > 0) {
                isSave = LitePal.isExist(Recommend.class, "newsId = ?", data.getNewsId() + "");
            }
            switch (data.getRltType()) {
                case 10: //单图模式
                    if (isSave) {
                        holder.setTextColor(R.id.tv_title_single, Color.parseColor("#a4a4a4"));
                    } else {
                        holder.setTextColor(R.id.tv_title_single, Color.parseColor("#222222"));
                    }
                    XImage.getInstance().load((ImageView) holder.getView(R.id.iv_news_head_single), data.getPiccover(), R.drawable.zhanwei_full);
                    holder.setText(R.id.tv_title_single, data.getTitle());
                    holder.getView(R.id.tv_desc_single).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_desc_single, data.getCategoryName());
                    holder.setVisible(R.id.xtv_time_single, false);
                    break;
                case 11: //多图模式
                    if (isSave) {
                        holder.setTextColor(R.id.tv_mul_title, Color.parseColor("#a4a4a4"));
                    } else {
                        holder.setTextColor(R.id.tv_mul_title, Color.parseColor("#222222"));
                    }
                    holder.setText(R.id.tv_mul_title, data.getTitle());
                    // Only the pictures present are loaded. With two pictures, for example, the
                    // third image view shows the placeholder.
                    if (data.getMultiPicList().size() >= 1) {
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_mulpic_1), data.getMultiPicList().get(0), R.drawable.zhanwei_full);
                    } else {
                        ((ImageView) holder.getView(R.id.iv_mulpic_1)).setImageResource(R.drawable.zhanwei_full);
                    }
                    if (data.getMultiPicList().size() >= 2) {
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_mulpic_2), data.getMultiPicList().get(1), R.drawable.zhanwei_full);
                    } else {
                        ((ImageView) holder.getView(R.id.iv_mulpic_2)).setImageResource(R.drawable.zhanwei_full);
                    }
                    if (data.getMultiPicList().size() >= 3) {
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_mulpic_3), data.getMultiPicList().get(2), R.drawable.zhanwei_full);
                    } else {
                        ((ImageView) holder.getView(R.id.iv_mulpic_3)).setImageResource(R.drawable.zhanwei_full);
                    }
                    holder.setText(R.id.tv_desc_three, data.getCategoryName());
                    holder.setVisible(R.id.tv_mulpic_date, false);
                    break;
                case 12: //三图模式
                    if (isSave) {
                        holder.setTextColor(R.id.tv_title, Color.parseColor("#a4a4a4"));
                    } else {
                        holder.setTextColor(R.id.tv_title, Color.parseColor("#222222"));
                    }
                    holder.setText(R.id.tv_title, data.getTitle());
                    if (data.getMultiPicList().size() >= 1) {
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_cover_img), data.getMultiPicList().get(0), R.drawable.zhanwei_full);
                    } else {
                        ((ImageView) holder.getView(R.id.iv_cover_img)).setImageResource(R.drawable.zhanwei_full);
                    }
                    if (data.getMultiPicList().size() >= 2) {
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_pic2), data.getMultiPicList().get(1), R.drawable.zhanwei_full);
                    } else {
                        ((ImageView) holder.getView(R.id.iv_pic2)).setImageResource(R.drawable.zhanwei_full);
                    }
                    if (data.getMultiPicList().size() >= 3) {
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_pic3), data.getMultiPicList().get(2), R.drawable.zhanwei_full);
                    } else {
                        ((ImageView) holder.getView(R.id.iv_pic3)).setImageResource(R.drawable.zhanwei_full);
                    }
                    holder.setText(R.id.tv_desc, data.getCategoryName());
                    holder.setVisible(R.id.tv_time, false);
                    break;
                case 13:  //多图模式
                    if (isSave) {
                        holder.setTextColor(R.id.tv_title, Color.parseColor("#a4a4a4"));
                    } else {
                        holder.setTextColor(R.id.tv_title, Color.parseColor("#222222"));
                    }
                    holder.setText(R.id.tv_title, data.getTitle());
                    XImage.getInstance().load((ImageView) holder.getView(R.id.iv_cover_img), data.getPiccover(), R.drawable.zhanwei_full);
                    // The count gets a suffix, so an imageNum of 5 shows as "5图".
                    holder.setText(R.id.tv_pic_num, data.getImageNum() + "图");
                    holder.setText(R.id.tv_desc, data.getCategoryName());
                    holder.setVisible(R.id.tv_time, false);
                    break;
                case 20: //视频
                    if (isSave) {
                        holder.setTextColor(R.id.tv_video_title, Color.parseColor("#a4a4a4"));
                    } else {
                        holder.setTextColor(R.id.tv_video_title, Color.parseColor("#222222"));
                    }
                    holder.setText(R.id.tv_video_title, data.getTitle());
                    XImage.getInstance().load((ImageView) holder.getView(R.id.iv_cover_img), data.getPiccover(), R.drawable.zhanwei_full);
                    holder.setText(R.id.tv_video_duration, data.getVideoDurationStr());
                    holder.setText(R.id.xtv_desc, data.getCategoryName());
                    holder.setVisible(R.id.xtv_time, false);
                    // The embedded player is set up only when a video URL exists. Without one, the
                    // row shows just its cover, duration, title and category.
                    if (!Judge.isEmpty(data.getQiniuBqUrl())) {
                        XVideoPlayerDesign videoPlayer = (XVideoPlayerDesign) holder.getView(R.id.vp_video);
                        videoPlayer.setUp(data.getQiniuBqUrl(), 1);
                        XImage.getInstance().load(videoPlayer.thumbImageView, data.getPiccover(), R.drawable.zhanwei_full);
                        videoPlayer.setSilencePattern(true);
                        // Autoplay needs all three conditions: Wi-Fi, this row being
                        // currentPlayPosition, and the player not already being the current one.
                        // The last check keeps a rebind from notifyDataSetChanged from calling
                        // startVideo again while isCurrentPlay reports true.
                        if (NetUtil.isWifiConnected(getContext()) && currentPlayPosition == position && !videoPlayer.isCurrentPlay()) {
                            // The video is recorded in history with the current time just before
                            // it autoplays. A rebind that finds it already playing records
                            // nothing.
                            HistoryUtil.saveVideo(data.getNewsId(), System.currentTimeMillis(), data.getCategoryName(), data.getPiccover(), data.getTitle(), 1);
                            videoPlayer.startVideo();
                            // Duration, cover and start label are hidden while the player runs.
                            // The else branch makes them visible again, so a recycled holder that
                            // played earlier shows them.
                            holder.getView(R.id.tv_video_duration).setVisibility(View.GONE);
                            holder.getView(R.id.iv_cover_img).setVisibility(View.GONE);
                            holder.getView(R.id.tv_start_video).setVisibility(View.GONE);
                            if (actionDesign != null) {
                                // The listener is installed through a static method of
                                // XVideoPlayerDesign, not on this player instance. Each autoplay
                                // start installs a new one bound to this row's data and position.
                                XVideoPlayerDesign.setXUserAction(new XUserActionDesign() {
                                    @Override
                                    public void onEvent(int type, Object url, int screen, Object... objects) {
                                        // The player's own trailing objects are dropped. Only
                                        // type, url and screen are forwarded, followed by this
                                        // row's data, its position and the label
                                        // "recommend_video".
                                        actionDesign.onEvent(type, url, screen, data, position, "recommend_video");
                                    }
                                });
                            }
                        } else {
                            holder.getView(R.id.tv_video_duration).setVisibility(View.VISIBLE);
                            holder.getView(R.id.iv_cover_img).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_start_video).setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 30: //行情卡片
                    // Each car card needs at least as many cars as it shows: 1, 2 or 3. With fewer
                    // cars, the card's views are not bound.
                    if (!Judge.isEmpty(data.getCardCarList()) && data.getCardCarList().size() >= 1) {
                        CardCar cc = data.getCardCarList().get(0);
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_avatar), cc.getCoverImgUrl());
                        holder.setText(R.id.tv_title, cc.getSerialName());
                        holder.setText(R.id.tv_price, cc.getReferPrice(false));
                        // The praise limit is 20 for the single car here, and 10 per car in the
                        // two-car card below.
                        TabOneBrandTagAdapter adapter = new TabOneBrandTagAdapter(cc.getPraises(20), true);
                        ((XHorizontalListView) holder.getView(R.id.xhlv)).setAdapter(adapter);
                    }
                    break;
                case 31: //行情卡片 两车
                    if (!Judge.isEmpty(data.getCardCarList()) && data.getCardCarList().size() >= 2) {
                        CardCar cc = data.getCardCarList().get(0);
                        CardCar ccc = data.getCardCarList().get(1);
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_left), cc.getCoverImgUrl());
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_right), ccc.getCoverImgUrl());
                        holder.setText(R.id.tv_left, cc.getSerialName());
                        holder.setText(R.id.tv_right, ccc.getSerialName());
                        // The boolean differs by side: true for the left car's tag adapter and
                        // false for the right car's.
                        TabOneBrandTagAdapter adapter = new TabOneBrandTagAdapter(cc.getPraises(10), true);
                        TabOneBrandTagAdapter adapter2 = new TabOneBrandTagAdapter(ccc.getPraises(10), false);
                        ((XHorizontalListView) holder.getView(R.id.lv_left)).setAdapter(adapter);
                        ((XHorizontalListView) holder.getView(R.id.lv_right)).setAdapter(adapter2);
                    }
                    break;
                case 32: //行情卡片 三车
                    if (!Judge.isEmpty(data.getCardCarList())
                            && data.getCardCarList().size() >= 3) {
                        CardCar cc = data.getCardCarList().get(0);
                        CardCar cc1 = data.getCardCarList().get(1);
                        CardCar cc2 = data.getCardCarList().get(2);
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv1), cc.getCoverImgUrl());
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv2), cc1.getCoverImgUrl());
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv3), cc2.getCoverImgUrl());
                        holder.setText(R.id.tv_name1, cc.getSerialName());
                        holder.setText(R.id.tv_name2, cc1.getSerialName());
                        holder.setText(R.id.tv_name3, cc2.getSerialName());
                        holder.setText(R.id.tv_price1, cc.getReferPrice(true));
                        holder.setText(R.id.tv_price2, cc1.getReferPrice(true));
                        holder.setText(R.id.tv_price3, cc2.getReferPrice(true));
                        // Only click bindings are registered here. The handler outside identifies
                        // which car cell or enquiry button was tapped by its view id.
                        holder.bindChildClick(R.id.ll1);
                        holder.bindChildClick(R.id.ll2);
                        holder.bindChildClick(R.id.ll3);
                        holder.bindChildClick(R.id.tv_enquiry_car_1);
                        holder.bindChildClick(R.id.tv_enquiry_car_2);
                        holder.bindChildClick(R.id.tv_enquiry_car_3);
                    }
                    break;
                case 40: //行情卡片 经销商
                    // Three or more agents use the three-agent layout and fill only the first
                    // three. One or two agents use the single-agent layout with only the first
                    // agent. With no agent the row is item_null and nothing is filled.
                    if (data.getAgentList().size() >= 3) {
                        // The three agent photos are cropped round with no placeholder drawable.
                        // The single-agent branch below passes ic_broker_head as its placeholder.
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv1),
                                data.getAgentList().get(0).getPhotoUrl(),
                                new GlideCircleTransform(getContext()));
                        holder.setText(R.id.tv_name1, data.getAgentList().get(0).getDasAccountName());
                        holder.setText(R.id.tv_brand1, data.getAgentList().get(0).getMasterName());
                        holder.bindChildClick(R.id.tv_enquiry1);
                        holder.bindChildClick(R.id.ll_agent1);

                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv2),
                                data.getAgentList().get(1).getPhotoUrl(),
                                new GlideCircleTransform(getContext()));
                        holder.setText(R.id.tv_name2, data.getAgentList().get(1).getDasAccountName());
                        holder.setText(R.id.tv_brand2, data.getAgentList().get(1).getMasterName());
                        holder.bindChildClick(R.id.tv_enquiry2);
                        holder.bindChildClick(R.id.ll_agent2);

                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv3),
                                data.getAgentList().get(2).getPhotoUrl(),
                                new GlideCircleTransform(getContext()));
                        holder.setText(R.id.tv_name3, data.getAgentList().get(2).getDasAccountName());
                        holder.setText(R.id.tv_brand3, data.getAgentList().get(2).getMasterName());
                        holder.bindChildClick(R.id.tv_enquiry3);
                        holder.bindChildClick(R.id.ll_agent3);

                    } else if (!Judge.isEmpty(data.getAgentList())) {
                        AgentInfo ai = data.getAgentList().get(0);
                        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), ai.getPhotoUrl(), R.drawable.ic_broker_head, new GlideCircleTransform(getContext()));
                        holder.setText(R.id.tv_name, ai.getDasAccountName());
                        // Working years and contact count each show only when greater than zero.
                        // For example, 3 years shows "3年经验", and 0 hides that label.
                        if (ai.getWorkingYears() > 0) {
                            holder.setVisible(R.id.tv_year, true);
                            holder.setText(R.id.tv_year, ai.getWorkingYears() + "年经验");
                        } else {
                            holder.setVisible(R.id.tv_year, false);
                        }
                        if (ai.getContactCount() > 0) {
                            holder.setVisible(R.id.tv_count, true);
                            holder.setText(R.id.tv_count, "服务" + ai.getContactCount() + "人");
                        } else {
                            holder.setVisible(R.id.tv_count, false);
                        }
                        holder.setText(R.id.tv_brand, "售卖品牌：" + ai.getMasterName());
                        String modelName;
                        // A model name containing "4s" or "4S" is replaced by a red [4S] tag put
                        // before the short name. Any other model name is simply joined to the
                        // short name. The result goes through Html.fromHtml, so it is parsed as
                        // HTML in both cases.
                        if (ai.getModelName().contains("4s") || ai.getModelName().contains("4S")) {
                            modelName = "<font color=\"#ff3131\">[4S]</font>" + ai.getShortName();
                        } else {
                            modelName = ai.getModelName() + ai.getShortName();
                        }
                        TextView dealerName = (TextView) holder.getView(R.id.tv_dealer);
                        dealerName.setText(Html.fromHtml(modelName));
                        holder.bindChildClick(R.id.rl_content);
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemLayoutResId(Recommend data, int position) {
        int layoutResId = R.layout.item_null;
        if (!Judge.isEmpty(data.getAdDetai()) && !Judge.isEmpty(data.getAdDetai().getAdData())) {
            switch (data.getAdDetai().getAdData().getImgtype()) {
                case "2":
                    layoutResId = R.layout.item_bigimage;
                    break;
                case "1":
                    layoutResId = R.layout.item_ad_single_img;
                    break;
                case "3":
                    layoutResId = R.layout.item_ad_three_imgs;
                    break;
                case "4":
                    layoutResId = R.layout.item_recommend_videoad;
                    break;
            }
        } else {
            // These case values must stay in step with bindData's switch, because bindData looks
            // up view ids that only the layout chosen here contains.
            switch (data.getRltType()) {
                case 1:
                    layoutResId = R.layout.item_recommend_refresh;
                    break;
                case 10:
                    //单图
                    layoutResId = R.layout.item_news_head_single_img;
                    break;
                case 11:
                    //多图
                    layoutResId = R.layout.item_news_head_three_imgs;
                    break;
                case 12:
                    //三图
                    layoutResId = R.layout.item_recommend_threepics;
                    break;
                case 13:
                    //多图
                    layoutResId = R.layout.item_recommend_bigpic;
                    break;
                case 20:
                    //视频
                    layoutResId = R.layout.item_video;
                    break;
                case 30: //卡片单车
                    layoutResId = R.layout.item_recommend_onecar;
                    break;
                case 31: //卡片双车
                    layoutResId = R.layout.item_recommend_twocar;
                    break;
                case 32://卡片三车
                    layoutResId = R.layout.item_recommend_threecar;
                    break;
                case 40://卡片经销商
                    // Keep the threshold of 3 the same as the agent branch in bindData, which
                    // picks the view ids to fill based on this choice. No agent keeps item_null.
                    if (!Judge.isEmpty(data.getAgentList()))
                        layoutResId = data.getAgentList().size() >= 3 ? R.layout.item_agent_three : R.layout.item_agent_one;
                    break;
            }
        }
        return layoutResId;
    }

}
