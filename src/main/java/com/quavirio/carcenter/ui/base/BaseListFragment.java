/*
 * Generic list screen on fragment_baselist: an optional title bar, a RecyclerView with a linear
 * layout and divider, pull-to-refresh, and an adapter whose binding and item layouts come from
 * subclass hooks. The adapter wraps the same mData list that onPre creates, so subclasses fill
 * mData and notify mAdapter. A tap either returns the chosen item to the caller as an activity
 * result or opens it, depending on ItemClickFinishCode.
 */
package com.quavirio.carcenter.ui.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDividerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<P extends BasePresenter, T> extends BaseFragment<P> implements XRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.xab)
    public XActionBar mXab;

    @BindView(R.id.rv)
    public RecyclerView mRv;

    @BindView(R.id.refreshView)
    public RefreshView mRefreshView;

    /**
     * Created in onPre and handed to the adapter in initView, so onPre must run before initView.
     */
    public List<T> mData;
    public BaseListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baselist;
    }

    @Override
    protected void onPre() {
        mData = new ArrayList<T>();
    }

    @Override
    public void initView(View view) {
        // A null or empty title hides the bar; otherwise the bar gets the title and hasFinishBtn
        // receives the host activity.
        if (!Judge.isEmpty(getActionBarTitle())) {
            mXab.setTitle(getActionBarTitle());
            mXab.hasFinishBtn(getActivity());
            mXab.setVisibility(View.VISIBLE);
        } else {
            mXab.setVisibility(View.GONE);
        }
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRv.addItemDecoration(getItemDecoration());
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullToRefresh();
            }
        });
        mAdapter = new BaseListAdapter(mRv, mData);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Load-more and retry events go to hooks that do nothing unless overridden.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                BaseListFragment.this.onRetry();
            }


            @Override
            public void onLoadMore() {

                BaseListFragment.this.onLoadMore();
            }
        });
        if (!Judge.isEmpty(getHeader())) {
            mAdapter.addHeaderView(getHeader());
        }
        // Runs last so subclasses see the fully wired RecyclerView, adapter and header.
        initOtherViews();
    }

    public abstract void initOtherViews();

    public abstract void onPullToRefresh();

    public void onLoadMore() {
    }

    public void onRetry() {
    }

    public DividerDecoration getItemDecoration() {
        return XDividerUtils.getCommonDivider(15, 15);
    }

    public abstract String getActionBarTitle();

    public abstract View getHeader();

    public abstract int getAdapterLayoutId();

    private LinearLayoutManager mLayoutManager;


    public class BaseListAdapter extends XRecyclerViewAdapter<T> {

        public BaseListAdapter(@NonNull RecyclerView mRecyclerView, List<T> dataList) {
            super(mRecyclerView, dataList);
        }

        @Override
        protected void bindData(XViewHolder holder, T data, int position) {
            adapterBindData(holder, data, position);
        }

        @Override
        public int getItemLayoutResId(T data, int position) {

            // A positive getAdapterLayoutId gives every row one layout; 0 or less defers to
            // getItemLayoutRes for each item, whose default is item_tabfour_null.
            return getAdapterLayoutId() > 0 ? getAdapterLayoutId() : getItemLayoutRes(data, position);
        }
    }

    public abstract void adapterBindData(XViewHolder holder, T data, int position);

    public int getItemLayoutRes(T data, int position) {

        return R.layout.item_tabfour_null;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A positive code selects pick mode: the item goes under data, that code becomes the
        // host's result code, and the host is closed through BaseFragment.finish; T must be
        // Serializable here or the cast fails. With 0 or less, onItemClickOpen handles the tap.
        if (ItemClickFinishCode() > 0) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) mData.get(position));
            getActivity().setResult(ItemClickFinishCode(), intent);
            finish();
        } else {
            onItemClickOpen(mData.get(position), position);

        }
    }

    public abstract void onItemClickOpen(T t, int position);

    public abstract int ItemClickFinishCode();
}
