/*
 * Shows a paged list of car price-drop entries, filtered by brand, series or model, city, price
 * range, level and sort order. The filter state lives in fields. Each filter change sets pageNum
 * to 1 and calls load(), which builds a request map from those fields and hands it to the
 * presenter. The presenter answers through onListSuccess or onFail, and both only post a message
 * to mHander, which then updates the adapter and the empty or load-more views. Pull-to-refresh and
 * load-more move pageNum. Row buttons open a loan calculator, an enquiry screen, or a call dialog
 * that needs the phone permission first.
 */
package com.quavirio.carcenter.view.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.model.entity.Depreciate;
import com.quavirio.carcenter.model.entity.DepreciateList;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.presenter.DepreciateListPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.adapter.CarPriceRankAdapter;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.dealer.activity.DepreciateDetailsActivity;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterEntity;
import com.quavirio.carcenter.view.secondcar.chooseview.FilterViewForDepreciate;
import com.quavirio.carcenter.ui.usedcar.chooseview.RankViewForDepreciate;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.view.tabfive.CalculatorFragment;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.dropdownview.adapter.MenuAdapter;
import com.quavirio.carcenter.widget.dropdownview.adapter.SimpleTextAdapter;
import com.quavirio.carcenter.widget.dropdownview.interfaces.OnNotDropListener;
import com.quavirio.carcenter.widget.dropdownview.typeview.SingleListView;
import com.quavirio.xframe.common.OnItemClickListener;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarDepreciateRankFragment extends XBaseFragment<DepreciateListPresenter> implements DepreciateListPresenter.DepreciateListP, OnItemClickListener, CarPriceRankAdapter.onSubItemButtonClickListener, XRecyclerView.PullToRefresh, UltimateRecyclerView.OnLoadMoreListener {

    private static final String ARG_SERIALID = "arg_serialid";
    private static final String ARG_URLSPELL = "arg_urlspell";
    /**
     * Message code for a finished load; the failure message uses the literal 2000 instead.
     */
    private static final int UPDATE_DEP = 1000;
    private XActionBar mActionBar;
    private XRecyclerView mXrv;
    private CarPriceRankAdapter mAdapter;
    private LoadMoreView mlmv;
    /**
     * Series filter; 0 means no series, and getParam only sends it when it is positive.
     */
    private int serialid = 0;

    /**
     * Model filter; the selector result sets either this or serialid, never both.
     */
    private int carid = 0;
    /**
     * One-based page index: page 1 replaces the rows and later pages append to them.
     */
    private int pageNum = 1;
    /**
     * Sort id taken from the rank view's chosen entry; the default is 1.
     */
    private int sort = 1;
    /**
     * Default city id; fetchData replaces it with the id from getCity() before the first load.
     */
    private int cityId = 201;
    /**
     * The -1 defaults, and the 0 that the filter sets for the full range, are both left out of the
     * request because getParam only sends positive prices.
     */
    private int lowPrice = -1;
    private int highPrice = -1;
    private int levelId = 0;
    /**
     * Number captured by the call button before the permission request; successP reads it once
     * permission is granted.
     */
    private String phone;
    private DialogOkCancel mAd;
    /**
     * Rows from the latest response; onListSuccess swaps in the response's list, so the reference
     * changes on each load.
     */
    private List<Depreciate> mDes;
    /**
     * Total count reported by the server; loadMore compares the adapter's row count against it.
     */
    private int mAllCout = 0;
    /**
     * City name shown on the action bar's right button; initActionBar reads it each time it runs.
     */
    private String mLoc;
    private DropDownMenu ddm;
    private List<String> titles = new ArrayList<>();
    private FilterViewForDepreciate mFilterView;
    private float mLowPos, mHighPos;
    private RankViewForDepreciate mRankView;
    /**
     * Applies presenter results; both callbacks post here instead of touching views themselves, so
     * the views change on this handler's looper thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_DEP:
                    mXrv.setRefreshing(false);
                    // A first page replaces all rows and switches between the list and the empty
                    // view, depending on whether mDes has anything in it.
                    if (pageNum == 1) {
                        if (!Judge.isEmpty(mDes)) {
                            mXrv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.GONE);
                            mXrv.hideEmptyView();
                            mAdapter.setDepreciates(mDes);
                        } else {
                            mAdapter.setDepreciates(mDes);
                            mXrv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                            mXrv.showEmptyView();
                        }
                    } else {
                        // On a later page the rows are added, and fewer than 10 rows turns
                        // load-more off.
                        mAdapter.addDepreciates(mDes);
                        if (mDes.size() < 10) {
                            mXrv.disableLoadmore();
                        }
                    }
                    break;
                // Load failure: on page 1 only the empty view is shown, while a later page shows
                // the net-failure footer and re-enables load-more.
                case 2000:
                    mXrv.setRefreshing(false);
                    if (pageNum == 1) {
                        mXrv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    } else {
                        mlmv.loadFailForNet();
                        // Steps back the page that was never loaded, so the next load-more asks
                        // for the same page again.
                        pageNum--;
                        ToastUtil.ShowToast("网络加载失败");
                        mAdapter.notifyDataSetChanged();
                        mAdapter.enableLoadMore(true);
                    }

                    break;
            }
        }
    };

    /**
     * Starts the container activity that hosts this fragment, with an empty argument bundle.
     */
    public static void open(ActivityHelper helper) {
        Bundle args = new Bundle();
        XFragmentContainerActivity.open(helper, CarDepreciateRankFragment.class.getName(), args, 1);
    }

    public static CarDepreciateRankFragment newInstance() {
        Bundle args = new Bundle();
        CarDepreciateRankFragment fragment = new CarDepreciateRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DepreciateListPresenter getPresenter() {
        // The presenter is given this fragment as its callback, so its results return through
        // onListSuccess and onFail.
        return new DepreciateListPresenter(this);
    }

    @Override
    public void onPre() {
        // mDes has to exist before the first onListSuccess, because that method calls clear() on
        // it.
        mDes = new ArrayList<>();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_car_price_rank;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mActionBar = (XActionBar) view.findViewById(R.id.xab);
        mXrv = (XRecyclerView) view.findViewById(R.id.mFilterContentView);
        ddm = (DropDownMenu) view.findViewById(R.id.filterDropDownView);
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty layout holds the R.id.empty_view child that the handler shows and hides.
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mXrv.addItemDecoration(ItemDecorationUtils.getCommFull10Divider(getActivity(), false, R.color.color_ececec));
        mlmv = new LoadMoreView();
        mXrv.setLoadMoreView(mlmv.getLoadMoreView());
        mXrv.setPullToRefresh(this);
        mXrv.setOnLoadMoreListener(this);
        mAdapter = new CarPriceRankAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnSubItemButtonClickListener(this);
        mXrv.setAdapter(mAdapter);
        // Placeholder city label, shown until fetchData reads the real city.
        mLoc = getString(R.string.city_beijing);
        initActionBar();
        mFilterView = new FilterViewForDepreciate(getContext());
        // Confirming the price/level filter closes the menu, stores the range and level, and
        // reloads from page 1.
        mFilterView.setListener(new FilterViewForDepreciate.OnConfirmClick() {
            @Override
            public void onConfirmClick(int startPrice, int endPrice, String level, int id) {
                ddm.close();
                lowPrice = startPrice;
                highPrice = endPrice;
                // the full price range means no price filter
                if (lowPrice == 0 && highPrice == 120) {
                    lowPrice = 0;
                    highPrice = 0;
                }
                levelId = id;
                pageNum = 1;
                load();
                XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_ModelFilter_Submitted");
                // The event is built after the full range has been collapsed, so choosing 0 to 120
                // is reported as "0-0万".
                XEvent.onEvent(getContext(), "Jiangjia_ConditionFilter_Submitted", HashMapUtil.getHashMap("Price#Level", lowPrice + "-" + highPrice + "万", level));
            }
        });
        mRankView = new RankViewForDepreciate(getContext());
        mRankView.setListener(new RankViewForDepreciate.OnRankSelectListener() {
            @Override
            public void onRankSelected(FilterEntity fe) {
                ddm.close();
                // The entity's id is narrowed to int and sent as the sort value; the chosen name
                // becomes the text of tab 2.
                sort = (int) fe.getId();
                ddm.setPositionIndicatorText(2, fe.getName());
                XEvent.onEvent(getContext(), "Jiangjia_RankFilter_Submitted", HashMapUtil.getHashMap("Conditon", fe.getName()));
                pageNum = 1;
                load();
            }
        });
        titles.add("全部品牌");
        titles.add("级别价格");
        titles.add("降幅最大");
        // Three tabs, whose titles come from the titles list in order: brand, level/price and
        // sort.
        ddm.setMenuAdapter(new MenuAdapter() {
            @Override
            public int getMenuCount() {
                return 3;
            }

            @Override
            public String getMenuTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getBottomMargin(int position) {
                return 0;
            }

            @Override
            public View getView(int position, FrameLayout parentContainer) {
                View v;
                if (position == 1) {
                    XEvent.onEvent(getContext(), "Jiangjia_ConditionFilter_Clicked");
                    v = mFilterView;
                } else if (position == 2) {
                    XEvent.onEvent(getContext(), "Jiangjia_RankFilter_Clicked");
                    v = mRankView;
                } else {
                    v = createSingleListView();
                }
                return v;
            }
        });
        // Tab 0 does not drop down; tapping it opens the car selector with request code 300, and
        // its result arrives in onActivityResult.
        ddm.setNotDrop(new OnNotDropListener() {
            @Override
            public void onNotDrop() {
                ddm.close();
                CarSelectFragment.openForCarWithAllMasterWithAllCar(CarDepreciateRankFragment.this, 300);
            }
        }, 0);
        ddm.setOpenCloseListener(new DropDownMenu.OnOpenCloseListener() {
            @Override
            public void onOpen(int position) {
            }

            @Override
            public void onClose() {
            }
        });
    }


    /**
     * Sets the right button from mLoc when it is called, so it has to run again whenever mLoc
     * changes.
     */
    private void initActionBar() {
        mActionBar.setTitle(getString(R.string.depreciate_rank));
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit calls wrap the click so the tracing library can time it.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mActionBar.setRightOne(mLoc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                SelectCityFragment.openforResult(CarDepreciateRankFragment.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {
        CityEntity cityEntity = getCity();
        mLoc = cityEntity.getCityName();
        initActionBar();
        cityId = cityEntity.getCityId();
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("34", "", "");
    }

    private void load() {
        // With no network the request is skipped and the failure path runs, just as a failed
        // request would.
        if (NetUtil.checkNet()) {
            presenter.getDepreciateListByCar(getParam());
        } else {
            onFail("网络加载失败");
        }
    }

    /**
     * Only meaningful values go into the map. With the defaults, city 201 and page 1 give
     * {cityId=201, pageIndex=1, pageSize=30, sort=1}; carId, serialId, levelId and the prices are
     * left out while they are 0 or negative.
     */
    private HashMap<String, Object> getParam() {
        HashMap<String, Object> param = new HashMap<>();
        if (carid > 0) {
            param.put("carId", carid);
        }
        if (cityId > 0) {
            param.put("cityId", cityId);
        }
        if (lowPrice > 0) {
            param.put("lowPrice", lowPrice);
        }
        if (highPrice > 0) {
            param.put("highPrice", highPrice);
        }
        if (pageNum > 0) {
            param.put("pageIndex", pageNum);
        }
        param.put("pageSize", 30);
        if (sort > 0) {
            param.put("sort", sort);
        }
        if (serialid > 0) {
            param.put("serialId", serialid);
        }
        if (levelId > 0) {
            param.put("levelId", levelId);
        }
        return param;
    }

    @Override
    public void onListSuccess(DepreciateList o) {
        mAllCout = 0;
        mDes.clear();
        if (!Judge.isEmpty(o)) {
            mAllCout = o.getAllcount();
            mDes = o.getList();
        }
        mHander.sendEmptyMessage(UPDATE_DEP);
    }

    @Override
    public void onFail(String msg) {
        mHander.sendEmptyMessage(2000);
    }

    @Override
    public void onCityChanged(int cId) {
        super.onCityChanged(cId);
        cityId = cId;
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                if (!Judge.isEmpty(data)) {
                    String type = data.getStringExtra("type");
                    if (type.equals("Serial")) {
                        Serial serial = (Serial) data.getSerializableExtra("data");
                        carid = 0;
                        pageNum = 1;
                        sort = 1;
                        if (!Judge.isEmpty(serial)) {
                            serialid = serial.getId();
                            ddm.setPositionIndicatorText(0, serial.getShowname());
                        }
                    } else if (type.equals("CarType")) {
                        CarType carType = (CarType) data.getSerializableExtra("data");
                        pageNum = 1;
                        sort = 1;
                        serialid = 0;
                        if (!Judge.isEmpty(carType)) {
                            carid = carType.getCarid();
                            ddm.setPositionIndicatorText(0, carType.getSerialname() + carType.getCaryear() + carType.getName());
                        }
                    } else if (type.equals("Master")) {
                        pageNum = 1;
                        carid = 0;
                        serialid = 0;
                        ddm.setPositionIndicatorText(0, "全部品牌");
                    }
                }
                load();
                XEvent.onEvent(getContext(), "Jiangjia_BrandFilter_Submitted");
                break;
            // Carries the chosen city under "city_name"; the label is updated only when a city
            // entity is present.
            case 9999:
                if (!Judge.isEmpty(data)) {
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityName)) {
                        // updateCity reloads the list through onCityChanged; the action-bar
                        // label follows here.
                        updateCity(cityName);
                        mLoc = cityName.getCityName();
                        initActionBar();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        XEvent.onEvent(getContext(), "Jiangjia_Item_Clicked");
        // The position indexes the adapter's current list directly, so it has to match the list
        // the adapter is showing.
        Depreciate depreciate = mAdapter.getDepreciates().get(position);
        if (!Judge.isEmpty(depreciate)) {
            DepreciateDetailsActivity.lauch(getActivity(), depreciate);
            XEvent.onEvent(getContext(), "JiangjiaPage_Viewed", HashMapUtil.getHashMap("From", "降价排行列表"));
        }
    }

    @Override
    public void onSubItemButtonClick(int bt, int position) {
        Depreciate depreciate = mAdapter.getDepreciates().get(position);
        switch (bt) {
            case 0:
                CarType carType = new CarType();
                carType.setCarid(depreciate.getCar_id());
                carType.setName(depreciate.getCarname());
                carType.setReferprice(depreciate.getFavorabled_price());
                carType.setCaryear(depreciate.getCaryear());
                carType.setSerialname(depreciate.getSerialname());
                CalculatorFragment.open(this, carType, "降价排行列表");
                break;
            case 1:
                if (!Judge.isEmpty(depreciate)) {
                    XEvent.getInstance().addClickEvent("42", "", "", "cid", depreciate.getCar_id() + "");
                    EnquiryActivity.lauch(getActivity(), depreciate.getCar_id(), depreciate.getDealer_id(), depreciate.getDealer_shot_name(), "Jiangjia_Enquiry_Submitted");
                    XEvent.onEvent(getContext(), "Jiangjia_EnquiryButton_Clicked");
                }
                break;
            case 2:
                if (!Judge.isEmpty(depreciate)) {
                    XEvent.onEvent(getContext(), "Jiangjia_PhoneButton_Clicked");
                    phone = depreciate.getServicephone();
                    // Request code 2000 sends the permission outcome to successP or failedP
                    // through their matching annotations.
                    permissionReq(2000, android.Manifest.permission.CALL_PHONE);
                }
                break;

        }
    }

    @Override
    public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
        if (mAdapter.getAdapterItemCount() < mAllCout) {
            pageNum++;
            load();
            mlmv.loadMore();
        } else {
            mlmv.noMore();
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        load();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHander) {
            mHander.removeCallbacksAndMessages(null);
        }
        HttpEngine.cancelAll(4106);
    }

    @PermissionGen.PermissionSuccess(requestCode = 2000)
    public void successP() {
        if (!Judge.isEmpty(phone)) {
            XEvent.getInstance().addClickEvent("28", "", "", "", "");
            mAd = new DialogOkCancel.Builder(getContext()).setMessage(phone).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    mAd.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    mAd.dismiss();
                }
            }).create();
            mAd.show();
        }
    }

    @PermissionGen.PermissionFail(requestCode = 2000)
    public void failedP() {
        ToastUtil.ShowToast("请求电话权限失败");
    }

    /**
     * Builds a single-list view with an empty list and no item selected (-1); it only serves as
     * tab 0's view, and tab 0 is set not to drop.
     */
    private View createSingleListView() {
        final SingleListView<String> view = (SingleListView<String>) new SingleListView<String>(getContext())
                .adapter(new SimpleTextAdapter<String>(null, getContext()) {
                    @Override
                    public String provideText(String string) {
                        return string;
                    }
                });
        List<String> list = new ArrayList<>();
        view.setList(list, -1);
        return view;
    }
}
