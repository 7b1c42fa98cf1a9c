/*
 * Drives a price-enquiry screen. The static open helpers pack a car id or series id, an optional
 * dealer, a tracking key and a source into a Bundle, and onPre unpacks them. initView builds the
 * presenters, the dealer RecyclerView with its header form, and a location request whose first fix
 * calls getSwitch, which reads the stored code switch and loads car info and, in list mode, the
 * dealers. onDealerListSucceed fills two separate copies of the dealers, one in server order and
 * one sorted local-first, and the sort tabs swap which copy the adapter shows. Tapping ok
 * validates the form, saves name and phone, and submits through EnquiryPresenter, whose callbacks
 * show a result popup and close the screen after a delay.
 */
package com.quavirio.carcenter.ui.dealer;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CircleEnquiry;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.EnquiryBack;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.ExchangeCarInfoEntity;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.presenter.CodeSwitchPresenter;
import com.quavirio.carcenter.presenter.DealerListPresenter;
import com.quavirio.carcenter.presenter.EnquiryPresenter;
import com.quavirio.carcenter.presenter.ExchangeCarInfoPresenter;
import com.quavirio.carcenter.presenter.GetUserInfoPresenter;
import com.quavirio.carcenter.presenter.YzmCodePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.AppInfoUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.AllCarsFragment;
import com.quavirio.carcenter.ui.car.SelectAllCarAcitivity;
import com.quavirio.carcenter.ui.car.adapter.EnquiryAdapter;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LocationUtil;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.RangeUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.TabTitleTextView;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class EnquiryFragment extends BaseFragment implements View.OnClickListener, YzmCodePresenter.Inter, CodeSwitchPresenter.Inter,
        ExchangeCarInfoPresenter.Inter, DealerListPresenter.Inter, EnquiryPresenter.Inter, GetUserInfoPresenter.Inter {
    private static final String TAG = EnquiryFragment.class.getSimpleName().toString();
    /**
     * Set to 1 by getSwitch. The location callback calls getSwitch only while this is still 0, so
     * later location fixes do not reload car info or dealers.
     */
    private int isLocated = 0;
    /**
     * True in list mode: the header shows the car section and dealers are loaded and can be
     * checked. False when opened for one dealer, where submit sends dealerId instead of a list of
     * checked ids.
     */
    private boolean isShowContent = false;
    /**
     * carId and serialId are 0 when absent. At least one must be nonzero before car info or
     * dealers are requested, and carId is preferred when both are set.
     */
    private int carId;
    private int serialId;
    private int dealerId;
    /**
     * 1 when opened with no car at all; initRvHead then forces the car-picker row visible so the
     * user can choose one.
     */
    private int isEmptyEnquiry = 0;

    /**
     * These four counters go into every statistics event below. CityChanged becomes 1 after a city
     * is picked, and DealerCount is recounted on each list-mode submit.
     */
    private int NameChanged = 0;
    private int PhoneChanged = 0;
    private int CityChanged = 0;
    private int DealerCount = 0;

    /**
     * Comma-joined ids of the dealers checked at the last submit, or empty in single-dealer mode;
     * onEnquiryFail stores it in the saved CircleEnquiry.
     */
    private String dealerids = "";
    /**
     * token and gender are read once, when the fragment instance is constructed, and every submit
     * sends these copies; onEnquiryFail reads both from LoginUtil again when it builds its record.
     */
    private String token = LoginUtil.getInstance().getToken();
    private int gender = LoginUtil.getInstance().getGender();
    private String channelId;                     //渠道id
    private String deviceId;
    private AMapLocationClient mClient;
    /**
     * Device coordinates from the location fix. Both stay 0.0 until it arrives, and
     * onDealerListSucceed measures each dealer's distance from them.
     */
    private double lon;
    private double lat;
    /**
     * Outcome of the last car-info and dealer-list loads. Only when both are true does a list-mode
     * submit require a checked dealer and show the progress dialog.
     */
    private boolean isInfoSuccess = true;
    private boolean isDListSuccess = true;
    /**
     * Mirrors the stored enquiry_switch flag. It decides whether the code row is visible and
     * whether an empty code blocks submit.
     */
    private boolean isShowYzm = false;

    /**
     * Built in onCarInfoSucceed or returned by the car picker. At submit its nonzero series id
     * replaces serialId.
     */
    private CarType mCarType;                      //车型对象
    private String carImageUrl;
    private String dealerName;

    /**
     * Kept in a field so the close button and the outside-tap handler built in pop can dismiss the
     * same popup.
     */
    private PopupWindow popupWindow;

    private EnquiryAdapter mEnquiryAdapter;


    /**
     * This is the list passed to the adapter. It is assigned once in onPre and afterwards only
     * changed with clear and addAll.
     */
    private List<Dealer> mAdapterDealerList;   //当前adapter中的list  默认
    private List<Dealer> mDefaultList;        //默认排序的列表
    private List<Dealer> mRangeList;          //距离排序的列表
    /**
     * Decides which copy a fresh dealer load puts into the adapter, and is reported by onPause.
     */
    private boolean isDefaultSort = true;

    private ExchangeCarInfoPresenter mNewCarInfoPresenter;
    private DealerListPresenter mDealerListPresenter;
    private EnquiryPresenter mEnquiryPresenter;
    private GetUserInfoPresenter mUserInfoPresenter;
    private YzmCodePresenter mCodePresenter;
    private CodeSwitchPresenter mSwitchPresenter;

    private String mFrom;//页面标识
    /**
     * Runs the code countdown on the main thread; onDestroy removes yzm_runable from it.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left before another code can be requested; yzm_runable resets it to 60 when the
     * count ends.
     */
    private int time = 60;
    private String str;//统计事件标识

    private View mHeadView;//recyclerview的头布局
    /**
     * Header views looked up by initRvHead; each stays null until that method has run.
     */
    LinearLayout mChooseCarStyleLl;
    LinearLayout mChooseLocationLl;
    ImageView mHeadCarImage;
    TextView mCarNameTv;
    TextView mDealerTv;
    EditText mNameEt;
    EditText mPhoneNumEt;
    TextView mTvLocation;
    LinearLayout mContentHeader;
    TextView mNoDealerMyCity;
    EditText mEtCode;
    TextView mBtnYzm;
    LinearLayout mYzmLayout;


    /**
     * Set to 1 in onPre and passed as the page argument to every dealer-list request.
     */
    private int pageIndex;


    /**
     * Bound from the fragment layout; mOkContent is also the anchor view for the result popup.
     */
    @BindView(R.id.actionBar_enquiry)
    XActionBar mActionBar;
    @BindView(R.id.enquiry_content)
    LinearLayout mOkContent;
    @BindView(R.id.ok)
    TextView mOk;
    @BindView(R.id.rv_enquiry)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view_enquiry)
    RefreshView mRefreshView;

    /**
     * Sort tabs found in the header by initRvHead and restyled by changeSortMode.
     */
    TabTitleTextView mTvDefaultSort;
    TabTitleTextView mTvDistanceSort;


    /**
     * List mode for one car model: no dealerId is passed, so the user checks dealers from the
     * loaded list.
     */
    public static void open(ActivityHelper helper, int carId, String str) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowContent", true);
        bundle.putInt("carId", carId);
        bundle.putString("str", str);
        XFragmentContainerActivity.open(helper, EnquiryFragment.class.getName(), bundle, 0);
    }

    /**
     * Same as the three-argument car open, plus a source tag that onPre keeps as mFrom and every
     * submit sends.
     */
    public static void open(ActivityHelper helper, int carId, String str, String from) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowContent", true);
        bundle.putInt("carId", carId);
        bundle.putString("str", str);
        bundle.putString("from", from);
        XFragmentContainerActivity.open(helper, EnquiryFragment.class.getName(), bundle, 0);
    }

    /**
     * List mode for a series instead of a car. Car info then comes from getCarSerialInfo until a
     * car is picked.
     */
    public static void openSerial(ActivityHelper helper, int serialId, String str) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowContent", true);
        bundle.putInt("serialId", serialId);
        bundle.putString("str", str);
        XFragmentContainerActivity.open(helper, EnquiryFragment.class.getName(), bundle, 0);
    }

    /**
     * Series list mode plus the source tag read into mFrom.
     */
    public static void openSerial(ActivityHelper helper, int serialId, String str, String from) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowContent", true);
        bundle.putInt("serialId", serialId);
        bundle.putString("str", str);
        bundle.putString("from", from);
        XFragmentContainerActivity.open(helper, EnquiryFragment.class.getName(), bundle, 0);
    }

    /**
     * Single-dealer mode: isShowContent is left out and reads as false. No dealer list loads, and
     * submit sends this dealerId with an empty id string.
     */
    public static void open(ActivityHelper helper, int carId, int dealerId, String dealerName, String str) {
        Bundle bundle = new Bundle();
        bundle.putInt("carId", carId);
        bundle.putInt("dealerId", dealerId);
        bundle.putString("str", str);
        bundle.putString("dealerName", dealerName);
        XFragmentContainerActivity.open(helper, EnquiryFragment.class.getName(), bundle, 0);
    }

    /**
     * Single-dealer mode with a source tag.
     */
    public static void open(ActivityHelper helper, int carId, int dealerId, String dealerName, String str, String from) {
        Bundle bundle = new Bundle();
        bundle.putInt("carId", carId);
        bundle.putInt("dealerId", dealerId);
        bundle.putString("str", str);
        bundle.putString("from", from);
        bundle.putString("dealerName", dealerName);
        XFragmentContainerActivity.open(helper, EnquiryFragment.class.getName(), bundle, 0);
    }

    /**
     * Single-dealer mode keyed by series id; car info then loads through getCarSerialInfo.
     */
    public static void openSerial(ActivityHelper helper, int serialId, int dealerId, String dealerName, String str) {
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        bundle.putInt("dealerId", dealerId);
        bundle.putString("str", str);
        bundle.putString("dealerName", dealerName);
        XFragmentContainerActivity.open(helper, EnquiryFragment.class.getName(), bundle, 0);
    }

    /**
     * Opens with no car: isEmptyEnquiry 1 shows the car-picker row. The location fix only hides
     * the progress dialog until a picked car triggers getSwitch from onActivityResult.
     */
    public static void open(ActivityHelper helper, String str) {
        Bundle bundle = new Bundle();
        bundle.putInt("isEmptyEnquiry", 1);
        bundle.putString("str", str);
        bundle.putBoolean("isShowContent", true);
        XFragmentContainerActivity.open(helper, EnquiryFragment.class.getName(), bundle, 0);
    }

    /**
     * No-car mode with a source tag.
     */
    public static void open(ActivityHelper helper, String str, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        bundle.putString("from", from);
        bundle.putInt("isEmptyEnquiry", 1);
        bundle.putBoolean("isShowContent", true);
        XFragmentContainerActivity.open(helper, EnquiryFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enquiry;
    }

    @Override
    public void initView(View view) {
        // Order matters here. The presenters must exist before the refresh listener uses them,
        // initRecyclerView creates mEnquiryAdapter before initRvHead adds the header to it, and
        // changeSortMode needs the tab views that initRvHead finds.
        XEvent.onEvent(getContext(), "EnquiryPage_Viewed");
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same statistics event is sent from the back, failure, code and success
                // paths. They differ only in the seventh to ninth values, and the back press sends
                // it before closing.
                XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMapStr("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "2", "0", "", "45"));
                finish();
            }
        });
        mActionBar.setTitle("询底价");
        mOk.setOnClickListener(this);

        initPresenter();
        initRecyclerView();
        initRvHead();

        // Location starts only after coarse-location permission is granted. If it is denied, no
        // fix arrives, so loading depends on a refresh or a picker result.
        XPermission.requestPermissions(getContext(), 100,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        mClient = LocationUtil.getLocation(new LocationUtil.LocationListener() {
                            @Override
                            public void onLocation(AMapLocation location) {
                                // Stored for onDealerListSucceed, which computes each dealer's
                                // distance from these values.
                                lat = location.getLatitude();
                                lon = location.getLongitude();

                                // With neither a car id nor a series id there is nothing to load,
                                // so only the progress dialog is hidden. Otherwise the first fix
                                // starts loading through getSwitch.
                                if (carId == 0 && serialId == 0) {
                                    hideProgressDialog();
                                } else {
                                    if (isLocated == 0) {
                                        getSwitch();
                                    }
                                }
                                // One fix is enough; stopping here keeps the client from
                                // delivering further positions.
                                mClient.stopLocation();
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });

        //姓名
        if (!Judge.isEmpty(SPUtils.get("enquiry_name"))) {
            // Prefills the name and phone saved by the last submit that passed validation in
            // onClick.
            mNameEt.setText((String) SPUtils.get("enquiry_name"));
        }
        //手机号
        if (!Judge.isEmpty(SPUtils.get("enquiry_mobile"))) {
            mPhoneNumEt.setText((String) SPUtils.get("enquiry_mobile"));
        }

        // Styles the default tab as selected, which matches the initial value true of
        // isDefaultSort.
        changeSortMode(0);
    }

    /**
     * 初始化 recyclerview
     */
    private void initRecyclerView() {
        // The refresh listener issues the same requests as getSwitchData, except that in
        // single-dealer mode or with no id it loads nothing and just stops the spinner.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isShowContent) {
                    if (carId == 0 && serialId == 0) {//车型Id和车系Id都等于0
                        mRefreshView.stopRefresh(true);
                    } else {
                        // carId wins over serialId, and the dealer-list request below follows the
                        // same preference.
                        if (carId != 0) {
                            //通过车型id获取车型信息
                            mNewCarInfoPresenter.getCarInfo(carId);
                        } else {
                            if (serialId != 0) {
                                mNewCarInfoPresenter.getCarSerialInfo(serialId);
                            } else {
                                mRefreshView.stopRefresh(true);
                            }
                        }

                        //获取经销商列表
                        if (carId != 0) {
                            // The spinner is stopped in onDealerListSucceed or onDealerListFailed
                            // once this request answers.
                            mDealerListPresenter.getDealerCarList(getCity().getCityId(), carId, pageIndex, 0, 2, 0);
                        } else {
                            if (serialId != 0) {
                                mDealerListPresenter.getDealerList(getCity().getCityId(), serialId, pageIndex, 0, 2, 0);
                            }
                        }
                    }
                } else {
                    mRefreshView.stopRefresh(true);
                }

            }
        });


        // The adapter gets the current city id here; onActivityResult passes a new one through
        // setCityId after a city is picked.
        mEnquiryAdapter = new EnquiryAdapter(mRecyclerView, mAdapterDealerList, getCity().getCityId());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mEnquiryAdapter);

        mEnquiryAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Checked state lives on the Dealer objects, and the default and distance lists
                // hold separate copies. Each sort therefore keeps its own selection, and the count
                // covers only the list now shown.
                List<Dealer> list = mEnquiryAdapter.getDataLists();
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        count++;
                    }
                }
                // Unchecking is always allowed; checking is refused once five are checked. For
                // example, with 4 checked a tap checks a fifth dealer, and with 5 checked it only
                // shows the warning.
                if (mEnquiryAdapter.getItem(position).isChecked()) {
                    mEnquiryAdapter.getItem(position).setChecked(false);
                    mEnquiryAdapter.notifyDataSetChanged();
                } else {
                    if (count < 5) {
                        mEnquiryAdapter.getItem(position).setChecked(true);
                        mEnquiryAdapter.notifyDataSetChanged();
                    } else {
                        XToast.warning("最多选择5家经销商");
                    }
                }
            }
        });
    }


    /**
     * recyclerview 的 head布局 初始化
     */
    private void initRvHead() {
        // Inflation and view lookup happen only on the first call. The label, visibility and
        // listener setup below run on every call.
        if (mHeadView == null) {
            //1.获取头布局
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_enquiry_header, null);

            mChooseCarStyleLl = (LinearLayout) mHeadView.findViewById(R.id.select_carstyle);
            mChooseCarStyleLl.setOnClickListener(this);
            mChooseLocationLl = (LinearLayout) mHeadView.findViewById(R.id.ll_location);
            mChooseLocationLl.setOnClickListener(this);
            mYzmLayout = (LinearLayout) mHeadView.findViewById(R.id.yzm_layout);
            mEtCode = (EditText) mHeadView.findViewById(R.id.et_code);
            mBtnYzm = (TextView) mHeadView.findViewById(R.id.btn_yzm);
            mBtnYzm.setOnClickListener(this);
            mTvLocation = (TextView) mHeadView.findViewById(R.id.tv_location);

            mTvDefaultSort = (TabTitleTextView) mHeadView.findViewById(R.id.tv_default_sort);
            mTvDefaultSort.setOnClickListener(this);
            mTvDistanceSort = (TabTitleTextView) mHeadView.findViewById(R.id.tv_distance_sort);
            mTvDistanceSort.setOnClickListener(this);


            mHeadCarImage = (ImageView) mHeadView.findViewById(R.id.iv);
            mCarNameTv = (TextView) mHeadView.findViewById(R.id.tv_car_name);
            mDealerTv = (TextView) mHeadView.findViewById(R.id.tv_dealer);
            mNameEt = (EditText) mHeadView.findViewById(R.id.et_name);
            mPhoneNumEt = (EditText) mHeadView.findViewById(R.id.et_mobile);
            mContentHeader = (LinearLayout) mHeadView.findViewById(R.id.content_header);
            mNoDealerMyCity = (TextView) mHeadView.findViewById(R.id.tv_no_my_city);

            tv_tips = (TextView) mHeadView.findViewById(R.id.tv_tips);
        }

        // dealerName is null unless a single-dealer open passed it, in which case the label names
        // that dealer.
        if (Judge.isEmpty(dealerName)) {
            mDealerTv.setText("意向车款");
        } else {
            mDealerTv.setText("向" + dealerName + "商家询价");
        }

        // The car section and its divider line show only in list mode.
        if (isShowContent) {
            mContentHeader.setVisibility(View.VISIBLE);
            mHeadView.findViewById(R.id.content_header_line).setVisibility(View.VISIBLE);
        } else {
            mContentHeader.setVisibility(View.GONE);
            mHeadView.findViewById(R.id.content_header_line).setVisibility(View.GONE);
        }

        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPhoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Forces the picker row visible in no-car mode. onCarInfoSucceed also shows it, and
        // onCarInfoFail hides it.
        if (1 == isEmptyEnquiry) {
            mChooseCarStyleLl.setVisibility(View.VISIBLE);
        }

        // Shows the city from getCity; a city picked in onActivityResult replaces this text.
        mTvLocation.setText(getCity().getCityName());//设置默认的城市

        // ok 底下的文字提示
        if (isShowContent) {
            tv_tips.setText("可向多商家咨询车款低价，商家会及时回复您");
        } else {
            tv_tips.setText("向经销商咨询最低价格");
        }

        // Adds the form as the list header, so it scrolls together with the dealer rows.
        mEnquiryAdapter.addHeaderView(mHeadView);
    }

    /**
     * 初始化 presenter
     */
    private void initPresenter() {
        //初始化获取车型信息presenter
        mNewCarInfoPresenter = new ExchangeCarInfoPresenter(this);
        //初始化经销商列表presenter
        mDealerListPresenter = new DealerListPresenter(this);
        //初始化提交询价presenter
        mEnquiryPresenter = new EnquiryPresenter(this);
        //初始化获取用户信息presenter
        mUserInfoPresenter = new GetUserInfoPresenter(this);
        //初始化获取验证码Presenter
        mCodePresenter = new YzmCodePresenter(this);
        //初始化验证码开关presenter
        mSwitchPresenter = new CodeSwitchPresenter(this);
    }


    /**
     * Removes the countdown so it cannot touch views after destruction, and stops and releases the
     * location client if permission led to one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(yzm_runable);
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
        }
    }

    @Override
    protected void onPre() {
        // Arguments are read with defaults, so a key an open helper left out reads as 0, false or
        // null. For example, single-dealer opens leave isShowContent false.
        mFrom = (String) getArguments().get("from");
        deviceId = DeviceInfoUtil.getDeviceId();

        isShowContent = getArguments().getBoolean("isShowContent", false);
        carId = getArguments().getInt("carId", 0);
        serialId = getArguments().getInt("serialId", 0);
        dealerId = getArguments().getInt("dealerId", 0);
        isEmptyEnquiry = getArguments().getInt("isEmptyEnquiry", 0);
        // Null unless a single-dealer open passed it; initRvHead checks it for emptiness.
        dealerName = getArguments().getString("dealerName");
        str = getArguments().getString("str");

        pageIndex = 1;

        mAdapterDealerList = new ArrayList<>();
        mDefaultList = new ArrayList<>();
        mRangeList = new ArrayList<>();

    }

    /**
     * 获取车型信息
     *
     * @param infoEntity
     */
    @Override
    public void onCarInfoSucceed(ExchangeCarInfoEntity infoEntity) {
        // Ids are taken from the response, so a series-only open now also has a carId. The built
        // CarType feeds the title and the series id sent at submit.
        isInfoSuccess = true;

        carImageUrl = infoEntity.getImgUrl();
        carId = infoEntity.getCarId();
        serialId = infoEntity.getSerialId();

        CarType carType = new CarType();
        // A non-integer year is skipped rather than parsed, so parseInt cannot throw here.
        if (Judge.isIntNum(infoEntity.getCarYear())) {
            carType.setCarYear(Integer.parseInt(infoEntity.getCarYear()));
        }
        carType.setCarid(infoEntity.getCarId());
        carType.setName(infoEntity.getName());
        carType.setSerialId(infoEntity.getSerialId());
        carType.setSerialName(infoEntity.getSerialName());
        carType.setUrlspell(infoEntity.getUrlSpell());
        mCarType = carType;

        mChooseCarStyleLl.setVisibility(View.VISIBLE);
        //默认不显示
        if (isShowYzm) {
            mYzmLayout.setVisibility(View.VISIBLE);
        } else {
            mYzmLayout.setVisibility(View.GONE);
        }

        // Title is series name, then year, then the literal 款, then model name. For example,
        // series "A", year 2018 and model "B" give "A2018款B".
        mCarNameTv.setText(mCarType.getSerialName() + mCarType.getCarYear() + "款" + mCarType.getName());

        if (!Judge.isEmpty(carImageUrl)) {
            XImage.getInstance().load(mHeadCarImage, carImageUrl, R.drawable.zhanwei_full);
        }

    }

    /**
     * Last message from a failure or code callback; it is reused as the message value in the
     * statistics event.
     */
    private String errorMsg;

    @Override
    public void onCarInfoFail(String error) {
        // Marks car info as failed and hides the car row. A later list-mode submit then goes out
        // even with no dealer checked and without the progress dialog.
        Log.d(TAG, "onCarInfoFail: ");
        errorMsg = error;
        isInfoSuccess = false;
        mChooseCarStyleLl.setVisibility(View.GONE);

        XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMapStr("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "0", errorMsg, "45"));
    }


    @Override
    public void onDealerListSucceed(DealerListBean dealerListBean) {
        // All three lists are rebuilt from scratch on each load, so checks made before a reload
        // are replaced by the default selection.
        isDListSuccess = true;
        mRefreshView.stopRefresh(true);
        List<Dealer> dealerList = dealerListBean.getDataList();
        mAdapterDealerList.clear();
        mDefaultList.clear();
        mRangeList.clear();

        // isExist records whether any dealer is in the current city. If none is, a notice shows,
        // except for an empty list, where the empty view replaces it.
        boolean isExist = false;
        if (!Judge.isEmpty(dealerList)) {
            for (Dealer dealer : dealerList) {
                if (dealer.getCityid() == getCity().getCityId()) {
                    isExist = true;
                }
                // Each dealer is copied twice, so the two lists never share objects, and a check
                // or distance set on one copy does not reach the other.
                if (!Judge.isEmpty(dealer)) {
                    Dealer dealer1 = new Dealer(dealer.getCityid(), dealer.getAddress(), dealer.getModelId(),
                            dealer.getDealerId(), dealer.getLatitude(), dealer.getFullName(),
                            dealer.getSaleArea(), dealer.getPhones(), dealer.getQueryPriceUrl(),
                            dealer.getDealerRecord(), dealer.getModelName(), dealer.getTrail(),
                            dealer.getPrice(), dealer.getWebsiteUrl(), dealer.getReplaceUrl(),
                            dealer.getShortName(), dealer.getTestDriveUrl(), dealer.getLongitude(),
                            dealer.getMasterBrandLogo(), dealer.isChecked(), dealer.getDistance());

                    mDefaultList.add(dealer1);

                }
                if (!Judge.isEmpty(dealer)) {

                    Dealer dealer1 = new Dealer(dealer.getCityid(), dealer.getAddress(), dealer.getModelId(),
                            dealer.getDealerId(), dealer.getLatitude(), dealer.getFullName(),
                            dealer.getSaleArea(), dealer.getPhones(), dealer.getQueryPriceUrl(),
                            dealer.getDealerRecord(), dealer.getModelName(), dealer.getTrail(),
                            dealer.getPrice(), dealer.getWebsiteUrl(), dealer.getReplaceUrl(),
                            dealer.getShortName(), dealer.getTestDriveUrl(), dealer.getLongitude(),
                            dealer.getMasterBrandLogo(), dealer.isChecked(), dealer.getDistance());
                    mRangeList.add(dealer1);
                }
            }
        }
        if (isExist) {
            mNoDealerMyCity.setVisibility(View.GONE);
        } else {
            mNoDealerMyCity.setVisibility(View.VISIBLE);
        }

        if (Judge.isEmpty(dealerList)) {
            mHeadView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            mNoDealerMyCity.setVisibility(View.GONE);
        } else {
            mHeadView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }


        // The first three dealers of each list start checked. For example, five dealers give three
        // checked and two unchecked, and two dealers are both checked.
        for (int i = 0; i < mDefaultList.size(); i++) {
            if (i == 0 || 1 == i || 2 == i) {
                mDefaultList.get(i).setChecked(true);
            }
        }

        // Distances use the dealer's longitude and latitude strings only when both parse as
        // numbers; the order of the lon and lat arguments follows RangeUtil.getDistance.
        for (int i = 0; i < mRangeList.size(); i++) {
            if (Judge.isNum(mRangeList.get(i).getLongitude()) && Judge.isNum(mRangeList.get(i).getLatitude())) {
                mRangeList.get(i).setDistance(RangeUtil.getDistance(lon, lat, Double.parseDouble(mRangeList.get(i).getLongitude()), Double.parseDouble(mRangeList.get(i).getLatitude())));
            } else {
                // Dealers without numeric coordinates get Long.MAX_VALUE as their distance, so no
                // real distance can be larger than theirs.
                mRangeList.get(i).setDistance(Long.MAX_VALUE);
            }
        }
        // Same-city dealers come first, so the three preselected below come from the current city
        // whenever it has at least three.
        mRangeList = sortCityAndProvince(mRangeList);

        for (int i = 0; i < mRangeList.size(); i++) {
            if (i == 0 || 1 == i || 2 == i) {
                mRangeList.get(i).setChecked(true);
            }
        }

        // Only the copy for the active tab enters the adapter; the other waits until its tab is
        // tapped.
        if (isDefaultSort) {
            mAdapterDealerList.addAll(mDefaultList);
        } else {
            mAdapterDealerList.addAll(mRangeList);
        }

        mEnquiryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDealerListFailed(String error) {
        // Keeps the old lists, stops the spinner and marks the list as failed, so a later
        // list-mode submit is sent even with no dealer checked.
        errorMsg = error;
        isDListSuccess = false;
        mRefreshView.stopRefresh(true);
        XToast.error("获取经销商失败，请重试");
        XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMapStr("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "0", errorMsg, "45"));
    }

    /**
     * 询价成功
     *
     * @param enquiryBack
     */
    @Override
    public void onEnquirySuccess(EnquiryBack enquiryBack) {
        // A user id of 0 goes straight to the success steps. Any other id first fetches that user,
        // and both the success and failure callbacks of that fetch then show the success popup.
        if (enquiryBack.getUserid() == 0) {
            submitEnquiry();
        } else {
            mUserInfoPresenter.getUserInfo(enquiryBack.getUserid());
        }
    }

    @Override
    public void onEnquiryFail(String msg) {
        // Shows the failure popup, stores the enquiry as a CircleEnquiry with the same values the
        // request carried, then closes after three seconds.
        Log.d(TAG, "onEnquiryFail: ");
        XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMapStr("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "0", msg, "45"));
        hideProgressDialog();
        pop(false);
        // Name, phone and code are read again from the fields at failure time, while dealerids
        // holds the ids joined at submit.
        final CircleEnquiry ce = new CircleEnquiry(serialId, carId, dealerId, dealerids,
                mNameEt.getText().toString(), "" + LoginUtil.getInstance(getContext()).getGender(),
                mPhoneNumEt.getText().toString(), getCity().getCityId(), 2, 1, channelId, deviceId,
                LoginUtil.getInstance(getContext()).getToken(),
                mEtCode.getText().toString(), 1, 0, 0, "", DateUtils.getCurrentDate());
        ce.save();
        // The failure popup's dismiss listener does not finish, so this delayed post is what
        // closes the screen on failure.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    private void submitEnquiry() {
        // Logs success, shows the success popup and finishes after two seconds. Dismissing the
        // popup earlier also finishes, through its dismiss listener.
        XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMapStr("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "1", "", "45"));
        hideProgressDialog();
        pop(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public void onUserInfoSuccess(UserInfo userInfo) {
        // Signs in with the returned user before the same success steps as submitEnquiry.
        LoginUtil.getInstance(getContext()).loginIn(userInfo);
        XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMapStr("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "1", "", "45"));
        hideProgressDialog();
        pop(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public void onUserInfoFail(String msg) {
        // The enquiry itself succeeded, so a failed user fetch still logs success and shows the
        // success popup, closing after three seconds instead of two.
        XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMapStr("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "1", "", "45"));
        hideProgressDialog();
        pop(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    //验证码的接口
    @Override
    public void onCodeSuccess() {
        // Both code callbacks show their message as a toast and log it as the event message.
        errorMsg = "验证码发送成功";
        XToast.normal(errorMsg);
        XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMapStr("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "0", errorMsg, "45"));
    }

    @Override
    public void onFailure(String msg) {
        errorMsg = msg;
        XToast.normal(errorMsg);
        XEvent.getInstance().addStatisticsEvent("2", HashMapUtil.getHashMapStr("cid#nc#pc#cyc#dc#sf#ap#sp#msg#pid", carId + "", NameChanged + "", PhoneChanged + "", CityChanged + "", DealerCount + "", "1", "1", "0", errorMsg, "45"));
    }

    @Override
    public void onVerifySuccess(int judge) {

    }

    @Override
    public void onSwitchSuccess(String s) {

    }

    @Override
    public void onSwitchFail(String msg) {
        Log.d(TAG, "onSwitchFail: ");
    }


    @Override
    public void onClick(View v) {
        // ok submits; ll_location and select_carstyle open pickers whose results come back in
        // onActivityResult; btn_yzm starts the code countdown; and the two sort tabs swap the
        // adapter's list.
        switch (v.getId()) {
            case R.id.ok:

                //车型
                if (carId != 0) {
                    // Which submit event is logged depends only on whether a car id is known,
                    // before any validation runs.
                    XEvent.onEvent("SubBrandPage_Enquiry_Submitted");
                } else {
                    XEvent.onEvent("SubBrandPage_ModelCard_Enquiry_Submitted");
                }

                //图片提交询价
                if ("SubBrandPage_Image_Enquiry_Submitted".equals(str)) {
                    XEvent.onEvent("SubBrandPage_Image_Enquiry_Submitted");
                }

                //参数提交询价
                if ("SubBrandPage_Parameter_Enquiry_Submitted".equals(str)) {
                    XEvent.onEvent(getContext(), "SubBrandPage_Parameter_EnquiryButton_Clicked");
                }

                //降价提醒提交询价点击
                if ("Jiangjia_Enquiry_Submitted".equals(str)) {
                    XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_Enquiry_Submitted");
                }

                // The checks run in this order: name present, phone valid, code present if the
                // code field is shown, then name characters. The name check refuses an empty
                // name with its own message, so the emptiness check must stay before it.
                if (Judge.isEmpty(mNameEt.getText().toString())) {
                    XToast.normal("请输入姓名");
                    return;
                }
                if (Judge.isEmpty(mPhoneNumEt.getText().toString()) || !Judge.isPhoneValid(mPhoneNumEt.getText().toString())) {
                    XToast.normal("请输入正确的手机号码");
                    return;
                }
                if (isShowYzm && Judge.isEmpty(mEtCode.getText().toString())) {
                    XToast.normal("请输入验证码");
                    return;
                }
                if (!Judge.checkNameChese(mNameEt.getText().toString())) {
                    XToast.normal("姓名要求1-6个汉字");
                    return;
                }

                // Reached only when every check above has passed, so only a valid name and phone
                // get saved for prefilling.
                channelId = AppInfoUtil.getChannel(getContext());

                //姓名
                SPUtils.save("enquiry_name", mNameEt.getText().toString());
                //手机号
                SPUtils.save("enquiry_mobile", mPhoneNumEt.getText().toString());

                // The loaded or picked car's series id replaces serialId, so the request carries a
                // series even when the screen was opened by car id.
                if (mCarType != null && mCarType.getSerialId() != 0) {
                    serialId = mCarType.getSerialId();
                }

                if (isShowContent) {
                    String strs = "";
                    // Builds a comma-separated id string with a trailing comma, which is cut off
                    // before sending. Example: ids 12 and 34 give "12,34," and then "12,34".
                    DealerCount = 0;
                    // DealerCount is recounted from zero on each list-mode submit and goes into
                    // later statistics events.
                    for (int i = 0; i < mEnquiryAdapter.getItemCount() - 1; i++) {
                        if (mEnquiryAdapter.getItem(i).isChecked()) {
                            strs += mEnquiryAdapter.getItem(i).getDealerId() + ",";
                            DealerCount++;
                        }
                    }
                    // When both loads succeeded, at least one dealer must be checked. If either
                    // failed, the enquiry is sent with whatever is checked, even nothing.
                    if (isInfoSuccess && isDListSuccess) {
                        if (Judge.isEmpty(strs)) {
                            XToast.normal("请至少选择一家经销商");
                        } else {
                            // Saved so onEnquiryFail can store the same id string it sent.
                            dealerids = strs.substring(0, strs.length() - 1);
                            showProgressDialog();
                            mEnquiryPresenter.doEnquiry(carId, 0, strs.substring(0, strs.length() - 1), mNameEt.getText().toString(), "" + gender, mPhoneNumEt.getText().toString(), getCity().getCityId(), 2, 1, token, mEtCode.getText().toString(), channelId, serialId, deviceId, mFrom);
                        }

                    } else {
                        if (Judge.isEmpty(strs)) {

                            dealerids = "";
                            // With nothing checked an empty id string is sent, and this path trims
                            // the name before sending.
                            mEnquiryPresenter.doEnquiry(carId, 0, "", mNameEt.getText().toString().trim(), "" + gender, mPhoneNumEt.getText().toString(), getCity().getCityId(), 2, 1, token, mEtCode.getText().toString(), channelId, serialId, deviceId, mFrom);
                        } else {

                            dealerids = strs.substring(0, strs.length() - 1);
                            mEnquiryPresenter.doEnquiry(carId, 0, strs.substring(0, strs.length() - 1), mNameEt.getText().toString(), "" + gender, mPhoneNumEt.getText().toString(), getCity().getCityId(), 2, 1, token, mEtCode.getText().toString(), channelId, serialId, deviceId, mFrom);
                        }
                    }
                } else {
                    // Single-dealer mode sends the launch dealerId and an empty id string.
                    showProgressDialog();
                    dealerids = "";
                    mEnquiryPresenter.doEnquiry(carId, dealerId, "", mNameEt.getText().toString(), "" + gender, mPhoneNumEt.getText().toString(), getCity().getCityId(), 2, 1, token, mEtCode.getText().toString(), channelId, serialId, deviceId, mFrom);
                }
                // Also logs the host activity intent's str extra as an event name.
                XEvent.onEvent(getContext(), getActivity().getIntent().getStringExtra("str"));
                XEvent.onEvent(getContext(), "Enquiry_Submitted");


                break;

            case R.id.ll_location:
                // The chosen city comes back through onActivityResult, which updates the label,
                // the adapter and the loads.
                SelectCityActivity.openforResult(EnquiryFragment.this);
                break;
            case R.id.select_carstyle:
                // With a series known, AllCarsFragment opens with its id; otherwise
                // SelectAllCarAcitivity opens with no id.
                if (serialId != 0) {
                    AllCarsFragment.openForCar(EnquiryFragment.this, serialId);
                } else {
                    SelectAllCarAcitivity.openForCar(EnquiryFragment.this);
                }
                break;
            case R.id.btn_yzm:
                // Starts the countdown at once and disables the button before the code request for
                // the trimmed phone number is sent.
                mHandler.post(yzm_runable);
                setTzmStatus(false);
                mCodePresenter.getCode(mPhoneNumEt.getText().toString().trim());
                break;

            case R.id.tv_default_sort:
                // isDefaultSort is set first so that a later dealer reload refills the adapter
                // from this tab's list.
                isDefaultSort = true;
                changeSortMode(0);
                mAdapterDealerList.clear();
                mAdapterDealerList.addAll(mDefaultList);
                mEnquiryAdapter.setDistanceMode(false);
                mEnquiryAdapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(1);//让城市不消失
                break;

            case R.id.tv_distance_sort:
                isDefaultSort = false;
                changeSortMode(1);
                mAdapterDealerList.clear();
                mAdapterDealerList.addAll(mRangeList);

                mEnquiryAdapter.setDistanceMode(true);//通知 adapter显示距离
                mEnquiryAdapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(1);
                break;
        }
    }

    /**
     * 获取验证码开关
     */
    private void getSwitch() {
        // The stored flag defaults to 0, so with nothing stored the code row stays hidden. It is
        // read again on each call, for example after each car or city pick.
        if ((int) SPUtils.get("enquiry_switch", 0) == 0) {
            isShowYzm = false;
        } else {
            isShowYzm = true;
        }
        isLocated = 1; // 已经定位
        getSwitchData();

    }

    /**
     * 加载数据
     */
    private void getSwitchData() {
        // Car info loads in both modes, but the dealer list only in list mode; carId again wins
        // over serialId.
        if (carId != 0) {
            //通过车型id获取车型信息
            mNewCarInfoPresenter.getCarInfo(carId);
        } else {
            if (serialId != 0) {
                mNewCarInfoPresenter.getCarSerialInfo(serialId);
            }
        }

        if (isShowContent) {
            //获取经销商列表
            if (carId != 0) {
                mDealerListPresenter.getDealerCarList(getCity().getCityId(), carId, pageIndex, 0, 2, 0);
            } else {
                if (serialId != 0) {
                    mDealerListPresenter.getDealerList(getCity().getCityId(), serialId, pageIndex, 0, 2, 0);
                }
            }
        }
    }


    /**
     * 验证码按钮状态
     *
     * @param status
     */
    private void setTzmStatus(boolean status) {
        // Disabling also blocks clicks and focus, so no second code request can start while
        // counting. Enabling restores the label that the countdown overwrote.
        mBtnYzm.setFocusable(status);
        mBtnYzm.setClickable(status);
        mBtnYzm.setEnabled(status);
        if (status) {
            mBtnYzm.setText("获取验证码");
            mBtnYzm.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
            mBtnYzm.setBackgroundResource(R.drawable.shape_enquiry_btn_yzm_click);
        } else {
            mBtnYzm.setTextColor(Color.parseColor("#b4b4b4"));
            mBtnYzm.setBackgroundResource(R.drawable.shape_enquiry_btn_yzm_noclick);
        }
    }

    /**
     * Each run shows the current count, decrements it and schedules itself one second later. From
     * 60 the labels run down to 1s, and the run that shows 1s decrements to 0, so it re-enables
     * the button at once, resets to 60 and removes its own pending post: 60 runs in all.
     */
    Runnable yzm_runable = new Runnable() {
        @Override
        public void run() {
            mBtnYzm.setText(time + "s后获取");
            time--;
            mHandler.postDelayed(this, 1000);
            if (time <= 0) {
                setTzmStatus(true);
                time = 60;
                mHandler.removeCallbacks(this);
            }
        }
    };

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-empty Intent decide what happens; resultCode is not
        // checked.
        switch (requestCode) {
            // A picked car replaces mCarType and carId, then getSwitch reloads car info and
            // dealers for it. A returned car id of 0 reloads nothing.
            case 1357:
                if (!Judge.isEmpty(data)) {
                    mCarType = (CarType) data.getSerializableExtra("data");
                    carId = mCarType.getCarid();
                    if (carId != 0) {
                        getSwitch();
                    }
                }
                break;
            // A picked city updates the label, the stored city, the statistics flag and the
            // adapter's city, then reloads when a car or series is known, so the dealer list
            // follows the new city.
            case 9999:
                if (!Judge.isEmpty(data)) {
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityName)) {
                        mTvLocation.setText(cityName.getCityName());
                        updateCity(cityName);
                        CityChanged = 1;
                        mEnquiryAdapter.setCityId(cityName.getCityId());
                    }
                    if (carId != 0 || serialId != 0) {
                        getSwitch();
                    }
                }
                break;
        }
    }

    /**
     * Hint text under the ok button, found in the header by initRvHead and set according to
     * isShowContent.
     */
    private TextView tv_tips;

    /**
     * 0 selects the default tab and any other value the distance tab. The selected tab gets size
     * 16, dark text and a blue underline, while the other gets size 14, grey text and no
     * underline.
     */
    private void changeSortMode(int type) {
        if (type == 0) {
            mTvDefaultSort.setTextSize(16);
            mTvDefaultSort.setTextColor(Color.parseColor("#333333"));
            mTvDefaultSort.setIsHorizontaline(true);
            mTvDefaultSort.setHorizontalineColor(Color.parseColor("#2896fe"));

            mTvDistanceSort.setTextSize(14);
            mTvDistanceSort.setTextColor(Color.parseColor("#848484"));
            mTvDistanceSort.setIsHorizontaline(false);
        } else {
            mTvDistanceSort.setTextSize(16);
            mTvDistanceSort.setTextColor(Color.parseColor("#333333"));
            mTvDistanceSort.setIsHorizontaline(true);
            mTvDistanceSort.setHorizontalineColor(Color.parseColor("#2896fe"));

            mTvDefaultSort.setTextSize(14);
            mTvDefaultSort.setTextColor(Color.parseColor("#848484"));
            mTvDefaultSort.setIsHorizontaline(false);
        }
    }

    /**
     * 针对rangeList排序
     */
    private List<Dealer> sortCityAndProvince(List<Dealer> list) {
        // Splits on whether the dealer's city equals the current city, sorts each part with
        // RangeUtil.getSort and joins them local first. For example, a local dealer 50 km away
        // still comes before another city's dealer 2 km away.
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

    /**
     * 显示弹窗
     */

    private void pop(final boolean successOrFail) {
        // Builds a full-screen popup from the ok or fail layout. Dismissing it finishes the screen
        // only for success, and callers post a delayed finish as well.
        View contentView;
        if (successOrFail) {
            contentView = View.inflate(getContext(), R.layout.pop_enquiry_ok, null);
        } else {
            contentView = View.inflate(getContext(), R.layout.pop_enquiry_fail, null);
        }

        popupWindow = new PopupWindow(
                contentView,
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside touches do not close it. Because it fills the screen, the touch listener on
        // content closes it instead when a tap lands outside the inner layout.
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

        RelativeLayout content = (RelativeLayout) contentView.findViewById(R.id.content);
        ImageView del = (ImageView) contentView.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The inner layout's edges are compared with the touch position in content. For
                // example, with left 40 and right 680, a tap at x 20 dismisses and a tap at x 300
                // does not.
                int left = layout.getLeft();
                int top = layout.getTop();
                int bottom = layout.getBottom();
                int right = layout.getRight();
                // 点击弹窗内容区域以外时关闭
                if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom) {
                    popupWindow.dismiss();
                }
                // Returning true consumes each touch on content, whether or not it dismissed.
                return true;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
        // Centred over mOkContent, with the half-transparent black backdrop set just above.
        popupWindow.showAtLocation(mOkContent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // With a dealer id above 0 the pause is logged under "105" with the car id; otherwise
        // under "6" with the car id and the active sort tab's label.
        if (dealerId > 0) {
            XEvent.getInstance().onPause("105", "cid", carId + "");
        } else {
            XEvent.getInstance().onPause("6", "cid#tp", carId + "", isDefaultSort ? "默认排序" : "距离最近");
        }
    }
}
