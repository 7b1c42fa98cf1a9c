/*
 * Collects a name, a phone number, an optional SMS code and a choice of dealers, then submits a
 * price enquiry for one car model or series. initView reads the launch extras, builds the form
 * header and dealer adapter, and starts a location lookup. The location callback, or a result from
 * the car or city picker, calls getSwitch, which posts message 1999 to mHandler; that message asks
 * ExchangeCarInfoPresenter for car details and DealerListPresenter for dealers. The presenter
 * callbacks mostly store their results in fields such as carTpye, dlList and isShowYzm and post
 * further message codes, so most view updates happen in handleMessage on the main thread. The
 * submit button calls EnquiryPresenter.doEnquiry, and its outcome posts 2003 or 2004, which shows
 * a result popup and closes the screen after three seconds.
 */
package com.quavirio.carcenter.view.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.CircleEnquiry;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.DealerList;
import com.quavirio.carcenter.bean.EnquiryBack;
import com.quavirio.carcenter.bean.car.ExchangeCarInfoEntity;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.presenter.CarTypePresenter;
import com.quavirio.carcenter.presenter.CodePresenter;
import com.quavirio.carcenter.presenter.CodeSwitchPresenter;
import com.quavirio.carcenter.presenter.DealerListPresenter;
import com.quavirio.carcenter.presenter.EnquiryPresenter;
import com.quavirio.carcenter.presenter.ExchangeCarInfoPresenter;
import com.quavirio.carcenter.presenter.GetUserInfoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.view.car.CarSelectFragment;
import com.quavirio.carcenter.view.car.CarSelectTypeFragment;
import com.quavirio.carcenter.view.dealer.adapter.EnquiryAdapter;
import com.quavirio.carcenter.widget.TabTitleTextView;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.RangeUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.carcenter.widget.mapview.MapUtils;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.AppUtils;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements seven presenter callback interfaces. Most callbacks only copy their payload into
 * fields and post a message code to mHandler, so the order in which callbacks arrive decides which
 * state the handler sees.
 */
public class EnquiryActivity extends XBaseActivity implements CarTypePresenter.CarTypeP, DealerListPresenter
        .DealerListP,
        CodePresenter.CodeP, CodeSwitchPresenter.SwitchP, EnquiryPresenter.EnquiryP, GetUserInfoPresenter.GetUserInfoP,
        ExchangeCarInfoPresenter.ExchangeInfoP {

    /**
     * Dealer list that carries the form header as its header view; it also drives pull-to-refresh
     * and load-more.
     */
    private XHeadRecyclerView recyclerView;
    private TextView btOk;
    /**
     * Parent view used as the anchor when pop shows the result popup.
     */
    private LinearLayout enquiry_content;
    private EnquiryAdapter adapter;
    /**
     * Inflated from view_enquiry_header in initView; holds the form fields, the two sort tabs and
     * the car selector, and handleMessage looks its child views up again on each message.
     */
    private View header;
    private DealerListPresenter dealerPresenter;
    private CodePresenter codePresenter;
    private CodeSwitchPresenter switchPresenter;
    private EnquiryPresenter mPresenter;
    private GetUserInfoPresenter mInfoPresenter;
    private ExchangeCarInfoPresenter mNewInfoPresenter;
    private EditText mEtName;
    private EditText mEtMobile;
    private TextView tv_no_my_city;
    private XTextView btnYzm;
    private EditText mEtCode;
    private String deviceId;
    /**
     * lat and lon both stay 0 when the location callback gets no fix, and addTab treats 0/0 as a
     * failed location and refuses the distance tab.
     */
    private double lat;//当前纬度
    private double lon;//当前经度
    /**
     * 从哪个页面进入询底价
     */
    private String mFrom;
    /**
     * Shows the current city name; updated when the city picker returns.
     */
    private TextView mTvLocation;

    /**
     * Must be written before posting message 1 or 2004, because handleMessage reads it for the
     * toast, the statistics event and the saved failed enquiry.
     */
    private String errorMsg;

    /**
     * Page number sent with every dealer request; it starts at 1 and is reset to 1 after a city
     * change.
     */
    private int pageIndex;
    /**
     * carId, serialId and dealerId come from the launch extras, with 0 meaning absent; wherever
     * both are set, requests go by carId first and serialId second.
     */
    private int carId;
    private int serialId;
    private int dealerId;
    private String dealerName;
    private String imageUrl;
    private final int requestCode = 100;
    /**
     * True for the launches that list dealers; the dealer-specific launches leave it unset, so it
     * defaults to false and the enquiry goes to dealerId alone.
     */
    private boolean isShowContent = false;
    /**
     * Decides whether the code row is shown (message 2001) and whether submit demands a code; set
     * by getSwitch from a saved preference or by onSwitchSuccess.
     */
    private boolean isShowYzm = false;
    /**
     * Built in onNewInfoSuccess; message 2001 and the car selector's click handler read it, so it
     * has to be set before 2001 is handled.
     */
    private CarType carTpye;
    private String channelId;
    private DealerList dl;
    /**
     * commonList and rangeList are what the two tabs bind; dlList and dlRangeList are the fresh
     * per-response copies they are rebuilt from in message 2002.
     */
    private List<Dealer> commonList = new ArrayList<>();
    private List<Dealer> rangeList = new ArrayList<>();
    private List<Dealer> dlList = new ArrayList<>();
    private List<Dealer> dlRangeList = new ArrayList<>();
    /**
     * True while the distance tab is active; message 2002 binds rangeList instead of commonList
     * when set.
     */
    private boolean isRange = false;
    private PopupWindow popupWindow;
    private XLoadingView loadingView;
    /**
     * isInfoSuccess and isDListSuccess start true; if either load failed, submit sends without the
     * at-least-one-dealer check and without the progress dialog.
     */
    private boolean isInfoSuccess = true;
    private boolean isDListSuccess = true;
    /**
     * Comma-joined ids of the dealers last submitted, kept so message 2004 can store them with the
     * failed enquiry.
     */
    private String dealerids = "";
    /**
     * 1 only for the launches with no car; it makes the car selector visible.
     */
    private int isEmptyEnquiry = 0;
    /**
     * NameChanged, PhoneChanged and CityChanged are 0/1 flags and DealerCount is the number of
     * dealers submitted; all four are sent with each statistics event.
     */
    private int NameChanged = 0;
    private int PhoneChanged = 0;
    private int CityChanged = 0;
    private int DealerCount = 0;
    /**
     * Set to 1 by getSwitch so later location callbacks do not start another load.
     */
    private int isLocated = 0;

    /**
     * Created on the main thread without an explicit looper, so every message below runs on the
     * main thread after the callback that posted it returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message code, including ones with no branch below, ends the pull-to-refresh
            // indicator.
            super.handleMessage(msg);
            recyclerView.setRefreshing(false);
            // 1999 starts a load: car details first, then dealers when the list is shown.
            // Otherwise a single dealer flagged empty is bound so the adapter still has one row.
            if (msg.what == 1999) {//正常加载步状态
                // carId wins over serialId; a series-only launch asks by series until
                // onNewInfoSuccess fills carId.
                if (carId != 0) {
                    mNewInfoPresenter.getInfo(carId);
                } else if (serialId != 0) {
                    mNewInfoPresenter.getInfoS(serialId);
                }

                if (isShowContent)
                    //显示经销商
                {
                    if (carId != 0) {
                        dealerPresenter.getDealerCarList(getCity().getCityId(), carId, pageIndex, 0, 2, 0);
                    } else if (serialId != 0) {
                        dealerPresenter.getDealerList(getCity().getCityId(), serialId, pageIndex, 0, 2, 0);
                    }
                } else {
                    List<Dealer> lists = new ArrayList<Dealer>();
                    Dealer dealer = new Dealer();
                    dealer.setEmpty(true);
                    lists.add(dealer);
                    adapter.bindData(true, lists);
                }
            } else if (msg.what == 2000)//显示网络失败
            {
                // 2000 switches the list to the no-network state and hides the car selector until
                // car details arrive.
                loadingView.showNoNetwork();
                header.findViewById(R.id.select_carstyle).setVisibility(View.GONE);
            } else if (msg.what == 2001)//正常加载适配器
            {
                // 2001 shows the content once car details are in, and sets the code row from
                // isShowYzm.
                loadingView.showContent();
                header.findViewById(R.id.select_carstyle).setVisibility(View.VISIBLE);
                hideProgressDialog();
                LinearLayout yzm_layout = (LinearLayout) header.findViewById(R.id.yzm_layout);
                if (isShowYzm) {
                    yzm_layout.setVisibility(View.VISIBLE);
                } else {
                    yzm_layout.setVisibility(View.GONE);
                }

                // Replaces the listener set in initView: once a car is known, the selector opens
                // the type picker for carTpye's series, and its result comes back to
                // onActivityResult with resultCode 135.
                header.findViewById(R.id.select_carstyle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        XEvent.onEvent(getContext(), "EnquiryPage_SubBrand_Clicked");
                        CarSelectTypeFragment.openforCarType(EnquiryActivity.this, carTpye.getSerialid(), 135);
                    }
                });

                TextView tv_car_name = (TextView) header.findViewById(R.id.tv_car_name);
                // Concatenates without spaces, e.g. series "S", year 2020, name "N" gives
                // "S2020款N"; a year that onNewInfoSuccess could not parse shows as 0.
                tv_car_name.setText(carTpye.getSerialname() + carTpye.getCaryear() + "款" + carTpye.getName());


                // With an empty URL the header image is left as it was.
                if (!Judge.isEmpty(imageUrl)) {
                    Picasso.with(getContext()).load(imageUrl).into((ImageView) header.findViewById(R.id.iv));
                }
            } else if (msg.what == 2002)//经销商获取成功
            {
                // 2002 rebuilds both tab lists from the copies onDealerSuccess made.
                hideProgressDialog();
                //先清空
                commonList.clear();
                rangeList.clear();


                // With no dealers the empty view and a single empty-flagged row are shown; both
                // lists then stay empty, so the bind steps at the end are skipped and that row
                // remains.
                if (Judge.isEmpty(dlList)) {
                    header.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    tv_no_my_city.setVisibility(View.GONE);
                    List<Dealer> lists = new ArrayList<Dealer>();
                    Dealer dealer = new Dealer();
                    dealer.setEmpty(true);
                    lists.add(dealer);
                    adapter.bindData(true, lists);
                } else {
                    header.findViewById(R.id.empty_view).setVisibility(View.GONE);
                }

                // commonList reuses the dlList objects, so checking them here also checks them in
                // dlList, but not in the separate dlRangeList copies.
                List<Dealer> templist = new ArrayList<>();
                templist.addAll(dlList);

                for (int i = 0; i < templist.size(); i++) {
                    // Preselects the first three dealers, e.g. with five dealers positions 0, 1
                    // and 2 are checked and 3 and 4 keep the checked state copied from the
                    // response.
                    if (i == 0 || i == 1 || i == 2) {
                        templist.get(i).setChecked(true);
                    }
                }
                commonList.addAll(templist);

                List<Dealer> list = new ArrayList<>();
                list.addAll(dlRangeList);
                for (int i = 0; i < list.size(); i++) {
                    // Only longitude is checked for being numeric; dealers whose longitude isn't a
                    // number get Long.MAX_VALUE as their distance.
                    if (Judge.isNum(list.get(i).getLongitude())) {
                        list.get(i).setDistance(RangeUtil.getDistance(lon, lat,
                                Double.parseDouble(list.get(i).getLongitude()),
                                Double.parseDouble(list.get(i).getLatitude())));
                    } else {
                        list.get(i).setDistance(Long.MAX_VALUE);
                    }
                }

                // Puts current-city dealers ahead of the others before the same three-dealer
                // preselection runs on the distance list.
                list = sortCityAndProvince(list);
                rangeList.addAll(list);
                for (int i = 0; i < rangeList.size(); i++) {
                    if (i == 0 || i == 1 || i == 2) {
                        rangeList.get(i).setChecked(true);
                    }
                }

                // An empty list is not bound, so the adapter keeps its previous rows.
                if (isRange) {
                    if (!Judge.isEmpty(rangeList)) {
                        adapter.bindData(true, rangeList);
                    }
                } else {
                    if (!Judge.isEmpty(commonList)) {
                        adapter.bindData(true, commonList);
                    }
                }
            }
            //询价成功
            else if (msg.what == 2003) {
                // Logs the success event, shows the success popup and closes after three seconds;
                // dismissing the popup earlier also closes the screen.
                XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMap("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "1", "", "45"));

                hideProgressDialog();
                pop(true);
                // Posted to a new Handler, so onDestroy's clearing of mHandler does not remove
                // this delayed finish.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        finish();
                    }

                }, 3000);
            }
            //询价失败
            else if (msg.what == 2004) {
                // Same event as success except for the outcome value and the error message.
                XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMap("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "0", errorMsg, "45"));
                hideProgressDialog();
                pop(false);

                // Stores the failed enquiry with the same form values sent to doEnquiry plus the
                // current date, and saves it through CircleEnquiry's save method.
                CircleEnquiry ce = new CircleEnquiry(serialId, carId, dealerId, dealerids,
                        mEtName.getText().toString(), LoginUtil.getInstance(getContext()).getGender() + "", mEtMobile
                        .getText().toString(),
                        getCity().getCityId(), 2, 1, channelId, deviceId, LoginUtil.getInstance(getContext()).getToken
                        (),
                        mEtCode.getText().toString(), 1, 0,
                        0, "", DateUtils.getCurrentDate());
                ce.save();
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        finish();
                    }

                }, 3000);

            } else if (msg.what == 1) {
                // Message 1 toasts errorMsg; onCodeSuccess also posts it with a success text, so
                // this failure event is logged then as well.
                hideProgressDialog();
                ToastUtil.ShowToast(errorMsg);

                XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMap("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "0", errorMsg, "45"));
            }
        }
    };

    /**
     * Splits dealers by whether their city id matches the current city, sorts each group with
     * RangeUtil.getSort and concatenates them, e.g. current city 1 and dealers A(1), B(2), C(1)
     * gives the sorted A and C followed by B. The casts need getSort to return an ArrayList, or a
     * ClassCastException is thrown.
     */
    private List<Dealer> sortCityAndProvince(List<Dealer> list) {
        ArrayList<Dealer> list_all = new ArrayList<>();
        ArrayList<Dealer> list_city = new ArrayList<>();
        ArrayList<Dealer> list_other_city = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCityid() == getCity().getCityId()) {
                list_city.add(list.get(i));
            } else {
                list_other_city.add(list.get(i));
            }
        }
        ArrayList<Dealer> list_city1 = (ArrayList<Dealer>) RangeUtil.getSort(list_city);
        ArrayList<Dealer> list_other_city1 = (ArrayList<Dealer>) RangeUtil.getSort(list_other_city);
        list_all.addAll(list_city1);
        list_all.addAll(list_other_city1);
        return list_all;
    }

    public static void lauch(Context mContext, int carId, String str) {
        // Model launch that lists dealers; str is the event name logged when the form is
        // submitted.
        Intent intent = new Intent(mContext, EnquiryActivity.class);
        intent.putExtra("isShowContent", true);
        intent.putExtra("carId", carId);
        intent.putExtra("str", str);
        mContext.startActivity(intent);
    }

    public static void lauch(Context mContext, int carId, String str, String from) {
        // As the model launch above, plus from, which onPre stores in mFrom and every doEnquiry
        // call forwards.
        Intent intent = new Intent(mContext, EnquiryActivity.class);
        intent.putExtra("isShowContent", true);
        intent.putExtra("carId", carId);
        intent.putExtra("str", str);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }


    /**
     * @param serialId 车系ID
     */

    public static void lauchSerial(Context mContext, int serialId, String str) {
        // Series launch: carId stays 0, so loads go by series until onNewInfoSuccess supplies a
        // carId.
        Intent intent = new Intent(mContext, EnquiryActivity.class);
        intent.putExtra("isShowContent", true);
        intent.putExtra("serialId", serialId);
        intent.putExtra("str", str);
        mContext.startActivity(intent);
    }

    public static void lauchSerial(Context mContext, int serialId, String str, String from) {
        // Series launch with dealer list and a from value for doEnquiry.
        Intent intent = new Intent(mContext, EnquiryActivity.class);
        intent.putExtra("isShowContent", true);
        intent.putExtra("serialId", serialId);
        intent.putExtra("str", str);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }

    public static void lauch(Context mContext, int carId, int dealerId, String dealerName, String str) {
        // Dealer launch: isShowContent is not set, so the dealer list is hidden and the enquiry
        // goes to dealerId alone.
        Intent intent = new Intent(mContext, EnquiryActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("dealerName", dealerName);
        intent.putExtra("str", str);
        mContext.startActivity(intent);
    }

    public static void lauch(Context mContext, int carId, int dealerId, String dealerName, String str, String from) {
        // Dealer launch with a from value.
        Intent intent = new Intent(mContext, EnquiryActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("dealerName", dealerName);
        intent.putExtra("str", str);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }

    public static void lauchSerial(Context mContext, int serialId, int dealerId, String dealerName, String str) {
        // Series launch addressed to one dealer; the dealer list is hidden.
        Intent intent = new Intent(mContext, EnquiryActivity.class);
        intent.putExtra("serialId", serialId);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("dealerName", dealerName);
        intent.putExtra("str", str);
        mContext.startActivity(intent);
    }

    public static void lauch(Context mContext, String str) {
        // Launch with no car: isEmptyEnquiry shows the selector, and with carId and serialId at 0
        // the location callback only hides the progress dialog until a car is picked.
        Intent intent = new Intent(mContext, EnquiryActivity.class);
        intent.putExtra("str", str);
        intent.putExtra("isEmptyEnquiry", 1);
        intent.putExtra("isShowContent", true);
        mContext.startActivity(intent);
    }

    public static void lauch(Context mContext, String str, String from) {
        // No-car launch with a from value.
        Intent intent = new Intent(mContext, EnquiryActivity.class);
        intent.putExtra("str", str);
        intent.putExtra("from", from);
        intent.putExtra("isEmptyEnquiry", 1);
        intent.putExtra("isShowContent", true);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_enquiry;
    }

    @Override
    public void onPre() {
        super.onPre();
        // Kept only to be forwarded as the last argument of each doEnquiry call.
        mFrom = getIntent().getStringExtra("from");
    }

    @Override
    public void initView() {
        super.initView();
        XEvent.onEvent(getContext(), "EnquiryPage_Viewed");
        deviceId = DeviceInfoUtil.getDeviceId();
        pageIndex = 1;
        // Missing extras fall back to false or 0, which the load paths treat as nothing to load.
        isShowContent = getIntent().getBooleanExtra("isShowContent", false);
        carId = getIntent().getIntExtra("carId", 0);
        serialId = getIntent().getIntExtra("serialId", 0);
        dealerId = getIntent().getIntExtra("dealerId", 0);
        isEmptyEnquiry = getIntent().getIntExtra("isEmptyEnquiry", 0);
        dealerName = getIntent().getStringExtra("dealerName");

        XActionBar actionBar = (XActionBar) findViewById(R.id.actionBar);
        actionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back button logs an event whose marker values differ from the submit
                // outcomes before closing.
                XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMap("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "2", "0", "", "45"));

                finish();
            }
        });
        actionBar.setTitle("询底价");
        enquiry_content = (LinearLayout) findViewById(R.id.enquiry_content);
        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setEmptyView(R.layout.empty_view_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reloads car details and dealers without going through getSwitch; with no car or series,
        // or no dealer list, it just stops the refresh.
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                if (isShowContent) {
                    if (carId == 0 && serialId == 0) {
                        recyclerView.setRefreshing(false);
                    } else {
                        //获取经销商
                        if (carId != 0) {
                            mNewInfoPresenter.getInfo(carId);
                        } else if (serialId != 0) {
                            mNewInfoPresenter.getInfoS(serialId);
                        } else {
                            recyclerView.setRefreshing(false);
                        }

                        if (carId != 0) {
                            dealerPresenter.getDealerCarList(getCity().getCityId(), carId, pageIndex, 0, 2, 0);
                        } else if (serialId != 0) {
                            dealerPresenter.getDealerList(getCity().getCityId(), serialId, pageIndex, 0, 2, 0);
                        }
                    }
                } else {
                    recyclerView.setRefreshing(false);
                }


            }
        });
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // One page (pagesize 1000) holds every dealer and onDealerSuccess replaces the
                // list, so this asks page 1 again, by serial on a serial-only launch.
                if (carId != 0) {
                    dealerPresenter.getDealerCarList(getCity().getCityId(), carId, pageIndex, 0, 2, 0);
                } else if (serialId != 0) {
                    dealerPresenter.getDealerList(getCity().getCityId(), serialId, pageIndex, 0, 2, 0);
                }
            }
        });
        // The loading view wraps the list; its retry repeats the pull-to-refresh load.
        loadingView = XLoadingView.wrap(recyclerView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowContent) {
                    if (carId == 0 && serialId == 0) {
                        recyclerView.setRefreshing(false);
                    } else {
                        //获取经销商
                        if (carId != 0) {
                            mNewInfoPresenter.getInfo(carId);
                        } else if (serialId != 0) {
                            mNewInfoPresenter.getInfoS(serialId);
                        } else {
                            recyclerView.setRefreshing(false);
                        }

                        if (carId != 0) {
                            dealerPresenter.getDealerCarList(getCity().getCityId(), carId, pageIndex, 0, 2, 0);
                        } else if (serialId != 0) {
                            dealerPresenter.getDealerList(getCity().getCityId(), serialId, pageIndex, 0, 2, 0);
                        }
                    }
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });


        btOk = (TextView) findViewById(R.id.ok);
        btOk.setClickable(true);
        btOk.setEnabled(true);
        // Checks run in order: name present, phone valid, code present when required, then name
        // all CJK and at most 6 chars; the first failure shows its toast and stops.
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Judge.isEmpty(mEtName.getText().toString())) {
                    ToastUtil.ShowToast("请输入姓名");
                } else if (Judge.isEmpty(mEtMobile.getText().toString()) || !Judge.isPhoneValid(mEtMobile.getText()
                        .toString())) {
                    ToastUtil.ShowToast("请输入正确的手机号码");
                } else if (isShowYzm && Judge.isEmpty(mEtCode.getText().toString())) {
                    ToastUtil.ShowToast("请输入验证码");
                } else if (!checkNameChese(mEtName.getText().toString()) || mEtName.getText().length() > 6) {
                    ToastUtil.ShowToast("姓名要求1-6个汉字");
                } else {

                    channelId = AppUtils.getChannel(getContext());
                    // Saved so initView can prefill the next enquiry.
                    SPUtils.save("enquiry_name", mEtName.getText().toString());
                    SPUtils.save("enquiry_mobile", mEtMobile.getText().toString());

                    // Series id from the loaded car details overrides the launch value.
                    if (carTpye != null && carTpye.getSerialid() != 0) {
                        serialId = carTpye.getSerialid();
                    }
                    if (isShowContent) {
                        String strs = "";
                        DealerCount = 0;
                        // Collects checked dealers from the adapter items, stopping one short of
                        // getItemCount; e.g. checked ids 11 and 42 give strs "11,42," and
                        // DealerCount 2, and the trailing comma is cut off before sending.
                        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
                            if (adapter.getItem(i).isChecked()) {
                                strs += ((Dealer) adapter.getItem(i)).getDealerId() + ",";
                                DealerCount++;
                            }
                        }

                        // With both loads successful at least one dealer is required and the
                        // progress dialog is shown; otherwise the enquiry is sent with whatever is
                        // checked, possibly none.
                        if (isInfoSuccess && isDListSuccess) {
                            if (Judge.isEmpty(strs)) {
                                ToastUtil.ShowToast("请至少选择一家经销商");
                            } else {
                                dealerids = strs.substring(0, strs.length() - 1);
                                showProgressDialog();
                                mPresenter.doEnquiry(carId, 0, strs.substring(0, strs.length() - 1),
                                        mEtName.getText().toString(), LoginUtil.getInstance(getContext()).getGender() +
                                                "", mEtMobile.getText()
                                                .toString(), getCity().getCityId(), 2, 1, LoginUtil.getInstance
                                                (getContext()).getToken(), mEtCode.getText().toString(), channelId,
                                        serialId, deviceId, mFrom);
                            }
                        } else {
                            if (Judge.isEmpty(strs)) {
                                dealerids = "";
                                mPresenter.doEnquiry(carId, 0, "", mEtName.getText().toString(),
                                        LoginUtil.getInstance(getContext()).getGender() + "", mEtMobile.getText()
                                                .toString(), getCity().getCityId(), 2, 1, LoginUtil.getInstance
                                                (getContext()).getToken(), mEtCode.getText().toString(), channelId,
                                        serialId, deviceId, mFrom);
                            } else {
                                dealerids = strs.substring(0, strs.length() - 1);
                                mPresenter.doEnquiry(carId, 0, strs.substring(0, strs.length() - 1),
                                        mEtName.getText().toString(), LoginUtil.getInstance(getContext()).getGender() +
                                                "", mEtMobile.getText()
                                                .toString(), getCity().getCityId(), 2, 1, LoginUtil.getInstance
                                                (getContext()).getToken(), mEtCode.getText().toString(), channelId,
                                        serialId, deviceId, mFrom);
                            }

                        }
                    } else {
                        // Dealer launch: sends dealerId with an empty dealer list.
                        showProgressDialog();
                        dealerids = "";
                        mPresenter.doEnquiry(carId, dealerId, "", mEtName.getText().toString(), LoginUtil.getInstance
                                (getContext()).getGender() +
                                "", mEtMobile.getText()
                                .toString(), getCity().getCityId(), 2, 1, LoginUtil.getInstance(getContext()).getToken
                                (), mEtCode.getText().toString(), channelId, serialId, deviceId, mFrom);
                    }

                    // Runs for every submit that passes the form checks, including when the dealer
                    // check stopped the request.
                    XEvent.onEvent(getContext(), getIntent().getStringExtra("str"));
                    XEvent.onEvent(getContext(), "Enquiry_Submitted");
                }
            }
        });

        adapter = new EnquiryAdapter();
        // Adapter gets the current city id; onActivityResult updates it on a city change.
        adapter.setCityId(getCity().getCityId());
        adapter.setListener(new EnquiryAdapter.OnCountChange() {
            @Override
            public void onClickListener(int position) {

                List<Dealer> list = adapter.getItems();
                int count = 0;
                for (int i = 0; i < list.size() - 1; i++) {
                    if (list.get(i).isChecked()) {
                        count++;
                    }
                }

                if (adapter.getItem(position).isChecked()) {
                    adapter.getItem(position).setChecked(false);
                    adapter.notifyDataSetChanged();
                } else if (count >= 5) {
                    ToastUtil.ShowToast("最多选择5家经销商");
                } else {
                    adapter.getItem(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Each presenter reports back to this activity through the interfaces it implements.
        dealerPresenter = new DealerListPresenter(this);
        codePresenter = new CodePresenter(this, null);
        switchPresenter = new CodeSwitchPresenter(this);
        mPresenter = new EnquiryPresenter(this);
        mInfoPresenter = new GetUserInfoPresenter(this);
        mNewInfoPresenter = new ExchangeCarInfoPresenter(this);

        // Tabs are wired before the list exists; their handlers only read commonList and rangeList
        // when clicked.
        header = View.inflate(this, R.layout.view_enquiry_header, null);
        addTab(header);

        mEtMobile = (EditText) header.findViewById(R.id.et_mobile);
        tv_no_my_city = (TextView) header.findViewById(R.id.tv_no_my_city);
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code button is enabled only while the number passes Judge.isPhoneValid and no
                // countdown is running.
                if (Judge.isPhoneValid(s.toString()) && time == 60) {
                    setTzmStatus(true);
                } else {
                    setTzmStatus(false);
                }
                // Also set when initView prefills a saved number, because setText fires this
                // watcher.
                PhoneChanged = 1;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnYzm = (XTextView) header.findViewById(R.id.btn_yzm);
        btnYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the countdown runnable, disables the button and requests a code for the
                // current number.
                mHandler.post(yzm_runable);
                setTzmStatus(false);

                codePresenter.getCode(mEtMobile.getText().toString());
            }
        });
        // Starts disabled until a valid number is entered or prefilled.
        setTzmStatus(false);
        mEtName = (EditText) header.findViewById(R.id.et_name);
        mEtCode = (EditText) header.findViewById(R.id.et_code);


        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Set by any change, including the prefill from saved preferences.
                NameChanged = 1;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        LinearLayout content_header = (LinearLayout) header.findViewById(R.id.content_header);

        // The content header and its divider are shown only when the dealer list is shown.
        if (isShowContent) {
            content_header.setVisibility(View.VISIBLE);
            header.findViewById(R.id.content_header_line).setVisibility(View.VISIBLE);
        } else {
            content_header.setVisibility(View.GONE);
            header.findViewById(R.id.content_header_line).setVisibility(View.GONE);
        }
        header.findViewById(R.id.ll_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's result comes back with resultCode 9999.
                SelectCityFragment.openforResult(EnquiryActivity.this);
            }
        });

        mTvLocation = (TextView) header.findViewById(R.id.tv_location);
        mTvLocation.setText(getCity().getCityName());
        TextView tv = (TextView) header.findViewById(R.id.tv_dealer);
        // Without a dealer name the header shows the generic car label; otherwise it names the
        // dealer being asked.
        if (Judge.isEmpty(dealerName)) {
            tv.setText("意向车款");
        } else {
            tv.setText("向" + dealerName + "商家询价");
        }

        header.findViewById(R.id.select_carstyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(), "EnquiryPage_SubBrand_Clicked");
                // Initial listener opens the general car picker; message 2001 swaps it for the
                // type picker once a car is known.
                CarSelectFragment.openForCar(EnquiryActivity.this, 135);
            }
        });

        if (isEmptyEnquiry == 1) {
            header.findViewById(R.id.select_carstyle).setVisibility(View.VISIBLE);
        }

        // Stays up until the location callback hides it or a load finishes.
        showProgressDialog();

        // The header must be set on the adapter before it is attached, so it renders as the first
        // row.
        adapter.setHeaderView(header);
        recyclerView.setAdapter(adapter);
        MapUtils.getLocalInfo(getContext(), new MapUtils.MapListener() {
            @Override
            public void Listener(BDLocation bdLocation, LocationClient mLocClient) {
                // A null location leaves 0/0; with no car to load the dialog is hidden, otherwise
                // getSwitch starts the first load, then the client is stopped after one fix.
                if (bdLocation != null) {
                    lat = bdLocation.getLatitude();
                    lon = bdLocation.getLongitude();
                } else {
                    lat = 0;
                    lon = 0;
                }
                if (carId == 0 && serialId == 0) {
                    hideProgressDialog();
                } else {

                    if (isLocated == 0) {
                        getSwitch();
                    }
                }
                mLocClient.stop();
            }
        });

        // Prefills from the values saved on the last submit that passed validation.
        if (!Judge.isEmpty(SPUtils.get("enquiry_name"))) {
            mEtName.setText(SPUtils.get("enquiry_name"));
        }

        if (!Judge.isEmpty(SPUtils.get("enquiry_mobile"))) {
            mEtMobile.setText(SPUtils.get("enquiry_mobile"));
        }

    }

    /**
     * Enables or disables the code button; the label is reset only when enabling, because while
     * disabled the countdown runnable writes it.
     */
    private void setTzmStatus(boolean status) {
        btnYzm.setFocusable(status);
        btnYzm.setClickable(status);
        btnYzm.setEnabled(status);
        if (status) {
            btnYzm.setText("获取验证码");
            btnYzm.setTextColor(ContextCompat.getColor(this, R.color.color_2896fe));
            btnYzm.setBackgroundResource(R.drawable.shape_enquiry_btn_yzm_click);
        } else {
            btnYzm.setTextColor(ContextCompat.getColor(this, R.color.color_b4b4b4));
            btnYzm.setBackgroundResource(R.drawable.shape_enquiry_btn_yzm_noclick);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 135) {
            if (!Judge.isEmpty(data)) {
                showProgressDialog();
                CarType c = (CarType) data.getSerializableExtra("data");
                // Only carId changes; serialId keeps its value, and getSwitch reloads details and
                // dealers for the new car when carId is not 0.
                carId = c.getCarid();
                CityChanged = 1;
                if (carId != 0) {
                    getSwitch();
                }

            }
        } else if (resultCode == 9999) {
            if (!Judge.isEmpty(data)) {
                // Resets the page, updates the label, the shared city and the adapter's city id,
                // then reloads dealers when a car or series is known.
                pageIndex = 1;

                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");

                mTvLocation.setText(cityEntity.getCityName());
                updateCity(cityEntity);
                adapter.setCityId(cityEntity.getCityId());
                if (carId != 0 || serialId != 0) {
                    //获取经销商
                    showProgressDialog();
                    getSwitch();
                }
            }
        }

    }

    /**
     * Shows the success or failure layout as a full-screen focusable popup; closing it finishes
     * the activity only on success, while failure relies on the delayed finish.
     */
    private void pop(final boolean successOrFail) {
        View contentView = null;
        if (successOrFail) {
            contentView = View.inflate(this, R.layout.pop_enquiry_ok, null);
        } else {
            contentView = View.inflate(this, R.layout.pop_enquiry_fail, null);
        }

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (successOrFail) {
                    finish();
                }
            }
        });
        final RelativeLayout content = (RelativeLayout) contentView.findViewById(R.id.content);
        XImageView del = (XImageView) contentView.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Event coordinates are relative to content while layout's bounds are relative to
                // its parent, so this test holds when layout sits directly inside content.
                int left = layout.getLeft();
                int top = layout.getTop();
                int bottom = layout.getBottom();
                int right = layout.getRight();

                if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
        // Alpha 0x7f gives a roughly half-transparent black backdrop.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
        popupWindow.showAtLocation(enquiry_content, Gravity.CENTER, 0, 0);
    }


    /**
     * Expects every child of viewgroup to be a TabTitleTextView; tab 0 shows the plain list, tab 1
     * the distance-sorted list, and tab 0 starts selected.
     */
    private void addTab(View header) {
        final LinearLayout mViewGroup = (LinearLayout) header.findViewById(R.id.viewgroup);
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            final TabTitleTextView tv = (TabTitleTextView) mViewGroup.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    for (int i = 0; i < mViewGroup.getChildCount(); i++) {
                        TabTitleTextView child = (TabTitleTextView) mViewGroup.getChildAt(i);
                        // The tapped tab is restyled as selected and the others as unselected.
                        if (child == view) {
                            if (i == 0) {
                                adapter.setDistance(false);
                                if (!Judge.isEmpty(commonList)) {
                                    adapter.bindData(true, commonList);
                                }
                                isRange = false;
                            } else if (i == 1) {
                                // With no location fix the toast appears and isRange is unchanged,
                                // though the highlight still moves to this tab.
                                if (lat == 0 && lon == 0) {
                                    ToastUtil.ShowToast("定位失败");
                                } else {
                                    adapter.setDistance(true);
                                    if (!Judge.isEmpty(rangeList)) {
                                        adapter.bindData(true, rangeList);
                                    }
                                    isRange = true;
                                }

                            }

                            child.setTextColor(ContextCompat.getColor(EnquiryActivity.this, R.color.color_333333));
                            child.setIsHorizontaline(true);
                            child.setTextSize(16);
                            child.setHorizontalineColor(ContextCompat.getColor(EnquiryActivity.this, R.color
                                    .color_2896fe));
                        } else {
                            child.setTextColor(ContextCompat.getColor(EnquiryActivity.this, R.color.color_848484));
                            child.setIsHorizontaline(false);
                            child.setTextSize(14);
                        }
                    }
                }
            });
            if (i == 0) {
                tv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                tv.setHorizontalineColor(ContextCompat.getColor(this, R.color.color_2896fe));
                tv.setIsHorizontaline(true);
                tv.setTextSize(15);
            } else {
                tv.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
                tv.setIsHorizontaline(false);
                tv.setTextSize(14);
            }
        }
    }

    @Override
    public void bindListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null)
            popupWindow.dismiss();
        mHandler.removeCallbacksAndMessages(null);
        HttpEngine.cancelAll(4109, 4100, 4100, 4010, 4110, 4111, 4112, 9003);
    }

    @Override
    public void onTypeSuccess(CarType o) {
        carTpye = o;
        mHandler.sendEmptyMessage(2000);
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onDealerSuccess(DealerList dl) {
        List<Dealer> dataList = new ArrayList<>();

        for(Dealer dealer:dl.getDataList()){
            if(!Judge.isEmpty(dealer)){
                dataList.add(dealer);
            }
        }
        dl.setDataList(dataList);
        dl.setTotalRecord(dataList.size());

        hideProgressDialog();
        dlList.clear();
        dlRangeList.clear();
        boolean isExist = false;
        for (Dealer dealer : dl.getDataList()) {
            if (dealer.getCityid() == getCity().getCityId()) {
                isExist = true;
            }
            if(Judge.isEmpty(dealer)){
                continue;
            }

            // Separate copies mean checking a dealer on one tab does not check it on the other.
            Dealer dealer1 = new Dealer(dealer.getCityid(), dealer.getAddress(), dealer.getModelId(),
                    dealer.getDealerId(), dealer.getLatitude(), dealer.getFullName(), dealer.getSaleArea(),
                    dealer.getPhones(), dealer.getQueryPriceUrl(), dealer.getDealerRecord(), dealer.getModelName(),
                    dealer.getTrail(), dealer.getPrice(), dealer.getWebsiteUrl(), dealer.getReplaceUrl(),
                    dealer.getShortName(), dealer.getTestDriveUrl(), dealer.getLongitude(),
                    dealer.getMasterBrandLogo(), dealer.isChecked(), dealer.getDistance());
            dlList.add(dealer1);
        }

        for (Dealer dealer : dl.getDataList()) {
            if(Judge.isEmpty(dealer)){
                continue;
            }
            Dealer dealer1 = new Dealer(dealer.getCityid(), dealer.getAddress(), dealer.getModelId(),
                    dealer.getDealerId(), dealer.getLatitude(), dealer.getFullName(), dealer.getSaleArea(),
                    dealer.getPhones(), dealer.getQueryPriceUrl(), dealer.getDealerRecord(), dealer.getModelName(),
                    dealer.getTrail(), dealer.getPrice(), dealer.getWebsiteUrl(), dealer.getReplaceUrl(),
                    dealer.getShortName(), dealer.getTestDriveUrl(), dealer.getLongitude(),
                    dealer.getMasterBrandLogo(), dealer.isChecked(), dealer.getDistance());
            dlRangeList.add(dealer1);
        }

        // The not-in-my-city hint is shown when no dealer matches the current city id.
        if (isExist) {
            tv_no_my_city.setVisibility(View.GONE);
        } else {
            tv_no_my_city.setVisibility(View.VISIBLE);
        }

        this.dl = dl;
        mHandler.sendEmptyMessage(2002);
        isDListSuccess = true;
    }


    @Override
    public void onDealerFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
        isDListSuccess = false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dimissProgress() {

    }

    @Override
    public void onCodeSuccess() {
        errorMsg = "验证码发送成功";
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onVerifySuccess(int judge) {

    }

    @Override
    public void onSwitchSuccess(XNetEntity o) {
        List<FirstEntity> list = JSON.parseArray(o.getData(), FirstEntity.class);
        SecondEntity se = null;
        if (!Judge.isEmpty(list)) {
            se = JSON.parseObject(list.get(0).getPiece_value(), SecondEntity.class);
        }
        if (se == null || se.getSubmitcheckcode_app() == 0) {
            isShowYzm = false;
        } else {
            isShowYzm = true;
        }


        mHandler.sendEmptyMessage(1999);
    }

    @Override
    public void onSwitchFail(String msg) {
        mHandler.sendEmptyMessage(1998);
    }

    @Override
    public void onEnquirySuccess(EnquiryBack o) {
        if (o.getUserid() == 0) {
            mHandler.sendEmptyMessage(2003);
        } else {
            mInfoPresenter.getInfo(o.getUserid());
        }
    }


    @Override
    public void onEnquiryFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(2004);
    }

    @Override
    public void onInfoSuccess(UserInfo o) {
        LoginUtil.getInstance(getContext()).loginIn(o);
        mHandler.sendEmptyMessage(2003);
    }

    @Override
    public void onInfoFail(String msg) {
        mHandler.sendEmptyMessage(2003);
    }

    @Override
    public void onNewInfoSuccess(ExchangeCarInfoEntity o) {
        isInfoSuccess = true;
        imageUrl = o.getImgUrl();
        carId = o.getCarId();
        serialId = o.getSerialId();
        CarType mCt = new CarType();
        if (Judge.isIntNum(o.getCarYear())) {
            mCt.setCaryear(Integer.parseInt(o.getCarYear()));
        }
        mCt.setCarid(o.getCarId());
        mCt.setName(o.getName());
        mCt.setSerialid(o.getSerialId());
        mCt.setSerialname(o.getSerialName());
        mCt.setUrlspell(o.getUrlSpell());
        carTpye = mCt;
        mHandler.sendEmptyMessage(2001);
    }

    @Override
    public void onNewInfoFail(String msg) {
        isInfoSuccess = false;
        mHandler.sendEmptyMessage(2000);
    }

    /**
     * Takes the code requirement from the saved preference, defaulting to 0, marks the first load
     * as started and posts 1999.
     */
    private void getSwitch() {
        if (SPUtils.get("enquiry_switch", 0) == 0) {
            isShowYzm = false;
        } else {
            isShowYzm = true;
        }
        isLocated = 1;
        mHandler.sendEmptyMessage(1999);
    }

    Runnable yzm_runable;//验证码

    /**
     * 60 means no countdown is running; the phone watcher enables the button only at this value.
     */
    private int time = 60;

    {
        yzm_runable = new Runnable() {
            @Override
            public void run() {
                btnYzm.setText(time + "s后获取");
                time--;
                mHandler.postDelayed(this, 1000);
                if (time <= 0) {
                    setTzmStatus(true);
                    time = 60;
                    mHandler.removeCallbacks(this);
                }

            }
        };

    }

    /**
     * One key/value piece of the switch response; piece_value holds a JSON object that is parsed
     * again as SecondEntity.
     */
    public class FirstEntity {
        private String piece_key;
        private String piece_value;

        public String getPiece_key() {
            return piece_key;
        }

        public void setPiece_key(String piece_key) {
            this.piece_key = piece_key;
        }

        public String getPiece_value() {
            return piece_value;
        }

        public void setPiece_value(String piece_value) {
            this.piece_value = piece_value;
        }
    }

    /**
     * Flags per client type; only submitcheckcode_app is read, and any non-zero value makes the
     * code required.
     */
    public class SecondEntity {
        private int submitcheckcode_pc;
        private int submitcheckcode_h5;
        private int submitcheckcode_m;
        private int submitcheckcode_app;

        public int getSubmitcheckcode_pc() {
            return submitcheckcode_pc;
        }

        public void setSubmitcheckcode_pc(int submitcheckcode_pc) {
            this.submitcheckcode_pc = submitcheckcode_pc;
        }

        public int getSubmitcheckcode_h5() {
            return submitcheckcode_h5;
        }

        public void setSubmitcheckcode_h5(int submitcheckcode_h5) {
            this.submitcheckcode_h5 = submitcheckcode_h5;
        }

        public int getSubmitcheckcode_m() {
            return submitcheckcode_m;
        }

        public void setSubmitcheckcode_m(int submitcheckcode_m) {
            this.submitcheckcode_m = submitcheckcode_m;
        }

        public int getSubmitcheckcode_app() {
            return submitcheckcode_app;
        }

        public void setSubmitcheckcode_app(int submitcheckcode_app) {
            this.submitcheckcode_app = submitcheckcode_app;
        }
    }


    /**
     * Accepts characters in the CJK ideograph blocks and also in punctuation and fullwidth-form
     * blocks, so "，" or a fullwidth "Ａ" passes while a plain 'A' does not.
     */
    public boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock
                .CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == Character.UnicodeBlock
                .GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock
                .HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * True when every char passes isChinese, and true for an empty string, which submit rules out
     * earlier; characters outside the BMP are split into surrogate chars that fall in no accepted
     * block, so they fail.
     */
    public boolean checkNameChese(String name) {
        boolean res = true;
        char[] cTemp = name.toCharArray();
        for (int i = 0; i < name.length(); i++) {
            if (!isChinese(cTemp[i])) {
                res = false;
                break;
            }
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the statistics singleton.
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause with the current carId, which may have been replaced by a picker or by
        // loaded car details.
        XEvent.getInstance().onPause("6", "cid", carId + "");
    }
}
