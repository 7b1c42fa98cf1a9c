/*
 * Builds the discovery tab: a pull-to-refresh list whose header holds three tool shortcuts and a
 * horizontal strip of activity banners, followed by a paged recommendation feed. A refresh sets
 * pageIndex to 1 and asks the presenter for both the activity list and the first recommendation
 * page. Load-more asks for the page at the current pageIndex. The presenter answers through the
 * Inter callbacks: onActivitySuccess rebuilds the banner strip, and onRecommendSuccess clears the
 * feed on page 1, appends the new items and advances pageIndex. Every callback stops the refresh
 * spinner, and the failure callbacks also show an error toast.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.trycatch.mysnackbar.TSnackbar;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.ActivityList;
import com.quavirio.carcenter.bean.ActivityRecommendList;
import com.quavirio.carcenter.bean.PageConfig;
import com.quavirio.carcenter.presenter.TabFourPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.CalculatorFragment;
import com.quavirio.carcenter.ui.car.NewCarsFragment;
import com.quavirio.carcenter.ui.main.adapter.TabFourAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.view.answers.utils.FastScrollLinearLayoutManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XHorizontalScrollView;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面
 */
public class TabFourFragment extends BaseFragment<TabFourPresenter> implements TabFourPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar mXAb;
    @BindView(R.id.refreshView)
    RefreshView mRefreshV;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.coor)
    CoordinatorLayout mCl;//用于SnackBar显示
    /**
     * Header inflated in initView and attached to the adapter, so it scrolls with the feed above
     * the recommended items.
     */
    private View mHeadView;
    /**
     * Replaced as a whole by each onActivitySuccess; clear and addAll keep the same list object.
     */
    private List<ActivityList> mActivityList;


    public static TabFourFragment newInstance() {
        TabFourFragment fragment = new TabFourFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public TabFourPresenter getPresenter() {
        return new TabFourPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabfour;
    }

    @Override
    protected void onPre() {
        // Both lists are created once here and afterwards only cleared and appended to, never
        // reassigned, so the adapter built on mRecommedList in initView sees each change after
        // notifyDataSetChanged.
        mRecommedList = new ArrayList<>();
        mActivityList = new ArrayList<>();
    }

    private TabFourAdapter mAdapter;
    private PageConfig mPageConfig;
    /**
     * Number of the next recommendation page to request: reset to 1 by a refresh and advanced only
     * after a page arrives successfully.
     */
    private int pageIndex;
    private LinearLayout mLl;
    private List<ActivityRecommendList.ListBeanX> mRecommedList;
    private LinearLayout mLlBottom;
    private LinearLayout mLlMiddle;

    @Override
    public void initView(View view) {
        mXAb.setTitle("发现");
        mRv.setLayoutManager(new FastScrollLinearLayoutManager(getContext()));
        mRefreshV.setAutoRefresh(true);
        mRefreshV.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                XEvent.getInstance().addClickEvent("58", "", "", "", "");
                // Page 1 makes onRecommendSuccess drop the old feed and show the update snackbar
                // instead of appending.
                pageIndex = 1;
                presenter.getActivityList();
                presenter.getRecommendList(pageIndex, getCity().getCityId());
                XEvent.onEvent(getContext(),"PageRefresh", HashMapUtil.getHashMapStr("From", "发现页"));
            }
        });
        mHeadView = View.inflate(getContext(), R.layout.header_discovery, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the list width and
        // wraps its height.
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        mHeadView.findViewById(R.id.ll_chexingduibi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(),"Tool_CarComparison_Clicked");
                XEvent.getInstance().addClickEvent("12", "1", "", "name", "车型对比");
            }
        });
        mHeadView.findViewById(R.id.ll_jisuanqi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalculatorFragment.open(TabFourFragment.this, "我的-购车工具");
                XEvent.getInstance().addClickEvent("12", "2", "", "name", "购车计算器");
            }
        });
        mHeadView.findViewById(R.id.ll_xincheshangshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(),"ListedCar_Clicked");
                NewCarsFragment.open(TabFourFragment.this);
                XEvent.getInstance().addClickEvent("12", "3", "", "name", "新车上市");
            }
        });
        XHorizontalScrollView xhsv = mHeadView.findViewById(R.id.xhsv);
        xhsv.setNestedpParent((ViewGroup) xhsv.getParent());

        mLl = mHeadView.findViewById(R.id.ll);
        mLlBottom = mHeadView.findViewById(R.id.ll_bottom);
        mLlMiddle = mHeadView.findViewById(R.id.ll_middle);
        // mLlMiddle stays hidden until onActivitySuccess has at least one banner to show.
        mLlBottom.setVisibility(View.GONE);
        mLlMiddle.setVisibility(View.GONE);
        mAdapter = new TabFourAdapter(mRv, mRecommedList);
        mAdapter.addHeaderView(mHeadView);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
            }

            @Override
            public void onLoadMore() {
                XEvent.getInstance().addClickEvent("57", "", "", "", "");
                // pageIndex was already advanced by the last successful page, so after a refresh
                // this asks for page 2, then 3, and so on.
                presenter.getRecommendList(pageIndex, getCity().getCityId());
                XEvent.onEvent(getContext(),"Discover_RecommendFlow_Loaded");
            }
        });
    }


    @Override
    public void onActivitySuccess(List<ActivityList> list) {
        mRefreshV.stopRefresh(true);
        // Clearing the list and removing the old banner views keeps a repeated refresh from
        // appending duplicates to the strip.
        mActivityList.clear();
        mActivityList.addAll(list);
        mLl.removeAllViews();
        // Hidden first and shown again only after the loop, so an empty or missing banner list
        // leaves the section hidden.
        mLlMiddle.setVisibility(View.GONE);
        if (!Judge.isEmpty(mActivityList)) {
            for (int i = 0; i < mActivityList.size(); i++) {
                // Final copies for the click listener; the analytics index is 1-based, so the
                // third banner reports "3".
                final int position = i;
                final ActivityList item = mActivityList.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_discovery_activity, null);
                XImage.getInstance().load((ImageView) view.findViewById(R.id.iv_car_series), mActivityList.get(i).getPicurl());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        XEvent.onEvent(getContext(),"Discover_Activity_Item_Clicked", HashMapUtil.getHashMapStr("banner_id",item.getDataid()));
                        XEvent.getInstance().addClickEvent("24", "", (position + 1) + "", "id", item.getDataid());
                        switch (item.getType()) {
                            case 1:
                                if (!Judge.isEmpty(item.getDataid()) && Judge.isIntNum(item.getDataid())) {
                                }
                                break;
                            case 2:
                                if (!Judge.isEmpty(item.getDataid()) && Judge.isIntNum(item.getDataid())) {
                                }
                                break;
                        }
                    }
                });
                mLl.addView(view);
                mRv.smoothScrollBy(0,8);
            }
            mLlMiddle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityFail(String msg) {
        mRefreshV.stopRefresh(true);
        XToast.error(msg);
    }

    @Override
    public void onRecommendSuccess(ActivityRecommendList data) {
        mRefreshV.stopRefresh(true);
        mPageConfig = data.getPageConfig();
        // A page with lastNewsId of 0 keeps the previously stored id instead of overwriting it.
        if (mPageConfig.getLastNewsId() != 0) {
            SPUtils.save("lastNewsId", mPageConfig.getLastNewsId());
        }
        // Page 1 only happens right after a refresh, so this is where the feed is reset and the
        // user told that new content arrived.
        if (pageIndex == 1) {
            mRecommedList.clear();
            TSnackbar tsb = TSnackbar.make(mCl, "已为您更新了最新内容", TSnackbar.LENGTH_SHORT)
                    .setMinHeight(15, 15)
                    .setBackgroundColor(Color.parseColor("#E0F0FF"))
                    .setMessageTextColor(Color.parseColor("#2896fe"))
                    .setMessageTextSize(14);
            // The snackbar's own text view is looked up so its message can be centered.
            TextView textView = (TextView) tsb.getView().findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER);
            tsb.show();
        }
        mRecommedList.addAll(data.getList());
        mAdapter.notifyDataSetChanged();
        // Advanced only on success, so after a failure the next load-more asks for the same page
        // again.
        pageIndex++;
        mAdapter.isLoadMore(true);
        // An empty page, e.g. the final one, ends loading instead of asking for the next page.
        if (Judge.isEmpty(data.getList())) mAdapter.showLoadComplete();
    }

    @Override
    public void onRecommendFail(String msg) {
        mRefreshV.stopRefresh(true);
        XToast.error(msg);
    }

}
