/*
 * Sets up a pick list whose subclass supplies the adapter, the side-layer fragment, the title, the
 * header and the refresh work. onPre creates mData before initView wires these pieces in a fixed
 * order. Pulling to refresh calls onPullToRefresh. generateKeyLetters rebuilds the letter index
 * from whatever mData holds at that moment. Touching a letter scrolls to the first item with that
 * initial, and tapping an item either finishes the screen or slides the layer open. Back closes an
 * open layer before it leaves the screen.
 */
package com.quavirio.carcenter.ui.base;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.quavirio.carcenter.widget.FancyIndexer;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Two-pane picker: a refreshable list of T with a letter index on the left, and the subclass's
 * fragment in a layer that slides in from the right when an item is opened. mData backs the
 * subclass's adapter.
 */
public abstract class BaseSelectAcitivity<P extends BasePresenter, T> extends BaseActivity<P> implements XRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.refreshView)
    public RefreshView mRefreshView;
    @BindView(R.id.layer)
    public XSlidingLayer mLayer;
    @BindView(R.id.fc_indexer)
    public FancyIndexer mIndexer;

    /**
     * Created in onPre, before initView runs. The letter listener and onItemClick both read it by
     * position, so its order has to match the adapter's item order.
     */
    public List<T> mData;
    private XRecyclerViewAdapter mAdapter;
    /**
     * Only one list is ever used: each generateKeyLetters call clears and refills it rather than
     * replacing it.
     */
    private final List<String> mLetters = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_select;
    }

    @Override
    protected void onPre() {
        mData = new ArrayList<T>();
    }

    @Override
    public void initView() {
        mXab.setTitle(getActionBarTitle());
        mXab.hasFinishBtn(this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // getAdapter is called only once, here. Paging on scroll is turned off for this list.
        mAdapter = getAdapter();
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // initHeader runs after the adapter is attached. Headers added there are therefore counted
        // by getHeaderCount, which the letter listener adds to its scroll target.
        initHeader();
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullToRefresh();
            }
        });
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);
        // The subclass fragment is added to the layer's container once, at setup. Opening an item
        // later only slides the layer; it does not swap this fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, getFragment());
        transaction.commit();
        mIndexer.setOnTouchLetterChangedListener(new FancyIndexer.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String s) {
                // A linear scan from the top finds the first item whose initial equals the touched
                // letter. Items that are not Initialable are skipped, and if nothing matches the
                // list stays where it is. Example: with one header and the first "B" item at index
                // 7 of mData, the list scrolls to adapter position 8 with that row at the top edge
                // (offset 0).
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) instanceof Initialable && s.equals(((Initialable) mData.get(i)).getStickName())) {
                        ((LinearLayoutManager) mRv.getLayoutManager()).scrollToPositionWithOffset(i + mAdapter.getHeaderCount(), 0);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Fills the letter index with the initials of mData, in list order.
     */
    public void generateKeyLetters() {
        // LinkedHashSet drops repeated initials but keeps first-seen order. Items with initials A,
        // A, B, A give the index A, B, so the index follows list order, not the alphabet.
        Set<String> letters = new LinkedHashSet<>();
        for (T t : mData) {
            if (t instanceof Initialable) {
                letters.add(((Initialable) t).getStickName());
            }
        }
        mLetters.clear();
        mLetters.addAll(letters);
        mIndexer.fillPrefixes(mLetters.toArray(new String[0]));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item is read before finishing or opening the layer, and onItemClickOpen receives it
        // in both branches.
        T t = mData.get(position);
        // When this returns true, finish is requested and onItemClickOpen still runs afterwards.
        // Otherwise the layer slides in.
        if (isItemClickFinish()) {
            finish();
        } else {
            mLayer.openLayer(true);
        }
        onItemClickOpen(t);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the layer is open, Back closes it and consumes the key. Only with the layer closed
        // does Back reach the normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLayer.isOpened()) {
            mLayer.closeLayer(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public abstract XRecyclerViewAdapter getAdapter();

    public abstract void onPullToRefresh();

    public abstract void onItemClickOpen(T t);

    /**
     * Called once, from initView; its result is added to fl_container inside the layer.
     */
    public abstract BaseFragment getFragment();

    /**
     * Checked on every item tap: true ends the screen, false opens the layer.
     */
    public abstract boolean isItemClickFinish();

    public abstract String getActionBarTitle();

    public abstract void initHeader();
}
