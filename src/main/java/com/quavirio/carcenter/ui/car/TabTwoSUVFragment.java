/*
 * Shows an SUV series list grouped by initial letter, topped by two header views: promoted ads
 * (three hot brands and five hot sub-brands) and a grid of filter conditions read from config.
 * Pull to refresh, which also runs on start, asks the presenter for the list. onListSuccess
 * flattens the groups into mData, tags each series with its group key, rebuilds the letter index
 * and replaces the adapter contents; onListFail only stops the spinner and shows the message. The
 * side indexer, header clicks and the scroll-to-top event all scroll one LinearLayoutManager,
 * using adapter positions where the two header views take 0 and 1.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.bean.TabCondition;
import com.quavirio.carcenter.bean.TabTwoCondition;
import com.quavirio.carcenter.bean.TabTwoList;
import com.quavirio.carcenter.bean.TabTwoSerial;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.TabTwoScrollTopEvent;
import com.quavirio.carcenter.presenter.TabTwoSUVPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.adapter.TabTwoSUVAdapter;
import com.quavirio.carcenter.ui.main.adapter.TabTwoConditionAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.quavirio.carcenter.utils.manager.ConfigManager;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.utils.manager.SelectTagManager;
import com.quavirio.carcenter.widget.FancyIndexer;
import com.quavirio.carcenter.widget.XNoScrollGridView;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二级Tab SUV
 */
public class TabTwoSUVFragment extends BaseFragment<TabTwoSUVPresenter> implements TabTwoSUVPresenter.Inter, XRecyclerViewAdapter.OnItemClickListener, FancyIndexer.OnTouchLetterChangedListener, View.OnClickListener {

    // 筛选条件参数
    private String mParam;

    // UI
    private View mHeaderHot, mHeadSelect;
    /**
     * Shared by the indexer, the header clicks and goToTop, so every programmatic scroll goes
     * through scrollToPositionWithOffset on this one manager.
     */
    private LinearLayoutManager mLayoutManager;
    private RelativeLayout mLlTwo1, mLlTwo2, mLlTwo3;
    private ImageView mIvTwo1, mIvTwo2, mIvTwo3;
    private ImageView mIvTwoAd1, mIvTwoAd2, mIvTwoAd3;
    private TextView mTvTwo1, mTvTwo2, mTvTwo3;
    /**
     * The four lists are parallel: index i in each is the text, image, ad badge and clickable row
     * of hot sub-brand slot i, for i from 0 to 4, and setHeader walks them with the same index.
     */
    private List<TextView> tvList;
    private List<ImageView> ivList;
    private List<ImageView> ivAdList;
    private List<RelativeLayout> rlList;
    private LinearLayout mLlSerial, mLlMaster;

    private TextView mTvMoreCondition;
    private XNoScrollGridView mGv;

    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * The side letter bar; its letters come from generateKeyLetters and its touches arrive in
     * onTouchLetterChanged.
     */
    @BindView(R.id.fc_indexer)
    FancyIndexer mIndexer;

    // 索引
    private HashMap<String, Integer> keyLetters;
    /**
     * letters holds the indexer labels in display order, while keyLetters maps each label to the
     * adapter position it scrolls to; both are rebuilt together in generateKeyLetters.
     */
    private List<String> letters;

    // Data
    private List<TabTwoSerial> mData;
    /**
     * Holds the flattened series list; onClick reads it back through getDataLists to find a group
     * to scroll to.
     */
    private TabTwoSUVAdapter mAdapter;
    private TabTwoConditionAdapter mConditionAdapter;

    /**
     * Both start empty and are replaced in setHeader by whatever AdManager returns; onClick
     * indexes into them, so a slot click only uses entries that setHeader already showed.
     */
    private List<AdDetail> serialshot = new ArrayList<>();
    private List<AdDetail> recommends = new ArrayList<>();

    /**
     * The Bundle is empty; the fragment needs no arguments.
     */
    public static TabTwoSUVFragment newInstance() {
        TabTwoSUVFragment fragment = new TabTwoSUVFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public TabTwoSUVPresenter getPresenter() {
        // The fragment is handed in as the Inter callback, whose results come back through
        // onListSuccess and onListFail.
        return new TabTwoSUVPresenter(this);
    }

    @Override
    public void initView(View view) {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        // With auto refresh on, the first list load starts without a user pull, and every refresh
        // calls presenter.getList again.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getList();
            }
        });
        mAdapter = new TabTwoSUVAdapter(mRv);
        // The whole list arrives in one onListSuccess call that clears and refills the adapter, so
        // there is no paging to trigger.
        mAdapter.isLoadMore(false);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry goes through the refresh view rather than calling the presenter directly,
                // so the spinner and the stopRefresh calls stay paired.
                mRefreshView.autoRefresh();
            }
        });
        mRv.setAdapter(mAdapter);
        // Sticky section headers are drawn from the adapter, which can group rows by the head set
        // on each series in onListSuccess.
        mRv.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        mAdapter.setOnItemClickListener(this);
        mIndexer.setOnTouchLetterChangedListener(this);

        // Inflated with the RecyclerView as parent but not attached, so the views get RecyclerView
        // layout params and the adapter owns where they go.
        mHeaderHot = LayoutInflater.from(getContext()).inflate(R.layout.header_tabtwo_header1, mRv, false);
        mHeadSelect = LayoutInflater.from(getContext()).inflate(R.layout.header_tabtwo_header2, mRv, false);
        // initHeader must run after both inflations, since it looks up views inside them, and
        // before mGv and mTvMoreCondition are used below, since it assigns them.
        initHeader();
        // Adding the hot header first and the select header second fixes them at positions 0 and
        // 1; the letter index and the +2 in onClick depend on this order.
        mAdapter.addHeaderView(mHeaderHot);
        mAdapter.addHeaderView(mHeadSelect);

        mConditionAdapter = new TabTwoConditionAdapter(new TabTwoConditionAdapter.OnConditionClickListener() {
            @Override
            public void onConditionClick(TabCondition tc) {
                XEvent.onEvent(getContext(), "SUV_SelectCar_Term_Clicked");
                // The clicked condition's params are joined to mParam with an ampersand; for
                // example "a=1" and "b=2&c=3" give "a=1&b=2&c=3".
                SelectTagManager.getInstance().addCarTagByCondition(tc.getParams() + "&" + mParam);
                SelectCarResultFragment.open(TabTwoSUVFragment.this, 2);
            }
        });
        mGv.setAdapter(mConditionAdapter);

        mTvMoreCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "SUV_SelectCar_MoreTerm_Clicked");
                SelectTagManager.getInstance().addCarTagByCondition(mParam);
                SelectCarResultFragment.open(TabTwoSUVFragment.this, 2);
            }
        });

        // Only entries of type 3 are used: their data fills the condition grid and their params
        // build mParam.
        List<TabTwoCondition> list = JSONObject.parseArray(ConfigManager.getInstance().getConfig(5), TabTwoCondition.class);
        for (TabTwoCondition ttc : list) {
            if (ttc.getType() == 3) {
                // mParam is reset for every type 3 entry, so the last one wins, for the
                // grid's conditions as well.
                mParam = "";
                mConditionAdapter.addCondition(ttc.getData());
                if (!Judge.isEmpty(ttc.getParams())) {
                    for (TabCondition tc : ttc.getParams()) {
                        // Each key and value pair is appended with a trailing ampersand, then the
                        // last character is cut off; for example pairs (a,1) and (b,2) give
                        // "a=1&b=2&" and then "a=1&b=2". With empty params the loop is skipped and
                        // mParam stays "".
                        mParam += tc.getKey() + "=" + tc.getValue() + "&";
                    }
                    mParam = mParam.substring(0, mParam.length() - 1);
                }
            }
        }
    }

    @Override
    protected void onPre() {
        // goToTop is an EventBus @Subscribe method, so it only receives TabTwoScrollTopEvent while
        // the fragment is registered with the bus.
        isRegisteredEventBus = true;
        keyLetters = new HashMap<>();
        letters = new ArrayList<>();
        mData = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain refreshView, rv and fc_indexer, the ids bound by @BindView
        // above.
        return R.layout.fragment_tab_two_new_energy;
    }

    @Override
    public void onItemClick(View v, int position) {
        XEvent.onEvent(getContext(), "SUV_SubBrandItem_Clicked", HashMapUtil.getHashMapStr("SubBrand", mAdapter.getItem(position).getSerialName()));
        // Logs the series name as the sub-brand, then opens that series' page by its id.
        SerialMainFragment.open(this, mAdapter.getItem(position).getSerialId());
    }

    @Override
    public void onTouchLetterChanged(String s) {
        // The stored position already counts the two header views, so offset 0 puts the first
        // series of that letter at the top.
        mLayoutManager.scrollToPositionWithOffset(keyLetters.get(s), 0);
    }

    @Override
    public void onListSuccess(List<TabTwoList> list) {
        // The spinner is stopped first, so it ends even when the list is empty.
        mRefreshView.stopRefresh(true);
        // Cleared before rebuilding, so a refresh replaces the list instead of appending to it.
        mData.clear();
        for (TabTwoList ttl : list) {
            for (TabTwoSerial tts : ttl.getList()) {
                // Each series takes its group's key as its head; the sticky headers and the
                // sub-brand matching in onClick both read it.
                tts.setHead(ttl.getKey());
                mData.add(tts);
            }
        }
        // Must follow the rebuild of mData, because generateKeyLetters reads positions from it.
        generateKeyLetters();
        mAdapter.clear();
        mAdapter.addAll(mData);
    }

    @Override
    public void onListFail(String s) {
        mRefreshView.stopRefresh(true);
        XToast.error(s);
    }

    private void initHeader() {
        mLlTwo1 = (RelativeLayout) mHeaderHot.findViewById(R.id.ll_two1);
        mTvTwo1 = (TextView) mHeaderHot.findViewById(R.id.tv_two1);
        mIvTwo1 = (ImageView) mHeaderHot.findViewById(R.id.iv_two1);
        mIvTwoAd1 = (ImageView) mHeaderHot.findViewById(R.id.iv_two_ad1);
        mLlTwo2 = (RelativeLayout) mHeaderHot.findViewById(R.id.ll_two2);
        mTvTwo2 = (TextView) mHeaderHot.findViewById(R.id.tv_two2);
        mIvTwo2 = (ImageView) mHeaderHot.findViewById(R.id.iv_two2);
        mIvTwoAd2 = (ImageView) mHeaderHot.findViewById(R.id.iv_two_ad2);
        mLlTwo3 = (RelativeLayout) mHeaderHot.findViewById(R.id.ll_two3);
        mTvTwo3 = (TextView) mHeaderHot.findViewById(R.id.tv_two3);
        mIvTwo3 = (ImageView) mHeaderHot.findViewById(R.id.iv_two3);
        mIvTwoAd3 = (ImageView) mHeaderHot.findViewById(R.id.iv_two_ad3);

        mLlSerial = (LinearLayout) mHeaderHot.findViewById(R.id.ll_serial);
        mLlMaster = (LinearLayout) mHeaderHot.findViewById(R.id.ll_master);

        tvList = new ArrayList<>();
        tvList.add((TextView) mHeaderHot.findViewById(R.id.tv_one1));
        tvList.add((TextView) mHeaderHot.findViewById(R.id.tv_one2));
        tvList.add((TextView) mHeaderHot.findViewById(R.id.tv_one3));
        tvList.add((TextView) mHeaderHot.findViewById(R.id.tv_one4));
        tvList.add((TextView) mHeaderHot.findViewById(R.id.tv_one5));
        ivList = new ArrayList<>();
        ivList.add((ImageView) mHeaderHot.findViewById(R.id.iv_one1));
        ivList.add((ImageView) mHeaderHot.findViewById(R.id.iv_one2));
        ivList.add((ImageView) mHeaderHot.findViewById(R.id.iv_one3));
        ivList.add((ImageView) mHeaderHot.findViewById(R.id.iv_one4));
        ivList.add((ImageView) mHeaderHot.findViewById(R.id.iv_one5));
        ivAdList = new ArrayList<>();
        ivAdList.add((ImageView) mHeaderHot.findViewById(R.id.iv_one_ad1));
        ivAdList.add((ImageView) mHeaderHot.findViewById(R.id.iv_one_ad2));
        ivAdList.add((ImageView) mHeaderHot.findViewById(R.id.iv_one_ad3));
        ivAdList.add((ImageView) mHeaderHot.findViewById(R.id.iv_one_ad4));
        ivAdList.add((ImageView) mHeaderHot.findViewById(R.id.iv_one_ad5));
        rlList = new ArrayList<>();
        rlList.add((RelativeLayout) mHeaderHot.findViewById(R.id.ll_one1));
        rlList.add((RelativeLayout) mHeaderHot.findViewById(R.id.ll_one2));
        rlList.add((RelativeLayout) mHeaderHot.findViewById(R.id.ll_one3));
        rlList.add((RelativeLayout) mHeaderHot.findViewById(R.id.ll_one4));
        rlList.add((RelativeLayout) mHeaderHot.findViewById(R.id.ll_one5));

        mTvMoreCondition = (TextView) mHeadSelect.findViewById(R.id.tv_more_condition);
        mGv = (XNoScrollGridView) mHeadSelect.findViewById(R.id.gv);

        setHeader();
    }

    private void setHeader() {
        serialshot = AdManager.getInstance().getSerials("type0_5");
        recommends = AdManager.getInstance().getAds("type0_2");

        // Fewer than three entries hides the whole row, because the three slots below read indexes
        // 0, 1 and 2 directly.
        if (Judge.isEmpty(serialshot) || serialshot.size() < 3)
            mLlSerial.setVisibility(View.GONE);
        else {
            mLlSerial.setVisibility(View.VISIBLE);
            //三个广告赋值
            XImage.getInstance().load(mIvTwo1, serialshot.get(0).getAdData().getImg_android());
            XImage.getInstance().load(mIvTwo2, serialshot.get(1).getAdData().getImg_android());
            XImage.getInstance().load(mIvTwo3, serialshot.get(2).getAdData().getImg_android());

            mTvTwo1.setText(serialshot.get(0).getAdData().getTxt_android());
            mTvTwo2.setText(serialshot.get(1).getAdData().getTxt_android());
            mTvTwo3.setText(serialshot.get(2).getAdData().getTxt_android());

            mLlTwo1.setOnClickListener(this);
            mLlTwo2.setOnClickListener(this);
            mLlTwo3.setOnClickListener(this);
            // The ad badges stay hidden for all three slots.
            mIvTwoAd1.setVisibility(View.INVISIBLE);
            mIvTwoAd2.setVisibility(View.INVISIBLE);
            mIvTwoAd3.setVisibility(View.INVISIBLE);
        }

        // Fewer than five entries hides the row; with five or more only the first five are shown,
        // since the loop stops at i equal to 5.
        if (Judge.isEmpty(recommends) ||
                recommends.size() < 5)
            mLlMaster.setVisibility(View.GONE);
        else {
            mLlMaster.setVisibility(View.VISIBLE);
            for (int i = 0; i < recommends.size() && i < 5; i++) {
                // The image URL is trimmed before loading, unlike the hot brand images above.
                XImage.getInstance().load(ivList.get(i), recommends.get(i).getAdData().getImg_android().trim());

                //广告跳转
                rlList.get(i).setOnClickListener(this);
                tvList.get(i).setText(recommends.get(i).getAdData().getTxt_android());
                ivAdList.get(i).setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one1:
            case R.id.ll_one2:
            case R.id.ll_one3:
            case R.id.ll_one4:
            case R.id.ll_one5:
                // The clicked row's id gives the slot index, ll_one1 to 0 up to ll_one5 to 4,
                // which indexes recommends.
                int position;
                if (v.getId() == R.id.ll_one1)
                    position = 0;
                else if (v.getId() == R.id.ll_one2)
                    position = 1;
                else if (v.getId() == R.id.ll_one3)
                    position = 2;
                else if (v.getId() == R.id.ll_one4)
                    position = 3;
                else
                    position = 4;
                XEvent.onEvent(getContext(), "SUV_HotSubBrand_Clicked", HashMapUtil.getHashMapStr("Rank", position));
                if (!Judge.isEmpty(recommends)) {
                    AdDetail bean = recommends.get(position);
                    // A URL that is not an integer is opened as a web page; an integer URL instead
                    // scrolls the list to the group matching the ad text.
                    if (!Judge.isIntNum(bean.getAdData().getUrl_android()))
                        RouteManager.getInstance(this).route(WebBean.getWebPage(bean.getAdData().getUrl_android()));
                    else {
                        for (TabTwoSerial s : mAdapter.getDataLists()) {
                            // Matching is a case-insensitive substring test of the ad text inside
                            // the head; for example text "ab" matches a head "AB Series". Empty ad
                            // text never matches.
                            if (!Judge.isEmpty(bean.getAdData().getTxt_android()) && s.getHead().toLowerCase().contains(bean.getAdData().getTxt_android().toLowerCase())) {
                                // The data index plus 2 skips the two header views to give the
                                // adapter position; the return stops at the first match, and with
                                // no match the case simply ends at break.
                                mLayoutManager.scrollToPositionWithOffset(mAdapter.getDataLists().indexOf(s) + 2, 0);
                                return;
                            }
                        }
                    }
                }
                break;
            case R.id.ll_two1:
            case R.id.ll_two2:
            case R.id.ll_two3:
                if (v.getId() == R.id.ll_two1)
                    position = 0;
                else if (v.getId() == R.id.ll_two2)
                    position = 1;
                else
                    position = 2;
                XEvent.onEvent(getContext(), "SUV_HotBrand_Clicked", HashMapUtil.getHashMapStr("Rank", position));
                // Rows ll_two1 to ll_two3 only get listeners when at least three entries exist,
                // and this check guards the index again.
                if (!Judge.isEmpty(serialshot) && serialshot.size() >= 3) {
                    AdDetail bean = serialshot.get(position);
                    // Here an integer URL is parsed as the serial id and passed with the newtxt
                    // label to the serial page.
                    if (!Judge.isIntNum(bean.getAdData().getUrl_android()))
                        RouteManager.getInstance(this).route(WebBean.getWebPage(bean.getAdData().getUrl_android()));
                    else
                        SerialMainFragment.open(this, bean.getAdData().getNewtxt_android(), Integer.parseInt(bean.getAdData().getUrl_android()));
                }
                break;
        }
    }

    /**
     * Rebuilds the indexer from mData. Positions start at 2 after the two headers, and each new
     * initial maps to the position of its first series; for example initials A, A, B give A to 2
     * and B to 4, with labels "热", "选", "A", "B".
     */
    private void generateKeyLetters() {
        letters.clear();
        keyLetters.clear();
        // These two labels point at the hot header at 0 and the select header at 1.
        letters.add("热");
        letters.add("选");
        keyLetters.put("热", 0);
        keyLetters.put("选", 1);
        int last = 2;
        String lastInit = "";
        for (TabTwoSerial serial : mData) {
            if (lastInit.equals(serial.getInitial())) {
                last++;
            } else {
                lastInit = serial.getInitial();
                // If an initial comes back after a different one, the map entry is overwritten
                // with the later position, while letters keeps a single label.
                keyLetters.put(lastInit, last);
                last++;
            }
            // Labels are added in first-seen order without duplicates, so the indexer follows the
            // server's group order.
            if (!letters.contains(serial.getInitial()))
                letters.add(serial.getInitial());
        }

        // The label array handed to the indexer is rebuilt on every successful load.
        mIndexer.fillPrefixes(letters.toArray(new String[letters.size()]));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The statistics lifecycle calls are paired with onPause below.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("78", "", "");
    }

    // 跳转到顶部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(TabTwoScrollTopEvent event) {
        // Only events whose pos is 2 act here, scrolling back to position 0, the hot header.
        if (event.getPos() == 2)
            mLayoutManager.scrollToPositionWithOffset(0, 0);
    }
}
