/*
 * Shows the dealers of one car series as a paged list. A popup offers two choices: default or
 * nearest-first order, and all dealers or only 4S shops. reFreshData resets the page and both
 * lists and asks the presenter for page 1. onDealerListSuccess then appends each page to
 * mCommonList, and to mRangeList after distances from the current lon/lat are set. isRange decides
 * which of the two the adapter shows. reMap asks for coarse-location permission and starts an AMap
 * client that fills lon/lat. EventBus handlers react to map entry, city change and login results.
 */
package com.quavirio.carcenter.ui.car;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.event.ActionBarEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.event.MapEnterEvent;
import com.quavirio.carcenter.presenter.CarDealerPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.car.adapter.CarDealerListAdapter;
import com.quavirio.carcenter.ui.dealer.DealerFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.dealer.LoadingActivity;
import com.quavirio.carcenter.ui.dealer.MapFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LocationUtil;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.RangeUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XPopupButton;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.permission.XPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车型经销商Fragment
 */

public class CarDealerFragment extends BaseLazyFragment<CarDealerPresenter> implements CarDealerPresenter.Inter {

    private static final String TAG = CarDealerFragment.class.getSimpleName().toString();
    private static final String SERIAL_ID = "serial_id";

    /**
     * Built in initRv around mDealerList; the popup and onDealerListSuccess later swap its data
     * between mCommonList and mRangeList.
     */
    private CarDealerListAdapter mCarDealerListAdapter;//经销商列表适配器
    private boolean isRange = false;  // 是否是距离排序
    /**
     * Next page to request: reset to 1 by reFreshData and advanced by onDealerListSuccess while
     * more pages remain, so load-more reuses it as is.
     */
    private int pageNum = 1;
    /**
     * orderType and queryType are sent with every request and are not changed anywhere in this
     * class.
     */
    private int orderType = 0;
    private int queryType = 2;
    private List<Dealer> mRangeList; // 距离排序的商家列表
    private List<Dealer> mCommonList; //普通的商家列表
    private List<Dealer> mDealerList; // 经销商列表
    private DealerListBean mLocationBean; // 最近一次返回的经销商列表数据
    /**
     * lon and lat stay 0 until a location with a non-empty address arrives; distances are computed
     * from whatever they hold when a page arrives.
     */
    private double lon; // 当前经度
    private double lat; // 当前纬度
    private int serialId;
    private AMapLocationClient mClient; // 高德定位客户端
    private String mTitle; // 车系名称
    private int is_4s; // 是否查看4s店 0全部 1只看4S店
    @BindView(R.id.xpb_dealer)
    XPopupButton mXpb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.iv_retry)
    ImageView mIvRetry;
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    @Override
    public CarDealerPresenter getPresenter() {
        return new CarDealerPresenter(this);
    }

    /**
     * 根据车系ID和标题创建实例
     */
    public static CarDealerFragment getInstance(int id, String title) {
        Bundle args = new Bundle();
        args.putInt(SERIAL_ID, id);
        args.putString("title", title);
        CarDealerFragment fragment = new CarDealerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewLazy(View view) {
        initPopupWindow();
        initRv();
        mIvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes the location callback reload the list once a located address
                // is obtained.
                reMap(true);
            }
        });

    }

    private void initRv() {
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every reload passes the current is_4s filter, so a pull-to-refresh keeps the 4S
                // choice.
                reFreshData(is_4s);
            }
        });
        mCarDealerListAdapter = new CarDealerListAdapter(mRv, mDealerList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mCarDealerListAdapter);
        //点击重试
        mCarDealerListAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reFreshData(is_4s);
            }
        });
        mCarDealerListAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reFreshData(is_4s);
            }
        });
        mCarDealerListAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Uses pageNum as already advanced by the last successful page, so retrying a
                // failed load-more asks for that same page again.
                presenter.getDealerList(getCity().getCityId(), serialId, pageNum, orderType, queryType, is_4s);
            }

            @Override
            public void onLoadMore() {
                presenter.getDealerList(getCity().getCityId(), serialId, pageNum, orderType, queryType, is_4s);
            }
        });
        //item点击事件
        mCarDealerListAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rank is the adapter's 0-based position, sent as a string.
                XEvent.onEvent(getContext(), "SubBrandPage_Dealer_Item_Clicked", HashMapUtil.getHashMapStr("Rank", "" + (position)));
                DealerFragment.open(CarDealerFragment.this, mCarDealerListAdapter.getItem(position).getDealerId(), 0);
            }
        });
        mCarDealerListAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, final int position) {
                switch (view.getId()) {
                    case R.id.rl_phone_btn:
                        XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerCard_PhoneButton_Clicked");
                        // Request code 100 is also used by reMap. The dialog appears only after
                        // CALL_PHONE is granted and only when the dealer has a non-empty service
                        // phone.
                        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (!Judge.isEmpty(mCarDealerListAdapter.getItem(position).getServicephone()))
                                    showOkCanel(mCarDealerListAdapter.getItem(position).getServicephone(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // ACTION_CALL dials directly, which is why CALL_PHONE
                                            // permission is requested first. NEW_TASK is set on
                                            // the intent before it is started.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCarDealerListAdapter.getItem(position).getServicephone()));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    });
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                        break;
                    case R.id.rl_enquiry_btn:
                        //登录后继续，结果在onLoginEvent中处理
                        LoginUtil.getInstance(getContext()).proceedOrLogin(CarDealerFragment.this, "", LoginBean.getLoginBeanWithParam(1066, mCarDealerListAdapter.getItem(position)));
                        break;
                    case R.id.rl_calculate_btn:
                        XEvent.getInstance().addClickEvent("37", "", "", "cid", "");
                        XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerCard_EnquiryButton_Clicked");
                        // Passes this series' serialId together with the tapped dealer's ID and
                        // short name.
                        EnquiryFragment.openSerial(CarDealerFragment.this, serialId, mCarDealerListAdapter.getItem(position).getDealerId(), mCarDealerListAdapter.getItem(position).getShortName(), "SubBrandPage_Dealer_DealerCard_EnquiryButton_Submitted");

                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void initPopupWindow() {
        mXpb.setTabOneText("默认排序");
        mXpb.setTabTwoText("全部商家");
        List<String> mOneLists = new ArrayList<>();
        mOneLists.add("默认排序");
        mOneLists.add("离我最近");
        mXpb.setListTabOne(mOneLists);
        List<String> mTwoLists = new ArrayList<String>();
        mTwoLists.add("全部商家");
        mTwoLists.add("只看4S店");
        mXpb.setListTabTwo(mTwoLists);
        mXpb.setOnPopupClick(new XPopupButton.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(int position, boolean isTabOneSelected) {
                // Tab one switches order. The adapter gets the matching list and distance mode
                // first, the location bar is shown only for nearest order, and a full reload then
                // refills both lists.
                if (isTabOneSelected) {//距离
                    if (position == 0) {
                        mCarDealerListAdapter.setDistanceMode(false);
                        mCarDealerListAdapter.setDataLists(mCommonList);
                        mRlLocation.setVisibility(View.GONE);
                        XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DistanceFilter_Submitted", HashMapUtil.getHashMapStr("Condition", "默认排序"));
                        isRange = false;
                        reFreshData(is_4s);
                    } else {
                        mCarDealerListAdapter.setDistanceMode(true);
                        mCarDealerListAdapter.setDataLists(mRangeList);
                        mRlLocation.setVisibility(View.VISIBLE);
                        XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DistanceFilter_Clicked");
                        XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DistanceFilter_Submitted", HashMapUtil.getHashMapStr("Condition", "离我最近"));
                        isRange = true;
                        reFreshData(is_4s);
                    }
                } else {//商家类型
                    // Tab two sets is_4s: position 0 gives 0 for all dealers, any other position
                    // gives 1 for 4S only. The field is updated before reFreshData so later paging
                    // uses the same value.
                    if (position == 0) {
                        is_4s = 0;
                        reFreshData(is_4s);
                        XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerFilter_Submitted", HashMapUtil.getHashMapStr("Type", "全部商家"));
                    } else {
                        XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerFilter_Clicked");
                        XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerFilter_Submitted", HashMapUtil.getHashMapStr("Type", "只看4S店"));
                        is_4s = 1;
                        reFreshData(is_4s);
                    }
                }
            }
        });
    }


    @Override
    protected void onPre() {
        // Set before anything else so the base class can register this fragment for the @Subscribe
        // handlers below.
        isRegisteredEventBus = true;
        // Without arguments, serialId stays 0 and mTitle stays null.
        if (!Judge.isEmpty(getArguments())) {
            serialId = getArguments().getInt(SERIAL_ID);
            mTitle = getArguments().getString("title");
        }
        // The lists are created empty here; onDealerListSuccess and reFreshData use them without
        // null checks.
        mRangeList = new ArrayList<>();
        mCommonList = new ArrayList<>();
        mDealerList = new ArrayList<>();
        // Gets a location without reloading; list data comes from the refresh view.
        reMap(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dealer_list;
    }

    @Override
    public void onDealerListSuccess(DealerListBean dealerListBean) {
        mLocationBean = dealerListBean;
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(dealerListBean.getDataList())) {
            // Pages accumulate: each success appends, and only reFreshData clears.
            mCommonList.addAll(dealerListBean.getDataList());
            // Distances are set on the dealers from a separate copy of the page list. The copy
            // then goes through RangeUtil.getSort, and the result is appended after earlier pages
            // in mRangeList.
            List<Dealer> tempDealerList = new ArrayList<>();
            tempDealerList.addAll(dealerListBean.getDataList());
            for (Dealer dealer : tempDealerList) {
                // Both coordinates are checked with Judge.isNum. Dealers that fail the check get
                // Long.MAX_VALUE as an unknown distance.
                if (Judge.isNum(dealer.getLongitude()) && Judge.isNum(dealer.getLatitude()))
                    dealer.setDistance(RangeUtil.getDistance(lon, lat, Double.parseDouble(dealer.getLongitude()), Double.parseDouble(dealer.getLatitude())));
                else {
                    dealer.setDistance(Long.MAX_VALUE);
                }
            }
            mRangeList.addAll(RangeUtil.getSort(tempDealerList));
        }
        if (isRange)
            mCarDealerListAdapter.setDataLists(mRangeList);
        else
            mCarDealerListAdapter.setDataLists(mCommonList);
        // Example: with getTotalPage() of 3, page 1 sets pageNum to 2 and enables load-more. Page
        // 3 finds 3 >= 3, disables load-more and shows load-complete. A total of 0 also ends
        // paging at once.
        if (pageNum >= dealerListBean.getTotalPage()) {
            mCarDealerListAdapter.isLoadMore(false);
            mCarDealerListAdapter.showLoadComplete();
        } else {
            pageNum++;
            mCarDealerListAdapter.isLoadMore(true);
            mCarDealerListAdapter.showContent();
        }
        // Checked after the paging state so an empty first page ends on the empty view instead of
        // content or load-complete.
        if (mCommonList.size() == 0) {
            mCarDealerListAdapter.showEmpty();
        }
        mCarDealerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDealerListFailed(String msg) {
        // Stops the refresh indicator and shows the error view; pageNum and the lists keep their
        // state, so retry from load-more asks for the same page.
        mRefreshView.stopRefresh(true);
        mCarDealerListAdapter.showError();
    }

    /**
     * 刷新数据
     */
    private void reFreshData(int is_4s) {
        // Both lists are cleared before the request, so the adapter, which holds one of them,
        // drops old rows even before the reply arrives.
        pageNum = 1;
        mCommonList.clear();
        mRangeList.clear();
        presenter.getDealerList(getCity().getCityId(), serialId, pageNum, orderType, queryType, is_4s);
    }

    /*--定位--*/
    private void reMap(final boolean isRefresh) {
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The previous client is stopped and destroyed before a new one is made, so
                // mClient always refers to the latest one only.
                if (mClient != null) {
                    mClient.stopLocation();
                    mClient.onDestroy();
                }
                mClient = LocationUtil.getLocation(new LocationUtil.LocationListener() {
                    @Override
                    public void onLocation(AMapLocation location) {
                        if (location != null) {
                            // Error code 0 with an empty address still counts as a failure: the
                            // text says so, the coordinates go back to 0, and no reload happens
                            // even when isRefresh is true.
                            if (location.getErrorCode() == 0) {
                                if (Judge.isEmpty(location.getAddress())) {
                                    mTvLocation.setText("定位失败，请重试");
                                    lat = 0d;
                                    lon = 0d;
                                } else {
                                    mTvLocation.setText(location.getAddress());
                                    lat = location.getLatitude();
                                    lon = location.getLongitude();
                                    if (isRefresh)//定位之后刷新
                                        reFreshData(is_4s);
                                }
                                // The client is stopped after any error-code-0 result, with or
                                // without an address.
                                mClient.stopLocation();
                            } else {
                                // On a non-zero error code, only a log line is written; lat, lon
                                // and the text stay as they were and the client keeps running.
                                AMapLocation aMapLocation = location;
                                Log.e("AmapError", "location Error, ErrCode:"
                                        + aMapLocation.getErrorCode() + ", errInfo:"
                                        + aMapLocation.getErrorInfo());
                            }
                        }
                    }
                });

            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceiveMapEvent(MapEnterEvent mapEnterEvent) {
        Log.d(TAG, "ReceiveMapEvent: ");
        // The map gets only mCommonList, meaning the pages loaded so far in default order. The car
        // ID comes from SPUtils with 0 as the fallback.
        DealerListBean mapBean = new DealerListBean();
        mapBean.setDataList(mCommonList);
        mapBean.setCarId((int) SPUtils.get("SP_CARID_FOR_DEALER", 0));
        mapBean.setSerialId(serialId);
        mapBean.setTitle(mTitle);
        MapFragment.open(this, mapBean, "32");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cityEvent(ActionBarEvent even) {
        // Only name value 4 triggers a reload; other ActionBarEvent values are ignored here.
        if (even.getName() == 4) {
            mRefreshView.autoRefresh();
        }
    }


    //获取登录结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Other request codes belong to other screens and are ignored; this code matches the one
        // sent from the enquiry button.
        if (bean.getReqCode() == 1066) {
            Dealer dealer = (Dealer) bean.getParam();
            LoadingActivity.lauchForOne(getContext(), dealer.getDealerId(), serialId, 0, dealer.getShortName(), 51);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client created by reMap, if one was ever made.
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
        }
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Reports the pause together with this series' serialId as a string.
        XEvent.getInstance().onPause("15", "sid", serialId + "");
        XEvent.onEvent(getContext(), "SubBrandPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "车型经销商页"));
    }
}
