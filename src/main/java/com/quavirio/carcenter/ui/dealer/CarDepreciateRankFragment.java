/*
 * Shows a paged list of car price cuts for one city, filtered by brand, series or model, by price
 * range and level, and ordered by a chosen sort. The pickers write into shared fields: three
 * drop-down tabs, plus a brand screen and a city screen whose results arrive in onActivityResult.
 * Most changes reset pageNum to 1 and call load, which turns those fields into a request map for
 * the presenter. The presenter answers through onDepreciateListSuccess or onDepreciateListFailure,
 * which replace or extend mDes and move pageNum on after a full page of 30. Row buttons open a
 * detail screen, an enquiry form, a call dialog, or a login-gated flow that ends in onLoginEvent.
 */
package com.quavirio.carcenter.ui.dealer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.dealer.Depreciate;
import com.quavirio.carcenter.bean.dealer.DepreciateList;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.CarDepreciateRankPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.DepreciateDetailFragment;
import com.quavirio.carcenter.ui.car.SelectAllCarAcitivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.dealer.adapter.CarDepreciateRankAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.dropdownview.adapter.MenuAdapter;
import com.quavirio.carcenter.widget.dropdownview.adapter.SimpleTextAdapter;
import com.quavirio.carcenter.widget.dropdownview.interfaces.OnNotDropListener;
import com.quavirio.carcenter.widget.dropdownview.typeview.SingleListView;
import com.quavirio.carcenter.widget.filter.FilterEntity;
import com.quavirio.carcenter.widget.filter.FilterViewForDepreciate;
import com.quavirio.carcenter.widget.filter.RankViewForDepreciate;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view through the Inter callbacks, and as the adapter's row and
 * child-view click listener.
 */
public class CarDepreciateRankFragment extends BaseFragment<CarDepreciateRankPresenter> implements XRecyclerViewAdapter.OnItemClickListener, XRecyclerViewAdapter.OnItemChildClickListener, CarDepreciateRankPresenter.Inter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.mFilterContentView)
    RefreshView mRefreshV;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.filterDropDownView)
    DropDownMenu ddm;

    /**
     * Rows on screen; changed in place and followed by notifyDataSetChanged, and indexed by
     * adapter position in both click handlers.
     */
    private List<Depreciate> mDes;
    private CarDepreciateRankAdapter mAdapter;
    private String mLoc;
    /**
     * Zero means the value is left out of the request; a series pick zeroes carid, a model pick
     * zeroes serialid, and the all-brands pick zeroes both.
     */
    private int serialid = 0;
    private int carid = 0;

    /**
     * One-based page to fetch next; reset to 1 by refresh and filter changes, and incremented only
     * after a full page arrives.
     */
    private int pageNum = 1;
    private int sort = 1;//默认排序
    /**
     * Overwritten from getCity() in initView, so this start value only holds before that.
     */
    private int cityId = 201;//默认城市

    /**
     * Both -1 and 0 count as no bound, because getParam sends only positive prices.
     */
    private int lowPrice = -1;
    private int highPrice = -1;
    private int levelId = 0;

    /**
     * Kept in a field so the permission callback and the dialog's call button, which run later,
     * read the number of the row that was tapped.
     */
    private String phone;
    private DialogOkCancel mPhoneDialog;

    /**
     * Starts the container activity, which hosts this fragment by class name with empty arguments;
     * the trailing 1 is passed through unchanged.
     */
    public static void open(ActivityHelper helper) {
        Bundle args = new Bundle();
        XFragmentContainerActivity.open(helper, CarDepreciateRankFragment.class.getName(), args, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_depreciate_rank;
    }

    @Override
    public CarDepreciateRankPresenter getPresenter() {
        return new CarDepreciateRankPresenter(this);
    }

    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        // initView hands this list to the adapter, so it has to exist by then.
        mDes = new ArrayList<>();
    }

    private FilterViewForDepreciate mFilterView;
    private RankViewForDepreciate mRankView;


    @Override
    public void initView(View view) {
        mXab.setVisibility(View.VISIBLE);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
        mAdapter = new CarDepreciateRankAdapter(mRv, mDes, true);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRv.setAdapter(mAdapter);
        // mLoc has to be set before initActionBar, which uses it as the right button's text.
        mLoc = getCity().getCityName();
        cityId = getCity().getCityId();
        initActionBar();
        mRefreshV.setAutoRefresh(true);
        mRefreshV.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success handler clear old rows before adding the
                // new ones.
                pageNum = 1;
                load();
            }
        });
        // Both paths fetch the current pageNum: after a full page it already points at the next
        // one, and after a failure it still points at the page that failed.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                load();
            }

            @Override
            public void onLoadMore() {
                load();
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry goes through the refresh view rather than load, so it restarts from page
                // 1.
                mRefreshV.setAutoRefresh(true);
            }
        });
        mFilterView = new FilterViewForDepreciate(getContext());
        mFilterView.setListener(new FilterViewForDepreciate.OnConfirmClick() {
            @Override
            public void onConfirmClick(int startPrice, int endPrice, String levelName, int id) {
                ddm.close();

                // Example: confirming 0 to 120 becomes 0 and 0, so neither price is sent, while 10
                // to 20 sends both; the event below is logged after this mapping, so the full
                // range reports "0-0".
                lowPrice = startPrice;
                highPrice = endPrice;
                if (lowPrice == 0 && highPrice == 120) {
                    lowPrice = 0;
                    highPrice = 0;
                }
                levelId = id;
                pageNum = 1;
                load();

                XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_ModelFilter_Submitted");
                XEvent.onEvent(getContext(), "Jiangjia_ConditionFilter_Submitted", HashMapUtil.getHashMapStr("Price#Level", lowPrice + "-" + highPrice + "万", levelName));
            }
        });


        mRankView = new RankViewForDepreciate(getContext());
        mRankView.setListener(new RankViewForDepreciate.OnRankSelectListener() {
            @Override
            public void onRankSelected(FilterEntity fe) {
                ddm.close();
                // The entity id is cast to int and becomes the sort key; tab 2's indicator then
                // shows the chosen name.
                sort = (int) fe.getId();
                ddm.setPositionIndicatorText(2, fe.getName());

                XEvent.onEvent(getContext(), "Jiangjia_RankFilter_Submitted", HashMapUtil.getHashMapStr("Conditon", fe.getName()));

                pageNum = 1;
                load();
            }
        });


        // Tab order is 0 brand, 1 level and price, 2 sort, matching getView, the setNotDrop index
        // and the indicator positions used elsewhere.
        titles.add("全部品牌");
        titles.add("级别价格");
        titles.add("降幅最大");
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
                // Tabs 1 and 2 return the same filter and rank view objects each time; tab 0 gets
                // a new empty list, since setNotDrop takes that tab over instead.
                View v = null;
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

        ddm.setNotDrop(new OnNotDropListener() {
            @Override
            public void onNotDrop() {
                ddm.close();
                // The brand picker is opened with request code 2; its choice comes back in
                // onActivityResult under SelectAllCarAcitivity.RESULT.
                SelectAllCarAcitivity.openForAll(CarDepreciateRankFragment.this, 2, true, true);
                XEvent.onEvent("Jiangjia_BrandFilter_Clicked");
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
     * Called again after a city change, so both buttons are rebuilt and the right one shows the
     * new mLoc.
     */
    private void initActionBar() {
        mXab.setTitle(getString(R.string.depreciate_rank));
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mXab.setRightOne(mLoc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityActivity.openforResult(CarDepreciateRankFragment.this);
            }
        });
    }

    private void load() {
        // When offline, no request is made; the refresh spinner is stopped and the adapter shows
        // its error state.
        if (NetUtil.checkNet()) {
            presenter.getDepreciateRankList(getParam());
        } else {
            if (mRefreshV.isRefreshing) {
                mRefreshV.stopRefresh(true);
            }
            mAdapter.showError();
        }
    }

    /**
     * Sends only positive values, with a fixed page size of 30 that the success handler checks
     * against. Example: with defaults after initView it gives cityId, pageIndex 1, pageSize 30 and
     * sort 1, and no price, level, series or car keys.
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

    private List<String> titles = new ArrayList<>();

    /**
     * Builds an empty list with no selected row (-1), used only as tab 0's view.
     */
    private View createSingleListView() {
        SingleListView<String> singleListView = new SingleListView<String>(getContext())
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

    @Override
    public void onItemClick(View v, int position) {
        XEvent.onEvent(getContext(), "Jiangjia_Item_Clicked");
        // The click position indexes mDes directly; the Judge.isEmpty check skips a null row.
        Depreciate depreciate = mDes.get(position);
        if (!Judge.isEmpty(depreciate)) {
            DepreciateDetailFragment.open(this, depreciate);
            XEvent.onEvent(getContext(), "JiangjiaPage_Viewed", HashMapUtil.getHashMapStr("From", "降价排行列表"));
        }
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, final int position) {
        final Depreciate depreciate = mDes.get(position);
        switch (view.getId()) {
            case R.id.rl_enquiry_btn:
                if (!Judge.isEmpty(depreciate)) {
                    // Logs a click with the row's car id under the "cid" key, then opens the
                    // enquiry form with the car and dealer data and an event name passed through.
                    XEvent.getInstance().addClickEvent("42", "", "", "cid", depreciate.getCar_id() + "");
                    EnquiryFragment.open(this, depreciate.getCar_id(), depreciate.getDealer_id(), depreciate.getDealer_shot_name(), "Jiangjia_Enquiry_Submitted");
                    XEvent.onEvent(getContext(), "Jiangjia_EnquiryButton_Clicked");
                }
                break;
            case R.id.rl_phone_btn:
                if (!Judge.isEmpty(depreciate)) {
                    XEvent.onEvent(getContext(), "Jiangjia_PhoneButton_Clicked");
                    phone = depreciate.getServicephone();
                    // The call dialog appears only after CALL_PHONE is granted, which ACTION_CALL
                    // needs; an empty number shows a toast instead, and a denial shows the
                    // permission tips dialog.
                    XPermission.requestPermissions(getContext(), 100,
                            new String[]{Manifest.permission.CALL_PHONE},
                            new XPermission.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    if (!Judge.isEmpty(phone)) {
                                        mPhoneDialog = new DialogOkCancel.Builder(getContext()).setMessage(phone).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                Intent intent = new Intent(
                                                        Intent.ACTION_CALL, Uri
                                                        .parse("tel:" + phone));
                                                // NEW_TASK is set on the call intent before
                                                // startActivity.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).create();
                                        mPhoneDialog.show();
                                    } else {
                                        XToast.info("电话号码为空");
                                    }
                                }

                                @Override
                                public void onPermissionDenied() {
                                    XPermission.showTipsDialog(getContext());
                                }
                            });
                }
                break;
            case R.id.rl_online_btn:
                // The bean carries request code 1055 and this row; the 1055 case in onLoginEvent
                // reads the row back from the bean's param.
                LoginUtil.getInstance().proceedOrLogin(this, "降价排行页", LoginBean.getLoginBeanWithParam(1055, depreciate));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDepreciateListSuccess(DepreciateList depreciateList) {
        // Example: page 1 returns 30 rows, so mDes is cleared and filled, pageNum becomes 2 and
        // load-more stays on; page 2 then returns 12, which are appended, load is marked complete
        // and pageNum stays 2.
        mRefreshV.stopRefresh(true);
        if (!Judge.isEmpty(depreciateList.getList())) {
            if (pageNum == 1) {
                mDes.clear();
            }
            mAdapter.showContent();
            mDes.addAll(depreciateList.getList());
            mAdapter.notifyDataSetChanged();
            if (depreciateList.getList().size() < 30) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else {
                pageNum++;
                mAdapter.isLoadMore(true);
            }
        } else {
            // An empty answer for page 1 shows the empty state; on a later page the rows already
            // shown stay and only load-more is turned off.
            if (pageNum == 1) {
                mDes.clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.showEmpty("暂无车款");
            }
            mAdapter.isLoadMore(false);
        }
    }

    @Override
    public void onDepreciateListFailure(String msg) {
        // Rows already shown stay in place and pageNum is left as it was, so a retry asks for the
        // same page again.
        mRefreshV.stopRefresh(true);
        mAdapter.showError();
        XToast.error(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so the brand and city pickers are told apart by
        // the result codes they return.
        switch (resultCode) {
            case SelectAllCarAcitivity.RESULT:
                if (!Judge.isEmpty(data)) {
                    String type = data.getStringExtra("type");
                    // Series and model picks also reset sort to 1 and put tab 2's default title
                    // back; the all-brands pick leaves sort unchanged.
                    if (type.equals("Serial")) {
                        Serial serial = (Serial) data.getSerializableExtra("data");
                        carid = 0;
                        pageNum = 1;
                        sort = 1;
                        ddm.setPositionIndicatorText(2, titles.get(2));
                        if (!Judge.isEmpty(serial)) {
                            serialid = serial.getId();
                            ddm.setPositionIndicatorText(0, serial.getShowname());
                        }
                        XEvent.onEvent("Jiangjia_BrandFilter_Submitted", HashMapUtil.getHashMapStr("Type", "车型"));
                    } else if (type.equals("CarType")) {
                        CarType carType = (CarType) data.getSerializableExtra("data");
                        pageNum = 1;
                        sort = 1;
                        ddm.setPositionIndicatorText(2, titles.get(2));
                        serialid = 0;
                        if (!Judge.isEmpty(carType)) {
                            carid = carType.getCarid();
                            ddm.setPositionIndicatorText(0, carType.getSerialName() + carType.getCarYear() + carType.getName());
                        }
                        XEvent.onEvent("Jiangjia_BrandFilter_Submitted", HashMapUtil.getHashMapStr("Type", "车款"));
                    } else if (type.equals("Master")) {
                        pageNum = 1;
                        carid = 0;
                        serialid = 0;
                        ddm.setPositionIndicatorText(0, "全部品牌");
                        XEvent.onEvent("Jiangjia_BrandFilter_Submitted", HashMapUtil.getHashMapStr("Type", "全部品牌"));
                    }
                }
                // Runs for every brand-picker result, even when data is empty, and then reuses the
                // current filters and pageNum.
                load();
                break;
            case SelectCityActivity.CITY_REQUEST_CODE:
                if (!Judge.isEmpty(data)) {
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityName)) {
                        updateCity(cityName);
                        // The new name is set before initActionBar so the right button shows it;
                        // autoRefresh then reloads with the new cityId.
                        mLoc = cityName.getCityName();
                        initActionBar();
                        cityId = cityName.getCityId();
                        mRefreshV.autoRefresh();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case 1055:
                if (!Judge.isEmpty(bean.getParam())) {
                    Depreciate mCurrentDepreciate = (Depreciate) bean.getParam();
                    LoadingActivity.lauchForOne(getContext(), mCurrentDepreciate.getDealer_id(), mCurrentDepreciate.getSerial_id(), mCurrentDepreciate.getCar_id(), mCurrentDepreciate.getDealer_shot_name(), 55);

                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause are paired with the fragment's lifecycle; the page code given
        // on pause is passed through as is.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("34", "", "");
    }
}
