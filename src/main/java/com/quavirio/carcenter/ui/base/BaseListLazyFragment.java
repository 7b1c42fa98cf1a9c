/*
 * Builds a pull-to-refresh list page on the lazy-loading fragment base. onPre creates the row
 * list, and initViewLazy wires the title bar, RecyclerView, refresh view, adapter and optional
 * header. Subclasses supply the title, the row layout, row binding and click handling through
 * abstract hooks. A row click either returns the item to the calling activity and closes it, or
 * goes to onItemClickOpen, depending on ItemClickFinishCode.
 */
package com.quavirio.carcenter.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Same list screen as BaseListFragment, for ViewPager pages: views are set up in initViewLazy, and the row layout is
 * fixed by getAdapterLayoutId through the adapter constructor.
 */
public abstract class BaseListLazyFragment<P extends BasePresenter, T> extends BaseLazyFragment<P>
        implements XRecyclerViewAdapter.OnItemClickListener {

    //TODO:-----------------------------自定义方法-----------------------------
    public abstract String getActionBarTitle();

    public abstract void onPullToRefresh();

    public abstract int getAdapterLayoutId();

    public abstract void adapterBindData(XViewHolder holder, T data, int position);

    /**
     * Any value above zero becomes the activity result code when a row is clicked; zero or below
     * sends the click to onItemClickOpen.
     */
    public abstract int ItemClickFinishCode();//不需要关闭当前页面则返回为0

    public abstract void onItemClickOpen(T data, int position);

    public abstract void initOtherViews();

    /**
     * Empty hooks reached through the adapter's load-more listener; override them to add more rows
     * or to retry a failed load.
     */
    public void onLoadMore() {
    }

    public void onRetry() {
    }

    //------------------------------------

    //TODO:-----------------------------区域变量定义-----------------------------
    public List<T> mData;
    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.refreshView)
    public RefreshView mRefreshView;
    public BaseListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    //TODO:----------------------------初始化区域----------------------------

    @Override
    protected void onPre() {
        // Must exist before initViewLazy, which hands it to the adapter; onItemClick also reads
        // rows from it by position.
        mData = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baselist;
    }

    public abstract View getHeader();

    @Override
    public void initViewLazy(View view) {
        //标题加载
        if (!Judge.isEmpty(getActionBarTitle())) {
            mXab.setTitle(getActionBarTitle());
            mXab.hasFinishBtn(getActivity());
        } else {
            mXab.setVisibility(View.GONE);
        }

        //内容加载

        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        // Dividers use the colour f3f3f3, with an 80dp value converted to pixels by XDensityUtils.
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80f),0));

        mRefreshView.setAutoRefresh(true);
        // A pull calls onPullToRefresh, where the subclass reloads its rows.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullToRefresh();
            }
        });

        //适配器
        mAdapter = new BaseListAdapter(mRv, mData, getAdapterLayoutId());
        // Load-more starts switched off; the listener below still forwards onRetry and onLoadMore
        // to the fragment's overridable hooks.
        mAdapter.isLoadMore(false);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                BaseListLazyFragment.this.onRetry();
            }

            @Override
            public void onLoadMore() {
                BaseListLazyFragment.this.onLoadMore();
            }
        });
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // getHeader is called twice, once for the check and once for the add, so the view added is
        // the one from the second call; an empty result adds no header.
        if (!Judge.isEmpty(getHeader())) {
            mAdapter.addHeaderView(getHeader());

        }


        // Runs last, so subclass code here already sees the bound views, the adapter and the
        // header in place.
        initOtherViews();
    }


    //TODO:----------------------------内部class区----------------------------
    public class BaseListAdapter extends XRecyclerViewAdapter<T> {

        /**
         * The row layout id is fixed for every row when the adapter is built, unlike
         * BaseListFragment, which can pick a layout per item.
         */
        public BaseListAdapter(@NonNull RecyclerView mRecyclerView, List<T> dataLists, int adapterLayoutId) {
            super(mRecyclerView, dataLists , adapterLayoutId);
        }

        @Override
        protected void bindData(XViewHolder holder, T data, int position) {
            adapterBindData(holder,data ,  position);
        }
    }

    //TODO:----------------------------监听器区-----------------------------
    @Override
    public void onItemClick(View v, int position) {
        // Example: ItemClickFinishCode returning 1 puts the clicked row under "data", sets result
        // code 1 on the host activity and finishes it. The cast requires T to be Serializable, or
        // the click throws ClassCastException.
        if (ItemClickFinishCode() > 0) {//需要关闭当前页面
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) mData.get(position));
            getActivity().setResult(ItemClickFinishCode(), intent);
            finish();
        } else {
            onItemClickOpen(mData.get(position), position);
        }
    }

}
