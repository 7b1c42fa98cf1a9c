/*
 * Shows a paged list of car news articles, from either a category feed or a single series' feed,
 * and mixes advertisement entries into the first page. Arguments are read and ads are built in
 * onPre, and the list and video player are set up in initView. onRefresh and loadMore ask
 * NewsPresenter for a page, and its success or failure callback posts a message to mHandler, which
 * updates the adapter and loading view. pageNum, mArticles and mAds are shared between these
 * steps. Clicks either open an ad target or open the article page, and they log statistics.
 */
package com.quavirio.carcenter.view.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.model.entity.ADEntity;
import com.quavirio.carcenter.model.entity.AdDetail;
import com.quavirio.carcenter.model.entity.Article;
import com.quavirio.carcenter.model.entity.PageC;
import com.quavirio.carcenter.presenter.NewsPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.adapter.CarArticleAdapter;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.utils.DownAPKUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pull-to-refresh, load-more, item-click and presenter callback target, so one
 * instance drives the whole request and display cycle.
 */
public class CarArticleFragment extends XBaseLazyFragment<NewsPresenter> implements XRecyclerView.PullToRefresh, UltimateRecyclerView.OnLoadMoreListener
        , OnItemClickListener, NewsPresenter.NewsInter{
    /**
     * Message code that mHandler handles by showing or appending the page just stored in
     * mArticles.
     */
    public static final int UPDATE_ARTICLES = 1000;

    /**
     * Message code for a failed request; the handling depends on whether the failure was for page
     * one or a later page.
     */
    public static final int UPDATE_ARTICLES_FAIL = 1001;

    public static final String  INDEX_NAME  =   "INDEX_NAME";

    public static final String IS_SERIAL  =   "IS_SERIAL";

    /**
     * One-based number of the page most recently requested; it is reset to 1 on refresh and rolled
     * back by one when a later page fails.
     */
    private int pageNum = 1;

    private CarArticleAdapter mAdapter;

    private XRecyclerView mXrv;

    /**
     * Replaced by the presenter's list on each success, so the ad insertions in mHandler change
     * the list the presenter delivered.
     */
    private List<Article> mArticles;

    /**
     * Slot i matches the i-th id from prepareAdids and holds null when that ad is missing, so each
     * ad keeps its intended position.
     */
    private List<Article> mAds;

    /**
     * Paging info from the last success; loadMore reads its total page count, so it is expected to
     * be set before the user scrolls for more.
     */
    private PageC mPc;

    /**
     * Read as a category (1, 2 or 3) for feed events, and passed as the query key to getNewsSerial
     * when isSerialNews is true.
     */
    private int indexName;

    private LoadMoreView mlmv;

    private XLoadingView loadingView;

    private boolean isSerialNews = false;

    private TXVodPlayer mTxlpPlayer;

    public static CarArticleFragment getInstance(boolean isSerial,int indexType){
        Bundle args = new Bundle();
        args.putInt(INDEX_NAME,indexType);
        // The flag is stored as 1 or 0 and turned back into a boolean in onPre.
        args.putInt(IS_SERIAL,isSerial?1:0);
        CarArticleFragment fragment =  new CarArticleFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    /**
     * Handler built with no looper argument, so it runs on the thread that created the fragment;
     * presenter callbacks reach the views only through these messages.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_ARTICLES:
                    // Page one replaces the adapter contents and may show an error state; later
                    // pages are only appended.
                    if (pageNum == 1) {
                        if (mArticles.size() > 0) {
                            loadingView.showContent();
                            //插入广告1  出现在第4条。
                            if (mAds.size()>0&&!Judge.isEmpty(mAds.get(0))&&mArticles.size()>=4
                                    &&!mAdapter.getArticles().contains(mAds.get(0))&&!mArticles.contains(mAds.get(0))) {
                                // Each check runs on the list as already grown by earlier
                                // insertions. With 10 articles, ad 1 goes in at index 3 and the
                                // list grows to 11, ad 2 at index 6 (12 items), and ad 3 at index
                                // 9; ad 4 needs 16 items, so it is skipped. The contains checks
                                // stop an ad from being added twice when it is already shown or
                                // already in the list.
                                mArticles.add(3,mAds.get(0));
                            }
                            //插入广告2  出现在第7条
                            if (mAds.size()>1&&!Judge.isEmpty(mAds.get(1))&&mArticles.size()>=7
                                    &&!mAdapter.getArticles().contains(mAds.get(1))&&!mArticles.contains(mAds.get(1))) {
                                mArticles.add(6,mAds.get(1));
                            }
                            //插入广告3  出现在第10条
                            if (mAds.size()>2&&!Judge.isEmpty(mAds.get(2))&&mArticles.size()>=10
                                    &&!mAdapter.getArticles().contains(mAds.get(2))&&!mArticles.contains(mAds.get(2))) {
                                mArticles.add(9,mAds.get(2));
                            }
                            //插入广告4  出现在第16条
                            if (mAds.size()>3&&!Judge.isEmpty(mAds.get(3))&&mArticles.size()>=16
                                    &&!mAdapter.getArticles().contains(mAds.get(3))&&!mArticles.contains(mAds.get(3))) {
                                mArticles.add(15,mAds.get(3));
                            }
                            //插入广告5  出现在第22条
                            if (mAds.size()>4&&!Judge.isEmpty(mAds.get(4))&&mArticles.size()>=22
                                    &&!mAdapter.getArticles().contains(mAds.get(4))&&!mArticles.contains(mAds.get(4))) {
                                mArticles.add(21,mAds.get(4));
                            }
                            //插入广告6  出现在第28条
                            if (mAds.size()>5&&!Judge.isEmpty(mAds.get(5))&&mArticles.size()>=28
                                    &&!mAdapter.getArticles().contains(mAds.get(5))&&!mArticles.contains(mAds.get(5))) {
                                mArticles.add(27,mAds.get(5));
                            }
                            mAdapter.setArticles(mArticles);
                        }else {
                            loadingView.showError("该车暂无相关文章信息");
                        }
                    }else {
                        // Later pages get no ad insertion; they are appended as delivered.
                        mAdapter.addArticles(mArticles);
                    }

                    break;
                case UPDATE_ARTICLES_FAIL:
                    if (pageNum == 1) {
                        // For page one, a failure with a working network is shown as "no
                        // articles", and one without a network shows the no-network view.
                        if (NetUtil.checkNet()) {
                            loadingView.showError("该车暂无相关文章信息");
                        }else {
                            loadingView.showNoNetworkText();
                        }
                    }else {
                        mlmv.loadFailForNet();
                        ToastUtil.ShowToast("网络加载失败");
                        // Rolls the counter back so the next loadMore asks for the same failed
                        // page again, and load-more is switched back on so the user can retry.
                        pageNum--;
                        mAdapter.notifyDataSetChanged();
                        mAdapter.enableLoadMore(true);
                    }
                    break;


            }
        }
    };

    @Override
    public NewsPresenter getPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    public void onPre() {
        super.onPre();
        mArticles = new ArrayList<>();
        // Both lists must exist before getAds, because generateAds clears mAds, and before any
        // presenter callback reaches mHandler.
        mAds = new ArrayList<>();
        if (!Judge.isEmpty(getArguments())){
            indexName = getArguments().getInt(INDEX_NAME);
            isSerialNews =  getArguments().getInt(IS_SERIAL)==1;
        }
        // Builds ads only when AppConstants.ADS is already present; onRefresh builds them again,
        // so ads that arrive later still appear.
        getAds();

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_car_article;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mXrv = (XRecyclerView) view.findViewById(R.id.xrv);
        mXrv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(),false,R.color.color_f3f3f3,R.dimen.divider_margin_left,R.dimen.common_0dp));
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXrv.setEmptyView(R.layout.empty_view,UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // In series mode the empty view gets the same "no articles" text that mHandler shows on
        // page-one errors.
        if (isSerialNews){
            ((TextView)mXrv.getEmptyView().findViewById(R.id.empty_view).findViewById(R.id.text)).setText("该车暂无相关文章信息");
        }
        mTxlpPlayer = new TXVodPlayer(getContext());
        // Playback is muted here, and the listener mutes it again on every play event and network
        // status callback, so it stays silent.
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
        mlmv = new LoadMoreView();
        mXrv.setLoadMoreView(mlmv.getLoadMoreView());
        mAdapter = new CarArticleAdapter();
        // The adapter gets the single shared player instance, and onDestroy stops it.
        mAdapter.setPlayer(mTxlpPlayer);
        mXrv.setAdapter(mAdapter);
        // The loading view wraps the recycler, and its retry button runs the same path as a pull
        // to refresh.
        loadingView = XLoadingView.wrap(mXrv);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                onRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        loadingView.showLoading();
    }

    @Override
    public void bindListener() {
        mXrv.setPullToRefresh(this);
        mXrv.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void fetchData() {
        mXrv.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // The no-network view is shown but the request is still sent; a later failure sends
        // UPDATE_ARTICLES_FAIL, and success replaces the view with content.
        if (!NetUtil.checkNet()) {
            loadingView.showNoNetworkText();
        }
        if (!Judge.isEmpty(AppConstants.ADS)) {
            generateAds();
        }
        pageNum = 1;
        if(isSerialNews) {
            presenter.getNewsSerial(indexName, pageNum);
        }else {
            presenter.getNewsIndex(indexName, pageNum);

        }

    }


    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // With totalPage 3 and pages 1 and 2 loaded, page 3 is requested; the next call finds 3 <
        // 3 is false and shows "no more".
        if (pageNum < mPc.getTotalPage()) {
            pageNum++;
            if (isSerialNews) {
                presenter.getNewsSerial(indexName, pageNum);
            }else {
                presenter.getNewsIndex(indexName, pageNum);
            }
            mlmv.loadMore();
        }else {
            mlmv.noMore();
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
        // Only indexes 1 to 3 log a segment view; other values, such as series ids, log nothing
        // here.
        switch (indexName) {
            case 1:
                XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMap("Segment", "新车"));
                break;
            case 2:
                XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMap("Segment", "导购"));
                break;
            case 3:
                XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMap("Segment", "评测"));
                break;
        }

    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        if (isSerialNews) {
            // For a series, its id is sent as the value of the "sid" key.
            XEvent.getInstance().onPause("11", "sid", indexName + "");

        }else {
            switch (indexName) {
                case 1://新车
                    XEvent.getInstance().onPause("24", "", "");
                    break;
                case 2://导购
                    XEvent.getInstance().onPause("26", "", "");
                    break;
                case 3://评测
                    XEvent.getInstance().onPause("25", "", "");
                    break;
            }
        }

    }

    @Override
    public void onItemClick(View view, int position) {

        // Articles whose type is 102 are the ad entries that generateAds builds; any other type is
        // treated as a news article.
        Article article = mAdapter.getArticle(position);
        if (!Judge.isEmpty(article)) {
            if (article.getType() == 102) {
                //adv
                if (article.getImgtype() == 4) {
                    //视频广告
                    if ("2".equals(article.getVideo_clk())) {
                        //带下载apk按钮
                        DownAPKUtil dau = new DownAPKUtil(getContext());
                        dau.downApk(article.getVideo_download_url());
                    } else {
                        // The reported rank is one-based, so the first row is reported as 1.
                        XEvent.getInstance().addStatisticsAdvClick(article.getNewsId() + "", position + 1);
                        WebBean bean  = new WebBean(4,article.getVideo_jump_url(),article.getTitle());
                        bean.jump(this);
                    }
                }else {
                    //图文广告
                    XEvent.getInstance().addStatisticsAdvClick(article.getNewsId() + "", position + 1);
                    WebBean bean  = new WebBean(4,article.getUrl(),article.getTitle());
                    bean.jump(this);
                }
            } else {
                // Saves the article and greys both title views of the clicked row, then opens the
                // local article page with the news id.
                article.save();
                TextView tv = (TextView) view.findViewById(R.id.xtv_title);
                tv.setTextColor(getResources().getColor(R.color.colorGrayFont));
                ((TextView) view.findViewById(R.id.tv_article_three)).setTextColor(getResources().getColor(R.color.colorGrayFont));
                int id = mAdapter.getArticle(position).getNewsId();
                WebBean bean = new WebBean(3,"file:///android_asset/html/articleNews.html","文章详情",id);
                bean.jump(this);

                switch (indexName) {
                    case 1:
                        XEvent.onEvent(getContext(), "News_Xinche_Item_Clicked", HashMapUtil.getHashMap("Rank", (position + 1) + ""));
                        XEvent.onEvent(getContext(), "NewsPage_Viewed", HashMapUtil.getHashMap("From", "汽车资讯-新车"));
                        break;
                    case 2:
                        XEvent.onEvent(getContext(), "News_Daogou_Item_Clicked", HashMapUtil.getHashMap("Rank", (position + 1) + ""));
                        XEvent.onEvent(getContext(), "NewsPage_Viewed", HashMapUtil.getHashMap("From", "汽车资讯-导购"));
                        break;
                    case 3:
                        XEvent.onEvent(getContext(), "News_Pingce_Item_Clicked", HashMapUtil.getHashMap("Rank", (position + 1) + ""));
                        XEvent.onEvent(getContext(), "NewsPage_Viewed", HashMapUtil.getHashMap("From", "汽车资讯-评测"));
                        break;
                    // Covers any index other than 1 to 3, including series ids, and reports those
                    // clicks as model-page news.
                    default:
                        XEvent.onEvent(getContext(), "NewsPage_Viewed", HashMapUtil.getHashMap("From", "车型文章"));
                        XEvent.onEvent(getContext(), "SubBrandPage_News_Item_Clicked", HashMapUtil.getHashMap("Rank", (position + 1) + ""));
                        break;
                }
            }
        }

    }

    @Override
    public void onNewIndexSuccess(List<Article> articles,PageC pageC) {
        // Stops the refresh indicator before the list is handed to mHandler.
        mXrv.setRefreshing(false);
        mArticles = articles;
        mPc = pageC;
        // The list and page info are stored first, and the message then makes mHandler read them
        // on the handler's thread.
        mHandler.sendEmptyMessage(UPDATE_ARTICLES);
    }

    @Override
    public void onNewIndexFail() {
        mXrv.setRefreshing(false);
        mHandler.sendEmptyMessage(UPDATE_ARTICLES_FAIL);
    }

    private void getAds(){
        if (!Judge.isEmpty(AppConstants.ADS)) {
            generateAds();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler !=null){
            // Removes pending update messages so none is handled after the fragment is destroyed,
            // cancels the listed request tags in HttpEngine, and stops the player.
            mHandler.removeCallbacksAndMessages(null);
        }
        HttpEngine.cancelAll(6101,6104);
        if (mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(true);
        }
    }

    /**
     * Returns a comma-separated id list for the index: five ids for 0, four each for 1 to 3, and
     * two for any other value. Their order sets which ad slot in mHandler each one fills.
     */
    private String prepareAdids(int indexName){
       return  "" +
               (indexName==0?"20333,20334,20335,20345,20349":
                       (indexName == 1?"20337,21264,20346,20350":(
                               (indexName==2?"20338,21265,20348,20352":
                                       (indexName==3?"20336,21263,20347,20351" : "20340,21260")))));
    }

    private void generateAds() {
        // Cleared first so repeated refreshes do not stack duplicate ad slots.
        mAds.clear();
        JSONObject object = AppConstants.ADS;
        String[] adIds = prepareAdids(indexName).split(",");
        for (int i =0;i<adIds.length;i++) {
            // A missing id still takes a null slot, so the next ads do not move up into earlier
            // positions.
            if (Judge.isEmpty(object.get(adIds[i]))) {
                mAds.add(null);
                continue;
            }
            ADEntity adEntity = object.getObject(adIds[i], ADEntity.class);
            // The ad's addata field is a JSON string parsed into AdDetail; if parsing gives an
            // empty result, that slot also becomes null.
            AdDetail adDetail = JSON.parseObject(adEntity.getAddata(), AdDetail.class);
            if (Judge.isEmpty(adDetail)) {
                mAds.add(null);
                continue;
            }
            adDetail.setId(adEntity.getAdid());
            Article article = new Article();
            article.setImage1(adDetail.getImg_android1());
            article.setImage2(adDetail.getImg_android2());
            article.setImage3(adDetail.getImg_android3());
            article.setImage4(adDetail.getImg_android4());
            article.setImgtype(adDetail.getImgtype());
            article.setNewsId(adDetail.getId());
            article.setUrl(adDetail.getUrl_android());
            // Type 102 is what onItemClick checks to send clicks to ad handling, and the ad's
            // android URL is used both as the page URL and the video jump URL.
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

    }



}
