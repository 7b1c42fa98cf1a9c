/*
 * Binds a list of Article records into rows that all use one layout. That layout holds several
 * alternative blocks: a plain or cover article, a three-image article, a big-image ad, a
 * multi-image ad and a video ad. ContentViewHolder.bind shows one block by toggling visibility,
 * chosen first by article type and then by image type for ads. After that choice, a non-empty
 * cover URL and a three-picture list parsed from JSON can override it. Titles turn gray when
 * LitePal finds a saved Article with the same newsId. A video row stores its URL in the holder,
 * and when that holder is attached to the window the player given through setPlayer is pointed at
 * it and started, so setPlayer must be called before any video row appears.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.Article;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表adapter
 */
public class CarArticleAdapter extends UltimateViewAdapter<CarArticleAdapter.ContentViewHolder> {

    /**
     * Package-visible backing list. getArticles hands out this same list, so edits made by callers
     * change what the adapter shows but trigger no refresh.
     */
    List<Article> articles = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Compared against article.getType(); any other value takes the default case, which only hides
     * the ad label and clears the video flag.
     */
    private static final int TYPE_ARTICLE = 100;

    /**
     * Type for an article shown with its cover image beside the text.
     */
    private static final int TYPE_ARTICLE_WITH_IMG = 101;

    /**
     * Type for ad rows. Imgtype then picks the layout: 2 is a big image, 3 is three images, 4 is
     * video, and any other value gives a cover row with the ad label.
     */
    private static final int TYPE_ARTICLE_WITH_ADS = 102;

    /**
     * Holds the views for every block of item_article, and bind decides which are visible. isVideo
     * and mVideoUrl carry bind's result over to onViewAttachedToWindow.
     */
    class ContentViewHolder extends UltimateRecyclerviewViewHolder<Master> {

        public RelativeLayout mRlArticle;
        public XTextView title;
        public XTextView desc;
        public XTextView time;
        public XImageView cover;
        public XTextView ad;

        public LinearLayout mLlArticleThree;
        public TextView mTvArticleTitle;
        public ImageView mIvArticle1;
        public ImageView mIvArticle2;
        public ImageView mIvArticle3;
        public TextView mTvArticleDesc;
        public TextView mTvArticleTime;

        //大图广告
        public LinearLayout ll_big_pic;//大图广告
        public TextView tv_big_pic;
        public ImageView iv_big_pic;
        public TextView tv_big_pic_date;
        //多图广告
        public LinearLayout ll_mul_pic;
        public TextView tv_mul_pic;
        public ImageView iv_mul_pic1;
        public ImageView iv_mul_pic2;
        public ImageView iv_mul_pic3;
        public TextView tv_mul_pic_date;

        //视频广告
        public RelativeLayout mRlVideo;
        public TXCloudVideoView mTXCV;
        public ImageView mIvVideo;
        public TextView mTvTitle;
        public TextView mTvDuration;
        public TextView mTvTitle2;
        public TextView mTvSee;
        public TextView mTvDate;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mRlArticle = itemView.findViewById(R.id.rl_article);
            title = itemView.findViewById(R.id.xtv_title);
            desc = itemView.findViewById(R.id.xtv_desc);
            time = itemView.findViewById(R.id.xtv_time);
            cover = itemView.findViewById(R.id.xiv);

            ad = itemView.findViewById(R.id.xtv_ad);//广告标签

            mLlArticleThree = itemView.findViewById(R.id.ll_article_three);
            mTvArticleTitle = itemView.findViewById(R.id.tv_article_three);
            mIvArticle1 = itemView.findViewById(R.id.iv_article_1);
            mIvArticle2 = itemView.findViewById(R.id.iv_article_2);
            mIvArticle3 = itemView.findViewById(R.id.iv_article_3);
            mTvArticleDesc = itemView.findViewById(R.id.tv_article_desc_three);
            mTvArticleTime = itemView.findViewById(R.id.tv_article_time_three);

            ll_big_pic = itemView.findViewById(R.id.ll_bigpic_ad);
            tv_big_pic = itemView.findViewById(R.id.tv_bigpic);
            iv_big_pic = itemView.findViewById(R.id.iv_bigpic);
            tv_big_pic_date = itemView.findViewById(R.id.tv_bigpic_date);

            ll_mul_pic = itemView.findViewById(R.id.ll_mulpic_ad);
            tv_mul_pic = itemView.findViewById(R.id.tv_mulpic);
            iv_mul_pic1 = itemView.findViewById(R.id.iv_mulpic_1);
            iv_mul_pic2 = itemView.findViewById(R.id.iv_mulpic_2);
            iv_mul_pic3 = itemView.findViewById(R.id.iv_mulpic_3);
            tv_mul_pic_date = itemView.findViewById(R.id.tv_mulpic_date);

            mRlVideo = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            mTXCV = (TXCloudVideoView) itemView.findViewById(R.id.rtmproom_video);
            mIvVideo = (ImageView) itemView.findViewById(R.id.iv_video);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_video_title);
            mTvDuration = (TextView) itemView.findViewById(R.id.duration);
            mTvTitle2 = (TextView) itemView.findViewById(R.id.tv_video_title2);
            mTvSee = (TextView) itemView.findViewById(R.id.tv_video_see);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_video_date);
        }

        /**
         * Every path through bind sets this flag, true only for image type 4 ads, so a recycled
         * holder never keeps the flag from its previous row.
         */
        public boolean isVideo = false;
        /**
         * Only written for video ads and only read when isVideo is true, so a value left from an
         * earlier row is ignored.
         */
        public String mVideoUrl = "";

        public void bind(final Article article) {
            // Queries the local store on every bind. A saved newsId turns both the plain title and
            // the three-image title gray.
            boolean isSave = LitePal.isExist(Article.class, "newsId = ?", "" + article.getNewsId());
            if (isSave) {
                title.setTextColor(Color.parseColor("#a4a4a4"));
                mTvArticleTitle.setTextColor(Color.parseColor("#a4a4a4"));
            } else {
                title.setTextColor(Color.parseColor("#333333"));
                mTvArticleTitle.setTextColor(Color.parseColor("#333333"));
            }


            // Plain-row text is filled for every type, even when that block ends up hidden, so the
            // later cover and three-picture checks can switch to it with current data.
            title.setText(article.getTitle());
            desc.setText(article.getCategoryName());
            time.setText(article.getPublish_time());
            // Each case sets the visibility of every block it relies on, because the holder may be
            // recycled from a row of another type. The default case leaves the other blocks as the
            // previously bound row left them.
            switch (article.getType()) {
                case TYPE_ARTICLE:
                    isVideo = false;
                    mRlVideo.setVisibility(View.GONE);
                    cover.setVisibility(View.GONE);
                    time.setVisibility(View.VISIBLE);
                    ad.setVisibility(View.GONE);
                    ll_mul_pic.setVisibility(View.GONE);
                    ll_big_pic.setVisibility(View.GONE);
                    mLlArticleThree.setVisibility(View.GONE);
                    mRlArticle.setVisibility(View.VISIBLE);
                    break;
                case TYPE_ARTICLE_WITH_IMG:
                    isVideo = false;
                    mRlVideo.setVisibility(View.GONE);
                    mLlArticleThree.setVisibility(View.GONE);
                    mRlArticle.setVisibility(View.VISIBLE);
                    ll_mul_pic.setVisibility(View.GONE);
                    ll_big_pic.setVisibility(View.GONE);
                    cover.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    ad.setVisibility(View.GONE);
                    break;
                case TYPE_ARTICLE_WITH_ADS:

                    //文字+大图广告
                    if (article.getImgtype() == 2) {
                        isVideo = false;
                        mRlVideo.setVisibility(View.GONE);
                        mLlArticleThree.setVisibility(View.GONE);
                        mRlArticle.setVisibility(View.GONE);
                        ll_mul_pic.setVisibility(View.GONE);
                        ll_big_pic.setVisibility(View.VISIBLE);
                        if (isSave) {
                            tv_big_pic.setTextColor(getResources().getColor(R.color.colorGrayFont));
                        } else {
                            tv_big_pic.setTextColor(getResources().getColor(R.color.colorBlackFont));
                        }
                        tv_big_pic.setText(article.getTitle());
                        // Big-image ads use Image1, while the multi-image ads below use Image2 to
                        // Image4.
                        PicassoUtils.loadLongImg(getContext(), article.getImage1(), iv_big_pic);
                        tv_big_pic_date.setText(article.getPublish_time());
                        //文字+多图广告
                    } else if (article.getImgtype() == 3) {
                        isVideo = false;
                        mRlVideo.setVisibility(View.GONE);
                        mLlArticleThree.setVisibility(View.GONE);
                        mRlArticle.setVisibility(View.GONE);
                        ll_big_pic.setVisibility(View.GONE);
                        ll_mul_pic.setVisibility(View.VISIBLE);

                        if (isSave) {
                            tv_mul_pic.setTextColor(getResources().getColor(R.color.colorGrayFont));
                        } else {
                            tv_mul_pic.setTextColor(getResources().getColor(R.color.colorBlackFont));
                        }
                        tv_mul_pic.setText(article.getTitle());
                        tv_mul_pic_date.setText(article.getPublish_time());
                        PicassoUtils.loadLongImg(getContext(), article.getImage2(), iv_mul_pic1);
                        PicassoUtils.loadLongImg(getContext(), article.getImage3(), iv_mul_pic2);
                        PicassoUtils.loadLongImg(getContext(), article.getImage4(), iv_mul_pic3);

                    } else if (article.getImgtype() == 4) {
                        //视频广告
                        isVideo = true;
                        mLlArticleThree.setVisibility(View.GONE);
                        mRlArticle.setVisibility(View.GONE);
                        ll_big_pic.setVisibility(View.GONE);
                        ll_mul_pic.setVisibility(View.GONE);
                        mRlVideo.setVisibility(View.VISIBLE);

                        PicassoUtils.loadLongImg(getContext(), article.getVideo_image5(), mIvVideo);
                        // Stored for onViewAttachedToWindow. Playback starts only there, not
                        // during bind.
                        mVideoUrl = article.getVideo_url();
                        mTvTitle.setText(article.getTitle());
                        mTvDuration.setVisibility(View.GONE);
                        mTvTitle2.setText(article.getVideo_new_txt());
                        // "2" and "3" pick the button text; any other value, null included,
                        // leaves mTvSee unchanged.
                        if ("2".equals(article.getVideo_clk())) {
                            mTvSee.setText("立即下载");
                        } else if ("3".equals(article.getVideo_clk())) {
                            mTvSee.setText("查看详情");
                        }
                        mTvDate.setVisibility(View.GONE);


                    } else {
                        //普通广告
                        isVideo = false;
                        mRlVideo.setVisibility(View.GONE);
                        cover.setVisibility(View.VISIBLE);
                        time.setVisibility(View.GONE);
                        ad.setVisibility(View.VISIBLE);
                        ll_big_pic.setVisibility(View.GONE);
                        ll_mul_pic.setVisibility(View.GONE);
                        mLlArticleThree.setVisibility(View.GONE);
                        mRlArticle.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    isVideo = false;
                    ad.setVisibility(View.GONE);
                    break;
            }
            // Runs after the switch, so a non-empty cover URL shows the cover even for
            // TYPE_ARTICLE, whose case hid it. An empty URL keeps the switch's choice.
            if (!Judge.isEmpty(article.getPiccover())) {
                cover.setVisibility(View.VISIBLE);
            }
            // Loads the cover, passing 95 dp and 65 dp converted to pixels, whether or not cover
            // is currently visible.
            PicassoUtil.load(article.getPiccover(), R.drawable.cebian_zhanawei_dl, cover, DensityUtil.dip2px(AutoApplication.getContext(), 95), DensityUtil.dip2px(AutoApplication.getContext(), 65));

            // The three-picture layout replaces the plain row only when the JSON array holds
            // exactly three non-empty strings. For example, ["a","b",""] fails the check and keeps
            // the switch's layout.
            if (!Judge.isEmpty(article.getMultiPicList())) {
                List<String> strs = JSON.parseArray(article.getMultiPicList(), String.class);
                if (!Judge.isEmpty(strs) && strs.size() == 3 && !Judge.isEmpty(strs.get(0)) && !Judge.isEmpty(strs.get(1)) && !Judge.isEmpty(strs.get(2))) {
                    mLlArticleThree.setVisibility(View.VISIBLE);
                    mRlArticle.setVisibility(View.GONE);
                    PicassoUtils.loadLongImg(getContext(), strs.get(0), mIvArticle1);
                    PicassoUtils.loadLongImg(getContext(), strs.get(1), mIvArticle2);
                    PicassoUtils.loadLongImg(getContext(), strs.get(2), mIvArticle3);
                    mTvArticleTitle.setText(article.getTitle());
                    mTvArticleDesc.setText(article.getCategoryName());
                    mTvArticleTime.setText(article.getPublish_time());
                }
            }

        }
    }


    /**
     * Header and footer rows reuse ContentViewHolder. Its constructor's lookups return null for
     * any id the given view lacks.
     */
    @Override
    public ContentViewHolder newFooterHolder(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public ContentViewHolder newHeaderHolder(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(final ContentViewHolder holder, final int position) {
        // Positions at or past the article count are skipped rather than read, so those rows are
        // left unbound.
        if (position < articles.size()) {
            final Article article = articles.get(position);
            holder.bind(article);
            // Replaced on every bind so the captured position matches the current row. At tap time
            // it reports that position to the click listener, if one is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Clears the list and then delegates to addArticles, so the new items replace the old ones.
     * The items are copied into this adapter's list, not kept as the caller's list.
     */
    public void setArticles(List<Article> articles) {
        this.articles.clear();
        addArticles(articles);
        notifyDataSetChanged();
    }

    public void addArticles(List<Article> articles) {
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    public void addArticle(int position, Article article) {
        // Inserts at position and shifts later items down. List.add throws
        // IndexOutOfBoundsException when position is below 0 or above the current size: on a list
        // of 4 items, 4 appends but 5 throws.
        this.articles.add(position, article);
        notifyDataSetChanged();
    }

    public List<Article> getArticles() {
        return articles;
    }

    public Article getArticle(int position) {
        return articles.get(position);
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * One player is shared by all rows. Each attach of a video row calls setPlayerView and
     * startPlay on it with that row's view and URL.
     */
    private TXVodPlayer mTxlpPlayer;

    public void setPlayer(TXVodPlayer txlpPlayer) {
        mTxlpPlayer = txlpPlayer;
    }



    @Override
    public void onViewAttachedToWindow(final ContentViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //绑定播放器
        if (holder.isVideo) {
            // Made visible again here because the listener below hides this view on event 2006,
            // and the holder may later be reused for another video row.
            holder.mTXCV.setVisibility(View.VISIBLE);
            mTxlpPlayer.setPlayerView(holder.mTXCV);
            mTxlpPlayer.startPlay(holder.mVideoUrl);
            // Registered anew on each video attach with this holder captured, so its events act on
            // the view of the row that attached most recently.
            mTxlpPlayer.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                    // Mute is reapplied on every play event and every network-status event,
                    // keeping playback in the list silent.
                    txVodPlayer.setMute(true);
                    // 播放结束后隐藏视频
                    if (i == 2006) {
                        holder.mTXCV.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                    txVodPlayer.setMute(true);
                }
            });
        }
    }
}
