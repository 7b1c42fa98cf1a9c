/*
 * Pull-to-refresh list page for ordinary fragments. onPre creates the row list, and initView wires
 * the title bar, RecyclerView, refresh view, adapter and optional header; subclasses fill in the
 * title, rows and click handling through abstract hooks. A positive getAdapterLayoutId sets the
 * layout for every row; otherwise getItemLayoutRes picks one per item. A click either hands the
 * item back to the calling activity as a result and closes it, or goes to onItemClickOpen.
 */
package com.quavirio.carcenter.view.base;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

public abstract class BaseListFragment<P extends BasePresenter, T> extends BaseFragment<P>
        implements XRecyclerViewAdapter.OnItemClickListener {

    //TODO:-----------------------------自定义方法-----------------------------
    public abstract String getActionBarTitle();

    public abstract void onItemClickOpen(T data, int position);

    /**
     * Above zero this becomes the activity result code on click; zero or below sends the click to
     * onItemClickOpen.
     */
    public abstract int ItemClickFinishCode();//不需要关闭当前页面则返回为0

    public abstract void onPullToRefresh();

    public void onLoadMore() {

    }

    public abstract void initOtherViews();

    public void onRetry(){}

    //------------------------------------

    public abstract int getAdapterLayoutId();

    /**
     * Only consulted when getAdapterLayoutId returns 0 or less; override it to choose a layout per
     * row.
     */
    public int getItemLayoutRes(T data, int position) {
        return R.layout.item_tabfour_null;
    }

    public abstract void adapterBindData(XViewHolder holder, T data, int position);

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
        // Must exist before initView, which passes it to the adapter; onItemClick reads rows from
        // it by position.
        mData = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baselist;
    }

    public abstract View getHeader();

    @Override
    public void initView(View view) {
        //标题加载
        if (!Judge.isEmpty(getActionBarTitle())) {
            mXab.setTitle(getActionBarTitle());
            mXab.hasFinishBtn(getActivity());
            // Visibility is set in both branches, so the bar always follows the current title.
            mXab.setVisibility(View.VISIBLE);
        } else {
            mXab.setVisibility(View.GONE);
        }

        //内容加载

        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80f),0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullToRefresh();
            }
        });

        //适配器
        mAdapter = new BaseListAdapter(mRv, mData);
        // Load-more starts off; the listener below forwards onRetry and onLoadMore to the
        // fragment's empty, overridable hooks.
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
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

        // getHeader runs twice, once for the check and once for the add, so the view added is the
        // one from the second call.
        if (!Judge.isEmpty(getHeader())) {
            mAdapter.addHeaderView(getHeader());
        }

        initOtherViews();
    }


    //TODO:----------------------------内部class区----------------------------
    public class BaseListAdapter extends XRecyclerViewAdapter<T> {

        public BaseListAdapter(@NonNull RecyclerView mRecyclerView, List<T> dataLists) {
            super(mRecyclerView, dataLists);
        }

        @Override
        protected void bindData(XViewHolder holder, T data, int position) {
            adapterBindData(holder,data ,  position);
        }

        @Override
        public int getItemLayoutResId(T data, int position) {
            // Example: getAdapterLayoutId returning 0 sends every row to getItemLayoutRes, which
            // defaults to item_tabfour_null.
            return getAdapterLayoutId()>0?getAdapterLayoutId():getItemLayoutRes(data, position);
        }

    }

    //TODO:----------------------------监听器区-----------------------------
    @Override
    public void onItemClick(View v, int position) {
        // Example: ItemClickFinishCode returning 2 puts the clicked row under "data", sets result
        // code 2 on the host activity and closes it through BaseFragment.finish. The cast requires
        // T to be Serializable.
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
