/*
 * Feeds a list of Article records into a recycler list, using one inflated layout for every
 * content row and switching which of its sections is visible by the article's type and, for ad
 * items, by its image type. Setters supply banner images, titles and ad flags, a picture ad and
 * its show flag, click listeners, and a video player shared by all rows; the banner and picture-ad
 * data are read only while binding a header-type row. bind first calls change to set the header,
 * article and video containers, then the type switch adjusts every other section, and code after
 * the switch fills the plain-article title, category, time and cover. Video ad rows start the
 * shared player when attached to the window and stop it when detached.
 */
package com.quavirio.carcenter.view.news.adapter;

import android.content.Context;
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
import com.squareup.picasso.Picasso;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.AdDetail;
import com.quavirio.carcenter.model.entity.Article;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;
import com.quavirio.carcenter.widget.banner.Banner;
import com.quavirio.carcenter.widget.banner.listener.OnBannerListener;
import com.quavirio.carcenter.widget.banner.loader.ImageLoader;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class CarNewsHomePageAdapter extends UltimateViewAdapter<CarNewsHomePageAdapter.ContentViewHolder> {
    /**
     * Values matched against Article.getType() in bind; TYPE_HEADER marks a list entry that shows
     * the banner and picture ad inside the normal row layout.
     */
    private static final int TYPE_ARTICLE = 100;
    private static final int TYPE_ARTICLE_WITH_IMG = 101;
    private static final int TYPE_ARTICLE_WITH_ADS = 102;
    private static final int TYPE_ARTICLE_WITH_VIDEO = 103;
    private static final int TYPE_HEADER = 200;
    /**
     * Read only when a header-type row is bound while picAds is set; true shows the picture ad,
     * false hides it.
     */
    private Boolean showPic;
    /**
     * Owned by the adapter: setArticles and addArticles copy elements into this list instead of
     * keeping the caller's list, and getArticles hands back this same live list.
     */
    private List<Article> articles = new ArrayList<>();

    private OnBannerListener onBannerListener;

    public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
        this.onPicClickListener = onPicClickListener;
    }

    private OnPicClickListener onPicClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;



    /**
     * Banner data for the header row; titles are shown only when their count matches the images,
     * and ads is passed to the banner as it is.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<Boolean> ads = new ArrayList<>();

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    /**
     * The single player shared by every video row; onViewAttachedToWindow calls it without a null
     * check, so it must be set before a video-ad row can attach.
     */
    public void setPlayer(TXVodPlayer player) {
        mTxlpPlayer = player;
    }

    private TXVodPlayer mTxlpPlayer;


    /**
     * Unlike setShowPic, this does not refresh the list, so the new ad appears on the next bind of
     * a header row.
     */
    public void setPicAds(AdDetail picAds) {
        this.picAds = picAds;
    }

    private AdDetail picAds;
    /**
     * Refreshes all rows because showPic is applied only during bind.
     */
    public void setShowPic(Boolean showPic) {
        this.showPic = showPic;
        notifyDataSetChanged();
    }

    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    /**
     * No refresh here; the banner receives these flags the next time a header row is bound.
     */
    public void setAds(List<Boolean> ads) {
        this.ads = ads;
    }

    /**
     * Clears then copies, so later changes to the caller's list do not reach the adapter; an empty
     * argument leaves no rows.
     */
    public void setArticles(List<Article> articles) {
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows; notifyDataSetChanged redraws every row rather than only the
     * new range.
     */
    public void addArticles(List<Article> articles) {
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    /**
     * Inserts at pos, shifting later articles by one; pos must lie between 0 and the current size
     * or List.add throws.
     */
    public void addArticle(int pos, Article article) {
        this.articles.add(pos, article);
        notifyDataSetChanged();
    }

    public List<Article> getArticles() {
        return articles;
    }

    public Article getArticle(int position) {
        return articles.get(position);
    }

    /**
     * Header and footer views reuse the content holder type, so every field lookup runs against
     * that view; ids absent from it leave those fields null.
     */
    @Override
    public ContentViewHolder newFooterHolder(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public ContentViewHolder newHeaderHolder(View view) {
        return new ContentViewHolder(view);
    }

    /**
     * Every content row inflates the same layout with all sections present; bind hides all but the
     * one for the article's type. Passing false keeps the inflater from attaching the view to
     * parent, which RecyclerView does itself.
     */
    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_homepage, parent, false);
        ContentViewHolder holder = new ContentViewHolder(view);

        return holder;
    }

    /**
     * Counts only the articles list, so banner images add no rows.
     */
    @Override
    public int getAdapterItemCount() {
        return articles.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * The size check skips binding for any position at or beyond the article count.
     */
    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position) {
        if (position < articles.size()) {
            holder.bind(articles.get(position),position);
            // A new listener is set on every bind, replacing the previous one, and reports the
            // position captured at bind time to onItemClickListener when one is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracing enter and exit calls wrap the handler body; the same pair
                    // surrounds every click handler in this adapter.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Playback starts when a video-ad row comes on screen rather than when it is bound, so only
     * attached rows drive the player.
     */
    @Override
    public void onViewAttachedToWindow(final ContentViewHolder holder){
        super.onViewAttachedToWindow(holder);
        // isVideo is true only after bind ran the image-type-4 ad branch.
        if(holder.isVideo) {
            // Makes the video surface visible again, since an earlier playback event may have
            // hidden it.
            holder.mTXCV.setVisibility(View.VISIBLE);
            //关键player对象与界面view
            mTxlpPlayer.setPlayerView(holder.mTXCV);
            //启动播放

            String flvUrl = holder.mVideoUrl;
            // The player is pointed at this row's surface first, then plays the URL stored by
            // bind; a video row attaching later takes the shared player over.
            mTxlpPlayer.startPlay(flvUrl);

            // Replaces any listener set for an earlier row; it keeps the player muted on every
            // playback and network callback.
            mTxlpPlayer.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                    txVodPlayer.setMute(true);
                    // Playback event code 2006 hides this row's video surface, leaving the rest of
                    // the video section shown.
                    if(event == 2006) {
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

    /**
     * Stops the shared player when a video row detaches; the null check lets video rows scroll
     * away when no player was set.
     */
    @Override
    public void onViewDetachedFromWindow(ContentViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.isVideo && mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(true);
        }
    }

    /**
     * Holds every section of the shared layout, and bind decides which are visible; the holder
     * also serves as the banner's click listener.
     */
    class ContentViewHolder extends UltimateRecyclerviewViewHolder<Master>
            implements OnBannerListener {
        public RelativeLayout rl_article;
        public XTextView title_article;
        public XTextView desc_article;
        public XTextView time_article;
        public XImageView cover_article;
        public XTextView ad_article;

        public LinearLayout ll_video;
        public XTextView title_video;
        public XTextView desc_video;
        public XTextView time_video;

        public LinearLayout rl_header;
        public Banner xvp;
        public ImageView iv_banner;

        public LinearLayout ll_big_pic;
        public TextView tv_big_pic;
        public ImageView iv_big_pic;
        public TextView tv_big_pic_date;

        public LinearLayout ll_mul_pic;
        public TextView tv_mul_pic;
        public ImageView iv_mul_pic1;
        public ImageView iv_mul_pic2;
        public ImageView iv_mul_pic3;
        public TextView tv_mul_pic_date;

        public RelativeLayout mRlPic;
        public ImageView mIvAnim;
        public RelativeLayout mRlAnim;
        public ImageView mIvPic;
        public ImageView  mIvPicDelete;
        public ImageView mIvGone;

        public LinearLayout mLlArticleThree;
        public TextView mTvArticleTitle;
        public ImageView mIvArticle1;
        public ImageView mIvArticle2;
        public ImageView mIvArticle3;
        public TextView mTvArticleDesc;
        public TextView mTvArticleTime;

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
            rl_article = (RelativeLayout) itemView.findViewById(R.id.rl_article);
            title_article = (XTextView) itemView.findViewById(R.id.xtv_article_title);
            desc_article = (XTextView) itemView.findViewById(R.id.xtv_article_desc);
            time_article = (XTextView) itemView.findViewById(R.id.xtv_article_time);
            cover_article = (XImageView) itemView.findViewById(R.id.xiv);
            ad_article = (XTextView) itemView.findViewById(R.id.xtv_article_ad);

            ll_video = (LinearLayout) itemView.findViewById(R.id.ll_video);
            title_video = (XTextView) itemView.findViewById(R.id.xtv_video_title);
            // These two look up the same ids as desc_article and time_article, so they refer to
            // the same views.
            desc_video = (XTextView) itemView.findViewById(R.id.xtv_article_desc);
            time_video = (XTextView) itemView.findViewById(R.id.xtv_article_time);

            iv_banner = (ImageView) itemView.findViewById(R.id.iv_banner);
            rl_header = (LinearLayout) itemView.findViewById(R.id.rl_header);
            xvp = (Banner) itemView.findViewById(R.id.xvp);

            ll_big_pic = (LinearLayout) itemView.findViewById(R.id.ll_bigpic_ad);
            tv_big_pic = (TextView) itemView.findViewById(R.id.tv_bigpic);
            iv_big_pic = (ImageView) itemView.findViewById(R.id.iv_bigpic);
            tv_big_pic_date = (TextView) itemView.findViewById(R.id.tv_bigpic_date);

            ll_mul_pic = (LinearLayout) itemView.findViewById(R.id.ll_mulpic_ad);
            tv_mul_pic = (TextView) itemView.findViewById(R.id.tv_mulpic);
            iv_mul_pic1 = (ImageView) itemView.findViewById(R.id.iv_mulpic_1);
            iv_mul_pic2 = (ImageView) itemView.findViewById(R.id.iv_mulpic_2);
            iv_mul_pic3 = (ImageView) itemView.findViewById(R.id.iv_mulpic_3);
            tv_mul_pic_date = (TextView) itemView.findViewById(R.id.tv_mulpic_date);

            mRlPic = (RelativeLayout) itemView.findViewById(R.id.rl_pic);
            mIvAnim = (ImageView) itemView.findViewById(R.id.iv_anim);
            mRlAnim = (RelativeLayout) itemView.findViewById(R.id.rl_anim);
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mIvPicDelete = (ImageView) itemView.findViewById(R.id.iv_pic_del);
            mIvGone = (ImageView) itemView.findViewById(R.id.iv_gone);

            mLlArticleThree = (LinearLayout)itemView.findViewById(R.id.ll_article_three);
            mTvArticleTitle = (TextView)itemView.findViewById(R.id.tv_article_three);
            mIvArticle1 = (ImageView)itemView.findViewById(R.id.iv_article_1);
            mIvArticle2 = (ImageView)itemView.findViewById(R.id.iv_article_2);
            mIvArticle3 = (ImageView)itemView.findViewById(R.id.iv_article_3);
            mTvArticleDesc = (TextView)itemView.findViewById(R.id.tv_article_desc_three);
            mTvArticleTime = (TextView)itemView.findViewById(R.id.tv_article_time_three);

            mRlVideo = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            mTXCV = (TXCloudVideoView) itemView.findViewById(R.id.rtmproom_video);
            mIvVideo = (ImageView)itemView.findViewById(R.id.iv_video);
            mTvTitle = (TextView)itemView.findViewById(R.id.tv_video_title);
            mTvDuration = (TextView)itemView.findViewById(R.id.duration);
            mTvTitle2 = (TextView)itemView.findViewById(R.id.tv_video_title2);
            mTvSee = (TextView)itemView.findViewById(R.id.tv_video_see);
            mTvDate = (TextView)itemView.findViewById(R.id.tv_video_date);

        }

        /**
         * Set by bind for each article and true only for image-type-4 ads. mVideoUrl changes only
         * in that branch, so other rows may keep an old URL, but isVideo being false keeps it from
         * being played.
         */
        public boolean isVideo = false;
        public String mVideoUrl = "";

        /**
         * change runs first to set the header, article and video containers, then the switch sets
         * the remaining sections; because holders are recycled, each case must set every section
         * it relies on. After the switch, the plain-article title, category, time and cover are
         * filled for every type, whether or not that section is visible.
         */
        public void bind(final Article article, final int pos) {
            change(article.getType());
            switch (article.getType()) {
                case TYPE_ARTICLE:
                    isVideo = false;

                    ll_mul_pic.setVisibility(View.GONE);
                    ll_big_pic.setVisibility(View.GONE);
                    mRlVideo.setVisibility(View.GONE);
                    ll_video.setVisibility(View.GONE);
                    rl_article.setVisibility(View.VISIBLE);
                    rl_header.setVisibility(View.GONE);
                    cover_article.setVisibility(View.GONE);
                    time_article.setVisibility(View.VISIBLE);
                    ad_article.setVisibility(View.GONE);

                    // multiPicList is a JSON array string; only exactly three non-empty entries
                    // switch to the three-image layout. For example ["a","b","c"] shows
                    // mLlArticleThree with three images, while ["a","b"] or ["a","","c"] keeps the
                    // single-article layout.
                    if(!Judge.isEmpty(article.getMultiPicList())) {
                        List<String> strs = JSON.parseArray(article.getMultiPicList(),String.class);
                        if(!Judge.isEmpty(strs)) {
                            if(strs.size() == 3 && !Judge.isEmpty(strs.get(0)) &&
                                    !Judge.isEmpty(strs.get(1)) && !Judge.isEmpty(strs.get(2))) {
                                mLlArticleThree.setVisibility(View.VISIBLE);
                                rl_article.setVisibility(View.GONE);
                                PicassoUtils.loadLongImg(getContext(),strs.get(0),mIvArticle1);
                                PicassoUtils.loadLongImg(getContext(),strs.get(1),mIvArticle2);
                                PicassoUtils.loadLongImg(getContext(),strs.get(2),mIvArticle3);
                                mTvArticleTitle.setText(article.getTitle());
                                mTvArticleDesc.setText(article.getCategoryName());
                                mTvArticleTime.setText(article.getPublish_time());
                                // This break leaves the switch early; the shared code after the
                                // switch still runs and fills the hidden single-article views.
                                break;
                            } else {
                                mLlArticleThree.setVisibility(View.GONE);
                            }
                        } else {
                            mLlArticleThree.setVisibility(View.GONE);
                        }
                    } else {
                        mLlArticleThree.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_ARTICLE_WITH_ADS:
                    // Image type picks the ad layout: 2 is one large picture, 3 is three pictures,
                    // 4 is a video, and any other value uses the article layout with cover and ad
                    // label.
                    if(article.getImgtype() == 2) {
                        isVideo = false;
                        ll_video.setVisibility(View.GONE);
                        rl_article.setVisibility(View.GONE);
                        mLlArticleThree.setVisibility(View.GONE);
                        rl_header.setVisibility(View.GONE);
                        ll_mul_pic.setVisibility(View.GONE);
                        ll_big_pic.setVisibility(View.VISIBLE);
                        mRlVideo.setVisibility(View.GONE);

                        // A stored Article row with the same newsId draws the title gray instead
                        // of black; the newsId is turned into a string for the query argument.
                        boolean isSave = LitePal.isExist(Article.class,"newsId = ?",article.getNewsId()+"");
                        if(isSave) {
                            tv_big_pic.setTextColor(getResources().getColor(R.color.colorGrayFont));
                        } else {
                            tv_big_pic.setTextColor(getResources().getColor(R.color.colorBlackFont));
                        }
                        tv_big_pic.setText(article.getTitle());
                        PicassoUtils.loadLongImg(getContext(),article.getImage1(),iv_big_pic);
                        tv_big_pic_date.setText(article.getPublish_time());
                        // Clicking the ad passes the article's url to onPicClickListener, which
                        // must be set before ad rows are clicked.
                        ll_big_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                onPicClickListener.onPicClick(article.getUrl());
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    } else if(article.getImgtype() == 3){
                        isVideo = false;
                        ll_video.setVisibility(View.GONE);
                        rl_article.setVisibility(View.GONE);
                        mLlArticleThree.setVisibility(View.GONE);
                        rl_header.setVisibility(View.GONE);
                        ll_big_pic.setVisibility(View.GONE);
                        ll_mul_pic.setVisibility(View.VISIBLE);
                        mRlVideo.setVisibility(View.GONE);
                        boolean isSave = LitePal.isExist(Article.class,"newsId = ?",article.getNewsId()+"");
                        if(isSave) {
                            tv_mul_pic.setTextColor(getResources().getColor(R.color.colorGrayFont));
                        } else {
                            tv_mul_pic.setTextColor(getResources().getColor(R.color.colorBlackFont));
                        }
                        tv_mul_pic.setText(article.getTitle());
                        tv_mul_pic_date.setText(article.getPublish_time());
                        // The three-picture ad uses image2 to image4, while the large-picture ad
                        // uses image1.
                        PicassoUtils.loadLongImg(getContext(),article.getImage2(),iv_mul_pic1);
                        PicassoUtils.loadLongImg(getContext(),article.getImage3(),iv_mul_pic2);
                        PicassoUtils.loadLongImg(getContext(),article.getImage4(),iv_mul_pic3);
                        ll_mul_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                onPicClickListener.onPicClick(article.getUrl());
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    } else if(article.getImgtype() == 4){
                        isVideo = true;
                        ll_video.setVisibility(View.GONE);
                        rl_article.setVisibility(View.GONE);
                        mLlArticleThree.setVisibility(View.GONE);
                        rl_header.setVisibility(View.GONE);
                        ll_big_pic.setVisibility(View.GONE);
                        ll_mul_pic.setVisibility(View.GONE);
                        mRlVideo.setVisibility(View.VISIBLE);
                        // Shows the cover image and stores the video URL; playback starts only
                        // later, in onViewAttachedToWindow.
                        PicassoUtils.loadLongImg(getContext(),article.getVideo_image5(),mIvVideo);
                        mVideoUrl = article.getVideo_url();
                        mTvTitle.setText(article.getTitle());
                        mTvDuration.setVisibility(View.GONE);
                        mTvTitle2.setText(article.getVideo_new_txt());
                        // video_clk values "2" and "3" choose between two button texts; any other
                        // value leaves the text from the layout or from an earlier bind of this
                        // holder.
                        if("2".equals(article.getVideo_clk())) {
                            mTvSee.setText("立即下载");
                        } else if("3".equals(article.getVideo_clk())){
                            mTvSee.setText("查看详情");
                        }
                        mTvDate.setVisibility(View.GONE);
                    } else {
                        isVideo = false;
                        ll_video.setVisibility(View.GONE);
                        rl_article.setVisibility(View.VISIBLE);
                        mLlArticleThree.setVisibility(View.GONE);
                        rl_header.setVisibility(View.GONE);
                        ll_big_pic.setVisibility(View.GONE);
                        ll_mul_pic.setVisibility(View.GONE);
                        mRlVideo.setVisibility(View.GONE);
                        // Fallback ad layout: shows the cover and ad label and hides the time; the
                        // cover image itself is loaded after the switch.
                        cover_article.setVisibility(View.VISIBLE);
                        time_article.setVisibility(View.GONE);
                        ad_article.setVisibility(View.VISIBLE);
                    }
                    break;
                case TYPE_ARTICLE_WITH_VIDEO:
                    // Only the title is set here; the shared code after the switch fills the
                    // category and time views this section shares with the article section.
                    isVideo = false;
                    ll_mul_pic.setVisibility(View.GONE);
                    ll_big_pic.setVisibility(View.GONE);
                    mRlVideo.setVisibility(View.GONE);
                    ll_video.setVisibility(View.VISIBLE);
                    rl_article.setVisibility(View.GONE);
                    mLlArticleThree.setVisibility(View.GONE);
                    rl_header.setVisibility(View.GONE);
                    title_video.setText(article.getTitle());
                    break;
                case TYPE_ARTICLE_WITH_IMG:
                    isVideo = false;
                    ll_mul_pic.setVisibility(View.GONE);
                    ll_big_pic.setVisibility(View.GONE);
                    mRlVideo.setVisibility(View.GONE);
                    ll_video.setVisibility(View.GONE);
                    rl_article.setVisibility(View.VISIBLE);
                    mLlArticleThree.setVisibility(View.GONE);
                    rl_header.setVisibility(View.GONE);
                    cover_article.setVisibility(View.VISIBLE);
                    time_article.setVisibility(View.VISIBLE);
                    // Gives the category text a white background for image articles.
                    desc_article.setBackgroundColor(Color.parseColor("#ffffff"));
                    ad_article.setVisibility(View.GONE);
                    break;
                case TYPE_HEADER:
                    isVideo = false;
                    ll_mul_pic.setVisibility(View.GONE);
                    ll_big_pic.setVisibility(View.GONE);
                    mRlVideo.setVisibility(View.GONE);
                    ll_video.setVisibility(View.GONE);
                    rl_article.setVisibility(View.GONE);
                    mLlArticleThree.setVisibility(View.GONE);
                    rl_header.setVisibility(View.VISIBLE);
                    // With banner images, the placeholder iv_banner is hidden and the banner is
                    // configured and started on each bind of this row; with none, only the
                    // placeholder shows.
                    if (!Judge.isEmpty(images)) {
                        iv_banner.setVisibility(View.GONE);
                        xvp.setImages(images);
                        xvp.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // Empty paths and failed loads both end on the same placeholder
                                // drawable.
                                if (!Judge.isEmpty(path.toString())) {
                                    Picasso.with(context).load(path.toString()).error(R.drawable.hold_img_serial_pic).into(imageView);
                                } else {
                                    Picasso.with(context).load(R.drawable.hold_img_serial_pic).error(R.drawable.hold_img_serial_pic).into(imageView);
                                }
                            }
                        });
                        // Titles show only when there is one per image: 4 images with 4 titles use
                        // style 5 with titles, while 4 images with 0 or 3 titles use style 1 and
                        // no titles.
                        if (titles.size() > 0 && titles.size() == images.size()) {
                            xvp.setBannerStyle(5);
                            xvp.setBannerTitles(titles);
                        } else {
                            xvp.setBannerStyle(1);
                        }
                        xvp.setBannerAds(ads);
                        // The holder itself receives banner clicks and forwards them to the
                        // adapter's onBannerListener.
                        xvp.setOnBannerListener(this);
                        xvp.setIndicatorGravity(6);
                        xvp.setDelayTime(5000);
                        xvp.start();
                    } else {
                        iv_banner.setVisibility(View.VISIBLE);
                    }

                    // The picture ad is handled only when picAds is set; then showPic decides
                    // whether its section is shown or hidden.
                    if (picAds != null) {
                        if(showPic) {
                            mRlPic.setVisibility(View.VISIBLE);
                            PicassoUtils.loadImg(getContext(),picAds.getImg_android(),mIvPic,R.drawable.img_waizhan_dl);
                            // The delete icon hides both the ad and its expanded image, then calls
                            // onPicDelete.
                            mIvPicDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    mRlPic.setVisibility(View.GONE);
                                    mRlAnim.setVisibility(View.GONE);
                                    onPicClickListener.onPicDelete();
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                            // img_android1 is the second image shown in mRlAnim; whether it is
                            // empty decides what tapping the main picture does.
                            PicassoUtils.loadImg(getContext(),picAds.getImg_android1(),mIvAnim,R.drawable.zhanwei_full);
                            mIvPic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    XEvent.onEvent(getContext(), "News_Toutiao_PictureAD_Dropdownpage_Clicked");
                                    // Without a second image the tap opens url_android at once;
                                    // with one, each tap toggles mRlAnim and shows mIvGone only
                                    // while it is collapsed. The dropdown event is logged on every
                                    // tap, before either path.
                                    if(Judge.isEmpty(picAds.getImg_android1())) {
                                        XEvent.onEvent(getContext(), "News_Toutiao_PictureAD_Clicked");
                                        onPicClickListener.onPicClick(picAds.getUrl_android());
                                    } else {
                                        if(mRlAnim.getVisibility() == View.GONE){
                                            mRlAnim.setVisibility(View.VISIBLE);
                                            mIvGone.setVisibility(View.GONE);
                                        } else {
                                            mRlAnim.setVisibility(View.GONE);
                                            mIvGone.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                            // Tapping the expanded image logs the click event and opens
                            // url_android, the same target as a tap when there is no second image.
                            mRlAnim.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    XEvent.onEvent(getContext(), "News_Toutiao_PictureAD_Clicked");
                                    onPicClickListener.onPicClick(picAds.getUrl_android());
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        } else {
                            mRlPic.setVisibility(View.GONE);
                            mRlAnim.setVisibility(View.GONE);
                        }
                    }

                    break;
                default:
                    break;
            }
            // Runs for every row type; the big- and multi-picture ad branches looked up the same
            // newsId above to color their own titles.
            boolean isSave = LitePal.isExist(Article.class,"newsId = ?",article.getNewsId()+"");

            if(isSave) {
                title_article.setTextColor(getResources().getColor(R.color.colorGrayFont));
                mTvArticleTitle.setTextColor(getResources().getColor(R.color.colorGrayFont));
            } else {
                title_article.setTextColor(getResources().getColor(R.color.colorBlackFont));
                mTvArticleTitle.setTextColor(getResources().getColor(R.color.colorBlackFont));
            }
            title_article.setText(article.getTitle());
            desc_article.setText(article.getCategoryName());
            time_article.setText(article.getPublish_time());
            // A non-empty cover makes the cover visible even after a case hid it, such as a plain
            // article; the load call runs in every case and is passed the placeholder drawable.
            if(!Judge.isEmpty(article.getPiccover())) {
                cover_article.setVisibility(View.VISIBLE);
            }
            PicassoUtil.load(article.getPiccover(),R.drawable.cebian_zhanawei_dl,cover_article);
        }

        /**
         * Sets only the three top-level containers: a header type shows rl_header, a video-article
         * type shows ll_video, and any other type, unknown ones included, shows rl_article.
         */
        private void change(int type) {
            if (type == TYPE_HEADER) {
                rl_header.setVisibility(View.VISIBLE);
                rl_article.setVisibility(View.GONE);
                ll_video.setVisibility(View.GONE);
            } else if(type == TYPE_ARTICLE_WITH_VIDEO) {
                rl_header.setVisibility(View.GONE);
                rl_article.setVisibility(View.GONE);
                ll_video.setVisibility(View.VISIBLE);
            } else {
                rl_header.setVisibility(View.GONE);
                rl_article.setVisibility(View.VISIBLE);
                ll_video.setVisibility(View.GONE);
            }
        }

        /**
         * Forwards the banner position unchanged when a listener is set; without one, the click
         * does nothing.
         */
        @Override
        public void OnBannerClick(int position) {
            if (onBannerListener != null) {
                onBannerListener.OnBannerClick(position);
            }
        }
    }

    /**
     * onPicClick receives the target url of the tapped ad or picture; onPicDelete is called after
     * the picture ad's delete icon has hidden it.
     */
    public interface OnPicClickListener {
        void onPicClick(String url);
        void onPicDelete();
    }
}
