/*
 * Shows the full brand list in a RecyclerView with sticky letter headers and a letter indexer for
 * jumping through it. A sliding side layer hosts AllSerialFragment, which loads the series of a
 * tapped brand, and a list header holds four entries that open other screens. Each refresh asks
 * the presenter for brands, and the presenter answers through onMasterSuccess or onMasterFailure.
 * On success the shared masterList is refilled and the letter-to-position map that
 * onTouchLetterChanged scrolls by is rebuilt. initView depends on onPre having already created the
 * lists it passes to the adapter.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.presenter.TabOnePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.AllSerialFragment;
import com.quavirio.carcenter.ui.car.CarSalesRankFragment;
import com.quavirio.carcenter.ui.car.adapter.AllMasterAdapter;
import com.quavirio.carcenter.ui.dealer.CarDepreciateRankFragment;
import com.quavirio.carcenter.ui.news.NewsFragment;
import com.quavirio.carcenter.ui.usedcar.UsedCarFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.FancyIndexer;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabOneFragment extends BaseFragment<TabOnePresenter> implements TabOnePresenter.Inter, XRecyclerViewAdapter.OnItemClickListener, FancyIndexer.OnTouchLetterChangedListener, View.OnClickListener {

    /**
     * The adapter receives this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<Master> masterList;
    AllMasterAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Maps an initial letter to the adapter position of the first brand with that initial;
     * positions start at 1 because the header view sits at 0.
     */
    private HashMap<String, Integer> keyLetters;

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;
    @BindView(R.id.fc_indexer)
    FancyIndexer mIndexer;

    private List<String> letters;

    private AllSerialFragment mSerialFragment;

    /**
     * Passed to AllSerialFragment.newInstance and not changed anywhere else in this class.
     */
    private int mType = 1;

    private View mHeader;
    private View mCandyOne;
    private View mCandyTwo;
    private View mCandyThree;
    private View mCandyFour;

    public static TabOneFragment newInstance() {
        TabOneFragment fragment = new TabOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public TabOnePresenter getPresenter() {
        // The presenter gets this fragment as its Inter callback for the load results.
        return new TabOnePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabone;
    }


    @Override
    protected void onPre() {
        masterList = new ArrayList<>();
        keyLetters = new HashMap<>();
        letters = new ArrayList<>();


    }

    @Override
    public void initView(View v) {
        mXab.setTitle("汽车大全");

        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);

        mRefreshView.setAutoRefresh(true);
        // Each refresh requests the brand list again; the refresh indicator is stopped in both
        // result callbacks.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getMasters();
            }
        });

        mAdapter = new AllMasterAdapter(mRv, masterList);
        // Load-more is switched off because the whole brand list comes in one response.
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        // The adapter also supplies the sticky letter headers to the decoration.
        mRv.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mAdapter.setOnItemClickListener(this);
        mRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the brand list closes the series layer if it is open.
                if (mLayer.isOpened()) mLayer.closeLayer(true);
            }
        });
        mIndexer.setOnTouchLetterChangedListener(this);
        initLayer();

        //header
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tabone_header, mRv, false);
        initHeader();
        mAdapter.addHeaderView(mHeader);
    }

    /**
     * Each header entry has a panel and a button, and onClick maps both ids of a pair to the same
     * action.
     */
    private void initHeader() {
        mCandyTwo = mHeader.findViewById(R.id.tab_header_two);
        mCandyThree = mHeader.findViewById(R.id.tab_header_three);
        mCandyFour = mHeader.findViewById(R.id.tab_header_four);
        mCandyOne = mHeader.findViewById(R.id.tab_header_one);
        mHeader.findViewById(R.id.tab_header_bt_two).setOnClickListener(this);
        mHeader.findViewById(R.id.tab_header_bt_three).setOnClickListener(this);
        mHeader.findViewById(R.id.tab_header_bt_four).setOnClickListener(this);
        mHeader.findViewById(R.id.tab_header_bt_one).setOnClickListener(this);

        mCandyTwo.setOnClickListener(this);
        mCandyThree.setOnClickListener(this);
        mCandyFour.setOnClickListener(this);
        mCandyOne.setOnClickListener(this);

    }

    private void initLayer() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        // Makes the layer 80% of the screen width; for example, a 1080 px screen gives 864 px.
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8F);
        mLayer.setLayoutParams(rlp);

        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);

        // Uses the activity's fragment manager, so each call puts a new AllSerialFragment into
        // R.id.framelayout in place of whatever was there.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mSerialFragment = AllSerialFragment.newInstance(mType);
        transaction.replace(R.id.framelayout, mSerialFragment);
        transaction.commit();
    }

    @Override
    public void onMasterSuccess(List<Master> masterEntityList) {

        // Stopped first, so the indicator ends whether the result is empty or not.
        mRefreshView.stopRefresh(true);
        // Cleared even for an empty result, so brands from an earlier load disappear before the
        // empty state is shown.
        masterList.clear();
        if (!Judge.isEmpty(masterEntityList)) {
            masterList.addAll(masterEntityList);
            mAdapter.setMasterList(masterList);
            generateKeyLetters();
        } else {
            mAdapter.showEmpty("暂无品牌");
        }

    }

    /**
     * Walks masterList in order and records the position each new initial starts at; last counts
     * from 1 to skip the header. For example, brands with initials A, A, B give A→1, B→3, then "#"
     * is set to 0 and put first, so the prefixes are "#", A, B. This assumes brands are grouped by
     * initial: an initial that comes back later is remapped to its later position, while letters
     * lists it only once.
     */
    private void generateKeyLetters() {
        letters.clear();
        int last = 1;
        String lastInit = "#";
        keyLetters.put(lastInit, last);
        for (Master master : masterList) {
            if (!lastInit.equals(master.getInitial())) {
                lastInit = master.getInitial();
                keyLetters.put(lastInit, last);
            }
            last++;
            if (!letters.contains(master.getInitial())) letters.add(master.getInitial());
        }
        letters.add(0, "#");
        // Replaces the placeholder "#"→1 from the start of the walk, so "#" scrolls to the header
        // at the top.
        keyLetters.put("#", 0);
        mIndexer.fillPrefixes(letters.toArray(new String[letters.size()]));
    }


    @Override
    public void onMasterFailure(String msg) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    @Override
    public void onTouchLetterChanged(String s) {
        // Every prefix given to mIndexer in generateKeyLetters has an entry here. The entry is
        // unboxed to an int, and offset 0 puts that row at the top.
        mLayoutManager.scrollToPositionWithOffset(keyLetters.get(s), 0);
    }


    @Override
    public void onItemClick(View v, int position) {
        // The click position is used directly as an index into masterList. The brand's id, image
        // and name are handed to the series fragment before the layer opens.
        mSerialFragment.load(masterList.get(position).getId(), masterList.get(position).getImg100(), masterList.get(position).getName());
        mLayer.openLayer(true);
    }


    @Override
    public void onClick(View view) {
        // Only the news entry also logs an analytics event; the other three just open their
        // screens.
        switch (view.getId()) {
            case R.id.tab_header_two:
            case R.id.tab_header_bt_two:
                NewsFragment.open(this);
                XEvent.onEvent(getContext(), "FrontPage_News_Clicked");
                break;
            case R.id.tab_header_three:
            case R.id.tab_header_bt_three:
                CarSalesRankFragment.open(this);
                break;
            case R.id.tab_header_four:
            case R.id.tab_header_bt_four:
                CarDepreciateRankFragment.open(this);
                break;
            case R.id.tab_header_one:
            case R.id.tab_header_bt_one:
                UsedCarFragment.open(this);
                break;
        }
    }
}
