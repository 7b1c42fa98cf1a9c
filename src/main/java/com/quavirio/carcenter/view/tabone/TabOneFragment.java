/*
 * Drives a home tab built as a two-pane brand picker. The left list shows car brands grouped by
 * initial letter, under header content: a banner, quick news, hot series and hot brands. A sliding
 * right layer lists the series of the chosen brand. fetchData starts several presenter requests at
 * once; their callbacks store results in fields and send message codes to mHandler, whose
 * handleMessage updates adapters and loading views on the handler's thread. A brand tap sets
 * mCurrrentMasterID, and loadSerials then fetches that brand's series. Location, city choice, a
 * once-a-day ad and popup chains run alongside, with EventBus events and shared-preference keys
 * deciding what appears next.
 */
package com.quavirio.carcenter.view.tabone;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.model.entity.ADEntity;
import com.quavirio.carcenter.model.entity.AdDetail;
import com.quavirio.carcenter.bean.CarPriceBean;
import com.quavirio.carcenter.model.entity.FirstPopup;
import com.quavirio.carcenter.bean.city.LocationID;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.model.jsonentity.IndexRecEntity;
import com.quavirio.carcenter.net.presenter.CarPresenter;
import com.quavirio.carcenter.presenter.ADPresenter;
import com.quavirio.carcenter.presenter.AppPresenter;
import com.quavirio.carcenter.presenter.FirstPopupPresenter;
import com.quavirio.carcenter.presenter.LocationPresenter;
import com.quavirio.carcenter.presenter.MasterPresenter;
import com.quavirio.carcenter.presenter.NewsPresenter;
import com.quavirio.carcenter.presenter.SerialPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.AdUtils;
import com.quavirio.carcenter.view.answers.activity.AnswerDetailsActivity;
import com.quavirio.carcenter.view.car.CarDepreciateRankFragment;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.car.CarSalesRankFragment;
import com.quavirio.carcenter.view.car.VideoDetailActivity;
import com.quavirio.carcenter.view.car.adapter.CarBrandAdapter;
import com.quavirio.carcenter.view.car.adapter.CarSerialAdapter;
import com.quavirio.carcenter.view.car.even.DoubleClickEvent;
import com.quavirio.carcenter.view.news.fragment.CarNewsFragment;
import com.quavirio.carcenter.view.secondcar.SecondCarFragment;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.view.tabfive.CollectionFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XChooseRecyclerView;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.carcenter.widget.mapview.MapUtils;
import com.quavirio.xframe.common.MainInter;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.QuickNew;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.AppUtils;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabOneFragment extends XBaseFragment<MasterPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        UltimateRecyclerView.OnLoadMoreListener, XSectionHeaderAdapter.OnItemClickListener,
        CarBrandAdapter.OnHeadButtonClickListener, ObservableScrollViewCallbacks, XSlidingLayer.OnInteractListener,
        MasterPresenter.MasterHotInter, SerialPresenter.SerialInter, NewsPresenter.QuickNewsInter,
        ADPresenter.AdAllInter, CarBrandAdapter.onQuickNewsClickListener, OnBannerListener, MapUtils.MapListener,
        LocationPresenter.LocationP, SerialPresenter.RecommedInter, AppPresenter.AppInter, CarPresenter.CarReponse, FirstPopupPresenter.PopupP {
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Public request code for city selection; onActivityResult does not check it and only reacts
     * to a returned city extra.
     */
    public static final int CITY_REQUEST_CODE = 9999;
    private int mColumnCount = 1;
    /**
     * Message codes for mHandler. Callbacks that may arrive off the UI thread put their data in
     * fields first, then send one of these codes so the view work runs in handleMessage.
     */
    private static final int UPDATE_MASTER = 1000;
    private static final int UPDATE_MASTER_FAIL = 1001;
    private static final int UPDATE_BRAND = 2000;
    private static final int UPDATE_BRAND_FAIL = 2001;
    private static final int UPDATE_SERIALS_HOT = 3000;
    private static final int UPDATE_LOC = 4000;
    private static final int UPDATE_QUICK_NEWS = 5000;
    private XLoadingView loadingView;
    private XLoadingView mSubLoadingView;
    private CarBrandAdapter adapter;
    private XChooseRecyclerView mChoose;

    /**
     * Brand list for the left pane. It is replaced wholesale by onAllBrandSuccess and then
     * filtered in place by countSticks before it reaches the adapter.
     */
    private List<Master> brandlist;
    /**
     * Series of the currently selected brand, replaced by each successful series load and handed
     * to a freshly built CarSerialAdapter.
     */
    private List<Serial> seriallist;

    private CarSerialAdapter mSubAdapter;

    //测量滑动的top
    private int lastPosition = 0;
    private int lastOffset = 0;

    private LinearLayoutManager mMllm;

    private MainInter mListener;
    private boolean isFirst = true;

    //当前城市
    private String mCurrentCity = getCity().getCityName();

    //是否定位
    private boolean canReuqestLoc = true;
    public String locCityName;

    private String errorMsg;
    private XActionBar mActionBar;
    private DialogOkCancel dialogOkCancel;
    /**
     * Selection marker view of the last tapped brand row. It is hidden again when another row is
     * tapped, when the list scrolls, and when the right layer closes.
     */
    public View mLastSlecter;
    /**
     * Sorted (initial letter, count) pairs for the brand list; the adapter uses them to place
     * section headers.
     */
    private List<Map.Entry<String, Integer>> mLetterPairs;
    /**
     * Letter/count pairs for the series list, taken as delivered by the series presenter.
     */
    private List<Map.Entry<String, Integer>> mSubLetterPairs;

    /**
     * images, adShows and adEntities are parallel lists filled together in generateAds, so index i
     * in each refers to the same banner slide.
     */
    private List<String> images;
    private List<Boolean> adShows;
    private List<AdDetail> adEntities;
    private NewsPresenter mNewsPresenter;
    private SerialPresenter mSerialPresenter;
    private ADPresenter mAdPresenter;
    private LocationPresenter locationPresenter;
    private List<QuickNew> mQuickNews;
    private Master mSelectMaster;
    /**
     * Zero means no brand is chosen yet; loadSerials does nothing until this is positive.
     */
    private int mCurrrentMasterID;//选中的品牌
    private LocationID mLid;
    private CityEntity mCity;
    private ToastAdDialog mToastAdDialog;

    StoreHouseHeader storeHouseHeader;
    MaterialHeader materialHeader;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static TabOneFragment newInstance() {
        TabOneFragment fragment = new TabOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MasterPresenter getPresenter() {
        return new MasterPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the BackEvent, DoubleClickEvent, PopupCloseEvent and LeadCloseEvent
        // handlers below; onDestroy unregisters, so this pairing must stay balanced.
        EventBus.getDefault().register(this);//注册
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        permissionReq(200, Manifest.permission.CALL_PHONE);
    }

    @PermissionGen.PermissionSuccess(requestCode = 300)
    private void success() {
        ToastUtil.ShowToast("成功了");
    }

    @Override
    public void onPre() {
        mNewsPresenter = new NewsPresenter(this);
        mSerialPresenter = new SerialPresenter(this, this);
        mLetterPairs = new ArrayList<>();
        mSubLetterPairs = new ArrayList<>();
        images = new ArrayList<>();
        mAdPresenter = new ADPresenter(this);
        adEntities = new ArrayList<>();
        locationPresenter = new LocationPresenter(this);
        appPresenter = new AppPresenter(this);
        carPresenter = new CarPresenter(this);
        popupPresenter = new FirstPopupPresenter(this);
        adShows = new ArrayList<>();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tabone_item_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflate) {
        mActionBar = (XActionBar) view.findViewById(R.id.actionBar);
        initActionBar();
        mToastAdDialog = new ToastAdDialog(getActivity());
        mChoose = (XChooseRecyclerView) findViewById(R.id.list);
        mActionBar.setTilteClickRecyclerView(mChoose.getRecyclerViewA());
        brandlist = new ArrayList<>();
        seriallist = new ArrayList<>();

        adapter = new CarBrandAdapter();
        adapter.setOnHeadButtonClickListener(this);

        mSubAdapter = new CarSerialAdapter();


        // The adapter receives the same list objects stored in the fields, although handleMessage
        // later passes the replaced lists again after each load.
        adapter.setLetterPairs(mLetterPairs);
        adapter.setList(brandlist);
        mChoose.setOnItemClickListener(this);

        mChoose.setObservableScrollViewCallbacks(this);
        mChoose.setOnInteractListener(this);

        // Kept so onScrollChanged can read the first visible child of the brand list.
        mMllm = (LinearLayoutManager) mChoose.getRecyclerViewA().getLayoutManager();

        mSubAdapter.setLetterPairs(mSubLetterPairs);
        mSubAdapter.setList(seriallist);


        //设置分割线
        mChoose.getRecyclerViewA().addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), false,
                R.color.color_f3f3f3, R.dimen.margin_brand, R.dimen.common_0dp));
        mChoose.setSectionAdapter(adapter);
        mChoose.setSubSectionAdapter(mSubAdapter);

        //下拉刷新监听
        mChoose.getRecyclerViewA().setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });

        mChoose.getRecyclerViewB().setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                loadSerials();
            }
        });

        loadingView = XLoadingView.wrap(mChoose.getRecyclerViewA());
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getBrand(1);
            }
        });

        mSubLoadingView = XLoadingView.wrap(mChoose.getRecyclerViewB());
        mSubLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSerials();
            }
        });
        mRlAd = (RelativeLayout) findViewById(R.id.rl_ad);
        mIvAd = (ImageView) findViewById(R.id.iv_ad);
        mIvAdClose = (ImageView) findViewById(R.id.iv_close);
    }

    /**
     * Sets the title, the search button, and a left city label plus down arrow that both open city
     * selection for a result. onCityChanged and the location dialog call this again to refresh the
     * label text.
     */
    private void initActionBar() {
        mActionBar.setTitle(getActivity().getString(R.string.app_name_content));
        mActionBar.setRightOne(R.drawable.selector_header_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "SearchButton_Clicked");
                XEvent.getInstance().addClickEvent("17", "", "", "", "");
                SearchFragment.open(TabOneFragment.this);
            }
        });

        mActionBar.setLeftOne(mCurrentCity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityFragment.openforResult(TabOneFragment.this);
            }
        });
        mActionBar.getIvDown().setVisibility(View.VISIBLE);
        mActionBar.getIvDown().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityFragment.openforResult(TabOneFragment.this);
            }
        });
    }

    /**
     * 计算A-Z个数
     */
    private void countSticks() {
        // Counts brands per initial letter and drops brands whose initial does not start with an
        // uppercase ASCII letter (codes 65 to 90, 'A' to 'Z'). Example: initials A, B, A, # give
        // counts {A=2, B=1}; the # brand is removed from brandlist; the result is sorted by key to
        // [A=2, B=1].
        HashMap<String, Integer> ins = new HashMap<>();
        List<Master> rms = new ArrayList<>();
        if (!Judge.isEmpty(brandlist)) {
            mLetterPairs.clear();
            for (Master master : brandlist) {
                int initialCode = master.getInitial().charAt(0);
                if (initialCode >= 65 && initialCode <= 90) {
                    if (!ins.containsKey(master.getInitial())) {
                        ins.put(master.getInitial(), 1);
                    } else {
                        int count = ins.get(master.getInitial());
                        ins.put(master.getInitial(), count + 1);
                    }
                } else {
                    rms.add(master);
                }
            }
            // The filtering is done after the loop, because removing from brandlist while
            // iterating over it would throw ConcurrentModificationException.
            brandlist.removeAll(rms);

            List<Map.Entry<String, Integer>> infoIds =
                    new ArrayList<Map.Entry<String, Integer>>(ins.entrySet());

            //排序
            Collections.sort(infoIds, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    //按照key值从小到大排序
                    return o1.getKey().toString().compareTo(o2.getKey());
                }
            });
            // This replaces the field rather than filling the cleared list, so handleMessage must
            // pass mLetterPairs to the adapter again, which it does right after calling this
            // method.
            mLetterPairs = infoIds;
        }
    }

    @Override
    public void bindListener() {
        adapter.setOnQuickNewsClickListener(this);
        adapter.setOnBannerListener(this);
    }

    @Override
    public void fetchData() {
        presenter.getBrand(1);
        mSerialPresenter.getBlocks("app_index_hotrecomend");
        mNewsPresenter.getQuickNews();
        loadAds();
        permissionReq(9999, Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.READ_PHONE_STATE);
        // The activation call is sent only until onAppSucceess stores SP_AVTIVE as true, so it
        // repeats on every fetch until one call succeeds.
        if (!SPUtils.get("SP_AVTIVE", false)) {
            String imei = DeviceInfoUtil.getDeviceId();
            String channel = AppUtils.getChannel(getContext());
            appPresenter.active(imei, imei, channel);
        }
    }

    /**
     * Called when request code 9999 is granted. MapUtils then reports a fix through Listener.
     */
    @PermissionGen.PermissionSuccess(requestCode = 9999)
    public void loc() {
        //定位
        MapUtils.getLocalInfo(getContext(), this);
    }

    @PermissionGen.PermissionFail(requestCode = 9999)
    public void fail() {
        ToastUtil.ShowToast("位置授权失败！");
    }

    /**
     * 广告数据设定
     */
    private void generateAds() {
        // Rebuilds the banner from the cached ads object. Fixed ad keys are shuffled so slide
        // order changes on each call. A key counts only if its entry is non-empty and its addata
        // parses to a detail. Parallel lists get entries only together, which keeps
        // OnBannerClick's position valid for adEntities.
        images.clear();
        adEntities.clear();
        adShows.clear();
        JSONObject object = AppConstants.ADS;
        String[] adIds = "20321,20322,20323,20475,20754,20753".split(",");
        List<String> shuffledIds = new ArrayList<>();
        Collections.addAll(shuffledIds, adIds);
        Collections.shuffle(shuffledIds);
        adIds = shuffledIds.toArray(new String[shuffledIds.size()]);
        int count = adIds.length;
        for (int i = 0; i < count; i++) {
            if (!Judge.isEmpty(object.getJSONObject(adIds[i]))) {
                ADEntity adEntity = JSON.parseObject(object.get(adIds[i]).toString(), ADEntity.class);
                AdDetail adDetail = JSON.parseObject(adEntity.getAddata(), AdDetail.class);
                if (!Judge.isEmpty(adDetail)) {
                    adDetail.setId(adEntity.getAdid());
                    if (!Judge.isEmpty(adEntity.getIsShowAdLog())) {
                        // A missing show-log flag is stored as false, so adShows still has one
                        // entry per image.
                        adShows.add(adEntity.getIsShowAdLog() == 1);
                    } else {
                        adShows.add(false);
                    }
                    images.add(adDetail.getImg_android());
                    adEntities.add(adDetail);
                }
            }
        }
        adapter.setImages(images);
        adapter.setAds(adShows);
        //显示gif广告

        showGifAd();
    }

    private void showGifAd() {
        // Stored epoch milliseconds of the last shown GIF ad; 0 means never shown.
        long lasttime = SPUtils.get("GIF_AD_LASTTIME", (long) 0);
        // Shows the ad at most once per calendar day. showAd writes the current time whenever it
        // displays an image.
        if (lasttime == 0 || (lasttime > 0 && !DateUtils.isToday(lasttime))) {//上次播放是否不是今天
            JSONObject ad = AppConstants.ADS;
            if (!Judge.isEmpty(ad) && !Judge.isEmpty(ad.get("21146"))) {
                ADEntity adEntity = JSON.parseObject(ad.get("21146").toString(), ADEntity.class);
                AdDetail adDetail = JSON.parseObject(adEntity.getAddata(), AdDetail.class);
                if (!Judge.isEmpty(adDetail.getImg_android())) {
                    showAd(adDetail.getImg_android(), adDetail.getUrl_android());
                }
            } else {
                popupPresenter.getPopup("20348,20349");
            }
        }
    }

    private void loadAds() {
        // Reads the current city and requests all ads for it. A positive province id selects the
        // first argument form.
        mCity = getCity();
        if (mCity.getProvinceId() > 0) {
            mAdPresenter.getAllAds(mCity.getCityId(), mCity.getProvinceId());
        } else {
            mAdPresenter.getAllAds(getCity().getCityId(), mCity.getCityId());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MainInter; any other host fails fast with a
        // RuntimeException while attaching.
        if (context instanceof MainInter) {
            mListener = (MainInter) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement MainInter");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRefresh() {
        loadSerials();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackEvent event) {
        // The back event closes the series layer only when it is open, animated.
        if (mChoose.getRightSlidingLayer().isOpened()) {
            mChoose.getRightSlidingLayer().closeLayer(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoubleClickEvent event) {
        // Position 0 of the double-click event scrolls the brand list back to the top smoothly.
        if (!Judge.isEmpty(mChoose) && event.getPosition() == 0) {
            mChoose.getRecyclerViewA().mRecyclerView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("1", "", "");
        // Releases the toast ad dialog when the fragment pauses, so it does not outlive the
        // visible page.
        mToastAdDialog.release();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {

    }

    /**
     * 统计用户停留时长
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes start or stop the stay-time statistic. Page code "1" is the same one
        // onPause reports.
        if (isVisibleToUser) {
            XEvent.getInstance().onResume();
        } else {
            XEvent.getInstance().onPause("1", "", "");
        }
    }

    /**
     * 品牌点击位置处理
     *
     * @param view     选中的view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {

        // Moves the selection marker to the tapped row, records the brand and its id, logs the
        // tap, then loads that brand's series.
        View selecter = view.findViewById(R.id.selecter);
        if (mLastSlecter != null) {
            mLastSlecter.setVisibility(View.GONE);
        }
        selecter.setVisibility(View.VISIBLE);
        mLastSlecter = selecter;

        mSelectMaster = adapter.getItemContent(position);
        mCurrrentMasterID = mSelectMaster.getId();
        XEvent.onEvent(getContext(), "BrandList_Item_Clicked", HashMapUtil.getHashMap("Brand", mSelectMaster.getName()));

        loadSerials();

    }

    private void loadSerials() {
        // Shows the loading state first. When offline it switches to the no-network text after 500
        // ms through mHandler, so the loading state appears briefly before the message.
        if (mCurrrentMasterID > 0) {
            mSubLoadingView.showLoading();
            if (NetUtil.checkNet(getContext())) {
                mSerialPresenter.getSerilList(mCurrrentMasterID, true);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSubLoadingView.showNoNetworkText();
                    }
                }, 500);
            }
        }
    }

    /**
     * 顶部热门按钮，热门品牌，二手车  历史记录,点击
     */
    @Override
    public void OnClick(int position) {
        // Header button positions: 0 opens second-hand cars if pref usedcar is 1, otherwise
        // favorites after login. 1 to 3 open news, sales rank and price-drop rank. 4 to 6 are hot
        // series and 7 to 11 are hot brands from mIndexEntity.
        switch (position) {
            case 0:
                if (SPUtils.get("usedcar", 0) == 1) {
                    SecondCarFragment.open(this);
                    XEvent.onEvent(getContext(), "FrontPage_SecondHandCar_Clicked");
                } else {
                    if (LoginUtil.getInstance(getContext()).proceedOrLogin(TabOneFragment.this, "首页-收藏夹")) {
                        XEvent.onEvent(getContext(), "FrontPage_Favorites_Clicked");
                        CollectionFragment.open(TabOneFragment.this);
                        XEvent.onEvent(getContext(), "Favorites_Viewed", HashMapUtil.getHashMap("From", "首页按钮"));
                    }
                }
                break;
            case 1:
                CarNewsFragment.open(this);
                XEvent.onEvent(getContext(), "FrontPage_News_Clicked");
                break;
            case 2:
                CarSalesRankFragment.open(this);
                XEvent.onEvent(getContext(), "FrontPage_Xiaoliang_Clicked");
                break;
            case 3:
                CarDepreciateRankFragment.open(this);
                XEvent.onEvent(getContext(), "FrontPage_Jiangjia_Clicked");
                break;
            case 4:
            case 5:
            case 6:
                // Requires at least three series. onRecSuccess trims the list to exactly three, so
                // position 4 maps to index 0 and position 6 to index 2; the reported rank is
                // position minus 3, giving 1 to 3.
                if (!Judge.isEmpty(mIndexEntity.getSeriallist()) && mIndexEntity.getSeriallist().size() >= 3) {
                    IndexRecEntity.SeriallistBean bean = mIndexEntity.getSeriallist().get(position - 4);
                    if (!Judge.isEmpty(bean.getAdurl())) {
                        // Items with an ad URL route to a web page instead of the series page.
                        RouteManager.getInstance(this).route(WebBean.getWebPage(bean.getAdurl()));
                    } else {
                        CarFragment.open(this, bean.getSerialname(), bean.getSerialid());
                        XEvent.getInstance().addClickEvent("8", "", "" + (position - 3), "sid", "" + bean.getSerialid());
                    }
                }
                XEvent.onEvent(getContext(), "FrontPage_HotSubBrand_Clicked", HashMapUtil.getHashMap("Rank", "" + (position - 3)));
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                if (!Judge.isEmpty(mIndexEntity.getMasterlist())) {
                    // Position 7 maps to index 0 and position 11 to index 4; rank is position
                    // minus 6, giving 1 to 5. A plain brand builds a Master from the bean, loads
                    // its series and opens the right layer, like a list tap.
                    IndexRecEntity.MasterlistBean bean = mIndexEntity.getMasterlist().get(position - 7);
                    if (!Judge.isEmpty(bean.getAdurl())) {
                        RouteManager.getInstance(this).route(WebBean.getWebPage(bean.getAdurl()));
                    } else {
                        mSelectMaster = new Master();
                        mSelectMaster.setId(bean.getMasterid());
                        mSelectMaster.setName(bean.getMastername());
                        mSelectMaster.setImg100(bean.getLogo());
                        mSelectMaster.setUrlspell(bean.getUrlspell());
                        mCurrrentMasterID = mSelectMaster.getId();
                        loadSerials();
                        mChoose.getRightSlidingLayer().openLayer(true);
                        if (!Judge.isEmpty(mSelectMaster)) {
                            XEvent.getInstance().addClickEvent("7", "", "" + (position - 6), "bid", "" + mSelectMaster.getId());
                        }
                    }
                }
                XEvent.onEvent(getContext(), "FrontPage_HotBrand_Clicked", HashMapUtil.getHashMap("Rank", "" + (position - 6)));
                break;
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        //计算滚动距离
        if (mLastSlecter != null) {
            mLastSlecter.setVisibility(View.GONE);
        }

        View view = mMllm.getChildAt(0);
        lastOffset = view.getTop();
        lastPosition = mMllm.getPosition(view);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ObservableScrollState observableScrollState) {

    }

    @Override
    public void onOpen() {
        DrawerEvent.post(true);
    }

    @Override
    public void onClose() {
        DrawerEvent.post(false);
        if (mLastSlecter != null) {
            mLastSlecter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOpened() {
        // Fully opened layer starts the stay-time statistic. onClosed stops it with page code "2"
        // and the selected brand id, when a brand is set.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onClosed() {
        if (!Judge.isEmpty(mSelectMaster)) {
            XEvent.getInstance().onPause("2", "mid", "" + mSelectMaster.getId());
        }
    }

    /**
     * 品牌车
     */
    @Override
    public void onAllBrandSuccess(List<Master> masters) {
        // Called from the brand presenter. The list and error text are handed over through fields,
        // and the UI work is posted to mHandler.
        this.brandlist = masters;
        mHandler.sendEmptyMessage(UPDATE_MASTER);
    }

    @Override
    public void onAllBrandFail(String msg) {
        this.errorMsg = msg;
        mHandler.sendEmptyMessage(UPDATE_MASTER_FAIL);
    }

    @Override
    public void onHotBrandSuccess(ArrayList<Master> masters) {

    }

    @Override
    public void onHotBrandFail(String msg) {
        mHandler.sendEmptyMessage(UPDATE_BRAND_FAIL);
    }

    /**
     * 子品牌
     *
     * @param lettersPairs
     * @param serials
     */
    @Override
    public void onSuccess(List<Map.Entry<String, Integer>> lettersPairs, List<Serial> serials) {
        // Stores the series result and posts UPDATE_BRAND, where a new sub adapter is built from
        // these fields and mSelectMaster.
        mSubLetterPairs = lettersPairs;
        seriallist = serials;
        mHandler.sendEmptyMessage(UPDATE_BRAND);
    }

    @Override
    public void onSerialsFail() {

    }

    @Override
    public void onSerialHotSuccess(List<Serial> serials) {

    }

    /**
     * 城市改变了
     *
     * @param cityName
     */
    public void onCityChanged(String cityName) {
        // Only the action bar label changes here; updateCity has already stored the city entity
        // when called from onActivityResult.
        mCurrentCity = cityName;
        initActionBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying a city_name CityEntity extra switches the city, whatever the request
        // code.
        if (!Judge.isEmpty(data)) {
            CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
            if (!Judge.isEmpty(cityName)) {
                updateCity(cityName);
                onCityChanged(cityName.getCityName());
            }
        }
    }

    @Override
    public void onQuickNewsSuccess(List<QuickNew> quickNews) {
        adapter.setQuickNews(quickNews);
    }

    @Override
    public void onAdSuccess(JSONObject object) {
        AdUtils.update(object);
        generateAds();
    }

    @Override
    public void onAdFailure() {

    }

    /**
     * 快报点击
     *
     * @param quickNew
     * @param pos
     */
    @Override
    public void onQuickNewsClick(QuickNew quickNew, int pos) {
        // Routes by type: 1 article page, 2 video, 3 answer details, 4 web page by URL. For types
        // 1 to 3, jump must hold a decimal integer, or Integer.parseInt throws. The click
        // statistic after the switch is sent for every non-null item, with rank pos+1.
        if (!Judge.isEmpty(quickNew)) {
            WebBean bean;
            switch (quickNew.getType()) {
                case 1://文章
                    if (quickNew.getId() > 0 && !Judge.isEmpty(quickNew.getTitle())) {
                        bean = new WebBean(3, "file:///android_asset/html/articleNews.html", "文章详情", Integer.parseInt(quickNew.getJump()));
                        RouteManager.getInstance(this).route(bean);
                        XEvent.onEvent(getContext(), "NewsPage_Viewed", HashMapUtil.getHashMap("From", "汽车快报"));
                        XEvent.onEvent(getContext(), "FrontPage_NewsFlash_Clicked", HashMapUtil.getHashMap("Rank#Type", "" + quickNew.getRank(), "新闻"));

                    }
                    break;
                case 2://视频
                    if (quickNew.getId() > 0 && !Judge.isEmpty(quickNew.getTitle())) {
                        VideoDetailActivity.open(getActivity(), Integer.parseInt(quickNew.getJump()));
                        XEvent.onEvent(getContext(), "FrontPage_NewsFlash_Clicked", HashMapUtil.getHashMap("Rank#Type", "" + quickNew.getRank(), "视频"));

                    }
                    break;
                case 3://问答
                    if (quickNew.getId() > 0) {
                        AnswerDetailsActivity.lauch(getActivity(), Integer.parseInt(quickNew.getJump()) + "", 0);
                        XEvent.onEvent(getContext(), "FrontPage_NewsFlash_Clicked", HashMapUtil.getHashMap("Rank#Type", "" + quickNew.getRank(), "问答"));
                    }
                    break;
                case 4://webview
                    if (!Judge.isEmpty(quickNew) && !Judge.isEmpty(quickNew.getTitle())) {
                        bean = new WebBean(4, quickNew.getJump(), quickNew.getTitle());
                        RouteManager.getInstance(this).route(bean);
                        XEvent.onEvent(getContext(), "FrontPage_NewsFlash_Clicked", HashMapUtil.getHashMap("Rank#Type", "" + quickNew.getRank(), "h5"));
                    }
                    break;
            }
            XEvent.getInstance().addClickEvent("27", "", "" + (pos + 1), "id", "" + quickNew.getId());
        }
    }

    /**
     * banner点击
     *
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {
        // Position is zero-based, so the logged rank is position+1. It must be a valid index into
        // adEntities, which generateAds keeps aligned with the banner images.
        XEvent.onEvent(getContext(), "Banner_Clicked", HashMapUtil.getHashMap("Rank", "" + (position + 1)));

        if (!Judge.isEmpty(adEntities)) {
            AdDetail detail = adEntities.get(position);
            XEvent.getInstance().addStatisticsAdvClick("" + detail.getId(), position + 1);
            if (!Judge.isEmpty(detail)) {
                // clk_android selects the action: "0" only logs a view, "2" and "3" open the URL
                // as a web page, and "4" parses the URL as a protocol route. Other values do
                // nothing.
                switch (detail.getClk_android()) {
                    case "0":

                        XEvent.onEvent(getContext(), "NewsPage_Viewed", HashMapUtil.getHashMap("From", "首页banner"));
                        break;
                    case "2":
                    case "3":

                        if (!Judge.isEmpty(detail.getUrl_android())) {
                            WebBean bean = new WebBean(4, detail.getUrl_android(), detail.getNew_android());
                            RouteManager.getInstance(this).route(bean);
                            XEvent.onEvent(getContext(), "NewsPage_Viewed", HashMapUtil.getHashMap("From", "首页banner"));
                        }
                        break;
                    case "4":
                        if (!Judge.isEmpty(detail.getUrl_android())) {
                            WebBean bean = WebBean.getProtocol(detail.getUrl_android());
                            RouteManager.getInstance(this).route(bean);
                            XEvent.onEvent(getContext(), "NewsPage_Viewed", HashMapUtil.getHashMap("From", "首页banner"));
                        }
                        break;
                }
            }
        }
    }

    /**
     * 百度地图定位
     *
     * @param bdLocation
     * @param mLocClient
     */

    @Override
    public void Listener(BDLocation bdLocation, LocationClient mLocClient) {
        // A non-empty city is remembered as locCityName. Only the first such fix asks the server
        // for the location id, because canReuqestLoc turns false right after. The client is
        // stopped after every callback, so each positioning run delivers one fix.
        String city = bdLocation.getCity();
        System.out.println("@city:" + city);
        if (!Judge.isEmpty(city)) {
            locCityName = city;
             /*
             比对上次定位没有更改，当前定位和缓存比对，如果不一致是否需要提示
              */
            if (canReuqestLoc) {
                locationPresenter.getId(bdLocation.getLongitude(), bdLocation.getLatitude());
                canReuqestLoc = false;
            }

        }
        mLocClient.stop();
    }

    @Override
    public void onLocationSuccess(LocationID lid) {
        // Stored for the confirm button of the city-switch dialog posted through UPDATE_LOC.
        this.mLid = lid;
        mHandler.sendEmptyMessage(UPDATE_LOC);
    }

    @Override
    public void onLocationFail(String msg) {

    }

    /**
     * handler 刷新
     */
    private Handler mHandler = new Handler() {
        // The handler is built with the no-argument constructor, so it runs on the looper of the
        // thread that creates the fragment. Every branch below touches views or adapters, which is
        // why the callbacks post here instead of updating directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MASTER_FAIL://品牌加载失败
                    mChoose.getRecyclerViewA().setRefreshing(false);
                    if (!Judge.isEmpty(errorMsg)) {
                        ToastUtil.ShowToast(errorMsg);
                        print(TAG, errorMsg);
                    }
                    break;
                case UPDATE_MASTER://品牌车更新
                    // countSticks must run before the adapter gets the list, so that brands with
                    // non-letter initials are already gone and the letter pairs match the rows.
                    // The indexer is updated only on the first successful load.
                    mChoose.getRecyclerViewA().setRefreshing(false);
                    loadingView.showContent();
                    print(TAG, "@@@@@" + brandlist.size());
                    countSticks();
                    adapter.setLetterPairs(mLetterPairs);
                    adapter.setList(brandlist);
                    if (isFirst) {
                        mChoose.updateIndexer();
                        isFirst = false;
                    }
                    break;
                case UPDATE_BRAND://子品牌更新
                    // A new adapter is created for each load and installed with
                    // setSubSectionAdapter, so listeners and the brand header are set again every
                    // time.
                    mSubAdapter = new CarSerialAdapter();
                    mSubAdapter.setBrand(mSelectMaster);
                    mSubAdapter.setLetterPairs(mSubLetterPairs);
                    mSubAdapter.setList(seriallist);
                    //设置监听
                    mSubAdapter.setOnItemClickListener(new XSectionHeaderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Serial serial = (Serial) mSubAdapter.getItemContent(position);
                            XEvent.onEvent(getContext(), "BrandList_SubBrandItem_Clicked", HashMapUtil.getHashMap("BrandList_SubBrandItem_Clicked", serial.getShowname()));

                            CarFragment.open(TabOneFragment.this, serial);
                            XEvent.onEvent(getContext(), "SubBrandPage_Viewed", HashMapUtil.getHashMap("From", "品牌列表"));


                        }
                    });

                    mSubAdapter.setHomePage(true);
                    mSubAdapter.setOnSerialListener(new CarSerialAdapter.OnSerialListener() {
                        @Override
                        public void onSerialClick() {

                        }

                        @Override
                        public void onSerialAdClick(AdDetail detail) {
                            if (!Judge.isEmpty(detail) && !Judge.isEmpty(detail.getUrl_android())) {
                                RouteManager.getInstance(TabOneFragment.this).route(WebBean.getWebPage(detail.getUrl_android()));
                            }
                        }
                    });

                    mChoose.setSubSectionAdapter(mSubAdapter);
                    mSubLoadingView.showContent();
                    break;
                case UPDATE_BRAND_FAIL://子品牌列表获取失败
                    mSubLoadingView.showNoNetworkText();
                    break;
                case UPDATE_SERIALS_HOT:
                    adapter.setIndexRecEntity(mIndexEntity);
                    break;
                case UPDATE_LOC://定位完成
                    // The cached city defaults to locCityName itself, so with nothing stored the
                    // values match and no dialog appears. Example: cached "A", located "B" shows
                    // the prompt; with no cache, the default "B" equals "B" and the prompt is
                    // skipped.
                    if (!locCityName.equals(SPUtils.get("SP_LOC_CITY", locCityName))) {
                        //缓存当前定位城市与定位自动切换
                        dialogOkCancel = new DialogOkCancel.Builder(getContext())
                                .setMessage("您当前的位置在" + locCityName + ",是否切换城市？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Builds the new city from the server's location id; if
                                        // that lookup has not arrived, confirming only dismisses
                                        // the dialog.
                                        if (!Judge.isEmpty(mLid)) {
                                            CityEntity entity = new CityEntity(mLid.getName(), mLid.getId(), mLid.getFirst_letter(), mLid.getProvince().getId());
                                            updateCity(entity);
                                            mCurrentCity = mLid.getName();
                                            initActionBar();
                                        }
                                        dialogOkCancel.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogOkCancel.dismiss();
                                    }
                                })
                                .create();
                        dialogOkCancel.show();
                    }
                    break;
                case UPDATE_QUICK_NEWS://快报更新
                    adapter.setQuickNews(mQuickNews);
                    break;
                default:
                    break;
            }
        }
    };
    private AppPresenter appPresenter;
    private IndexRecEntity mIndexEntity;
    private CarPresenter carPresenter;
    private FirstPopupPresenter popupPresenter;


    @Override
    public void onAppSucceess() {
        SPUtils.save("SP_AVTIVE", true);
    }

    @Override
    public void onRecSuccess(IndexRecEntity indexRecEntity) {
        this.mIndexEntity = indexRecEntity;
        List<IndexRecEntity.SeriallistBean> serialshot = indexRecEntity.getSeriallist();
        // Pref value 1 selects the first three hot series; any other value selects items 3 to 5
        // when at least six exist, else the first three. Example: 7 items with value 0 keep
        // indexes 3, 4 and 5. Fewer than three items leave mIndexEntity untrimmed and post
        // nothing.
        int isFirst = SPUtils.get("SP_RECOMMEND_CARTYPE", 0);//返回第几页
        if (!Judge.isEmpty(serialshot) && serialshot.size() >= 3) {
            if (isFirst == 1) {//第一页
                serialshot = serialshot.subList(0, 3);
            } else {
                if (serialshot.size() >= 6) {
                    serialshot = serialshot.subList(3, 6);
                } else {
                    serialshot = serialshot.subList(0, 3);
                }
            }
            mIndexEntity.setSeriallist(serialshot);
            mHandler.sendEmptyMessage(UPDATE_SERIALS_HOT);
        }
    }

    @Override
    public void onCarSuccess(XNetEntity entity) {
        // Only API code 1308 is handled. Its data is parsed into a price bean and passed to the
        // toast ad dialog on the UI thread, whichever thread delivered the response.
        switch (entity.getApi()) {
            case 1308:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!Judge.isEmpty(entity)) {
                            CarPriceBean carPriceBean = JSON.parseObject(entity.getData(), CarPriceBean.class);
                            mToastAdDialog.start(TabOneFragment.this, carPriceBean);
                        }
                    }
                });

                break;
        }
    }

    @Override
    public void onCarFailure(ErrorEntity error) {

    }

    @Override
    public void onPopupSuccess(FirstPopup o) {
        // Compares the first popup's jump URL with the stored one. A new URL is saved and its
        // popup activity launched; a repeated URL is only saved again, so each URL is shown once.
        if (SPUtils.get("firstPopup", "").equals(o.getPopupWindowList().get(0).getJumpurl())) {
            SPUtils.save("firstPopup", o.getPopupWindowList().get(0).getJumpurl());
        }else {
            SPUtils.save("firstPopup", o.getPopupWindowList().get(0).getJumpurl());
            FirstPopupActivity.lauch(getContext(), o.getPopupWindowList().get(0).getPicurl(), o.getPopupWindowList().get(0).getJumpurl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(PopupCloseEvent event) {//首次启动弹出层关闭广告接口拉起
        carPresenter.getToastAd(getCity().getCityId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosedEvent(LeadCloseEvent event) {
        // Closing the lead screen requests the same popup keys used by showGifAd and showAd.
        popupPresenter.getPopup("20348,20349");
    }

    @Override
    public void onPopupFail() {
        carPresenter.getToastAd(getCity().getCityId());
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Master item);
    }

    /**
     * An empty url hides the ad bar. Otherwise the show time is saved for the once-a-day check and
     * the bar is shown. A click routes to clickUrl and hides it; close hides it and, when
     * LEAD_DISGAVERY is non-zero, requests the popup.
     */
    private void showAd(String url, final String clickUrl) {
        if (!Judge.isEmpty(url)) {
            SPUtils.save("GIF_AD_LASTTIME", System.currentTimeMillis());
            mRlAd.setVisibility(View.VISIBLE);
            mRlAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Judge.isEmpty(clickUrl)) {
                        mRlAd.setVisibility(View.GONE);
                        RouteManager.getInstance(TabOneFragment.this).route(WebBean.getWebPage(clickUrl));
                        XEvent.onEvent(getContext(), "FrontPage_BottomAD_Clicked");
                    }
                }
            });
            mIvAdClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRlAd.setVisibility(View.GONE);
                    XEvent.onEvent(getContext(), "FrontPage_BottomAD_ClosedButton_Clicked");
                    if (SPUtils.get("LEAD_DISGAVERY", 0) != 0) {
                        popupPresenter.getPopup("20348,20349");
                    }
                }
            });
            // Decodes at screen width by width*23/75; for example, 1080 px wide gives 1080*23/75 =
            // 331 px in integer math.
            Glide.with(getActivity())
                    .load(url)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                            .override(DeviceInfoUtil.getScreenWidth(getContext()), DeviceInfoUtil.getScreenWidth(getContext()) * 23 / 75))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A gif ad plays once.
                            if (resource instanceof GifDrawable) {
                                ((GifDrawable) resource).setLoopCount(1);
                            }
                            // Fits the view height to the image's aspect at the view's inner
                            // width. Example: inner width 1000 px and a 750x230 drawable give
                            // scale 1.333 and height round(306.7) = 307, plus vertical padding.
                            if (mIvAd != null) {
                                if (mIvAd.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                    mIvAd.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                                ViewGroup.LayoutParams params = mIvAd.getLayoutParams();
                                int vw = mIvAd.getWidth() - mIvAd.getPaddingLeft() - mIvAd.getPaddingRight();
                                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                                int vh = Math.round(resource.getIntrinsicHeight() * scale);
                                params.height = vh + mIvAd.getPaddingTop() + mIvAd.getPaddingBottom();
                                mIvAd.setLayoutParams(params);
                            }
                            // Returning false lets Glide go on and put the resource into mIvAd.
                            return false;
                        }
                    })
                    .into(mIvAd);
        } else {
            mRlAd.setVisibility(View.GONE);
        }
    }

    /**
     * Ad bar views, bound in initView and used only by showAd.
     */
    private ImageView mIvAd;
    private ImageView mIvAdClose;
    private RelativeLayout mRlAd;
}
