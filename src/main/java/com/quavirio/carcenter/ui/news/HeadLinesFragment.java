/*
 * Lazily built headline feed with a banner header, loading pages from HeadLinesPresenter for the
 * current city's province and city ids. onPre must run first, because it creates the list that
 * initViewLazy hands to the adapter. initViewLazy connects the refresh, retry and load-more
 * listeners to the presenter. The list callbacks append to that shared list and advance pageNum,
 * while the banner callbacks rebuild the image, title and ad-flag lists and restart the banner.
 */
package com.quavirio.carcenter.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.HeadlinesBannerBean;
import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.presenter.HeadLinesPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.news.adapters.HeadLineAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.banner.Banner;
import com.quavirio.carcenter.widget.banner.listener.OnBannerListener;
import com.quavirio.carcenter.widget.banner.loader.ImageLoader;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class HeadLinesFragment extends BaseLazyFragment<HeadLinesPresenter> implements HeadLinesPresenter.Inter, OnBannerListener {

    private static final String TAG = HeadLinesFragment.class.getSimpleName().toString();

    /**
     * The same instance is given to HeadLineAdapter, so it is only cleared or appended to, never
     * replaced.
     */
    private List<HeadlinesBean> mHeadlinesBeanList;

    @BindView(R.id.rv_head_line)
    RecyclerView mRv;
    @BindView(R.id.refresh_iew)
    RefreshView mRefreshView;
    /**
     * Next page to request: reset to 1 by reLoadData and advanced only after a non-empty page.
     */
    private int pageNum = 1;
    /**
     * Always 0 here, and sent with every list request.
     */
    private int newsType = 0;
    private HeadLineAdapter mHeadLineAdapter;
    private Banner mBanner;
    private View mHeadView;

    public static HeadLinesFragment getInstance() {
        Bundle bundle = new Bundle();
        HeadLinesFragment fragment = new HeadLinesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public HeadLinesPresenter getPresenter() {
        return new HeadLinesPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_head_line;
    }

    @Override
    public void initViewLazy(View view) {
        // Requires mHeadlinesBeanList, which onPre creates.
        mHeadLineAdapter = new HeadLineAdapter(mRv, mHeadlinesBeanList);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mHeadLineAdapter);

        // The header is inflated only once and reused when the lazy view is built again, so
        // mBanner keeps pointing at the same widget.
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.view_head_line_head, null);
            //Banner
            mBanner = (Banner) mHeadView.findViewById(R.id.banner_head_line);
        }

        mHeadLineAdapter.addHeaderView(mHeadView);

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
                // Retry and load-more send the same request, using the current pageNum.
                presenter.getHeadlinesList(pageNum, getCity().getProvinceId(), getCity().getCityId(), newsType);

            }

            @Override
            public void onLoadMore() {
                presenter.getHeadlinesList(pageNum, getCity().getProvinceId(), getCity().getCityId(), newsType);
            }
        });

        mHeadLineAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Rank is reported 1-based: position 0 is sent as "1".
                XEvent.onEvent(getContext(), "News_Toutiao_Item_Clicked", HashMapUtil.getHashMapStr("Rank", (position + 1) + ""));
                XToast.normal("点击了列表的：" + position);
            }
        });


    }

    /**
     * 刷新数据
     */
    private void reLoadData() {
        // Empties the shown rows before requesting page 1 so stale items disappear, and reloads
        // the banner as well.
        pageNum = 1;
        mHeadlinesBeanList.clear();
        mHeadlinesBeanList.clear();
        mHeadLineAdapter.notifyDataSetChanged();
        presenter.getHeadlinesList(pageNum, getCity().getProvinceId(), getCity().getCityId(), newsType);
        presenter.getHeadlinesBanner(getCity().getProvinceId(), getCity().getCityId());
    }


    /**
     * 头条列表返回
     */
    @Override
    public void onListSuccess(List<HeadlinesBean> headlinesList) {
        Log.d(TAG, "onListSuccess: ");
        mRefreshView.stopRefresh(true);
        // A null result shows the error state only if nothing is displayed yet; otherwise the
        // existing content stays.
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
            // Example: a page 1 result with 10 items sets pageNum to 2 and keeps load-more on; an
            // empty result then turns load-more off and shows load complete.
            if (Judge.isEmpty(headlinesList)) {
                mHeadLineAdapter.isLoadMore(false);
                mHeadLineAdapter.showLoadComplete();
            } else {
                pageNum++;
                mHeadLineAdapter.isLoadMore(true);
            }
            // The empty state is shown only when both this page and the whole list are empty.
            if (headlinesList.size() == 0 && mHeadlinesBeanList.size() == 0) {
                mHeadLineAdapter.showEmpty();
            } else {
                mHeadLineAdapter.showContent();
            }
        }

    }

    /**
     * 头条列表失败
     */
    @Override
    public void onListFail(String s) {
        Log.d(TAG, "onListFail: ");
        mRefreshView.stopRefresh(true);
        mHeadLineAdapter.showError();
    }

    /**
     * Banner返回成功
     */
    @Override
    public void onBannerSuccess(List<HeadlinesBannerBean> headlinesBannerList) {
        List<String> imageList = new ArrayList<String>();
        List<String> titlesList = new ArrayList<String>();
        List<Boolean> isAdList = new ArrayList<Boolean>();

        // The three lists stay aligned by index, one entry per item; an item whose datatype equals
        // 5 gets true in the ad flags.
        for (int i = 0; i < headlinesBannerList.size(); i++) {
            imageList.add(headlinesBannerList.get(i).getPicurl_android());
            titlesList.add(headlinesBannerList.get(i).getTitle_android());
            if (5 == headlinesBannerList.get(i).getDatatype()) {
                isAdList.add(true);
            } else {
                isAdList.add(false);
            }
        }

        //设置图片集合
        mBanner.setImages(imageList);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                XImage.getInstance().load(imageView, path, R.drawable.zhanwei_full);
            }
        });

        // Both lists get one entry per item, so this uses style 5 with titles whenever the
        // response had at least one item, and style 1 otherwise.
        if (titlesList.size() > 0 && titlesList.size() == imageList.size()) {
            mBanner.setBannerStyle(5);
            mBanner.setBannerTitles(titlesList);
        } else {
            mBanner.setBannerStyle(1);
        }

        mBanner.setBannerAds(isAdList);
        mBanner.setOnBannerListener(this);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        mBanner.setDelayTime(5000);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * Banner 返回失败
     */
    @Override
    public void onBannerFail(String s) {
        Log.d(TAG, "onBannerFail: ");
    }

    @Override
    public void onNewCarHeadListSuccess(List<Serial> dataBeanList) {

    }

    @Override
    public void onNewCarHeadListFailed(String error) {

    }


    @Override
    protected void onPre() {
        // Creates the list shared with the adapter before initViewLazy runs.
        mHeadlinesBeanList = new ArrayList<>();
    }

    @Override
    public void OnBannerClick(int position) {
        // A banner click only shows a toast with its position.
        XToast.normal("点击了Banner：" + position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
