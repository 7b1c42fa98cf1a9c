/*
 * Shows a list of car brands with sticky letter headers and a side letter indexer, with two header
 * views above it. The first header shows a row of up to 5 hot brand ads and a row of 3 hot series
 * ads, both from AdManager. The second shows filter conditions, browsing history and, when logged
 * in, collected series. The brand list and the conditions are parsed from ConfigManager entries 1
 * and 5. Collections come back through the presenter callbacks, and history comes from an
 * asynchronous HistoryUtil lookup. onPre must run before initView, because the adapter is built on
 * masterList.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.bean.CollectionSerial;
import com.quavirio.carcenter.bean.HistorySeries;
import com.quavirio.carcenter.bean.TabCondition;
import com.quavirio.carcenter.bean.TabTwoCondition;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.CloseLayerEvent;
import com.quavirio.carcenter.event.OpenLayerEvent;
import com.quavirio.carcenter.event.TabTwoScrollTopEvent;
import com.quavirio.carcenter.presenter.TabTwoNewCarPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.adapter.TabTwoMasterAdapter;
import com.quavirio.carcenter.ui.main.adapter.TabTwoConditionAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.quavirio.carcenter.utils.manager.ConfigManager;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.utils.manager.SelectTagManager;
import com.quavirio.carcenter.widget.FancyIndexer;
import com.quavirio.carcenter.widget.XHorizontalListView;
import com.quavirio.carcenter.widget.XNoScrollGridView;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.callback.FindMultiCallback;

public class TabTwoNewCarFragment extends BaseFragment<TabTwoNewCarPresenter> implements
        TabTwoNewCarPresenter.Inter, XRecyclerViewAdapter.OnItemClickListener, FancyIndexer.OnTouchLetterChangedListener, View.OnClickListener {
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.fc_indexer)
    FancyIndexer mIndexer;


    private LinearLayoutManager mLayoutManager;
    private TabTwoMasterAdapter mAdapter;
    private List<Master> masterList;
    private View mHeaderHot;
    private HashMap<String, Integer> keyLetters;
    private List<String> letters;
    //头部
    private RelativeLayout mLlTwo1;
    private RelativeLayout mLlTwo2;
    private RelativeLayout mLlTwo3;
    private ImageView mIvTwo1;
    private ImageView mIvTwo2;
    private ImageView mIvTwo3;
    private TextView mTvTwo1;
    private TextView mTvTwo2;
    private TextView mTvTwo3;
    private ImageView mIvTwoAd1;
    private ImageView mIvTwoAd2;
    private ImageView mIvTwoAd3;
    private LinearLayout mLlSerial;
    private LinearLayout mLlMaster;

    private List<ImageView> ivList;
    private List<ImageView> ivAdList;
    private List<TextView> tvList;
    private List<RelativeLayout> rlList;

    private TabTwoConditionAdapter mConditionAdapter;

    private List<AdDetail> serialshot = new ArrayList<>();
    private List<AdDetail> recommends = new ArrayList<>();

    private TextView mTvMoreCondition;
    private XNoScrollGridView mGv;
    private LinearLayout mLlCollection;
    private LinearLayout mLlHistory;
    private XHorizontalListView mSvHistory;
    private XHorizontalListView mSvCollection;
    private View mHeadSelect;

    /**
     * Creates the fragment with an empty argument Bundle; it takes no parameters.
     */
    public static TabTwoNewCarFragment newInstance() {
        TabTwoNewCarFragment fragment = new TabTwoNewCarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public TabTwoNewCarPresenter getPresenter() {
        return new TabTwoNewCarPresenter(this);
    }

    @Override
    public void initView(View view) {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stopping the spinner is left to onCarSerialSucceed or onCarSerialFail when a
                // collection request is sent. Without a login nothing is pending, so it stops at
                // once. The local config is reloaded either way.
                if (LoginUtil.getInstance().checkLogin()) {
                    presenter.getCollectionSerial(LoginUtil.getInstance().getToken(), 1);
                } else {
                    mRefreshView.stopRefresh(true);
                }
                refreshData();

            }
        });
        // The adapter keeps the same masterList instance that refreshData clears and refills.
        mAdapter = new TabTwoMasterAdapter(mRv, masterList);
        mAdapter.isLoadMore(false);
        // Retrying reruns the full pull-to-refresh path above.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
        mRv.setAdapter(mAdapter);
        // The sticky letter headers are drawn from mAdapter.
        mRv.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        mAdapter.setOnItemClickListener(this);
        mRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll posts CloseLayerEvent, so a layer opened through OpenLayerEvent is
                // dismissed when the list moves.
                CloseLayerEvent.post();
            }
        });
        mIndexer.setOnTouchLetterChangedListener(this);

        mHeaderHot = LayoutInflater.from(getContext()).inflate(R.layout.header_tabtwo_header1, mRv, false);
        mHeadSelect = LayoutInflater.from(getContext()).inflate(R.layout.header_tabtwo_header2, mRv, false);
        initHeader();
        // Added in this order, the hot header and the select header take adapter positions 0 and
        // 1, which generateKeyLetters relies on.
        mAdapter.addHeaderView(mHeaderHot);
        mAdapter.addHeaderView(mHeadSelect);
        mConditionAdapter = new TabTwoConditionAdapter(new TabTwoConditionAdapter.OnConditionClickListener() {
            @Override
            public void onConditionClick(TabCondition tc) {
                XEvent.onEvent(getContext(), "NewCar_SelectCar_Term_Clicked");
                // A condition tap records its params as a car tag before the result page opens.
                // "More" opens the same page with no tag added.
                SelectTagManager.getInstance().addCarTagByCondition(tc.getParams());
                SelectCarResultFragment.open(TabTwoNewCarFragment.this, 0);
            }
        });
        mGv.setAdapter(mConditionAdapter);
        mTvMoreCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "NewCar_SelectCar_MoreTerm_Clicked");
                SelectCarResultFragment.open(TabTwoNewCarFragment.this, 0);
            }
        });

        // Fills the brand list and conditions from config right away, and loads history, without
        // waiting for a refresh.
        refreshData();
        checkHistory();

    }

    /**
     * Called from initView and again in every onStart, so history entries added on other screens
     * show up on return.
     */
    private void checkHistory() {
        HistoryUtil.getSeriesList(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> t) {
                List<HistorySeries> list = (List<HistorySeries>) t;
                // After the order of the results is reversed, at most the first 10 are kept. For
                // example, 14 stored entries are reversed and entries 0 to 9 of that order are
                // shown. An empty result hides the history row.
                Collections.reverse(list);
                if (list.size() >= 10) {
                    list = list.subList(0, 10);
                }
                if (Judge.isEmpty(list)) {
                    mLlHistory.setVisibility(View.GONE);

                } else {
                    mLlHistory.setVisibility(View.VISIBLE);
                    // false marks these items as history, which picks the tracking event name in
                    // ListAdapter.
                    ListAdapter la = new ListAdapter(getContext(), false);
                    la.addAll(list);
                    mSvHistory.setAdapter(la);

                }
            }
        });
    }

    /**
     * Rebuilds masterList in place from config 1, then recomputes the indexer letters from it.
     * Only entries of config 5 whose type is 1 add conditions to the grid.
     */
    private void refreshData() {
        masterList.clear();
        masterList.addAll(JSONObject.parseArray(ConfigManager.getInstance().getConfig(1), Master.class));
        mAdapter.setMasterList(masterList);
        generateKeyLetters();
        List<TabTwoCondition> list = JSONObject.parseArray(ConfigManager.getInstance().getConfig(5), TabTwoCondition.class);
        for (TabTwoCondition ttc : list) {
            if (ttc.getType() == 1) {
                mConditionAdapter.addCondition(ttc.getData());
            }
        }
    }


    @Override
    protected void onPre() {
        masterList = new ArrayList<>();
        keyLetters = new HashMap<>();
        letters = new ArrayList<>();
        // Flag kept by the base class; the two @Subscribe methods below receive events only
        // through an EventBus registration.
        isRegisteredEventBus = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_two_new_car;
    }

    /**
     * Looks up every header view once. The five hot brand slots go into parallel lists, so index i
     * in tvList, ivList, ivAdList and rlList is the same slot.
     */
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
        mSvHistory = (XHorizontalListView) mHeadSelect.findViewById(R.id.lv_history);
        mSvCollection = (XHorizontalListView) mHeadSelect.findViewById(R.id.lv_collect);
        mLlCollection = (LinearLayout) mHeadSelect.findViewById(R.id.ll_collect);
        mLlHistory = (LinearLayout) mHeadSelect.findViewById(R.id.ll_history);

        // Each horizontal list is given its own parent view as its nested parent.
        mSvHistory.setNestedpParent((ViewGroup) mSvHistory.getParent());
        mSvCollection.setNestedpParent((ViewGroup) mSvCollection.getParent());
        setHeader();
    }

    /**
     * The series row is shown only when at least 3 ads exist; otherwise it is hidden, and those
     * slots get no click listeners. Only the first 5 brand ads are used. If there are fewer, for
     * example 2, only slots 0 and 1 are filled and clickable.
     */
    private void setHeader() {

        // Both lists are kept in fields because onClick looks up the tapped ad in them by slot
        // index.
        serialshot = AdManager.getInstance().getSerials("type0_3");
        recommends = AdManager.getInstance().getAds("type0_0");

        if (!Judge.isEmpty(serialshot) && serialshot.size() >= 3) {

            mLlSerial.setVisibility(View.VISIBLE);
            XImage.getInstance().load(mIvTwo1, serialshot.get(0).getAdData().getImg_android());
            XImage.getInstance().load(mIvTwo2, serialshot.get(1).getAdData().getImg_android());
            XImage.getInstance().load(mIvTwo3, serialshot.get(2).getAdData().getImg_android());
            mTvTwo1.setText(serialshot.get(0).getAdData().getTxt_android());
            mTvTwo2.setText(serialshot.get(1).getAdData().getTxt_android());
            mTvTwo3.setText(serialshot.get(2).getAdData().getTxt_android());
            mLlTwo1.setOnClickListener(this);
            mLlTwo2.setOnClickListener(this);
            mLlTwo3.setOnClickListener(this);
            // The ad marker icons are hidden in every filled slot.
            mIvTwoAd1.setVisibility(View.INVISIBLE);
            mIvTwoAd2.setVisibility(View.INVISIBLE);
            mIvTwoAd3.setVisibility(View.INVISIBLE);
        } else {
            mLlSerial.setVisibility(View.GONE);
        }

        if (!Judge.isEmpty(recommends)) {
            mLlMaster.setVisibility(View.VISIBLE);
            for (int i = 0; i < recommends.size(); i++) {
                if (i < 5) {
                    XImage.getInstance().load(ivList.get(i), recommends.get(i).getAdData().getImg_android().trim());
                    rlList.get(i).setOnClickListener(this);
                    tvList.get(i).setText(recommends.get(i).getAdData().getTxt_android());
                    ivAdList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            mLlMaster.setVisibility(View.GONE);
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
                // position is declared here and reused by the second case group, since a switch
                // block shares one scope. Each group assigns it before reading it.
                int position;
                if (v.getId() == R.id.ll_one1) {
                    position = 0;
                } else if (v.getId() == R.id.ll_one2) {
                    position = 1;
                } else if (v.getId() == R.id.ll_one3) {
                    position = 2;
                } else if (v.getId() == R.id.ll_one4) {
                    position = 3;
                } else {
                    position = 4;
                }
                XEvent.onEvent(getContext(), "NewCar_HotBrand_Clicked", HashMapUtil.getHashMapStr("Rank", position));

                if (!Judge.isEmpty(recommends)) {
                    AdDetail bean = recommends.get(position);
                    // A url that is not an integer opens as a web page. An integer such as "123"
                    // is parsed as a brand id and opens the brand layer through OpenLayerEvent
                    // with 123, and is also logged as a click event.
                    if (!Judge.isIntNum(bean.getAdData().getUrl_android())) {
                        RouteManager.getInstance(this).route(WebBean.getWebPage(bean.getAdData().getUrl_android()));
                    } else {
                        OpenLayerEvent.post(Integer.parseInt(bean.getAdData().getUrl_android()), bean.getAdData().getImg_android(), bean.getAdData().getTxt_android());
                        XEvent.getInstance().addClickEvent("7", "", position + "", "bid",
                                Integer.parseInt(bean.getAdData().getUrl_android()) + "");
                    }
                }
                // A second tracking event is logged with the rank as a string, while the first
                // passes the int.
                XEvent.onEvent(getContext(), "FrontPage_HotBrand_Clicked", HashMapUtil.getHashMapStr("Rank", position + ""));
                break;
            case R.id.ll_two1:
            case R.id.ll_two2:
            case R.id.ll_two3:
                if (v.getId() == R.id.ll_two1) {
                    position = 0;
                } else if (v.getId() == R.id.ll_two2) {
                    position = 1;
                } else {
                    position = 2;
                }
                XEvent.onEvent(getContext(), "NewCar_HotSubBrand_Clicked", HashMapUtil.getHashMapStr("Rank", position));
                if (!Judge.isEmpty(serialshot) && serialshot.size() >= 3) {
                    AdDetail bean = serialshot.get(position);
                    // The same url rule applies to series ads: a numeric url is parsed as a series
                    // id and opens SerialMainFragment with the ad text.
                    if (!Judge.isIntNum(bean.getAdData().getUrl_android())) {
                        RouteManager.getInstance(this).route(WebBean.getWebPage(bean.getAdData().getUrl_android()));
                    } else {
                        SerialMainFragment.open(this, bean.getAdData().getTxt_android(),
                                Integer.parseInt(bean.getAdData().getUrl_android()));
                        XEvent.getInstance().addClickEvent("8", "", position + "", "sid",
                                Integer.parseInt(bean.getAdData().getUrl_android()) + "");
                    }
                }
                XEvent.onEvent(getContext(), "FrontPage_HotSubBrand_Clicked", HashMapUtil.getHashMapStr("Rank", position + ""));
                break;
        }
    }

    @Override
    public void onCarSerialSucceed(CollectionSerial collectionSerial) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(collectionSerial.getData())) {
            List<HistorySeries> list = new ArrayList<>();
            for (CollectionSerial.DataBean bean : collectionSerial.getData()) {
                HistorySeries hs = new HistorySeries(bean.getSerialname(), bean.getSerial_id());
                list.add(hs);
            }
            ListAdapter la = new ListAdapter(getContext(), true);
            la.addAll(list);
            mSvCollection.setAdapter(la);
            mLlCollection.setVisibility(View.VISIBLE);
        } else {
            mLlCollection.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCarSerialFail() {
        mRefreshView.stopRefresh(true);
    }

    @Override
    public void onTouchLetterChanged(String s) {
        mLayoutManager.scrollToPositionWithOffset(keyLetters.get(s), 0);
    }

    @Override
    public void onItemClick(View v, int position) {
        XEvent.onEvent(getContext(), "NewCar_BrandList_Item_Clicked", HashMapUtil.getHashMapStr("Brand", mAdapter.getItem(position).getName()));
        OpenLayerEvent.post(masterList.get(position).getId(), masterList.get(position).getImg100(), masterList.get(position).getName());

    }

    @Override
    public void onStart() {
        super.onStart();
        if (LoginUtil.getInstance().checkLogin()) {
            presenter.getCollectionSerial(LoginUtil.getInstance().getToken(), 1);
        }
        checkHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginOut(LoginUtil.LoginOutEvent event) {
        mLlCollection.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(TabTwoScrollTopEvent event) {
        if (event.getPos() == 0) {
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Works out where each letter jumps to. Positions start at 2 because the two headers take 0
     * and 1. For example, initials A, A, B give A→2 and B→4, and the letters 热, 选, A, B. Each
     * initial is stored at the start of its latest run of equal initials, and letters keeps
     * first-seen order without duplicates.
     */
    private void generateKeyLetters() {
        letters.clear();
        keyLetters.clear();
        letters.add("热");
        letters.add("选");
        keyLetters.put("热", 0);
        keyLetters.put("选", 1);
        int last = 2;
        String lastInit = "";
        for (Master master : masterList) {
            if (lastInit.equals(master.getInitial())) {
                last++;
            } else {
                lastInit = master.getInitial();
                keyLetters.put(lastInit, last);
                last++;
            }
            if (!letters.contains(master.getInitial())) {
                letters.add(master.getInitial());
            }
        }
        mIndexer.fillPrefixes(letters.toArray(new String[letters.size()]));
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("75", "", "");

    }

    /**
     * Horizontal list adapter shared by the collection and history rows. Each item shows the
     * series name and opens SerialMainFragment with its series id. isCollect only picks which
     * tracking event a tap logs, with the item's position as the rank.
     */
    public class ListAdapter extends BaseQuickAdapter<HistorySeries, ListAdapter.OrderHelper> {


        private boolean isCollect;

        public ListAdapter(Context context, boolean isCollect) {
            super(context, R.layout.item_collect_history);
            this.isCollect = isCollect;
        }

        @Override
        protected void convert(final OrderHelper helper, final HistorySeries item) {

            helper.setText(R.id.tv, item.getName());
            helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCollect) {
                        XEvent.onEvent(TabTwoNewCarFragment.this.getContext(), "NewCar_FavCar_Item_Clicked", HashMapUtil.getHashMapStr("Rank", helper.getPosition()));
                    } else {
                        XEvent.onEvent(TabTwoNewCarFragment.this.getContext(), "NewCar_ScanHistory_Item_Clicked", HashMapUtil.getHashMapStr("Rank", helper.getPosition()));
                    }
                    SerialMainFragment.open(TabTwoNewCarFragment.this, item.getSeries_id());
                }
            });

        }

        @Override
        protected OrderHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
            return new OrderHelper(context, parent, position);
        }

        /**
         * Passes the outer adapter's layoutResId to the base helper, so each item inflates
         * item_collect_history.
         */
        public class OrderHelper extends BaseAdapterHelper {

            protected OrderHelper(Context context, ViewGroup parent, int position) {
                super(context, parent, layoutResId, position);
            }
        }


    }


}
