/*
 * Shows a paged, filterable list of price-cut offers for one car series inside a lazily loaded
 * fragment. onPre reads the series id and registers for bus events, and initView wires the list, a
 * loading wrapper and a two-tab drop-down for model choice and rank order. Every load builds its
 * query from the shared fields carId, city, pageNum, serialid and sort. The presenter answers
 * through onListSuccess or onFail, which only store results and post a message, so all view
 * updates happen in the Handler. Page 1 replaces the list or shows the empty state, later pages
 * append, and a failed later page steps pageNum back.
 */
package com.quavirio.carcenter.view.car;

import android.Manifest;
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
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.model.entity.Depreciate;
import com.quavirio.carcenter.model.entity.DepreciateList;
import com.quavirio.carcenter.presenter.DepreciateListPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.adapter.CarPriceAdapter;
import com.quavirio.carcenter.view.car.even.CityChangeEvent;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.dealer.activity.DepreciateDetailsActivity;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterEntity;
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
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车型降价信息
 */

public class CarPriceFragment extends XBaseLazyFragment<DepreciateListPresenter>
        implements OnItemClickListener, DepreciateListPresenter.DepreciateListP, XRecyclerView.PullToRefresh, UltimateRecyclerView.OnLoadMoreListener, CarPriceAdapter.onSubItemButtonClickListener {

    /**
     * Message code posted after a successful load; a failed load posts this value plus 1000, and
     * the Handler switches on both.
     */
    private static final int UPDATE_DEP = 1000;
    private static final String ARG_SERIALID = "arg_serialid";
    private static final String ARG_URLSPELL = "arg_urlspell";
    private XActionBar mActionBar;
    private DropDownMenu ddm;
    private XRecyclerView mXrv;
    /**
     * Series id read from the arguments in onPre; it is sent as serialId and also passed to the
     * model picker.
     */
    private int serialid;///不是 carid
    private CarPriceAdapter mAdapter;
    /**
     * 1-based index of the last requested page; reset to 1 by each filter, city or refresh change,
     * raised by loadMore and lowered again when that later page fails.
     */
    private int pageNum = 1;
    /**
     * Rank order sent as sort; set from the chosen FilterEntity id and put back to 1 when a city
     * result arrives.
     */
    private int sort = 1;
    /**
     * City id for the query; fetchData, city results and city events replace the start value with
     * the chosen city.
     */
    private int city = 201;
    /**
     * Selected model id; 0 or less means all models, and getParam then leaves carId out of the
     * query.
     */
    private int carId = 0;
    private RankViewForDepreciate mRankView;
    private LoadMoreView mlmv;
    /**
     * Titles of the two drop-down tabs, filled in initView; index 1 is reused to reset the rank
     * tab text.
     */
    private List<String> titles = new ArrayList<>();
    private XLoadingView loadingView;
    /**
     * Items of the latest response, read by the Handler; left as they were when Judge.isEmpty
     * reports the response empty.
     */
    private List<Depreciate> mDes;
    /**
     * Total count from the server; loadMore compares the adapter's item count with it to decide
     * whether another page exists.
     */
    private int total = 0;

    /**
     * Factory that stores the series id in the arguments, where onPre reads it back.
     */
    public static CarPriceFragment newInstance(int serialId) {
        Bundle args = new Bundle();
        args.putInt(ARG_SERIALID, serialId);
        CarPriceFragment fragment = new CarPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates mDes before any result so the Handler never reads null; the isRegistered check
     * avoids a second EventBus registration, which EventBus rejects with an exception.
     */
    @Override
    public void onPre() {
        mDes = new ArrayList<>();
        if (!Judge.isEmpty(getArguments())) {
            serialid = getArguments().getInt(ARG_SERIALID);
        }
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public DepreciateListPresenter getPresenter() {
        // Each call makes a new presenter that reports back through this fragment's
        // DepreciateListP callbacks.
        return new DepreciateListPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_car_price;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mActionBar = (XActionBar) view.findViewById(R.id.xab);
        mXrv = (XRecyclerView) view.findViewById(R.id.mFilterContentView);
        ddm = (DropDownMenu) view.findViewById(R.id.filterDropDownView);
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView mEmptyText = (TextView) mXrv.getEmptyView().findViewById(R.id.empty_view).findViewById(R.id.text);
        mEmptyText.setText("该城市暂无该车型相关降价信息");
        mlmv = new LoadMoreView();
        mXrv.setLoadMoreView(mlmv.getLoadMoreView());
        mXrv.setPullToRefresh(this);
        mXrv.setOnLoadMoreListener(this);
        mXrv.reenableLoadmore();
        mXrv.addItemDecoration(ItemDecorationUtils.getCommFull10Divider(getActivity(), false, R.color.color_ececec));
        mAdapter = new CarPriceAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnSubItemButtonClickListener(this);
        mXrv.setAdapter(mAdapter);
        mActionBar.setVisibility(View.GONE);
        // The wrapper around the list starts in the loading state; its retry button reruns
        // fetchData, which rereads the city before loading.
        loadingView = XLoadingView.wrap(mXrv);
        loadingView.showLoading();
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchData();
            }
        });
        mRankView = new RankViewForDepreciate(getContext());
        mRankView.setListener(new RankViewForDepreciate.OnRankSelectListener() {
            @Override
            public void onRankSelected(FilterEntity fe) {
                ddm.close();
                sort = (int) fe.getId();
                ddm.setPositionIndicatorText(1, fe.getName());
                XEvent.onEvent(getContext(), "Jiangjia_RankFilter_Submitted", HashMapUtil.getHashMap("Conditon", fe.getName()));
                pageNum = 1;
                load();
                XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_RankFilter_Submitted");
            }
        });
        titles.add("全部车款");
        titles.add("降幅最大");
        // Tab 1 shows the rank view; tap on tab 0 is turned by setNotDrop below into opening the
        // model picker instead of dropping a view.
        ddm.setMenuAdapter(new MenuAdapter() {
            @Override
            public int getMenuCount() {
                return 2;
            }

            @Override
            public String getMenuTitle(int index) {
                return titles.get(index);
            }

            @Override
            public int getBottomMargin(int position) {
                return 0;
            }

            @Override
            public View getView(int index, FrameLayout parentContainer) {
                View v;
                if (index == 1) {
                    XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_RankFilter_Clicked");
                    v = mRankView;
                } else
                    v = createSingleListView();
                return v;
            }
        });
        ddm.setNotDrop(new OnNotDropListener() {
            @Override
            public void onNotDrop() {
                ddm.close();
                // Request code 300 is matched in onActivityResult, where the returned CarType sets
                // carId.
                CarSelectTypeFragment.openforCarTypeForAll(CarPriceFragment.this, serialid, 300);
                XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_ModelFilter_Clicked");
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

    @Override
    public void bindListener() {

    }

    /**
     * Only an event whose name is "2" opens the city picker; other names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarFragment.ActionBarEvent event) {
        if (event.getName().equals("2")) {
            SelectCityFragment.openforResult(this);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Reports the pause with the series id as the sid value.
        XEvent.getInstance().onPause("9", "sid", serialid + "");
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }


    /**
     * Reads the current city first; without a network it shows the no-network text instead of
     * requesting.
     */
    @Override
    public void fetchData() {
        CityEntity cityEntity = getCity();
        city = cityEntity.getCityId();
        if (NetUtil.checkNet())
            load();
        else
            loadingView.showNoNetworkText();
    }

    @Override
    public void onItemClick(View view, int position) {//跳转到降价详情
        XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_Item_Clicked");
        Depreciate depreciate = mAdapter.getDepreciates().get(position);
        if (!Judge.isEmpty(depreciate)) {
            DepreciateDetailsActivity.lauch(getActivity(), depreciate);
            XEvent.onEvent(getContext(), "JiangjiaPage_Viewed", HashMapUtil.getHashMap("From", "车型-降价列表"));
        }
    }

    private void load() {
        // Without a network this goes straight to onFail, so the Handler treats it like any failed
        // request.
        if (NetUtil.checkNet())
            presenter.getDepreciateListByCar(getParam());
        else
            onFail("网络加载失败");
    }

    /**
     * Fields at zero or below are left out and pageSize is always 10. Example: carId 0, city 201,
     * page 2, serial 55, sort 1 gives cityId=201, pageIndex=2, serialId=55, pageSize=10, sort=1
     * with no carId.
     */
    private HashMap<String, Object> getParam() {
        HashMap<String, Object> param = new HashMap<>();
        if (carId > 0)
            param.put("carId", carId);
        if (city > 0)
            param.put("cityId", city);
        if (pageNum > 0)
            param.put("pageIndex", pageNum);
        if (serialid > 0)
            param.put("serialId", serialid);
        param.put("pageSize", 10);
        if (sort > 0)
            param.put("sort", sort);
        return param;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from the model picker (300) and the city picker (9999); both restart at
        // page 1 before loading.
        switch (requestCode) {
            case 300:
                // When no intent comes back, page 1 is still reloaded with the previous carId.
                if (!Judge.isEmpty(data)) {
                    CarType carType = (CarType) data.getSerializableExtra("data");
                    carId = carType.getCarid();
                    if (carId > 0) {
                        // Tab 0 text joins the series name, the year with the 款 suffix and the
                        // model name; a carId of 0 or less shows the all-models title.
                        ddm.setPositionIndicatorText(0, carType.getSerialname() + carType.getCaryear() + "款" + carType.getName());
                    } else {
                        ddm.setPositionIndicatorText(0, "全部车款");
                    }
                }
                pageNum = 1;
                load();
                break;
            // The city result also resets sort to 1 and puts the rank indicator text back to its
            // default title.
            case 9999:
                if (!Judge.isEmpty(data)) {
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityName)) {
                        updateCity(cityName);
                        city = cityName.getCityId();
                        pageNum = 1;
                        sort = 1;
                        ddm.setPositionIndicatorText(1, titles.get(1));
                        load();
                    }
                }
                XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_ModelFilter_Submitted");
                break;
        }
    }

    @Override
    public void onListSuccess(DepreciateList o) {
        // Stores the page items and total, then posts UPDATE_DEP so the views change only inside
        // the Handler.
        if (!Judge.isEmpty(o)) {
            mDes = o.getList();
            total = o.getAllcount();
        }
        mHander.sendEmptyMessage(UPDATE_DEP);
    }

    @Override
    public void onFail(String msg) {
        // Posts UPDATE_DEP + 1000; the message text is not passed on, and the Handler picks page-1
        // or later-page handling from pageNum.
        mHander.sendEmptyMessage(UPDATE_DEP + 1000);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        load();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Example: total 25 with 20 rows shown raises pageNum from 2 to 3 and requests page 3;
        // with 30 rows loaded no request is made and the footer shows no more.
        if (mAdapter.getAdapterItemCount() < total) {
            pageNum++;
            load();
            mlmv.loadMore();
        } else
            mlmv.noMore();
    }

    @Override
    public void onDestroy() {
        // Drops pending Handler messages so none touch views after destroy, cancels requests
        // tagged 4106 and unregisters from EventBus.
        super.onDestroy();
        if (mHander != null)
            mHander.removeCallbacksAndMessages(null);
        HttpEngine.cancelAll(4106);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSubItemButtonClick(int bt, int pos) {
        Depreciate depreciate = mAdapter.getDepreciates().get(pos);
        switch (bt) {
            case 0:
                CarType carType = new CarType();
                carType.setCarid(depreciate.getCar_id());
                // Name is series, then " <year>款", then " <model>"; each missing part becomes one
                // space, e.g. series X, year 2018 and no model give "X 2018款 ".
                carType.setName((Judge.isEmpty(depreciate.getSerialname()) ? "" : depreciate.getSerialname())
                        + (Judge.isEmpty(depreciate.getCaryear()) ? " " : " " + depreciate.getCaryear() + "款")
                        + (Judge.isEmpty(depreciate.getCarname()) ? " " : " " + depreciate.getCarname())
                );
                // The discounted price becomes the calculator's reference price.
                carType.setReferprice(depreciate.getFavorabled_price());
                CalculatorFragment.open(this, carType, "车型-降价列表");
                break;
            case 1://询价
                if (!Judge.isEmpty(depreciate)) {
                    XEvent.getInstance().addClickEvent("39", "", "", "cid", depreciate.getCar_id() + "");
                    EnquiryActivity.lauch(getActivity(), depreciate.getCar_id(), depreciate.getDealer_id(), depreciate.getDealer_shot_name(), "SubBrandPage_Jiangjia_Enquiry_Submitted");
                    XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_EnquiryButton_Clicked");
                }
                break;
            case 2://拨打电话
                if (!Judge.isEmpty(depreciate)) {
                    XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_PhoneButton_Clicked");
                    // The number is kept in a field because the call happens later in successP,
                    // after the CALL_PHONE permission result for request 2000.
                    phone = depreciate.getServicephone();
                    permissionReq(2000, Manifest.permission.CALL_PHONE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(CityChangeEvent event) {
        city = getCity().getCityId();
        pageNum = 1;
        load();
    }

    private DialogOkCancel mAd;
    private String phone;

    /**
     * Runs when CALL_PHONE is granted for request 2000; shows the stored number in a confirm
     * dialog and dials with ACTION_CALL only if the user taps the call button.
     */
    @PermissionGen.PermissionSuccess(requestCode = 2000)
    public void successP() {
        if (!Judge.isEmpty(phone)) {
            XEvent.getInstance().addClickEvent("28", "", "", "", "");
            mAd = new DialogOkCancel.Builder(getContext()).setMessage(phone).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    mAd.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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
     * Builds the tab-0 drop-down view with an empty list and no selected item (-1).
     */
    private View createSingleListView() {
        SingleListView<String> singleListView = new SingleListView<>(getContext())
                .adapter(new SimpleTextAdapter<String>(null, getContext()) {
                    @Override
                    public String provideText(String string) {
                        return string;
                    }
                });
        List<String> list = new ArrayList<>();
        singleListView.setList(list, -1);
        return singleListView;
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment; each message first stops the refresh spinner.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mXrv.setRefreshing(false);
            switch (msg.what) {
                case UPDATE_DEP:
                    // On page 1 the result replaces the list or shows the empty state; later pages
                    // are appended even when empty.
                    if (pageNum == 1) {
                        if (mDes.size() > 0) {
                            loadingView.showContent();
                            mAdapter.setDepreciates(mDes);
                        } else {
                            loadingView.showEmpty("该城市暂无该车型相关降价信息");
                        }

                    } else
                        mAdapter.addDepreciates(mDes);
                    break;
                case UPDATE_DEP + 1000:
                    // A failed first page shows the empty view; a failed later page undoes the
                    // increment from loadMore, so the next scroll asks for the same page again.
                    if (pageNum == 1) {
                        loadingView.showEmpty();
                    } else {
                        mlmv.loadFailForNet();
                        ToastUtil.ShowToast("网络加载失败");
                        pageNum--;
                        mAdapter.notifyDataSetChanged();
                        mAdapter.enableLoadMore(true);
                    }
                    break;
            }
        }
    };
}
