/*
 * Shows one car serial's articles as a paged list with pull to refresh, load more and one ad
 * inserted on the first page. onPre reads the serial id from the getInstance() arguments and
 * creates the list the adapter wraps. reLoadData restarts at page 1. Each non-empty page is
 * appended and advances pageNum, while an empty page ends paging. A muted TXVodPlayer is handed to
 * the adapter and stopped in onDestroyView. Row clicks open a web page, an APK download or a news
 * detail screen.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.kymjs.rxvolley.client.HttpCallback;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.presenter.SerialArticlePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.ui.news.adapters.HeadLineAdapter;
import com.quavirio.carcenter.utils.AdUtils;
import com.quavirio.carcenter.utils.DownAPKUtil;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.log.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章
 */
public class SerialArticleFragment extends BaseLazyFragment<SerialArticlePresenter> implements SerialArticlePresenter.Inter {
    private static final String TAG = SerialArticleFragment.class.getSimpleName().toString();
    /**
     * Argument key shared by getInstance() and onPre.
     */
    public static final String SERIAL_ID = "serialId";
    @BindView(R.id.rv_article)
    RecyclerView mRv;
    @BindView(R.id.article_refresh_view)
    RefreshView mRefreshView;
    private int serialId;
    /**
     * Next page to request. reLoadData sets it to 1 and each non-empty page raises it by one, so
     * load more asks for the page after the last one received.
     */
    private int pageNum;
    private List<HeadlinesBean> mHeadlinesBeanList;
    private HeadLineAdapter mHeadLineAdapter;
    /**
     * Muted VOD player shared with the adapter, then stopped and detached in onDestroyView.
     */
    private TXVodPlayer mTxlpPlayer;

    public static SerialArticleFragment getInstance(int serialId) {
        Bundle args = new Bundle();
        args.putInt(SERIAL_ID, serialId);
        SerialArticleFragment fragment = new SerialArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SerialArticlePresenter getPresenter() {
        return new SerialArticlePresenter(this);
    }

    @Override
    public void initViewLazy(View view) {
        // The adapter wraps mHeadlinesBeanList, which onPre creates.
        mHeadLineAdapter = new HeadLineAdapter(mRv, mHeadlinesBeanList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mHeadLineAdapter);
        mTxlpPlayer = new TXVodPlayer(getContext());
        // Muted at creation and muted again on every play and network event callback.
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
        mHeadLineAdapter.setPlayer(mTxlpPlayer);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadData();
            }
        });
        mHeadLineAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reLoadData();

            }
        });
        mHeadLineAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load more both request the current pageNum, which already points at
                // the next page because it is raised after each non-empty result.
                presenter.getSerialArticle(serialId, pageNum, getCity().getProvinceId(), getCity().getCityId());
            }

            @Override
            public void onLoadMore() {

                presenter.getSerialArticle(serialId, pageNum, getCity().getProvinceId(), getCity().getCityId());

            }
        });
        mHeadLineAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rank is the clicked row's adapter position.
                XEvent.onEvent(getContext(), "SubBrandPage_News_Item_Clicked", HashMapUtil.getHashMapStr("Rank", position + ""));
                HeadlinesBean bean = mHeadLineAdapter.getItem(position);
                bean.save();
                mHeadLineAdapter.notifyDataSetChanged();
                // Wrap type -1 rows are routed by image type, wrap type 1 opens the news detail
                // screen with the id as a string, and any other value does nothing.
                switch (bean.getNewsWrapType()) {
                    case -1://广告类型
                        switch (bean.getImgType()) {
                            case 1:
                            case 2:
                            case 3:
                                RouteManager.getInstance(SerialArticleFragment.this).route(WebBean.getWebPage(bean.getAdUrl()));
                                break;
                            case 4:
                                // For image type 4 the click kind decides: 3 opens the ad URL, 2
                                // downloads the APK, and any other value is ignored.
                                if (bean.getAdClk() == 3) {
                                    RouteManager.getInstance(SerialArticleFragment.this).route(WebBean.getWebPage(bean.getAdUrl()));
                                } else if (bean.getAdClk() == 2) {
                                    DownAPKUtil dau = new DownAPKUtil(getContext());
                                    dau.downApk(bean.getAdDownload());
                                }
                                break;
                        }
                        break;
                    case 1:
                        NewsDetailActivity.open(getContext(), bean.getNewsId() + "");
                        break;
                }
            }
        });
    }

    @Override
    protected void onPre() {
        // Without arguments serialId stays 0.
        if (!Judge.isEmpty(getArguments())) {
            serialId = getArguments().getInt(SERIAL_ID);
        }
        mHeadlinesBeanList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_serial_article;
    }

    @Override
    public void onArticleListSuccess(List<HeadlinesBean> headlinesList, boolean hasMore) {
        mRefreshView.stopRefresh(true);
        // A null list keeps the current content when rows exist, and shows the error view only
        // when nothing has loaded yet.
        if (headlinesList == null) {
            XLog.e(TAG, "onListSuccess: headlinesList == null");
            if (mHeadlinesBeanList.size() == 0) {
                mHeadLineAdapter.showError();
            } else {
                mHeadLineAdapter.showContent();
            }
        } else {
            mHeadlinesBeanList.addAll(headlinesList);
            mHeadLineAdapter.notifyDataSetChanged();
            List<AdDetail> details = AdManager.getInstance().getAds("type3_4");
            // pageNum still holds the page just received here, so an ad is inserted only on page 1
            // and only when there are more than seven rows. For example, a first page of 10 rows
            // puts the first "type3_4" ad at index 6 and pushes the old seventh row to index 7.
            if (!Judge.isEmpty(details) && pageNum == 1 && mHeadLineAdapter.getDataCount() > 7) {//第一页插入广告
                HeadlinesBean bean = HeadlinesBean.getAdBean(details.get(0));
                mHeadLineAdapter.add(6, bean);
            }
            // An empty page turns off load more and shows the load-complete footer; any other page
            // advances pageNum.
            if (Judge.isEmpty(headlinesList)) {
                mHeadLineAdapter.isLoadMore(false);
                mHeadLineAdapter.showLoadComplete();
            } else {
                pageNum++;
                mHeadLineAdapter.isLoadMore(true);
            }
            // The empty view appears only when this page and the whole list are both empty, as
            // with an empty first page.
            if (headlinesList.size() == 0 && mHeadlinesBeanList.size() == 0) {
                mHeadLineAdapter.showEmpty();
                mHeadLineAdapter.gone();
            } else {
                mHeadLineAdapter.showContent();
            }
        }
    }

    @Override
    public void onArticleListFailed(String error) {
        // The refresh indicator is stopped here too, and the adapter's error view offers a retry
        // that calls reLoadData.
        mRefreshView.stopRefresh(true);
        mHeadLineAdapter.showError();
    }

    /**
     * Restarts the feed: sets page 1, then empties and redraws the list before the request so old
     * rows do not stay on screen, and also starts an ad fetch through AdUtils.
     */
    private void reLoadData() {
        pageNum = 1;
        mHeadlinesBeanList.clear();
        mHeadLineAdapter.notifyDataSetChanged();
        presenter.getSerialArticle(serialId, pageNum, getCity().getProvinceId(), getCity().getCityId());
        AdUtils.getAds(new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // The player is stopped and its listener removed before the view is torn down, so no
        // player callbacks reach the destroyed view.
        if (mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(true);
            mTxlpPlayer.setVodListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Closes the page-visit event with the serial id, then logs that this segment was viewed.
        XEvent.getInstance().onPause("11", "sid", serialId + "");
        XEvent.onEvent(getContext(), "SubBrandPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "车型文章页"));


    }
}
