/*
 * Shows one paged news feed tab, picked by a type code, with pull-to-refresh, load-more, an
 * inserted ad row, an optional horizontal new-car header and muted inline video. open stores the
 * type in the fragment arguments, onPre reads it and sets up the list and analytics names, and
 * initViewLazy wires the adapter, player and listeners. A refresh resets paging and asks
 * HeadLinesPresenter for page 1 and, on the new-car tab, for the car header. The presenter answers
 * through the onList and onNewCarHead callbacks, which append rows, advance pageNum and attach or
 * remove the header. Video actions from the adapter arrive in onEvent, which logs them and drives
 * sharing.
 */
package com.quavirio.carcenter.ui.news;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.carcenter.video.XUserActionDesign;
import com.kymjs.rxvolley.client.HttpCallback;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.bean.HeadlinesBannerBean;
import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.presenter.HeadLinesPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.car.NewCarsFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.news.adapters.HeadLineAdapter;
import com.quavirio.carcenter.ui.news.adapters.NewsCarHeadAdapter;
import com.quavirio.carcenter.utils.AdUtils;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.DownAPKUtil;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view callback and as the adapter's video action receiver, so every
 * result and player action for this tab comes back through methods of this class.
 */
public class NewsListFragment extends BaseLazyFragment<HeadLinesPresenter> implements HeadLinesPresenter.Inter, XUserActionDesign {
    private static final String TAG = NewsListFragment.class.getSimpleName().toString();
    @BindView(R.id.rv_head_line)
    RecyclerView mRv;

    @BindView(R.id.refresh_iew)
    RefreshView mRefreshView;
    private HeadLineAdapter mHeadLineAdapter;
    private List<HeadlinesBean> mHeadlinesBeanList;
    /**
     * Next page to request: it is reset to 1 by reLoadData and raised only after a non-empty page,
     * so after a refresh returns page 1 it holds 2 and load-more asks for page 2.
     */
    private int pageNum = 1;
    public static final int NEW_CAR_TYPE = 1;
    public static final int PURCHASE_TYPE = 2;
    public static final int TEST_TYPE = 3;
    public static final int ORIGINAL_TYPE = 4;
    /**
     * Holds one of the four type constants, or 0 if no arguments were set, and picks the ad key,
     * analytics names and whether the new-car header is used.
     */
    private int currentFgType;

    /**
     * Header row built once by initNewsCarHead; it is added to or removed from the main list
     * depending on whether both requests succeed.
     */
    private View mNewCarHeadView;
    private TextView mNewCarHeadTime;
    private RecyclerView mNewCarHeadRv;
    private NewsCarHeadAdapter mCarHeadAdapter;
    private TextView mNewCarMore;
    /**
     * Analytics event name for item clicks, set in onPre; a type with no matching case leaves it
     * null.
     */
    private String pointName;

    private TXVodPlayer mTxlpPlayer;

    private ShareDialog mSd;

    /**
     * Only stores the type under "type"; onPre reads it back, so fragments built without this
     * factory end up with type 0.
     */
    public static NewsListFragment open(@IntRange(from = 1, to = 4) int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        NewsListFragment newsListFragment = new NewsListFragment();
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    @Override
    public HeadLinesPresenter getPresenter() {
        return new HeadLinesPresenter(this);
    }

    @Override
    public void initViewLazy(View view) {
        // mHeadlinesBeanList has to exist at this point, because it is created in onPre and handed
        // to the adapter here.
        mHeadLineAdapter = new HeadLineAdapter(mRv, mHeadlinesBeanList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
        mRv.setAdapter(mHeadLineAdapter);

        // One player is shared by the whole list and handed to the adapter, which plays the inline
        // videos with it.
        mTxlpPlayer = new TXVodPlayer(getContext());
        mTxlpPlayer.setMute(true);
        // The listener mutes again on every play event and every network status report, so
        // playback stays silent however the player changes state.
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
        mHeadLineAdapter.setPlayer(mTxlpPlayer);
        // Passes this fragment as the receiver of the adapter's video actions, which then arrive
        // in onEvent.
        mHeadLineAdapter.setActionDesign(NewsListFragment.this);

        // Starts a refresh at once; the listener set below turns each refresh into reLoadData, so
        // page 1 is loaded without waiting for a pull.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadData();
            }
        });

        // A retry from the error state starts a full refresh rather than repeating only the failed
        // page.
        mHeadLineAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.setAutoRefresh(true);
            }
        });

        // Both load-more and its retry ask for the current pageNum; pageNum only advances in
        // onListSuccess, so a failed page is asked for again with the same number.
        mHeadLineAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getHeadlinesList(pageNum, currentFgType);
            }

            @Override
            public void onLoadMore() {
                presenter.getHeadlinesList(pageNum, currentFgType);
            }
        });

        mHeadLineAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The rank is logged as position + 1, so the first row is reported as 1, and it is
                // logged before the bounds check below.
                XEvent.onEvent(getContext(), pointName, HashMapUtil.getHashMapStr("Rank", (position + 1) + ""));
                // Rows at or past the data count are ignored; only positions that map to a data
                // item go on.
                if (mHeadLineAdapter.getDataCount() > 0 && position < mHeadLineAdapter.getDataCount()) {
                    HeadlinesBean bean = mHeadLineAdapter.getItem(position);
                    bean.save();
                    mHeadLineAdapter.notifyDataSetChanged();

                    // A wrap type of -1 is handled as an ad and 1 as a news article; any other
                    // value does nothing beyond the logging and save above.
                    switch (bean.getNewsWrapType()) {
                        case -1:
                            // Image types 1 to 3 always open the ad URL, while type 4 depends on
                            // the click mode: 3 opens the URL, 2 downloads the APK from
                            // getAdDownload, and any other value does nothing.
                            switch (bean.getImgType()) {
                                case 1:
                                case 2:
                                case 3:
                                    RouteManager.getInstance(NewsListFragment.this).route(WebBean.getWebPage(bean.getAdUrl()));
                                    break;
                                case 4:
                                    if (bean.getAdClk() == 3) {
                                        RouteManager.getInstance(NewsListFragment.this).route(WebBean.getWebPage(bean.getAdUrl()));
                                    } else if (bean.getAdClk() == 2) {
                                        DownAPKUtil dau = new DownAPKUtil(getContext());
                                        dau.downApk(bean.getAdDownload());
                                    }
                                    break;
                            }
                            break;
                        case 1:
                            XEvent.onEvent("NewsPage_Viewed", HashMapUtil.getHashMapStr("From", tagName));
                            // The news id is turned into a String because NewsDetailActivity.open
                            // takes the id as text.
                            NewsDetailActivity.open(getContext(), bean.getNewsId() + "");
                            break;
                    }
                }
            }
        });


        initNewsCarHead();
    }

    /**
     * The header views are inflated only once and kept across calls, but the adapter and click
     * listeners are set up again on every call.
     */
    private void initNewsCarHead() {
        if (mNewCarHeadView == null) {
            mNewCarHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_news_car_head, null);
            mNewCarHeadTime = mNewCarHeadView.findViewById(R.id.tv_time_head);
            mNewCarHeadRv = mNewCarHeadView.findViewById(R.id.rv_news_car_head);
            mNewCarMore = mNewCarHeadView.findViewById(R.id.tv_more_new_car);
        }

        mCarHeadAdapter = new NewsCarHeadAdapter(mNewCarHeadRv);
        // Lays out the header cars in a horizontal row.
        mNewCarHeadRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mNewCarHeadRv.setAdapter(mCarHeadAdapter);

        mCarHeadAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                XEvent.onEvent(getContext(), "Xinche_ListedCar_Car_Clicked", HashMapUtil.getHashMapStr("Rank", (position + 1) + ""));
                // Opens the series page using the clicked car's display name and id.
                SerialMainFragment.open(NewsListFragment.this, mCarHeadAdapter.getItem(position).getShowname(), mCarHeadAdapter.getItem(position).getId());
            }
        });

        mNewCarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent("Xinche_ListedCar_MoreButton_Clicked");
                NewCarsFragment.open(NewsListFragment.this);
            }
        });
    }

    @Override
    public void onListSuccess(List<HeadlinesBean> headlinesList) {
        Log.d(TAG, "onListSuccess: ");

        // Refreshing is stopped before the result is checked, so the spinner ends on success,
        // empty and null alike.
        mRefreshView.stopRefresh(true);

        if (headlinesList == null) {
            XLog.e(TAG, "onListSuccess: headlinesList == null");
            // A null result shows the error state only when nothing has been loaded yet; rows
            // already shown are kept and stay visible.
            if (mHeadlinesBeanList.size() == 0) {
                mHeadLineAdapter.showError();
            } else {
                mHeadLineAdapter.showContent();
            }

        } else {
            mHeadlinesBeanList.addAll(headlinesList);
            //add ad news
            List<AdDetail> details = null;
            // Ads go only into the first page. Types 1 to 3 each read their own AdManager key, and
            // type 4 matches no case, so details stays null and no ad is added.
            if (pageNum == 1) {
                switch (currentFgType) {
                    case NEW_CAR_TYPE:
                        details = AdManager.getInstance().getAds("type3_3");
                        break;
                    case PURCHASE_TYPE:
                        details = AdManager.getInstance().getAds("type3_2");
                        break;
                    case TEST_TYPE:
                        details = AdManager.getInstance().getAds("type3_1");
                        break;
                }

                if (!Judge.isEmpty(details)) {
                    // Only the first ad is used, and only when more than 7 rows are present; it is
                    // placed at index 6. For example, a first page of 10 rows becomes 11 rows with
                    // the ad as the seventh.
                    if (pageNum == 1 && mHeadLineAdapter.getDataCount() > 7) {
                        HeadlinesBean bean = HeadlinesBean.getAdBean(details.get(0));
                        mHeadLineAdapter.add(6, bean);
                    }
                }
            }
            mHeadLineAdapter.notifyDataSetChanged();

            // An empty page turns off load-more and shows the end marker; a non-empty page
            // advances pageNum and keeps load-more on.
            if (Judge.isEmpty(headlinesList)) {
                mHeadLineAdapter.isLoadMore(false);
                mHeadLineAdapter.showLoadComplete();
            } else {
                pageNum++;
                mHeadLineAdapter.isLoadMore(true);
            }

            // The empty state is shown only when this page and the whole list are both empty, so
            // an empty later page keeps the earlier rows on screen.
            if (headlinesList.size() == 0 && mHeadlinesBeanList.size() == 0) {
                mHeadLineAdapter.showEmpty();
            } else {
                mHeadLineAdapter.showContent();
            }

            // reLoadData sends the list request and the car-header request together, and either
            // may answer first. This check and the matching one in onNewCarHeadListSuccess both
            // add the header once both have data, and the header-count test keeps it from being
            // added twice.
            if (NEW_CAR_TYPE == currentFgType && mCarHeadAdapter.getDataCount() != 0 && mHeadLineAdapter.getHeaderCount() == 0) {
                mHeadLineAdapter.addHeaderView(mNewCarHeadView);
            }
        }
    }

    @Override
    public void onListFail(String message) {
        Log.d(TAG, "onListFail: ");
        mRefreshView.stopRefresh(true);
        mHeadLineAdapter.showError();
        // On failure the new-car header is removed, so it does not sit above an error screen.
        if (NEW_CAR_TYPE == currentFgType && mHeadLineAdapter.getHeaderCount() != 0) {
            mHeadLineAdapter.removeHeaderView(mNewCarHeadView);
        }
    }

    private String tagName;

    @Override
    protected void onPre() {
        // Without arguments currentFgType stays 0, no case below matches, and pointName and
        // tagName stay null.
        if (getArguments() != null) {
            currentFgType = getArguments().getInt("type");
        }
        // A fresh list is created each time this runs, and initViewLazy later hands it to the
        // adapter.
        mHeadlinesBeanList = new ArrayList<>();

        switch (currentFgType) {
            case NEW_CAR_TYPE:
                pointName = "FrontPage_Xinche_Item_Clicked";

                // tagName is sent as the "From" value of the article-view event when a news row is
                // opened.
                tagName = "首页-新车";
                break;
            case PURCHASE_TYPE:
                pointName = "FrontPage_Daogou_Item_Clicked";

                tagName = "首页-导购";
                break;
            case TEST_TYPE:
                pointName = "FrontPage_Pingce_Item_Clicked";

                tagName = "首页-评测";
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_head_line;
    }

    /**
     * Clears rows and resets paging before asking for page 1, so the incoming page replaces the
     * list instead of being appended.
     */
    private void reLoadData() {
        pageNum = 1;
        mHeadlinesBeanList.clear();
        mHeadLineAdapter.notifyDataSetChanged();
        presenter.getHeadlinesList(pageNum, currentFgType);

        // Only the new-car tab asks for the header cars; other tabs never fill mCarHeadAdapter, so
        // the header is never added for them.
        if (NEW_CAR_TYPE == currentFgType) {
            presenter.getNewCarHeadList();
        }
        // Reloads ad data along with the list; the callback adds nothing of its own beyond the
        // base handling.
        AdUtils.getAds(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }
        });
    }

    @Override
    public void onBannerSuccess(List<HeadlinesBannerBean> bannerList) {

    }

    @Override
    public void onBannerFail(String message) {

    }

    /**
     * An empty or null result leaves the current header data and text unchanged.
     */
    @Override
    public void onNewCarHeadListSuccess(List<Serial> dataBeanList) {
        if (!Judge.isEmpty(dataBeanList)) {
            // The header date comes from the first car's market time, split into year and month
            // text by DateUtils.
            mNewCarHeadTime.setText(DateUtils.getYear(dataBeanList.get(0).getMarketTime()) + "年-"
                    + DateUtils.getMonth(dataBeanList.get(0).getMarketTime()) + "月");
            // Clearing before adding replaces the car set on every refresh instead of appending to
            // it.
            mCarHeadAdapter.clear();
            mCarHeadAdapter.addAll(dataBeanList);

            // Unlike the check in onListSuccess, this one also needs headline rows, so the header
            // waits until the list has content.
            if (NEW_CAR_TYPE == currentFgType && mHeadLineAdapter.getDataCount() != 0 && mCarHeadAdapter.getDataCount() != 0
                    && mHeadLineAdapter.getHeaderCount() == 0) {
                mHeadLineAdapter.addHeaderView(mNewCarHeadView);
            }
        }
    }

    @Override
    public void onNewCarHeadListFailed(String error) {
        // Any header present is removed, since the new-car header is the only one this class adds.
        if (mHeadLineAdapter.getHeaderCount() != 0) {
            mHeadLineAdapter.removeHeaderView(mNewCarHeadView);
        }
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        // The analytics session resumes before the per-tab view event is logged; type 4 logs no
        // tab event.
        XEvent.getInstance().onResume();

        switch (currentFgType) {
            case NEW_CAR_TYPE:
                XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "新车"));
                break;
            case PURCHASE_TYPE:
                XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "导购"));
                break;
            case TEST_TYPE:
                XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "评测"));
                break;
        }
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();

        // Each tab reports its own fixed code to the analytics pause call; type 4 reports no pause
        // here.
        switch (currentFgType) {
            case NEW_CAR_TYPE:
                XEvent.getInstance().onPause("104", "", "");
                break;
            case PURCHASE_TYPE:
                XEvent.getInstance().onPause("103", "", "");
                break;
            case TEST_TYPE:
                XEvent.getInstance().onPause("102", "", "");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops playback and drops the listener before the views are torn down, so the player
        // stops sending events into this fragment.
        if (mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(true);
            mTxlpPlayer.setVodListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        HeadlinesBean recommend = (HeadlinesBean) objects[0];
        if (!Judge.isEmpty(recommend)) {
            // The share link is built from the video's news id; the Weibo text uses the url
            // argument instead.
            String shareurl = "https://h5.autoapp.example"
                    + "/video/detail?videoId=" + recommend.getNewsId()
                    + "&channel=appshare&sub=android";
            String weibo = "[视频]" + recommend.getShortTitle() + "分享至@" + "示例资讯" + "[" + url + "]";
            mSd = new ShareDialog(getContext(), new ShareBean("[视频]" + recommend.getShortTitle(), "更多精彩尽在示例资讯", shareurl, recommend.getPiccover(), weibo), true, null);
        }
        // Each action code maps to fixed analytics events: 0 and 101 count a play, 3 and 4 log the
        // play button, and 7 and 8 log fullscreen. Codes 103 to 106 share to one channel each, and
        // 107 calls finish.
        switch (type) {
            case 0:
            case 101:
                XEvent.onEvent(getContext(), "Video_Play_Quantity", HashMapUtil.getHashMapStr("Type", "视频"));
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "播放"));
                break;
            case 3:
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "暂停"));
                break;
            case 4:
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "续播"));
                break;
            case 7:
            case 8:
                XEvent.onEvent(getContext(), "Video_FullscreenButton_Clicked", HashMapUtil.getHashMapStr("Type", "视频"));
                break;
            case 103:
                // Each share first checks the network; with no network only an error toast is
                // shown and no share or event is sent.
                if (NetUtil.checkNet()) {
                    mSd.doShare(Wechat.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "微信", "视频"));
                } else {
                    XToast.error("网络加载失败");
                }
                break;
            case 104:
                if (NetUtil.checkNet()) {
                    mSd.doShare(WechatMoments.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "朋友圈", "视频"));
                } else {
                    XToast.error("网络加载失败");
                }
                break;
            case 105:
                if (NetUtil.checkNet()) {
                    mSd.doShare(QQ.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "QQ", "视频"));
                } else {
                    XToast.error("网络加载失败");
                }
                break;
            case 106:
                if (NetUtil.checkNet()) {
                    mSd.doShare(SinaWeibo.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "微博", "视频"));
                } else {
                    XToast.error("网络加载失败");
                }
                break;
            case 107:
                finish();
                break;
        }
    }

}
