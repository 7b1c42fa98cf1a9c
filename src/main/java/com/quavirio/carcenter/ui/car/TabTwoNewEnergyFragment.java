/*
 * Shows new-energy car series as one list grouped by brand initial, with sticky group headers, a
 * side letter indexer and two header views above the list: promoted series and brands, then a grid
 * of preset filter conditions. A refresh calls the presenter, which answers through onListSuccess
 * or onListFail. A successful load flattens the groups into mData, rebuilds the letter-to-position
 * index in keyLetters and refills the adapter. The two header views sit at adapter positions 0 and
 * 1, so every index jump adds 2 to a series' list position. Header taps either open a web page or
 * jump to a series, and an event bus message can scroll back to the top.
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
import com.quavirio.carcenter.presenter.TabTwoNewEnergyPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.adapter.TabTwoNewEnergyAdapter;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabTwoNewEnergyFragment extends BaseFragment<TabTwoNewEnergyPresenter> implements TabTwoNewEnergyPresenter.Inter, XRecyclerViewAdapter.OnItemClickListener, FancyIndexer.OnTouchLetterChangedListener, View.OnClickListener {


    /**
     * Views are bound from R.layout.fragment_tab_two_new_energy, so they exist only once the base
     * class has bound that layout.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.fc_indexer)
    FancyIndexer mIndexer;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    /**
     * Kept as a field because the indexer, header clicks and goToTop all scroll through
     * scrollToPositionWithOffset.
     */
    private LinearLayoutManager mLayoutManager;
    private TabTwoNewEnergyAdapter mAdapter;
    // 底部索引字母
    private List<String> letters;
    // 品牌首字母所在的索引列
    private HashMap<String, Integer> keyLetters;
    /**
     * Flattened series of every group, in server order; it drives both the adapter contents and
     * generateKeyLetters.
     */
    private List<TabTwoSerial> mData;
    private StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration;

    private View mHeaderHot;
    private View mHeadSelect;
    private RelativeLayout mLlTwo1, mLlTwo2, mLlTwo3;
    private TextView mTvTwo1, mTvTwo2, mTvTwo3, mTvMoreCondition;
    private ImageView mIvTwo1, mIvTwo2, mIvTwo3, mIvTwoAd1, mIvTwoAd2, mIvTwoAd3;
    private LinearLayout mLlSerial;
    private LinearLayout mLlMaster;
    private XNoScrollGridView mGv;
    private TabTwoConditionAdapter mConditionAdapter;
    /**
     * Query string such as "a=1&b=2" built in initView from the type 2 config entry and passed to
     * the select-car result screen.
     */
    private String mParam;
    /**
     * Kept after setHeader so onClick can look up the tapped entry by slot index; index 0..2
     * matches ll_two1..ll_two3.
     */
    private List<AdDetail> serialshot = new ArrayList<>();
    /**
     * Index 0..4 matches ll_one1..ll_one5, the five slots filled in setHeader.
     */
    private List<AdDetail> recommends = new ArrayList<>();

    /**
     * Parallel lists indexed 0..4, one element per recommend slot, so setHeader can fill slot i
     * from recommends.get(i).
     */
    private List<TextView> tvList;
    private List<ImageView> ivList;
    private List<ImageView> ivAdList;
    private List<RelativeLayout> rlList;

    public TabTwoNewEnergyFragment() {
        // Required empty public constructor
    }

    public static TabTwoNewEnergyFragment newInstance() {
        TabTwoNewEnergyFragment fragment = new TabTwoNewEnergyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public TabTwoNewEnergyPresenter getPresenter() {
        return new TabTwoNewEnergyPresenter(this);
    }

    /**
     * Builds the list, its refresh and retry hooks, both header views and the condition grid, then
     * reads filter presets from config.
     */
    @Override
    public void initView(View view) {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRefreshView.setAutoRefresh(true);
        // Each pull or automatic refresh asks the presenter for the full list again; results come
        // back via onListSuccess or onListFail.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getList();
            }
        });
        mAdapter = new TabTwoNewEnergyAdapter(mRv);
        // The list arrives in one response, so paging is turned off.
        mAdapter.isLoadMore(false);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry goes back through the refresh view so the spinner and onRefresh run just
                // as on a manual pull.
                mRefreshView.autoRefresh();
            }
        });
        mRv.setAdapter(mAdapter);
        // Sticky headers are drawn from the adapter's own header data, which relies on each
        // series' head set in onListSuccess.
        stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        mRv.addItemDecoration(stickyRecyclerHeadersDecoration);
        mAdapter.setOnItemClickListener(this);
        mIndexer.setOnTouchLetterChangedListener(this);
        mHeaderHot = LayoutInflater.from(getContext()).inflate(R.layout.header_tabtwo_header1, mRv, false);
        mHeadSelect = LayoutInflater.from(getContext()).inflate(R.layout.header_tabtwo_header2, mRv, false);
        // initHeader must run before the grid adapter is set, because it looks up mGv and
        // mTvMoreCondition inside mHeadSelect.
        initHeader();
        // Added in this order, mHeaderHot takes position 0 and mHeadSelect position 1, the two
        // slots reserved by generateKeyLetters.
        mAdapter.addHeaderView(mHeaderHot);
        mAdapter.addHeaderView(mHeadSelect);
        mConditionAdapter = new TabTwoConditionAdapter(new TabTwoConditionAdapter.OnConditionClickListener() {
            @Override
            public void onConditionClick(TabCondition tc) {
                XEvent.onEvent(getContext(),"EnergyCar_SelectCar_Term_Clicked");
                // The condition's own params come first, then the shared type 2 params, e.g.
                // "price=1&" + "a=1&b=2".
                SelectTagManager.getInstance().addCarTagByCondition(tc.getParams() + "&" + mParam);
                SelectCarResultFragment.openForNewEnergy(TabTwoNewEnergyFragment.this);
            }
        });
        mGv.setAdapter(mConditionAdapter);
        mTvMoreCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(),"EnergyCar_SelectCar_MoreTerm_Clicked");
                // With no condition chosen, only the shared type 2 params are applied before
                // opening the results.
                SelectTagManager.getInstance().addCarTagByCondition(mParam);
                SelectCarResultFragment.openForNewEnergy(TabTwoNewEnergyFragment.this);
            }
        });
        // Only type 2 entries are used. Each one resets mParam, so a later type 2 entry replaces
        // the params and the conditions of an earlier one.
        List<TabTwoCondition> list = JSONObject.parseArray(ConfigManager.getInstance().getConfig(5), TabTwoCondition.class);
        for (TabTwoCondition ttc : list) {
            if (ttc.getType() == 2) {
                mParam = "";
                mConditionAdapter.addCondition(ttc.getData());
                if (Judge.isEmpty(ttc.getParams())) {
                    continue;
                }
                for (TabCondition tc : ttc.getParams()) {
                    // Each pair leaves a trailing "&", e.g. a=1,b=2 gives "a=1&b=2&"; the
                    // substring below trims it to "a=1&b=2".
                    mParam += tc.getKey() + "=" + tc.getValue() + "&";
                }
                mParam = mParam.substring(0, mParam.length() - 1);
            }
        }

    }

    @Override
    protected void onPre() {
        // Tells the base class to register this fragment on the event bus so goToTop can receive
        // scroll events.
        isRegisteredEventBus = true;
        keyLetters = new HashMap<>();
        letters = new ArrayList<>();
        mData = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_two_new_energy;
    }

    // ==================================================
    //                      接口实现
    // ==================================================
    @Override
    public void onItemClick(View v, int position) {
        // The clicked series is read from the adapter by position, and its serial id opens the
        // series page.
        XEvent.onEvent(getContext(),"EnergyCar_SubBrandItem_Clicked",HashMapUtil.getHashMapStr("SubBrand",mAdapter.getItem(position).getSerialName()));
        SerialMainFragment.open(this, mAdapter.getItem(position).getSerialId());
    }

    @Override
    public void onTouchLetterChanged(String s) {
        // keyLetters maps a letter to the adapter position of the first series with that initial,
        // so the row lands at the top.
        mLayoutManager.scrollToPositionWithOffset(keyLetters.get(s), 0);
    }

    @Override
    public void onListSuccess(List<TabTwoList> list) {
        mRefreshView.stopRefresh(true);
        mData.clear();
        for (TabTwoList ttl : list) {
            for (TabTwoSerial tts : ttl.getList()) {
                // Each series takes its group's key as head; sticky headers and the head text
                // match in onClick both read it.
                tts.setHead(ttl.getKey());
                mData.add(tts);

            }
        }
        // The index is rebuilt from mData before the adapter is refilled, so letter positions and
        // the shown list match.
        generateKeyLetters();
        mAdapter.clear();
        mAdapter.addAll(mData);
    }

    @Override
    public void onListFail(String msg) {
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }

    /**
     * 初始化头部控件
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
        // Filling runs right after lookup, from whatever AdManager holds at that moment.
        setHeader();
    }

    /**
     * Fills the hot header from cached ad data: each section is hidden unless there are enough
     * entries for all of its slots.
     */
    private void setHeader() {
        serialshot = AdManager.getInstance().getSerials("type0_4");
        recommends = AdManager.getInstance().getAds("type0_1");
        // The brand row has three fixed slots, so fewer than three entries hides the whole row
        // instead of showing blanks.
        if (Judge.isEmpty(serialshot) || serialshot.size() < 3) {
            mLlSerial.setVisibility(View.GONE);
        } else {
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
            // The ad marker icons are hidden on every filled slot.
            mIvTwoAd1.setVisibility(View.INVISIBLE);
            mIvTwoAd2.setVisibility(View.INVISIBLE);
            mIvTwoAd3.setVisibility(View.INVISIBLE);
        }

        // The five recommend slots need at least five entries; extra entries are ignored by the
        // loop's i<5 bound.
        if (Judge.isEmpty(recommends) || recommends.size() < 5) {
            mLlMaster.setVisibility(View.GONE);
        } else {
            mLlMaster.setVisibility(View.VISIBLE);
            for (int i = 0; i < recommends.size()&&i<5; i++) {
                // The image URL is trimmed before loading; the text one is not.
                XImage.getInstance().load(ivList.get(i), recommends.get(i).getAdData().getImg_android().trim());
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
            case R.id.ll_one5: {
                // Maps the tapped view to its slot index 0..4, matching the order of recommends
                // and rlList.
                int position=v.getId() == R.id.ll_one1?0:
                        v.getId() == R.id.ll_one2?1:
                        v.getId() == R.id.ll_one3?2:
                        v.getId() == R.id.ll_one4?3:4;
                XEvent.onEvent(getContext(),"EnergyCar_HotSubBrand_Clicked", HashMapUtil.getHashMapStr("Rank",position));
                if (Judge.isEmpty(recommends)) {
                    break;
                }
                AdDetail bean = recommends.get(position);
                if (!Judge.isIntNum(bean.getAdData().getUrl_android())) {
                    RouteManager.getInstance(this).route(WebBean.getWebPage(bean.getAdData().getUrl_android()));
                } else {
                    // The first series whose head contains the ad text, ignoring case, is the
                    // target; e.g. text "b" matches head "B".
                    for (TabTwoSerial s : mAdapter.getDataLists()) {
                        if (!Judge.isEmpty(bean.getAdData().getTxt_android()) && s.getHead().toLowerCase().contains(bean.getAdData().getTxt_android().toLowerCase())) {
                            // Adding 2 skips the two header views, so list index 0 is adapter
                            // position 2.
                            mLayoutManager.scrollToPositionWithOffset(mAdapter.getDataLists().indexOf(s) + 2, 0);
                            break;
                        }
                    }
                }
                break;
            }
            case R.id.ll_two1:
            case R.id.ll_two2:
            case R.id.ll_two3: {
                // Maps ll_two1..ll_two3 to 0..2, the same order used to fill them in setHeader.
                int position=v.getId() == R.id.ll_two1?0:
                        v.getId() == R.id.ll_two2?1:2;
                XEvent.onEvent(getContext(),"EnergyCar_HotBrand_Clicked", HashMapUtil.getHashMapStr("Rank",position));
                // Same three-entry minimum as setHeader, so get(position) stays within range.
                if (Judge.isEmpty(serialshot)||serialshot.size()<3) {
                    break;
                }
                AdDetail bean = serialshot.get(position);
                if (!Judge.isIntNum(bean.getAdData().getUrl_android())) {
                    RouteManager.getInstance(this).route(WebBean.getWebPage(bean.getAdData().getUrl_android()));
                } else {
                    // An integer URL is taken as the serial id, and the entry text is passed along
                    // with it.
                    SerialMainFragment.open(this, bean.getAdData().getTxt_android(), Integer.parseInt(bean.getAdData().getUrl_android()));
                }
                break;
            }
        }
    }

    /**
     * 动态生成索引列表
     */
    private void generateKeyLetters() {
        letters.clear();
        keyLetters.clear();
        letters.add("热");
        letters.add("选");
        keyLetters.put("热", 0);
        keyLetters.put("选", 1);
        String lastInit = "";
        // Starts at 2 because positions 0 and 1 are the header views; it advances once per series,
        // so it always holds the next row's adapter position.
        int last = 2;
        for (TabTwoSerial s : mData) {
            // key/value是:品牌首字母/从第几个索引开始
            if (lastInit.equals(s.getInitial())) {
                last++;
            } else {
                lastInit = s.getInitial();
                keyLetters.put(lastInit, last);
                last++;
            }
            // The contains check keeps each initial once in the indexer, in order of first
            // appearance.
            if (!letters.contains(s.getInitial())) {
                letters.add(s.getInitial());
            }
        }
        // The indexer shows letters in list order: "热", "选", then each initial.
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
        // The statistics pause call passes "77" and two empty strings.
        XEvent.getInstance().onPause("77","","");

    }
    // ==================================================
    //                     事件接收
    // ==================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToTop(TabTwoScrollTopEvent event) {
        // Only events with position 1 are handled here; any other value is ignored.
        if (event.getPos() != 1) {
            return;
        }
        // Position 0 is the hot header, so this returns to the very top of the list.
        mLayoutManager.scrollToPositionWithOffset(0, 0);
    }


}
