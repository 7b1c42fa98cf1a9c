/*
 * Lets the user pick a car brand, then a series of that brand, and hands back the brand, the
 * series, or a car type chosen on a follow-up screen as an activity result. The static open
 * methods put a select type and option numbers into the arguments, which onCreate reads. fetchData
 * asks MasterPresenter for brands; its callback stores the list and posts UPDATE_MASTER to
 * mHandler, where the left list is filtered, grouped by initial and shown. A brand click asks
 * SerialPresenter for series; its callback posts UPDATE_BRAND, which builds a fresh series adapter
 * whose clicks either finish or open CarSelectTypeFragment, whose answer comes back through
 * onActivityResult. Results use requestCode as the result code, with a "type" tag and a "data"
 * extra, and the brand list scroll position is kept in the arguments across stop and resume.
 */
package com.quavirio.carcenter.view.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.AdDetail;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.presenter.MasterPresenter;
import com.quavirio.carcenter.presenter.SerialPresenter;
import com.quavirio.carcenter.view.car.adapter.CarSelectAdapter;
import com.quavirio.carcenter.view.car.adapter.CarSerialAdapter;
import com.quavirio.carcenter.view.tabone.TabOneFragment;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XChooseRecyclerView;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.xframe.common.MainInter;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.carcenter.widget.XSlidingLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌车系列表兼容
 */
public class CarSelectFragment extends XBaseFragment<MasterPresenter> implements XRecyclerView.PullToRefresh, UltimateRecyclerView.OnLoadMoreListener, XSectionHeaderAdapter.OnItemClickListener, CarSelectAdapter.OnHeadButtonClickListener, ObservableScrollViewCallbacks, XSlidingLayer.OnInteractListener, MasterPresenter.MasterInter, SerialPresenter.SerialInter {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_SELECT_TYPE = "ARG_SELECT_TYPE";
    private static final String ARG_SHOW_STOP = "ARG_SHOW_STOP";

    private static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";
    private static final String ARG_WITH_ALL_MSTER = "ARG_WITH_ALL_MSTER";

    private static final String ARG_WITH_ALL_CAR = "ARG_WITH_ALL_CAR";
    /**
     * The select type decides where a click ends: 1 returns the brand from onItemClick, 2 returns
     * the series from the series list, and any value other than 2 opens the car type screen from a
     * series click.
     */
    private static final int SELECT_TYPE_MASTER = 1;
    private static final int SELECT_TYPE_SERIAL = 2;
    private static final int SELECT_TYPE_CAR = 3;

    /**
     * Passed to every presenter.getBrand call; it stays 1 unless ARG_SHOW_STOP is set, which only
     * openForCarWithUsedCar does, with 2.
     */
    private int showStopMaster = 1;
    /**
     * Turned into the three flags of adapter.setSelectShow as (n > 0, n > 1, n > 2), so the value
     * 1 from the open methods gives (true, false, false).
     */
    private int showAllMaster = 0;
    /**
     * Car mode from ARG_WITH_ALL_CAR: values below 3 request series with a true flag and show
     * prices, 4 switches the series adapter to used-car mode, and the value also picks which
     * CarSelectTypeFragment opener a series click uses.
     */
    private int showAllCar = 0;

    private int mColumnCount = 1;
    private int selectType = SELECT_TYPE_SERIAL;
    private int requestCode;
    /**
     * Stays 0 until a brand other than the master-only case is clicked; loadSerials does nothing
     * while it is 0.
     */
    private int mCurrrentMasterID;

    private CarSelectAdapter adapter;
    private XChooseRecyclerView mChoose;
    private XActionBar mActionBar;
    private List<Master> brandlist, recommlist;
    private List<Serial> seriallist;

    private List<String> images;
    /**
     * Initial and brand count pairs for the brand list, sorted by initial; countSticks replaces
     * this list rather than filling it.
     */
    private List<Map.Entry<String, Integer>> mLetterPairs;
    /**
     * Initial and count pairs for the series list, replaced by each SerialPresenter success.
     */
    private List<Map.Entry<String, Integer>> mSubLetterPairs;
    private SerialPresenter mSerialPresenter;
    private CarSerialAdapter mSubAdapter;
    private XLoadingView mSubLoadingView;
    private XLoadingView mMianLoad;

    private static final int UPDATE_MASTER = 1000;
    private static final int UPDATE_MASTER_FAIL = 1001;

    private static final int UPDATE_BRAND = 2000;
    private static final int UPDATE_BRAND_FAIL = 2001;

    private MainInter mListener;
    private Master mSelectMaster;
    private Serial mSelectSerial;
    private LinearLayoutManager mMllm;
    /**
     * Adapter position and pixel top of the first visible brand row, written by onScrollChanged
     * and saved into the arguments.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;
    /**
     * Makes the indexer update run only on the first non-empty brand load.
     */
    private boolean isFirst = true;

    /**
     * Same arguments as openForSerial: the picked series is returned.
     */
    public static void open(ActivityHelper helper, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SELECT_TYPE, SELECT_TYPE_SERIAL);
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        XFragmentContainerActivity.openForResult(helper, CarSelectFragment.class.getName(), bundle, requestCode, 1);
    }

    public static void openForMaster(ActivityHelper helper, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putInt(ARG_SELECT_TYPE, SELECT_TYPE_MASTER);
        bundle.putInt(ARG_WITH_ALL_MSTER, 1);
        XFragmentContainerActivity.openForResult(helper, CarSelectFragment.class.getName(), bundle, requestCode, 1);
    }

    public static void openForSerial(ActivityHelper helper, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putInt(ARG_SELECT_TYPE, SELECT_TYPE_SERIAL);
        XFragmentContainerActivity.openForResult(helper, CarSelectFragment.class.getName(), bundle, requestCode, 1);
    }

    public static void openForCar(ActivityHelper helper, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putInt(ARG_SELECT_TYPE, SELECT_TYPE_CAR);
        XFragmentContainerActivity.openForResult(helper, CarSelectFragment.class.getName(), bundle, requestCode, 1);
    }

    public static void openForCarWithAllMaster(ActivityHelper helper, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putInt(ARG_SELECT_TYPE, SELECT_TYPE_CAR);
        bundle.putInt(ARG_WITH_ALL_MSTER, 1);
        XFragmentContainerActivity.openForResult(helper, CarSelectFragment.class.getName(), bundle, requestCode, 1);
    }

    /**
     * ARG_WITH_ALL_CAR 2 sends a series click to openforCarTypeForNotAll with the series show
     * name.
     */
    public static void openForCarWithAllMasterWithAllCar(ActivityHelper helper, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putInt(ARG_SELECT_TYPE, SELECT_TYPE_CAR);
        bundle.putInt(ARG_WITH_ALL_MSTER, 1);
        bundle.putInt(ARG_WITH_ALL_CAR, 2);
        XFragmentContainerActivity.openForResult(helper, CarSelectFragment.class.getName(), bundle, requestCode, 1);
    }

    public static void openForCarWithAllCar(ActivityHelper helper, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putInt(ARG_SELECT_TYPE, SELECT_TYPE_CAR);
        bundle.putInt(ARG_WITH_ALL_MSTER, 0);
        bundle.putInt(ARG_WITH_ALL_CAR, 2);
        XFragmentContainerActivity.openForResult(helper, CarSelectFragment.class.getName(), bundle, requestCode, 1);
    }
    /**
     * ARG_WITH_ALL_CAR 3 requests series with a false flag, hides prices and opens the stop-sale
     * car type screen.
     */
    public static void openForCarWithStopSale(ActivityHelper helper, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putInt(ARG_SELECT_TYPE, SELECT_TYPE_CAR);
        bundle.putInt(ARG_WITH_ALL_MSTER, 0);
        bundle.putInt(ARG_WITH_ALL_CAR, 3);
        XFragmentContainerActivity.openForResult(helper, CarSelectFragment.class.getName(), bundle, requestCode, 1);
    }

    /**
     * Uses the serial select type with car mode 4, so a series click returns the series, and the
     * adapter's serial listener returns the brand; brands are fetched with showStopMaster 2.
     */
    public static void openForCarWithUsedCar(ActivityHelper helper, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putInt(ARG_SELECT_TYPE, SELECT_TYPE_SERIAL);
        bundle.putInt(ARG_WITH_ALL_MSTER, 1);
        bundle.putInt(ARG_WITH_ALL_CAR, 4);
        bundle.putInt(ARG_SHOW_STOP, 2);
        XFragmentContainerActivity.openForResult(helper, CarSelectFragment.class.getName(), bundle, requestCode, 1);
    }

    public static TabOneFragment newInstance() {
        TabOneFragment fragment = new TabOneFragment();
        Bundle args=new Bundle();
        args.putInt(ARG_SELECT_TYPE,SELECT_TYPE_CAR);
        fragment.setArguments(args);
        return fragment;
    }

    private CityEntity mCurrentCity = getCity();

    @Override
    public MasterPresenter getPresenter() {
        // Builds the brand presenter with this fragment as its MasterInter callback.
        return new MasterPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt gives 0 for a missing key, so any option an open method does not put
            // falls back to 0 here rather than to the field's start value.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            selectType = getArguments().getInt(ARG_SELECT_TYPE);
            requestCode = getArguments().getInt(ARG_REQUEST_CODE);
            showAllMaster = getArguments().getInt(ARG_WITH_ALL_MSTER);
            showAllCar = getArguments().getInt(ARG_WITH_ALL_CAR);
            // Only this key has an explicit default, keeping showStopMaster at 1 when it is
            // absent.
            showStopMaster = getArguments().getInt(ARG_SHOW_STOP,1);
        }
        permissionReq(200, "android.permission.CALL_PHONE");
    }

    @PermissionGen.PermissionSuccess(requestCode = 300)
    private void success() {
        ToastUtil.ShowToast("成功了");
    }

    @Override
    public void onPre() {
        // initView hands mLetterPairs and mSubLetterPairs to the adapters, so these lists have to
        // exist before it runs.
        recommlist = new ArrayList<>();
        mSerialPresenter = new SerialPresenter(this);
        mLetterPairs = new ArrayList<>();
        mSubLetterPairs = new ArrayList<>();
        images = new ArrayList<>();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tabone_item_list;
    }




    @Override
    public void initView(View view, LayoutInflater inflater) {
        mActionBar = (XActionBar) view.findViewById(R.id.actionBar);
        initActionBar();
        // Set the adapter
        mChoose = (XChooseRecyclerView) findViewById(R.id.list);
        brandlist = new ArrayList<>();
        seriallist = new ArrayList<>();
        adapter = new CarSelectAdapter();
        // With showAllMaster 0 all three header options are off.
        adapter.setSelectShow(showAllMaster > 0, showAllMaster > 1, showAllMaster > 2);
        adapter.setNeedTopHeader(true);
        adapter.setOnHeadButtonClickListener(this);
        mSubAdapter = new CarSerialAdapter();
        adapter.setLetterPairs(mLetterPairs);
        // brandlist is empty here; the UPDATE_MASTER handler later gives the adapter the loaded
        // list.
        adapter.setList(brandlist);
        mChoose.setOnItemClickListener(this);
        mChoose.setObservableScrollViewCallbacks(this);
        mChoose.setOnInteractListener(this);
        // Kept so onScrollChanged can read the first visible row without casting on every scroll
        // event.
        mMllm = (LinearLayoutManager) mChoose.getRecyclerViewA().getLayoutManager();
        mSubAdapter.setLetterPairs(mSubLetterPairs);
        mSubAdapter.setList(seriallist);
        mChoose.getRecyclerViewA().addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), false, R.color.color_f3f3f3,R.dimen.margin_brand,R.dimen.common_0dp));
        mChoose.setSectionAdapter(adapter);
        mChoose.setSubSectionAdapter(mSubAdapter);
        // Pulling the brand list refetches brands, while the series list uses this fragment's
        // onRefresh, which reloads the series of the current brand.
        mChoose.getRecyclerViewA().setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                presenter.getBrand(showStopMaster);
            }
        });
        mChoose.getRecyclerViewB().setPullToRefresh(this);
        // The wrappers give each list its own loading, content and no-network states plus a retry
        // button.
        mMianLoad = XLoadingView.wrap(mChoose.getRecyclerViewA());
        mSubLoadingView = XLoadingView.wrap(mChoose.getRecyclerViewB());

        mSubLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSerials();
            }
        });
        // A retry on the brand view reloads the brands.
        mMianLoad.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getBrand(showStopMaster);
            }
        });
    }

    private void initActionBar() {
        mActionBar.setTitle("选择车型");
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving with the back button reports requestCode with no data.
                getActivity().setResult(requestCode, null);
                getActivity().finish();
            }
        });
    }

    /**
     * 添加title添加后重新排序
     */
    private void countSticks() {
        // Counts brands per initial, drops brands whose initial does not start with A to Z, and
        // sorts the counts by initial; for initials A, B, A, # the # brand is removed and the
        // pairs become (A, 2), (B, 1).
        HashMap<String, Integer> ins = new HashMap<>();
        List<Master> rms = new ArrayList<>();
        // With an empty or absent list the old pairs are left as they are.
        if (!Judge.isEmpty(brandlist)) {

            mLetterPairs.clear();
            for (Master master : brandlist) {
                if (master.getInitial().charAt(0) >= 'A' && master.getInitial().charAt(0) <= 'Z') {
                    // The key is the whole initial string, so two initials that share a first
                    // letter but differ after it get separate entries.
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
            // Removing after the loop avoids changing brandlist while iterating it.
            brandlist.removeAll(rms);
            List<Map.Entry<String, Integer>> infoIds =
                    new ArrayList<Map.Entry<String, Integer>>(ins.entrySet());
            Collections.sort(infoIds, new Comparator<Map.Entry<String, Integer>>() {
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    return (o1.getKey()).toString().compareTo(o2.getKey());
                }
            });
            // This is a new list object, which is why the handler passes mLetterPairs to the
            // adapter again after calling this method.
            mLetterPairs = infoIds;
        }

    }

    @Override
    public void bindListener() {
    }

    @Override
    public void fetchData() {
        // Starts the brand load; the list is shown once onAllBrandSuccess posts UPDATE_MASTER.
        presenter.getBrand(showStopMaster);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls the brand list back to the position saved by onStop or onDestroyView, if any.
        restoreStateFromArguments();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh callback of the series list.
        loadSerials();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the brand list scroll state so onResume can restore it.
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
        getActivity().setResult(requestCode, null);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks also drops the delayed no-network runnable from loadSerials, so
        // it cannot touch views after destruction.
        if (mHandler!=null)
            mHandler.removeCallbacksAndMessages(null);
        HttpEngine.cancelAll(1003, 1001);
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Master item);
    }

    /**
     * Only the first visible row and its pixel offset are saved, under "position" and "offset".
     */
    private Bundle saveState() {
        Bundle state = new Bundle();
        state.putInt("position", lastPosition);
        state.putInt("offset", lastOffset);
        return state;
    }

    private void saveStateToArguments() {
        Bundle savedState = saveState();
        if (savedState != null) {
            getArguments().putBundle("save_state", savedState);
        }
    }

    private boolean restoreStateFromArguments() {
        // Returns whether a saved state existed; without one the list keeps its current scroll.
        Bundle b = getArguments().getBundle("save_state");
        boolean isSaved = false;
        if (b != null) {
            restoreState(b);
            isSaved = true;
        }
        return isSaved;
    }

    private void restoreState(Bundle savedState) {
        int position = savedState.getInt("position", 0);
        int offset = savedState.getInt("offset", 0);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mChoose.getRecyclerViewA().getLayoutManager();
        // A negative offset keeps a row partly scrolled out, e.g. position 5 with offset -30 shows
        // row 5 with its top 30 pixels hidden.
        linearLayoutManager.scrollToPositionWithOffset(position, offset);
    }

    public View mLastSlecter;

    @Override
    public void onItemClick(View view, int position) {
        // Moves the selection marker to the clicked brand row, hiding the marker of the row
        // clicked before.
        View selecter = view.findViewById(R.id.selecter);
        if (mLastSlecter != null) {
            mLastSlecter.setVisibility(View.GONE);
        }
        selecter.setVisibility(View.VISIBLE);
        mLastSlecter = selecter;
        mSelectMaster = adapter.getItemContent(position);
        // In master mode the brand is the answer and the screen closes at once.
        if (selectType == SELECT_TYPE_MASTER) {
            getActivity().setResult(requestCode, getMasterIntent(mSelectMaster));
            getActivity().finish();
        } else {
            mCurrrentMasterID = mSelectMaster.getId();
            // Series are requested here and again through loadSerials, which also shows the
            // loading state and handles the offline case.
            mSerialPresenter.getSerilList(mSelectMaster.getId(), showAllCar<3);
        }
        loadSerials();
    }

    private void loadSerials() {
        // Nothing happens until a brand has been chosen, since the ID starts at 0.
        if (mCurrrentMasterID > 0) {
            mSubLoadingView.showLoading();
            if (NetUtil.checkNet()) {
                mSerialPresenter.getSerilList(mCurrrentMasterID, showAllCar<3);
            } else {
                // Offline, the loading view is shown briefly and swapped for the no-network text
                // after 500 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSubLoadingView.showNoNetworkText();
                    }
                },500);
            }
        }
    }

    private Intent getMasterIntent(Master master) {
        Intent intent = new Intent();
        // Callers of the result read the "type" tag to know which class the "data" extra holds.
        intent.putExtra("type", "Master");
        intent.putExtra("data", master);
        return intent;
    }

    private Intent getSerialIntent(Serial serial) {
        Intent intent = new Intent();
        intent.putExtra("type", "Serial");
        intent.putExtra("data", serial);
        return intent;
    }

    private Intent getCarIntent(CarType carType) {
        Intent intent = new Intent();
        intent.putExtra("type", "CarType");
        intent.putExtra("data", carType);
        return intent;
    }

    @Override
    public void OnClick(int position) {
        // Only the first header button is handled: it returns a Master result with null data,
        // meaning no single brand.
        switch (position) {
            case 0:
                getActivity().setResult(requestCode, getMasterIntent(null));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (mLastSlecter != null) {
            mLastSlecter.setVisibility(View.GONE);
        }
        // Child 0 is the topmost attached row, and its top becomes zero or negative as it scrolls
        // out.
        View view = mMllm.getChildAt(0);
        lastOffset = view.getTop();
        lastPosition = mMllm.getPosition(view);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ObservableScrollState scrollState) {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        // Closing the sliding layer hides the brand selection marker.
        if (mLastSlecter != null) {
            mLastSlecter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {

    }

    /**
     * Presenter callbacks only store their lists and post a message; the list and adapter updates
     * run here in handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MASTER:
                    mChoose.getRecyclerViewA().setRefreshing(false);
                    // An empty brand list is shown as the no-network state.
                    if (!Judge.isEmpty(brandlist)) {
                        mMianLoad.showContent();
                        countSticks();
                        // Needed because countSticks replaced mLetterPairs with a new list object.
                        adapter.setLetterPairs(mLetterPairs);
                        adapter.setList(brandlist);
                        if (isFirst) {
                            mChoose.updateIndexer();
                            isFirst = false;
                        }
                    } else {
                        mMianLoad.showNoNetwork();
                    }
                    break;
                case UPDATE_BRAND:
                    // A new series adapter is built on each series load, so listeners and flags
                    // are set again every time.
                    mSubAdapter = new CarSerialAdapter();
                    mSubAdapter.setUsedCar(showAllCar==4);
                    // In used-car mode the adapter's serial listener returns the selected brand
                    // instead of a series.
                    if (showAllCar==4){
                        mSubAdapter.setOnSerialListener(new CarSerialAdapter.OnSerialListener() {

                            @Override
                            public void onSerialClick() {
                                getActivity().setResult(requestCode, getMasterIntent(mSelectMaster));
                                finish();
                            }

                            @Override
                            public void onSerialAdClick(AdDetail detail) {
                            }
                        });
                    }
                    mSubAdapter.setBrand(mSelectMaster);
                    mSubAdapter.setLetterPairs(mSubLetterPairs);
                    mSubAdapter.setList(seriallist);
                    // Prices are shown only for car modes 0 to 2.
                    mSubAdapter.setShowPrice(showAllCar >= 3?false:true);
                    mSubAdapter.setOnItemClickListener(new XSectionHeaderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // In serial mode the series is the answer and the screen closes.
                            if (selectType == SELECT_TYPE_SERIAL) {
                                mSelectSerial = mSubAdapter.getItemContent(position);
                                getActivity().setResult(requestCode, getSerialIntent(mSelectSerial));
                                getActivity().finish();
                            } else {
                                mSelectSerial = mSubAdapter.getItemContent(position);
                                // The car mode picks the car type screen variant; modes 2 to 4
                                // also pass the series show name, and unknown modes act like 0.
                                switch (showAllCar) {
                                    case 0:
                                        CarSelectTypeFragment.openforCarType(CarSelectFragment.this, mSelectSerial.getId(), requestCode);
                                        break;
                                    case 1:
                                        CarSelectTypeFragment.openforCarTypeForAll(CarSelectFragment.this, mSelectSerial.getId(), requestCode);
                                        break;
                                    case 2:
                                        CarSelectTypeFragment.openforCarTypeForNotAll(CarSelectFragment.this, mSelectSerial.getShowname(), mSelectSerial.getId(), requestCode);
                                        break;
                                    case 3:
                                        CarSelectTypeFragment.openforCarTypeForStopSale(CarSelectFragment.this, mSelectSerial.getShowname(), mSelectSerial.getId(), requestCode);
                                        break;
                                    case 4:
                                        CarSelectTypeFragment.openforCarTypeForStopSaleForAll(CarSelectFragment.this, mSelectSerial.getShowname(), mSelectSerial.getId(), requestCode);
                                        break;
                                    default:
                                        CarSelectTypeFragment.openforCarType(CarSelectFragment.this, mSelectSerial.getId(), requestCode);
                                        break;
                                }
                            }

                        }
                    });
                    // The new adapter has to be handed to the view, since the old one is no longer
                    // updated.
                    mChoose.setSubSectionAdapter(mSubAdapter);
                    mSubLoadingView.showContent();
                    break;
                case UPDATE_BRAND_FAIL:
                    mSubLoadingView.showNoNetworkText();
                    break;
            }
        }
    };

    @Override
    public void onAllBrandSuccess(List<Master> masterList) {
        // The list is only stored here; countSticks and the adapter update run when the handler
        // gets UPDATE_MASTER.
        brandlist = masterList;
        mHandler.sendEmptyMessage(UPDATE_MASTER);
    }

    @Override
    public void onAllBrandFail(String message) {
        // A failed brand load ends the refresh and shows the no-network state on the brand list.
        mChoose.getRecyclerViewA().setRefreshing(false);
        mMianLoad.showNoNetwork();
    }

    @Override
    public void onSuccess(List<Map.Entry<String, Integer>> mapt, List<Serial> list) {
        // Both lists are replaced and passed to the new series adapter built for UPDATE_BRAND.
        mSubLetterPairs = mapt;
        seriallist = list;
        mHandler.sendEmptyMessage(UPDATE_BRAND);

    }

    @Override
    public void onSerialsFail() {

    }

    @Override
    public void onSerialHotSuccess(List<Serial> serialList) {

    }

    @Override
    public void onActivityResult(int rc, int resultCode, Intent data) {
        super.onActivityResult(rc, resultCode, data);
        // Results in this screen are set with the request code as the result code, so equal codes
        // with data mean the car type screen made a choice.
        if (rc == resultCode&&!Judge.isEmpty(data)) {
            if (showAllCar>0){
                CarType carType = (CarType) data.getSerializableExtra("data");
                // A car ID above 0 returns the car type tagged "CarType"; otherwise the series
                // picked before is returned.
                if (carType.getCarid() > 0) {
                    data.putExtra("type", "CarType");
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                } else {
                    getActivity().setResult(requestCode, getSerialIntent(mSelectSerial));
                    getActivity().finish();
                }
            }else{
                data.putExtra("type", "CarType");
                getActivity().setResult(resultCode, data);
                getActivity().finish();
            }

        } else {
            // Any other result, including an empty one, is passed on unchanged without closing the
            // screen.
            getActivity().setResult(resultCode, data);
        }
    }

}
