/*
 * Shows a news feed list with a banner of focus pictures and ads, an optional picture ad, and ad
 * entries mixed into the article list. fetchData asks FocusPicPresenter for up to three focus
 * pictures and NewsPresenter for a page of articles. Their callbacks copy the results into fields
 * and post messages to mHandler, which updates CarNewsHomePageAdapter. Ad data comes from the
 * shared AppConstants.ADS object; when it is empty it is requested through ADPresenter, and
 * onAdSuccess stores it and rebuilds the banner ads, the in-list ads and the picture ad. Paging
 * follows pageNum, which refresh resets to 1 and load-more advances up to the page total from the
 * last response.
 */
package com.quavirio.carcenter.view.news.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kymjs.rxvolley.client.HttpCallback;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.model.NewsModel;
import com.quavirio.carcenter.model.entity.ADEntity;
import com.quavirio.carcenter.model.entity.AdDetail;
import com.quavirio.carcenter.model.entity.Article;
import com.quavirio.carcenter.model.entity.NewsFocusPic;
import com.quavirio.carcenter.model.entity.PageC;
import com.quavirio.carcenter.presenter.ADPresenter;
import com.quavirio.carcenter.presenter.FocusPicPresenter;
import com.quavirio.carcenter.presenter.NewsPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.AdUtils;
import com.quavirio.carcenter.view.car.VideoDetailActivity;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.news.adapter.CarNewsHomePageAdapter;
import com.quavirio.carcenter.utils.DownAPKUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.xframe.view.XBaseFragment;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.carcenter.widget.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 资讯页首页
 *
 */
public class CarNewsHomePageFragment extends XBaseFragment<NewsPresenter> implements
        XRecyclerView.PullToRefresh, UltimateRecyclerView.OnLoadMoreListener, OnItemClickListener, NewsPresenter.NewsInter, ADPresenter.AdAllInter, FocusPicPresenter.FocusPicInter, OnBannerListener {

    /**
     * Recycler view that hosts the feed; initView wraps it in mLoadingView for the empty,
     * no-network and retry states.
     */
    private XRecyclerView mXrv;
    private CarNewsHomePageAdapter mAdapter;
    /**
     * Header item put at index 0 of every first page; onPre sets its type to 200.
     */
    private Article mTop;
    private ADPresenter mAdPresenter;
    /**
     * Reused buffer: onNewIndexSuccess clears it and copies in the latest page, then the handler
     * either replaces the adapter data with it (page 1) or appends it.
     */
    private List<Article> mArticles;
    /**
     * Banner entries at the same positions as mImages, mTitles and mAdShows; OnBannerClick reads
     * the tapped entry from here.
     */
    private List<AdDetail> mAdList;
    private FocusPicPresenter focusPicPresenter;
    private CityEntity cityEntity;
    /**
     * Paging info from the latest article response; loadMore compares pageNum with its total page
     * count.
     */
    private PageC mPageConfig;
    /**
     * Muted video player handed to the adapter and stopped in onDestroy.
     */
    private TXVodPlayer mTxlpPlayer;
    private LoadMoreView mLoadMoreView;
    private XLoadingView mLoadingView;
    /**
     * 1-based number of the article page last requested; page 1 replaces the list, higher pages
     * append to it.
     */
    private int pageNum = 1;
    private List<String> mImages;
    /**
     * One flag per banner entry, true only for ads whose isShowAdLog is 1.
     */
    private List<Boolean> mAdShows;
    /**
     * Message codes handled by mHandler.
     */
    public static final int UPDATE_ARTICLES = 1000;
    public static final int UPDATE_ARTICLES_FAIL = 1001;
    public static final int UPDATE_BANNERS = 2000;
    private List<String> mTitles;
    /**
     * Slot k holds the ad for the k-th id listed in generateContentAds, or null when that id is
     * absent from the ad data.
     */
    private List<Article> mAds;//自定义广告位数据
    /**
     * Number of focus pictures at the front of the banner lists; banner positions from this count
     * on are ads.
     */
    private int mFocusCount;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static CarNewsHomePageFragment getInstance() {
        Bundle args = new Bundle();
        CarNewsHomePageFragment fragment = new CarNewsHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplies the NewsPresenter that fetchData and loadMore call as presenter, with this fragment
     * receiving its callbacks.
     */
    @Override
    public NewsPresenter getPresenter() {
        return new NewsPresenter(this);
    }

    /**
     * Created with the fragment, so it runs on that thread's looper; presenter callbacks post here
     * rather than touching the adapter directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_ARTICLES:
                    // Page 1 rebuilds the whole list: content ads are inserted, the header is
                    // prepended and the adapter data is replaced.
                    if (pageNum == 1) {
                        if (mArticles.size() > 0) {
                            // Content ad k goes in at index 6k+3 only if the list already has at
                            // least 6k+4 items, counting ads inserted before it, and the ad is in
                            // neither the new list nor the adapter's list. Example: 20 articles
                            // get ad 0 at 3 (21 items), ad 1 at 9 (22), ad 2 at 15 (23) and ad 3
                            // at 21 (24), while ad 4 needs 28 items and is skipped.
                            if(mAds.size() > 0 && !Judge.isEmpty(mAds.get(0)) && mArticles.size() >= 4
                                    && !mAdapter.getArticles().contains(mAds.get(0))
                                    && !mArticles.contains(mAds.get(0))
                                    ) {
                                mArticles.add(3, mAds.get(0));
                            }
                            if(mAds.size() > 1 &&  !Judge.isEmpty(mAds.get(1)) && mArticles.size() >= 10
                                    && !mAdapter.getArticles().contains(mAds.get(1))
                                    && !mArticles.contains(mAds.get(1))
                                    ) {
                                mArticles.add(9, mAds.get(1));
                            }

                            if(mAds.size() > 2 &&  !Judge.isEmpty(mAds.get(2)) && mArticles.size() >= 16
                                    && !mAdapter.getArticles().contains(mAds.get(2))
                                    && !mArticles.contains(mAds.get(2))
                                    ) {
                                mArticles.add(15, mAds.get(2));
                            }

                            if(mAds.size() > 3 &&  !Judge.isEmpty(mAds.get(3)) && mArticles.size() >= 22
                                    && !mAdapter.getArticles().contains(mAds.get(3))
                                    && !mArticles.contains(mAds.get(3))
                                    ) {
                                mArticles.add(21, mAds.get(3));
                            }

                            if(mAds.size() > 4 &&  !Judge.isEmpty(mAds.get(4)) &&  mArticles.size() >= 28
                                    && !mAdapter.getArticles().contains(mAds.get(4))
                                    && !mArticles.contains(mAds.get(4))
                                    ) {
                                mArticles.add(27, mAds.get(4));
                            }
                            mAdapter.setArticles(mArticles);
                        }
                        // The header goes in after the ads and shifts each by one, so the ads in
                        // the example end at positions 4, 10, 16 and 22. An empty page still
                        // leaves the header in the list.
                        mArticles.add(0,mTop);
                        mAdapter.setArticles(mArticles);
                    } else {
                        // Later pages are appended as they come, with no ads inserted and no
                        // header.
                        mAdapter.addArticles(mArticles);
                    }
                    break;

                case UPDATE_BANNERS:
                    // The three lists are passed as they are; with cached ads and arg1 0,
                    // generateAds below then appends the ad banners to these same list objects.
                    mAdapter.setAds(mAdShows);
                    mAdapter.setImages(mImages);
                    mAdapter.setTitles(mTitles);
                    // When ads are already cached they are rebuilt locally, unless onAdSuccess has
                    // just built them. Otherwise they are requested, and onAdSuccess builds them
                    // and posts this message again.
                    if (!Judge.isEmpty(AppConstants.ADS)) {
                        if (msg.arg1 == 0) {
                            generateAds();
                            generateContentAds();
                            generatePicAds();
                        }
                    } else {
                        mAdPresenter.getAllAds(getCity().getCityId(), getCity().getProvinceId());
                    }
                    break;
                case UPDATE_ARTICLES_FAIL:
                    // On page 1 there is nothing to keep, so the empty view replaces the list.
                    if (pageNum == 1) {
                        mLoadingView.showEmpty();
                    } else {
                        mLoadMoreView.loadFailForNet();
                        ToastUtil.ShowToast("网络加载失败");
                        // Undoes the increment made by loadMore, so the next load-more asks for
                        // the same page again.
                        pageNum--;
                        mAdapter.notifyDataSetChanged();
                        // Load-more is switched back on so the user can retry.
                        mAdapter.enableLoadMore(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPre() {
        super.onPre();
        mArticles = new ArrayList<>();
        mImages = new ArrayList<>();
        mTitles = new ArrayList<>();
        mAdList = new ArrayList<>();
        mAds = new ArrayList<>();
        mAdShows = new ArrayList<>();
        mAdPresenter = new ADPresenter(this);
        mTop = new Article();
        mTop.setType(200);
        focusPicPresenter = new FocusPicPresenter(this);
        cityEntity = getCity();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_car_article;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mXrv = (XRecyclerView) view.findViewById(R.id.xrv);
        mXrv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(),
                false, R.color.color_f3f3f3, R.dimen.divider_margin_left, R.dimen.common_0dp));
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mXrv.setOnLoadMoreListener(this);

        /*设置加载更多样式*/
        mLoadMoreView = new LoadMoreView();
        mXrv.setLoadMoreView(mLoadMoreView.getLoadMoreView());
        // The player is muted when created and again on every play and network-status event, so
        // playback stays silent.
        mTxlpPlayer = new TXVodPlayer(getContext());
        mTxlpPlayer.setMute(true);
        mTxlpPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                txVodPlayer.setMute(true);
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                txVodPlayer.setMute(true);
            }
        });
        mTxlpPlayer.setRenderMode(0);
        mAdapter = new CarNewsHomePageAdapter();
        mAdapter.setPlayer(mTxlpPlayer);

        // show the picture ad unless the user has closed it before
        if(SPUtils.get("new_pic_ad",1) == 0){
            mAdapter.setShowPic(false);
        }else {
            mAdapter.setShowPic(true);
        }
        mXrv.setAdapter(mAdapter);
        // Wrapping the recycler view lets the fragment switch between content, empty and
        // no-network views; retry runs a full refresh from page 1.
        mLoadingView = XLoadingView.wrap(mXrv);
        mLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The NBSEventTraceEngine calls bracket the click handling for event tracing.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                onRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void bindListener() {
        mXrv.setPullToRefresh(this);
        mXrv.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnBannerListener(this);
        mAdapter.setOnPicClickListener(new CarNewsHomePageAdapter.OnPicClickListener() {
            @Override
            public void onPicDelete() {
                // Saving 0 keeps the picture ad hidden on later visits, since initView reads this
                // flag.
                SPUtils.save("new_pic_ad",0);
                mAdapter.setShowPic(false);
            }
            @Override
            public void onPicClick(String url) {
                RouteManager.getInstance(CarNewsHomePageFragment.this)
                        .route(WebBean.getWebPage(url));
            }
        });
    }

    @Override
    public void fetchData() {
        // Builds the in-list ads from cached ad data first, so they are ready when the article
        // page arrives.
        if (!Judge.isEmpty(AppConstants.ADS)) {
            generateContentAds();
        }

        // Without a network neither the focus pictures nor the articles are requested, and the
        // no-network view is shown.
        if (NetUtil.checkNet(getContext())) {
            mLoadingView.showContent();

            //焦点图
            focusPicPresenter.getNewsFocusPics();
            /*新闻二级页*/
            presenter.getNewsIndex(NewsModel.NEWS_INDEX_TYPE_HOME, pageNum);

        } else {
            mLoadingView.showNoNetworkText();
        }
        // This ad request runs with or without a network and only logs the response or the error.
        AdUtils.getAds(new HttpCallback(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess( t);
                Log.e("adtest",t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure( errorNo, strMsg);
                Log.e("adtest",strMsg+"error");

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
        XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMap("Segment", "头条"));
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("22", "", "");
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        fetchData();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Example: with pageNum 2 and 5 total pages, page 3 is requested; at page 5 of 5 the
        // footer shows that there is no more.
        if (pageNum < mPageConfig.getTotalPage()) {
            pageNum++;
            presenter.getNewsIndex(NewsModel.NEWS_INDEX_TYPE_HOME, pageNum);
            mLoadMoreView.loadMore();
        } else {
            mLoadMoreView.noMore();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rank is the 1-based item position.
        XEvent.onEvent(getContext(), "News_Toutiao_Item_Clicked", HashMapUtil.getHashMap("Rank", "" + (position+1)));
        Article article = mAdapter.getArticle(position);
        if (!Judge.isEmpty(article)) {
            // Type 102 marks the ad entries built in generateContentAds; they open a web page or
            // download an app instead of opening an article.
            if (article.getType() == 102) {
                if (article.getImgtype() == 4) {
                    // When video_clk is "2", the ad's app package is downloaded; any other value
                    // opens its jump url.
                    if ("2".equals(article.getVideo_clk())) {
                        DownAPKUtil dau = new DownAPKUtil(getContext());
                        dau.downApk(article.getVideo_download_url());
                    } else {
                        //广告点击埋点统计
                        XEvent.getInstance().addStatisticsAdvClick("" + article.getNewsId(), position + 1);
                        WebBean bean = new WebBean(4, article.getVideo_jump_url(),
                                article.getTitle());
                        RouteManager.getInstance(this).route(bean);
                    }
                } else {
                    //广告点击埋点统计
                    XEvent.getInstance().addStatisticsAdvClick("" + article.getNewsId(), position + 1);
                    WebBean bean = new WebBean(4, article.getUrl(),
                            article.getTitle());
                    RouteManager.getInstance(this).route(bean);
                }
            } else {

                //设置已点击文章
                article.save();
                // The clicked row's title views are grayed in place.
                final TextView tv = (TextView) view.findViewById(R.id.xtv_article_title);
                tv.setTextColor(getResources().getColor(R.color.colorGrayFont));
                final TextView tvThree = (TextView) view.findViewById(R.id.tv_article_three);
                tvThree.setTextColor(getResources().getColor(R.color.colorGrayFont));

                //跳转文章详情
                int id = mAdapter.getArticle(position).getNewsId();
                // Opens the bundled article page for the news id read back from the adapter at
                // this position.
                WebBean bean = new WebBean(3, "file:///android_asset/html/articleNews.html", "文章详情", id);
                RouteManager.getInstance(this).route(bean);

                XEvent.onEvent(getContext(), "NewsPage_Viewed", HashMapUtil.getHashMap("From", "汽车资讯-头条"));
            }
        }
    }

    @Override
    public void onNewIndexSuccess(List<Article> articles, PageC pageConfig) {
        mArticles.clear();
        mPageConfig = pageConfig;
        mArticles.addAll(articles);
        mHandler.sendEmptyMessage(UPDATE_ARTICLES);
    }

    @Override
    public void onNewIndexFail() {
        mHandler.sendEmptyMessage(UPDATE_ARTICLES_FAIL);
    }

    @Override
    public void onAdSuccess(JSONObject object) {
        AdUtils.update(object);
        generateAds();
        generateContentAds();
        generatePicAds();
        mHandler.obtainMessage(UPDATE_BANNERS, 1, 0).sendToTarget();
    }

    @Override
    public void onAdFailure() {

    }

    @Override
    public void onFocusPicSuccess(List<NewsFocusPic> pics) {
        mImages.clear();
        mTitles.clear();
        mAdList.clear();
        mAdShows.clear();
        // At most three focus pictures are kept; a list of five keeps its first three.
        if(!Judge.isEmpty(pics) && pics.size() >= 3){
            pics = pics.subList(0,3);
        }
        if (!Judge.isEmpty(pics)) {
            for (NewsFocusPic pic : pics) {
                AdDetail adEntity = new AdDetail();
                adEntity.setImg_android(pic.getPicurl());
                adEntity.setNew_android(pic.getTitle());
                adEntity.setUrl_android(pic.getLinkurl());
                adEntity.setType(pic.getDatatype());
                // Each picture becomes a banner entry whose type is the picture's datatype, which
                // OnBannerClick switches on.
                adEntity.setId(pic.getDataid());

                mAdShows.add(false);
                mImages.add(pic.getPicurl());
                mAdList.add(adEntity);
                mTitles.add(pic.getTitle());
            }
        }
        // Counted before any ads are appended, so it marks where the ad banners begin.
        mFocusCount = mAdList.size();
        mHandler.sendEmptyMessage(UPDATE_BANNERS);
    }

    /**
     * Appends one banner entry for each listed ad id found in AppConstants.ADS, in id order,
     * adding to all four parallel lists together so their positions stay aligned. The lists are
     * not cleared here, so each call adds to what they already hold.
     */
    private void generateAds() {
        JSONObject object = AppConstants.ADS;
        String str = "20332,20331,20344";
        String [] adIds = str.split(",");
        for (int i = 0;i<adIds.length;i++) {
            if (!Judge.isEmpty(object.get(adIds[i]))) {
                ADEntity adEntity = object.getObject(adIds[i], ADEntity.class);
                AdDetail adDetail = JSON.parseObject(adEntity.getAddata(), AdDetail.class);
                if (!Judge.isEmpty(adDetail)) {
                    adDetail.setId(adEntity.getAdid());
                    // Type 0 makes OnBannerClick open the ad url as a web page.
                    adDetail.setType(0);
                    if (!Judge.isEmpty(adEntity.getIsShowAdLog())) {
                        //日志上报标识是否显示
                        mAdShows.add(adEntity.getIsShowAdLog() == 1);
                    } else {
                        mAdShows.add(false);
                    }
                    mImages.add(adDetail.getImg_android());
                    mTitles.add(adDetail.getNew_android());
                    mAdList.add(adDetail);
                }
            }
        }
    }
    /**
     * Rebuilds mAds from the five listed ad ids in order; an id absent from the ad data adds null
     * to hold its slot.
     */
    private void generateContentAds() {
        mAds.clear();
        JSONObject object = AppConstants.ADS;
        String str = "20333,20334,20335,20345,20349";
        String [] adIds = str.split(",");

        for (int i = 0;i<adIds.length;i++) {
            if (!Judge.isEmpty(object.get(adIds[i]))) {
                ADEntity adEntity = object.getObject(adIds[i], ADEntity.class);
                AdDetail adDetail = JSON.parseObject(adEntity.getAddata(), AdDetail.class);
                if (!Judge.isEmpty(adDetail)) {
                    adDetail.setId(adEntity.getAdid());
                    Article article = new Article();
                    article.setImage1(adDetail.getImg_android1());
                    article.setImage2(adDetail.getImg_android2());
                    article.setImage3(adDetail.getImg_android3());

                    article.setImage4(adDetail.getImg_android4());
                    article.setImgtype(adDetail.getImgtype());
                    article.setNewsId(adDetail.getId());//广告ID
                    article.setUrl(adDetail.getUrl_android());
                    // Type 102 sends taps on this entry to the ad branch of onItemClick.
                    article.setType(102);
                    article.setPiccover(adDetail.getImg_android());
                    article.setTitle(adDetail.getNew_android());
                    article.setVideo_image5(adDetail.getImg_android5());
                    article.setVideo_download_url(adDetail.getApp_android());
                    article.setVideo_jump_url(adDetail.getUrl_android());
                    article.setVideo_url(adDetail.getVid_android());
                    article.setVideo_clk(adDetail.getClk_android());
                    article.setVideo_new_txt(adDetail.getNewtxt_android());
                    mAds.add(article);
                }
            }else{
                mAds.add(null);
            }
        }
    }

    /**
     * Parses the single picture ad and hands it to the adapter only when the ad and its data are
     * present; otherwise the adapter is left unchanged.
     */
    private void generatePicAds() {
        JSONObject object = AppConstants.ADS;
        String str = "20735";
        ADEntity adEntity = object.getObject(str, ADEntity.class);
        if (!Judge.isEmpty(adEntity) && !Judge.isEmpty(adEntity.getAddata())) {
            AdDetail mAdPicAds = JSON.parseObject(adEntity.getAddata(), AdDetail.class);
            mAdapter.setPicAds(mAdPicAds);
        }
    }
    /**
     * Handles a tap on a banner position; because the banner lists are parallel, the position
     * indexes mAdList directly.
     */
    @Override
    public void OnBannerClick(int position) {
        /*Banner点击事件*/
        XEvent.onEvent(getContext(), "News_FocusPicture_Clicked", HashMapUtil.getHashMap("Rank", "" + (position+1)));
        if (!Judge.isEmpty(mAdList)) {
            AdDetail detail = mAdList.get(position);
            // Only the first two appended ad banners, right after the focus pictures, are
            // reported as ad clicks.
            if(position >= mFocusCount && position < mFocusCount + 2){
                //广告
                XEvent.getInstance().addStatisticsAdvClick(""+detail.getId(),position+1);
            }
            if (!Judge.isEmpty(detail)) {
                // Focus pictures carry their server datatype and ads from generateAds carry 0;
                // type 4 and any unlisted type open the url as a plain web page.
                switch (detail.getType()) {

                    case 0:
                        if (!Judge.isEmpty(detail.getUrl_android())) {
                            WebBean bean = new WebBean(4, detail.getUrl_android(),
                                    detail.getNew_android());
                            RouteManager.getInstance(this).route(bean);
                        }
                        break;

                    case 1:
                        // Article banners need a positive id and a title before the article page
                        // is opened.
                        if (detail.getId() > 0 && !Judge.isEmpty(detail.getNew_android())) {
                            WebBean bean = new WebBean(3, "file:///android_asset/html/articleNews.html",
                                    "文章详情", detail.getId());
                            RouteManager.getInstance(this).route(bean);
                            XEvent.onEvent(getContext(), "NewsPage_Viewed", HashMapUtil.getHashMap("From", "汽车资讯焦点图"));
                        }
                        break;
                    case 2:
                        VideoDetailActivity.open(getActivity(), detail.getId());
                        break;

                    case 4:
                        if (!Judge.isEmpty(detail.getUrl_android())) {
                            WebBean bean = WebBean.getWebPage(detail.getUrl_android());
                            RouteManager.getInstance(this).route(bean);
                        }
                        break;
                    default:
                        if (!Judge.isEmpty(detail.getUrl_android())) {
                            WebBean bean = WebBean.getWebPage(detail.getUrl_android());
                            RouteManager.getInstance(this).route(bean);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Drops pending handler messages so no update runs against destroyed views, stops the player,
     * and cancels HttpEngine requests under the two tags passed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!Judge.isEmpty(mHandler)) {
            mHandler.removeCallbacksAndMessages(null);

        }
        mTxlpPlayer.stopPlay(true);
        HttpEngine.cancelAll(6105, 6101);

    }

}
