/*
 * Lets the user pick a car from the brands one broker sells, and returns the pick to the hosting
 * activity. fetchData asks QaPresenter for the broker's masters, and onQaSuccess parses them into
 * brandlist. Tapping a master fills the second pane with its serials, grouped by brand, from data
 * the master already carries. Tapping a serial that has cars opens BrokerCarSelectTypeFragment,
 * and that result comes back through onActivityResult. Presenter callbacks and taps reach the
 * views through mHandler messages, and the master pane's scroll position is saved into the
 * arguments on stop and restored on resume.
 */
package com.quavirio.carcenter.view.answers.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Brand;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.net.presenter.QaPresenter;
import com.quavirio.carcenter.presenter.SerialPresenter;
import com.quavirio.carcenter.view.car.adapter.CarSelectAdapter;
import com.quavirio.carcenter.view.car.adapter.CarSerialAdapter;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XChooseRecyclerView;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.xframe.common.MainInter;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.carcenter.widget.XSlidingLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Several of these listener callbacks are left empty; the active ones are row taps, the serial
 * pane's refresh, scrolling, sliding-layer close, the head button and the presenter responses.
 */
public class BrokerCarSelectFragment extends XBaseFragment<QaPresenter> implements XRecyclerView.PullToRefresh, UltimateRecyclerView.OnLoadMoreListener,
        XSectionHeaderAdapter.OnItemClickListener, CarSelectAdapter.OnHeadButtonClickListener, ObservableScrollViewCallbacks,
        XSlidingLayer.OnInteractListener, QaPresenter.QaReponse {
    private XActionBar mActionBar;
    private XChooseRecyclerView mChoose;
    private CarSerialAdapter mSubAdapter;
    /**
     * Section headers for the serial pane: each entry pairs a brand name with how many serials
     * follow it, in list order. generateSerials clears and refills this list in place.
     */
    private List<Map.Entry<String, Integer>> mSubLetterPairs;
    /**
     * The selection marker of the last tapped master row. It is hidden when another row is tapped,
     * on any scroll and when the sliding layer closes.
     */
    public View mLastSlecter;
    private SerialPresenter mSerialPresenter;
    private List<Master> brandlist;
    private List<CarType> carTypes;
    /**
     * Header pairs for the master pane: a single entry whose count is the number of masters, so
     * one section spans the whole list.
     */
    private List<Map.Entry<String, Integer>> mLetterPairs;
    private CarSelectAdapter adapter;
    private Master mSelectMaster;
    private int showAllCar = 0;
    private LinearLayoutManager mMllm;
    /**
     * lastPosition and lastOffset hold the adapter position and the pixel top of the first visible
     * master row, updated on every scroll.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;
    /**
     * The indexer is refreshed only on the first load that returns masters.
     */
    private boolean isFirst = true;
    private int selectType = SELECT_TYPE_SERIAL;
    private XLoadingView mMianLoad;
    private XLoadingView mSubLoadingView;
    private MainInter mListener;
    private static final int UPDATE_MASTER = 1000;
    private static final int UPDATE_BRAND = 2000;
    private static final int UPDATE_BRAND_FAIL = 2001;
    /**
     * Built with no looper argument, so it runs on the looper of the thread that creates the
     * fragment; presenter callbacks and taps go through it to reach the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MASTER:
                    // The refresh spinner is stopped whether or not any masters arrived.
                    mChoose.getRecyclerViewA().setRefreshing(false);
                    if (!Judge.isEmpty(brandlist)) {
                        mMianLoad.showContent();
                        // countSticks must run before setLetterPairs because it replaces
                        // mLetterPairs with a new list, so the header built in onQaSuccess is
                        // superseded here.
                        countSticks();
                        adapter.setLetterPairs(mLetterPairs);
                        adapter.setList(brandlist);
                        if (isFirst) {
                            mChoose.updateIndexer();
                            isFirst = false;
                        }
                    } else {
                        mMianLoad.showError("空空如也");
                    }
                    break;
                case UPDATE_BRAND:
                    // A new adapter is built on each tap, bound to the shared seriallist and
                    // mSubLetterPairs that generateSerials has just refilled.
                    mSubAdapter = new CarSerialAdapter();
                    mSubAdapter.setUsedCar(false);
                    mSubAdapter.setBrand(mSelectMaster);
                    mSubAdapter.setLetterPairs(mSubLetterPairs);
                    mSubAdapter.setList(seriallist);
                    mSubAdapter.setShowPrice(true);
                    mSubAdapter.setOnItemClickListener(new XSectionHeaderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Kept so that onActivityResult can return this serial.
                            mSelectSerial = mSubAdapter.getItemContent(position);
                            if (!Judge.isEmpty(mSelectSerial.getCars())) {
                                // The type picker is opened with this fragment's requestCode, so
                                // its result comes back to onActivityResult.
                                BrokerCarSelectTypeFragment.openforCarType(BrokerCarSelectFragment.this, mSelectSerial.getId(), mSelectSerial.getCars(), requestCode);
                            } else {
                                ToastUtil.ShowToast("暂无车款");
                            }
                        }
                    });
                    mChoose.setSubSectionAdapter(mSubAdapter);
                    mSubLoadingView.showContent();
                    break;
                case UPDATE_BRAND_FAIL:
                    mSubLoadingView.showNoNetworkText();
                    break;
            }

        }
    };

    private static final String ARG_SELECT_TYPE = "ARG_SELECT_TYPE";
    private static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";
    private static final String ARG_BROKER_ID = "ARG_BROKER_ID";
    private static final int SELECT_TYPE_MASTER = 1;
    private static final int SELECT_TYPE_SERIAL = 2;
    private Serial mSelectSerial;
    /**
     * Zero means no master has been tapped yet. loadSerials uses it as a gate, and onItemClick
     * sets it together with mSelectMaster, so mSelectMaster is non-null whenever this is positive.
     */
    private int mCurrrentMasterID;
    private int requestCode;
    /**
     * Zero when no id was passed, and fetchData requests nothing then.
     */
    private int mBrokerUid;

    @Override
    public QaPresenter getPresenter() {
        return new QaPresenter(this);
    }

    /**
     * Packs the serial select type, the request code and the broker id into the arguments, then
     * opens this fragment in the container activity for a result under requestCode.
     */
    public static void open(ActivityHelper helper, int requestCode, int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SELECT_TYPE, SELECT_TYPE_SERIAL);
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putInt(ARG_BROKER_ID, uid);
        XFragmentContainerActivity.openForResult(helper, BrokerCarSelectFragment.class.getName(), bundle, requestCode, 1);
    }

    public BrokerCarSelectFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both values stay 0, so no brands are fetched.
        if (getArguments() != null) {
            mBrokerUid = getArguments().getInt(ARG_BROKER_ID, 0);
            requestCode = getArguments().getInt(ARG_REQUEST_CODE, 0);
        }
        permissionReq(200, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onPre() {
        // These lists must exist before initView, which hands them to the adapters by reference.
        mLetterPairs = new ArrayList<Map.Entry<String, Integer>>();
        mSubLetterPairs = new ArrayList<Map.Entry<String, Integer>>();
        carTypes = new ArrayList<CarType>();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tabone_item_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mActionBar = (XActionBar) view.findViewById(R.id.actionBar);
        initActionBar();
        mChoose = (XChooseRecyclerView) findViewById(R.id.list);
        mChoose.setIndexerGone();
        // brandlist and seriallist are given to the adapters by reference. generateSerials later
        // refills seriallist in place, while onQaSuccess replaces brandlist and the handler passes
        // the new list on.
        brandlist = new ArrayList<Master>();
        seriallist = new ArrayList<Serial>();
        adapter = new CarSelectAdapter();
        adapter.setSelectShow(false, false, false);
        adapter.setNeedTopHeader(true);
        adapter.setOnHeadButtonClickListener(this);
        mSubAdapter = new CarSerialAdapter();
        adapter.setLetterPairs(mLetterPairs);
        adapter.setList(brandlist);

        mChoose.setOnItemClickListener(this);
        mChoose.setObservableScrollViewCallbacks(this);
        mChoose.setOnInteractListener(this);
        mMllm = (LinearLayoutManager) mChoose.getRecyclerViewA().getLayoutManager();
        mSubAdapter.setLetterPairs(mSubLetterPairs);
        mSubAdapter.setList(seriallist);
        mChoose.getRecyclerViewA().addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), false,
                R.color.color_f3f3f3, R.dimen.margin_brand, R.dimen.common_0dp));
        mChoose.setSectionAdapter(adapter);
        mChoose.setSubSectionAdapter(mSubAdapter);
        // Pulling the master pane does nothing, while pulling the serial pane calls onRefresh,
        // which runs loadSerials.
        mChoose.getRecyclerViewA().setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {

            }
        });
        mChoose.getRecyclerViewB().setPullToRefresh(this);
        // Each pane is wrapped in its own loading view. A retry on the serial pane reloads
        // serials, and a retry on the master pane fetches the brands again.
        mMianLoad = XLoadingView.wrap(mChoose.getRecyclerViewA());
        mSubLoadingView = XLoadingView.wrap(mChoose.getRecyclerViewB());
        mSubLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSerials();
            }
        });
        mMianLoad.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchData();
            }
        });

    }

    private void initActionBar() {
        mActionBar.setTitle("选择品牌");
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes with no data and a result code equal to requestCode.
                getActivity().setResult(requestCode, null);
                getActivity().finish();
            }
        });
    }

    /**
     * Builds one header over every master. With 12 masters the result is [(title, 12)], one header
     * above all 12 rows.
     */
    private void countSticks() {
        Map<String, Integer> lettermap = new HashMap<String, Integer>();
        lettermap.put("以下为该车顾问所售品牌", brandlist.size());

        mLetterPairs = new ArrayList<Map.Entry<String, Integer>>(
                lettermap.entrySet());
    }


    @Override
    public void bindListener() {
    }

    @Override
    public void fetchData() {
        // Without a positive broker id nothing is requested, and the master pane keeps its current
        // state.
        if (mBrokerUid > 0)
            presenter.getBrokerBrands(mBrokerUid);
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
        // restoreState reads mChoose, so this relies on initView having run before onResume.
        restoreStateFromArguments();
    }

    @Override
    public void onRefresh() {
        loadSerials();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving on stop as well as on view teardown means a returning fragment can scroll back.
        // Writing needs non-null arguments, which open() always supplies.
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
        // The default result, with no data, is set again when the view is torn down.
        getActivity().setResult(requestCode, null);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending message and runnable, including the delayed
            // no-network runnable, so none of them touches views after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Also cancels the HttpEngine requests filed under tag 92.
        HttpEngine.cancelAll(92);
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        state.putInt("position", lastPosition);
        state.putInt("offset", lastOffset);
        return state;
    }

    private void saveStateToArguments() {
        Bundle savedState = saveState();
        if (savedState != null)
            getArguments().putBundle("save_state", savedState);
    }

    private boolean restoreStateFromArguments() {
        // Returns false when nothing has been saved yet, as on the first resume, and the scroll is
        // left alone.
        Bundle b = getArguments().getBundle("save_state");
        if (b != null) {
            restoreState(b);
            return true;
        }

        return false;
    }

    private void restoreState(Bundle savedState) {
        int position = savedState.getInt("position", 0);
        int offset = savedState.getInt("offset", 0);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mChoose.getRecyclerViewA().getLayoutManager();
        // For example, position 5 with offset -40 shows row 5 with its top 40 px above the list's
        // top edge.
        linearLayoutManager.scrollToPositionWithOffset(position, offset);
    }


    @Override
    public void onItemClick(View view, int position) {


        // The marker inside the tapped row, shown in place of the one on the previously tapped
        // row.
        View selecter = view.findViewById(R.id.selecter);
        if (mLastSlecter != null)
            mLastSlecter.setVisibility(View.GONE);
        selecter.setVisibility(View.VISIBLE);
        mLastSlecter = selecter;

        mSelectMaster = adapter.getItemContent(position);
        mCurrrentMasterID = mSelectMaster.getId();
        // The serials come from the master's own brand list, so a tap needs no network request.
        generateSerials(mSelectMaster.getBrandList());
        mHandler.sendEmptyMessage(UPDATE_BRAND);
    }

    private void loadSerials() {
        if (mCurrrentMasterID > 0) {
            mSubLoadingView.showLoading();
            if (NetUtil.checkNet()) {
                // the serials came with the broker's brands: the chosen master's are shown again
                generateSerials(mSelectMaster.getBrandList());
                mHandler.sendEmptyMessage(UPDATE_BRAND);
            } else {
                // With no network, the no-network state replaces the loading state half a second
                // later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSubLoadingView.showNoNetworkText();
                    }
                }, 500l);
            }
        } else {
            // no master chosen yet, so there is nothing to load
            mChoose.getRecyclerViewB().setRefreshing(false);
        }

    }


    /**
     * Every result carries a "type" string that tells the receiver what the "data" extra holds.
     */
    private Intent getMasterIntent(Master master) {
        Intent intent = new Intent();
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

    @Override
    public void OnClick(int position) {
        // Only head button 0 is handled: it finishes with type "Master" and a null master.
        switch (position) {
            case 0:
                getActivity().setResult(requestCode, getMasterIntent(null));
                getActivity().finish();
                break;
        }
    }

    // 屏幕滑动监听
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (mLastSlecter != null)
            mLastSlecter.setVisibility(View.GONE);
        View view = mMllm.getChildAt(0);
        // Records the top of the first attached child, which is negative when that row is partly
        // scrolled off, and that child's adapter position.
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
    }

    @Override
    public void onClose() {
        // Closing the sliding layer clears the master marker.
        if (mLastSlecter != null)
            mLastSlecter.setVisibility(View.GONE);
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onActivityResult(int rc, int resultCode, Intent data) {
        super.onActivityResult(rc, resultCode, data);
        // A result whose code equals the request code and that carries data counts as a pick from
        // the type picker.
        if (rc == resultCode && !Judge.isEmpty(data)) {
            // When showAllCar is positive, a car type with a positive id is passed up as
            // "CarType", and otherwise the chosen serial is returned. When it is not positive, the
            // data is always tagged "CarType" and passed up.
            if (showAllCar > 0) {
                CarType carType = (CarType) data.getSerializableExtra("data");
                if (carType.getCarid() > 0) {
                    data.putExtra("type", "CarType");
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                } else {
                    getActivity().setResult(requestCode, getSerialIntent(mSelectSerial));
                    getActivity().finish();

                }
            } else {
                data.putExtra("type", "CarType");
                getActivity().setResult(resultCode, data);
                getActivity().finish();
            }
        } else {
            // Any other result is handed to the activity without finishing.
            getActivity().setResult(resultCode, data);

        }
    }

    @Override
    public void onQaSuccess(XNetEntity entity) {
        if (!Judge.isEmpty(entity.getData())) {
            // Empty data keeps the previous list, which is the empty list from initView on the
            // first load.
            brandlist = (List<Master>) JSON.parseArray(entity.getData(), Master.class);
        }
        // These header pairs are rebuilt by countSticks in the handler before the adapter receives
        // them.
        Map<String, Integer> lettermap = new HashMap<String, Integer>();
        lettermap.put("以下为所有品牌", brandlist.size());
        mLetterPairs = new ArrayList<Map.Entry<String, Integer>>(
                lettermap.entrySet());
        mHandler.sendEmptyMessage(UPDATE_MASTER);
    }

    @Override
    public void onQaFailure(ErrorEntity errorEntity) {
        // Failure also goes through the handler. It stops the spinner and shows the no-network
        // state, whose retry calls fetchData.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mChoose.getRecyclerViewA().setRefreshing(false);
                mMianLoad.showNoNetworkText();
            }
        });
    }

    /**
     * The same list instance is shared with the serial adapters, which is why generateSerials
     * clears and refills it instead of replacing it.
     */
    private List<Serial> seriallist;

    /**
     * Take brands A with 3 serials, B with brandserials 0, and C with 2: seriallist ends with 5
     * serials and mSubLetterPairs is [(A,3),(C,2)]. Null or empty input leaves both lists empty.
     */
    public void generateSerials(List<Brand> brands) {
        seriallist.clear();
        mSubLetterPairs.clear();
        if (!Judge.isEmpty(brands)) {
            HashMap<String, Integer> lettermap = new LinkedHashMap<String, Integer>();
            HashMap<String, Integer> pvMap = new HashMap<String, Integer>();
            for (Brand brand : brands) {
                // Brands whose serial count is not positive are skipped. The header count is the
                // size of the actual serial list, not getBrandserials().
                if (brand.getBrandserials() > 0) {
                    lettermap.put(brand.getName(), brand.getCarSerialList().size());
                    pvMap.put(brand.getName(), brand.getBrandPV());
                    // The serials come as the live Serial; the list adapter takes the older one, so they
                    // are copied across by their JSON keys (the car types included).
                    seriallist.addAll(JSON.parseArray(JSON.toJSONString(brand.getCarSerialList()), Serial.class));
                }
            }
            // LinkedHashMap keeps insertion order, so the headers line up with the serials
            // appended above.
            mSubLetterPairs.addAll(lettermap.entrySet());
        }


    }


    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Master item);
    }
}
