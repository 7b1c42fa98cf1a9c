/*
 * Shows a three-column grid of featured topics loaded through InterestingPresenter, which answers
 * through onListSuccess or onListUnsuccess. onPre creates the backing list, and initView hands
 * that same list to InterestingAdapter, so the fragment and the adapter share one list that each
 * successful load replaces in full. Pull-to-refresh and the adapter's retry button both send the
 * same getInterestingList request, and there is no paging because load-more is switched off.
 * Tapping a cell opens MyAnswerBannerActivity with the item's title wrapped in '#'.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.InterestingBean;
import com.quavirio.carcenter.presenter.InterestingPresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.qa.adapter.InterestingAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩栏目
 */
public class InterestingFragment extends BaseFragment<InterestingPresenter> implements InterestingPresenter.Inter {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.action_bar)
    XActionBar mXab;
    @BindView(R.id.refreshView)
    RefreshView refreshView;

    /**
     * Shared with mAdapter. It is created in onPre and changed only in onListSuccess.
     */
    private List<InterestingBean.ContentBean> list;
    private InterestingAdapter mAdapter;
    /**
     * Starts the fragment inside XFragmentContainerActivity without an arguments Bundle, so
     * nothing here reads getArguments.
     */
    public static void open(ActivityHelper helper){
        XFragmentContainerActivity.open(helper,InterestingFragment.class.getName(),null,0);
    }
    public static InterestingFragment instance(){
        return new InterestingFragment();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_interesting;
    }

    @Override
    protected void onPre() {
        // The list must exist before initView builds the adapter from it, or the adapter would be
        // given null.
        list = new ArrayList<>();
    }

    @Override
    public InterestingPresenter getPresenter() {
        return new InterestingPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("精彩栏目");
        mXab.hasFinishBtn(getActivity());
        // No other request is made when the view is created, so the first load depends on this
        // auto refresh reaching the listener below.
        refreshView.setAutoRefresh(true);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getInterestingList();
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        mAdapter = new InterestingAdapter(recyclerView,list);
        recyclerView.setAdapter(mAdapter);
        // Each response replaces the whole list, so there is no next page to ask for.
        mAdapter.isLoadMore(false);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.getInterestingList();
            }
        });

        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                // For a title "Engines", the activity receives "#Engines#".
                MyAnswerBannerActivity.open(getContext(),
                        "#"+mAdapter.getItem(postion).getTitle()+"#");
            }
        });

    }

    @Override
    public void onListSuccess(InterestingBean interestingBean) {
        // The refresh indicator is stopped first so that it also ends on the empty path, which
        // returns early.
        refreshView.stopRefresh(true);
        // The list is cleared before the emptiness check, so an empty response drops the old items
        // and shows the empty view instead of calling notifyDataSetChanged.
        list.clear();
        if (Judge.isEmpty(interestingBean.getContent())) {
            mAdapter.showEmpty("没有数据", R.drawable.xloading_empty);
            return;
        }else{
            mAdapter.showContent();

        }
        list.addAll(interestingBean.getContent());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListUnsuccess(String error) {
        // On failure the old list is kept and the adapter switches to its error view, whose retry
        // sends the same request again.
        refreshView.stopRefresh(true);
        mAdapter.showError();
        XToast.error(error);
    }
}
