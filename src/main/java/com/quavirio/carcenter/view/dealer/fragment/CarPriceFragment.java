/*
 * Shows one car model's price page: a tax and subsidy summary, a header with three sort tabs, and
 * the list of dealers quoting the model, plus favourite and enquiry buttons. Data arrives in a
 * chain: fetchData asks TaxPresenter for tax info, and when message 10002 fills the header it asks
 * DealerListPresenter for dealers, whose result (10003) fills the list. Every presenter callback
 * only stores its result in a field and posts a code to mHandler, so all view updates happen
 * inside handleMessage. Location from MapUtils sets lat and lon, which become the origin for the
 * distance-sorted list. Location and phone permissions come back through the PermissionGen methods
 * tagged with request codes 1000 and 2000.
 */
package com.quavirio.carcenter.view.dealer.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.DealerList;
import com.quavirio.carcenter.model.entity.DepreciatePic;
import com.quavirio.carcenter.bean.TaxAndSub;
import com.quavirio.carcenter.presenter.CollectAddPresenter;
import com.quavirio.carcenter.presenter.DealerListPresenter;
import com.quavirio.carcenter.presenter.DepreciatePicPresenter;
import com.quavirio.carcenter.presenter.TaxPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.dealer.activity.DealerDetailsActivity;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.view.dealer.adapter.CarPriceFragmentItemAdapter;
import com.quavirio.carcenter.view.dealer.view.MapEvent;
import com.quavirio.carcenter.widget.TabTitleTextView;
import com.quavirio.carcenter.view.tabfive.CalculatorFragment;
import com.quavirio.carcenter.view.tabfive.utils.HistoryUtil;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.RangeUtil;
import com.quavirio.carcenter.event.CarTypeMapEvent;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.carcenter.widget.mapview.MapUtils;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarPriceFragment extends XBaseLazyFragment implements BaseUltimateViewAdapter.OnItemChildClickListener, BaseUltimateViewAdapter.OnItemClickListener, TaxPresenter.TaxP, DealerListPresenter.DealerListP, CollectAddPresenter.onCollectInter, DepreciatePicPresenter.PicP {

    /**
     * Car id from the arguments; every tax, dealer and favourite request in this fragment is keyed
     * by it.
     */
    private int carId;
    private CarType carType;

    private TaxPresenter taxPresenter;
    private DealerListPresenter dealerListPresenter;
    private CollectAddPresenter addPresenter;
    private DepreciatePicPresenter picPresenter;

    private MultiStateView mMsv;

    private XHeadRecyclerView recyclerView;

    private View header;
    private TextView mTvLocation;
    private ImageView mIvRetry;
    private RelativeLayout mRlLocation;
    private TextView mTvTax;
    private TextView mTvSub;
    private TextView mTvTabTax;
    private LinearLayout mLlTax;
    private LinearLayout mLlSub;

    private TextView mTvCount;

    private CarPriceFragmentItemAdapter adapter;
    private TaxAndSub tas;
    private DealerList dl;
    private String errorMsg;
    private TextView mTvCollect;
    private ColorStateList mCollectNorColors;
    private ImageView mIvCollect;
    private Button mBtCollect;
    private LinearLayout mLlCollect;
    private DialogOkCancel mAd;

    /**
     * The fragment must be built here, because onCreate reads both argument keys back unguarded.
     * The whole CarType goes in as well, since the history, exchange and calculator calls need its
     * names, year and price.
     */
    public static CarPriceFragment newInstance(CarType type) {
        Bundle args = new Bundle();
        args.putInt("carId", type.getCarid());
        args.putSerializable("carType", type);
        CarPriceFragment fragment = new CarPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Origin for dealer distances. Both start at 0 and are reset to 0 when a fix has no address,
     * while a null fix leaves the previous values untouched.
     */
    private double lat, lon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carId = getArguments().getInt("carId");
        carType = (CarType) getArguments().getSerializable("carType");
        // Registering here lets editEvent receive CarTypeMapEvent. The unregister in onDestroy is
        // its pair; without it the bus would keep a reference to a destroyed fragment and keep
        // calling it.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpEngine.cancelAll(4104, 4105, 4100, 4100, 4017, 4018, 4020, 4116);
    }

    @Override
    public int getLayout() {
        return R.layout.custom_recyclerviews;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        // Each presenter is given this fragment as its callback, so results come back through the
        // interface methods further down.
        taxPresenter = new TaxPresenter(this);
        dealerListPresenter = new DealerListPresenter(this);
        addPresenter = new CollectAddPresenter(this);
        picPresenter = new DepreciatePicPresenter(this);
        mMsv = ((MultiStateView) view.findViewById(R.id.multi_state_view));
        // State 1 is kept until the dealer list or a failure arrives; messages 10003 and 2 switch
        // it to 0.
        mMsv.setState(1);
        recyclerView = ((XHeadRecyclerView) view.findViewById(R.id.recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_f3f3f3));
        // Refresh repeats the current dealer request with the selected isPrice sort. Page 1 and
        // the trailing 2 and 0 are fixed.
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                dealerListPresenter.getDealerCarList(getCity().getCityId(), carId, 1, isPrice, 2, 0);
            }
        });
        // Load-more sends the same page-1 request as refresh, and message 10003 clears the adapter
        // before binding, so the list is replaced rather than extended.
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                dealerListPresenter.getDealerCarList(getCity().getCityId(), carId, 1, isPrice, 2, 0);
            }
        });
        // EMPTY_KEEP_HEADER keeps the header, with its tabs and tax row, on screen when there are
        // no quotes.
        recyclerView.setEmptyView(R.layout.empty_view_not_gone, UltimateRecyclerView.EMPTY_KEEP_HEADER);

        ((TextView) recyclerView.getEmptyView().findViewById(R.id.tv)).setText("该车款暂无报价");
        adapter = new CarPriceFragmentItemAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        // The header is inflated on its own and given to the adapter, so it takes adapter position
        // 0. This is why the item click handlers subtract 1 to reach the data index.
        header = View.inflate(getActivity(), R.layout.fragment_carprice, null);
        addTab(header);
        mTvLocation = (TextView) header.findViewById(R.id.tv_location);
        mIvRetry = (ImageView) header.findViewById(R.id.iv_retry);
        // Retry requests both location permissions with code 1000, and a grant re-runs location in
        // success().
        mIvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionReq(1000, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });
        mRlLocation = (RelativeLayout) header.findViewById(R.id.rl_location);
        // The address row is only relevant to the distance tab, so it starts hidden and tab 2
        // reveals it.
        mRlLocation.setVisibility(View.GONE);
        mTvCount = ((XTextView) header.findViewById(R.id.tv_num));
        mTvTax = ((TextView) header.findViewById(R.id.tv_tax));
        mTvSub = ((TextView) header.findViewById(R.id.tv_sub));
        mTvTabTax = (TextView) header.findViewById(R.id.tv_tab_tax);
        mLlTax = (LinearLayout) header.findViewById(R.id.ll_tax);
        mLlSub = (LinearLayout) header.findViewById(R.id.ll_sub);

        // The favourite and enquiry controls live in the fragment layout, not in the header, so
        // they are looked up on view.
        mTvCollect = (TextView) view.findViewById(R.id.xb_collect);
        // Saves the default text colours so that removing a favourite in message 10004 can restore
        // them exactly.
        mCollectNorColors = mTvCollect.getTextColors();
        mIvCollect = (ImageView) view.findViewById(R.id.iv_collect);
        mBtCollect = (Button) view.findViewById(R.id.xb_ask_price);
        mLlCollect = (LinearLayout) view.findViewById(R.id.ll_collect);
        mLlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless proceedOrLogin returns true. isCollect picks delete or
                // add, but the flag itself flips only when onCollectSuccess posts 10004, not on
                // the click.
                if (LoginUtil.getInstance(getContext()).proceedOrLogin(CarPriceFragment.this, "车型参数页-收藏车款")) {
                    if (isCollect) {
                        addPresenter.deleteCollect(1, LoginUtil.getInstance(getContext()).getToken(), carId);
                        XEvent.onEvent(getContext(), "ModelPage_FavButton_Clicked", HashMapUtil.getHashMap("Action", "取消收藏"));
                    } else {
                        // Records the click statistic before the add request is sent.
                        XEvent.getInstance().addClickEvent("29", "", "", "cid", carId + "");
                        addPresenter.addCollect(1, LoginUtil.getInstance(getContext()).getToken(), carId);
                        XEvent.onEvent(getContext(), "ModelPage_FavButton_Clicked", HashMapUtil.getHashMap("Action", "收藏"));
                    }
                }
            }
        });
        mBtCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.getInstance().addClickEvent("38", "", "", "cid", carId + "");
                // General enquiry for the model; no dealer is chosen, unlike the per-card enquiry
                // button.
                EnquiryActivity.lauch(getContext(), carId, "ModelPage_Enquiry_Submitted");
                XEvent.onEvent(getContext(), "ModelPage_EnquiryButton_Clicked");
            }
        });
        adapter.setHeaderView(header);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod);
        if (isVisibleToUser && isFirst) {
            MapUtils.getLocalInfo(getContext(), new MapUtils.MapListener() {
                @Override
                public void Listener(BDLocation bdLocation, LocationClient mLocClient) {
                    // A null fix leaves lat and lon as they were. An empty address makes 0,0 the
                    // distance origin and shows the retry prompt.
                    if (bdLocation != null) {
                        if (Judge.isEmpty(bdLocation.getAddrStr())) {
                            mTvLocation.setText("定位失败，请重试");
                            lat = 0;
                            lon = 0;
                        } else {
                            mTvLocation.setText(bdLocation.getAddrStr());
                            lat = bdLocation.getLatitude();
                            lon = bdLocation.getLongitude();
                        }
                    }
                    // The favourite state is checked only for logged-in users, and its answer
                    // comes back in onHadCollected.
                    if (LoginUtil.getInstance(getContext()).checkLogin()) {
                        addPresenter.checkCollection(1, LoginUtil.getInstance(getContext()).getToken(), carId);
                    }
                    isFirst = false;
                    // The client is stopped after the first result, so each visit or retry takes
                    // one fix.
                    mLocClient.stop();
                }
            });
        }
    }

    /**
     * @功能: 选项卡
     */
    private void addTab(View header) {
        // Every child of viewgroup is cast to TabTitleTextView, and its index decides the sort: 0
        // is default, 1 is lowest price and 2 is nearest.
        final LinearLayout mViewGroup = (LinearLayout) header.findViewById(R.id.viewgroup);
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            final TabTitleTextView tv = (TabTitleTextView) mViewGroup.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {// 设置事件的监听
                @Override
                public void onClick(View v) {
                    // The listener scans all children again to find the clicked one by identity.
                    // That lets it style the chosen tab and reset every other tab in one pass.
                    for (int i = 0; i < mViewGroup.getChildCount(); i++) {// 再次循环一遍
                        final TabTitleTextView child = (TabTitleTextView) mViewGroup.getChildAt(i);
                        if (child == v) {// 选中处理
                            if (i == 0) {
                                isRange = false;
                                isPrice = 0;
                                adapter.setDistance(false);
                                mRlLocation.setVisibility(View.GONE);
                                dealerListPresenter.getDealerCarList(getCity().getCityId(), carId, 1, isPrice, 2, 0);
                                XEvent.onEvent(getContext(), "ModelPage_RankFilter_Clicked", HashMapUtil.getHashMap("Condition", "默认排序"));
                            } else if (i == 1) {
                                // Price sorting is done by the server through isPrice = 1, and the
                                // list shown is commonList in server order.
                                isRange = false;
                                isPrice = 1;
                                adapter.setDistance(false);
                                mRlLocation.setVisibility(View.GONE);
                                dealerListPresenter.getDealerCarList(getCity().getCityId(), carId, 1, isPrice, 2, 0);
                                XEvent.onEvent(getContext(), "ModelPage_RankFilter_Clicked", HashMapUtil.getHashMap("Condition", "价格最低"));
                            } else if (i == 2) {
                                // The nearest tab sends isPrice 0 like tab 0. The distance order
                                // comes from rangeList, built locally in message 10003, and
                                // adapter.setDistance(true) turns on the distance display.
                                isRange = true;
                                isPrice = 0;
                                adapter.setDistance(true);
                                mRlLocation.setVisibility(View.VISIBLE);
                                dealerListPresenter.getDealerCarList(getCity().getCityId(), carId, 1, isPrice, 2, 0);
                                XEvent.onEvent(getContext(), "ModelPage_RankFilter_Clicked", HashMapUtil.getHashMap("Condition", "距离最近"));
                            }
                            // Selected style is dark text, size 16 and a blue underline;
                            // unselected tabs get grey text, size 14 and no underline.
                            child.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_333333));
                            child.setIsHorizontaline(true);
                            child.setTextSize(16);
                            child.setHorizontalineColor(ContextCompat.getColor(getActivity(), R.color.color_2896fe));
                        } else {
                            child.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_848484));
                            child.setIsHorizontaline(false);
                            child.setTextSize(14);
                        }
                    }
                }
            });

            // The starting look marks tab 0 as selected, which matches the defaults isPrice = 0
            // and isRange = false.
            if (i == 0) {
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_333333));
                tv.setHorizontalineColor(ContextCompat.getColor(getActivity(), R.color.color_2896fe));
                tv.setIsHorizontaline(true);
                tv.setTextSize(16);
            } else {
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_848484));
                tv.setIsHorizontaline(false);
                tv.setTextSize(14);
            }

        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {
        // First link of the data chain: a tax success posts 10002, and that handler then requests
        // the dealer list.
        taxPresenter.getTax(getCity().getCityId(), carId);
    }

    /**
     * Single place where results reach the views, chosen by message code: 10002 is tax, 10003 is
     * dealers, 2 is any failure, 10004 is a favourite toggle and 10005 means already a favourite.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10002) {
                // The tax row shows unless the text is empty or equals the "none" value. The
                // exempt value gets one tab label, and every other value takes the second branch,
                // because String.contains("") is true for any string.
                if (!Judge.isEmpty(tas.getFreeTax()) && !tas.getFreeTax().equals("无")) {
                    if (tas.getFreeTax().equals("免征")) {
                        mTvTabTax.setText("免税");
                    } else if (tas.getFreeTax().contains("")) {
                        mTvTabTax.setText("减税");
                    }
                    mTvTax.setText("购置税" + tas.getFreeTax());
                    mLlTax.setVisibility(View.VISIBLE);
                } else {
                    mTvTax.setText("暂无优惠");
                    mLlTax.setVisibility(View.GONE);
                }
                // The subsidy row is hidden only when the national figure is empty and the local
                // figure is 0. For example, national "1.5" with local 0 shows just the national
                // part with a 万 suffix, and local 2000 appends "  地方补贴2000" with no unit.
                if (Judge.isEmpty(tas.getNationSubsidyNum()) && tas.getLocalSubsidyNum() == 0) {
                    mTvSub.setText("暂无补贴");
                    mLlSub.setVisibility(View.GONE);
                } else {
                    String s = "国家补贴" + tas.getNationSubsidyNum() + "万";
                    if (tas.getLocalSubsidyNum() != 0) {
                        s += ("  地方补贴" + tas.getLocalSubsidyNum());
                    }
                    mTvSub.setText(s);
                    mLlSub.setVisibility(View.VISIBLE);
                }
                // The dealer request is chained after tax so the header is filled before the list
                // arrives.
                dealerListPresenter.getDealerCarList(getCity().getCityId(), carId, 1, isPrice, 2, 0);
            } else if (msg.what == 10003) {
                mMsv.setState(0);
                // The count shows the server's local dealer number, not the size of the returned
                // list.
                mTvCount.setText(dl.getLocaldealernum() + "");
                // Both lists are rebuilt from the same response. commonList keeps server order and
                // rangeList is the distance-sorted copy. addAll copies references, so the
                // distances set below are also visible through commonList's items.
                commonList.clear();
                rangeList.clear();
                commonList.addAll(dl.getDataList());
                List<Dealer> list = new ArrayList<>();
                list.addAll(dl.getDataList());
                for (Dealer d :
                        list) {
                    // Only the longitude is checked for being numeric. Dealers that fail get
                    // Long.MAX_VALUE, the largest possible distance. Distances are computed from
                    // this device's lon and lat to the dealer's longitude and latitude, in that
                    // argument order.
                    if (Judge.isNum(d.getLongitude())) {
                        d.setDistance(RangeUtil.getDistance(lon, lat, Double.parseDouble(d.getLongitude()), Double.parseDouble(d.getLatitude())));
                    } else {
                        d.setDistance(Long.MAX_VALUE);
                    }
                }
                rangeList.addAll(RangeUtil.getSort(list));
                // The adapter is cleared and rebound each time. isRange, set by the tabs, picks
                // which list is shown, and an empty response shows the empty view instead.
                adapter.clearData();
                if (commonList.size() == 0) {
                    recyclerView.showEmptyView();
                } else {
                    recyclerView.hideEmptyView();
                    if (isRange) {
                        adapter.bindData(true, rangeList);
                    } else {
                        adapter.bindData(true, commonList);
                    }
                }

                dimissProgress();
                // The map gets its own copy of the dealers, with the dealer carrying this id left
                // out, and MapEvent.post delivers it.
                List<Dealer> mapList = new ArrayList<>();
                mapList.addAll(dl.getDataList());
                for (int i = 0; i < mapList.size(); i++) {
                    if (mapList.get(i).getDealerId() == 100253686) {
                        mapList.remove(i);
                    }
                }
                MapEvent.post(mapList);
                // Each successful dealer load writes the model to browsing history, with the
                // minimum dealer price plus a 万起 suffix.
                HistoryUtil.saveType(carType.getImg(), carType.getName(), carType.getDealerminprice() + "万起", carType.getCarid(), carType.getCaryear() + "", carType.getSerialname(), carType.getBrandname());
            }else if (msg.what==2){
                // Shared failure path for dealer, tax and favourite errors: it ends the loading
                // state and the progress indicator.
                mMsv.setState(0);
                dimissProgress();
            }else if (msg.what==10004){
                // A single success callback serves both add and delete, so the handler just
                // inverts isCollect and restyles the button to match.
                if (isCollect){
                    isCollect=false;
                    mTvCollect.setTextColor(mCollectNorColors);
                    mIvCollect.setBackgroundResource(R.drawable.btn_collect_nor);
                }else {
                    isCollect=true;
                    mTvCollect.setTextColor(Color.parseColor("#ffb20e"));
                    mIvCollect.setBackgroundResource(R.drawable.btn_collect_hl);
                }
            }else if (msg.what==10005){
                // Set unconditionally, because onHadCollected posts this code only when the car is
                // already a favourite.
                isCollect=true;
                mTvCollect.setTextColor(Color.parseColor("#ffb20e"));
                mIvCollect.setBackgroundResource(R.drawable.btn_collect_hl);
            }
        }
    };
    private boolean isFirst = true;
    private boolean isCollect=false;
    /**
     * commonList keeps server order; rangeList holds the same dealers sorted by RangeUtil.getSort.
     * Both are refilled in message 10003.
     */
    private List<Dealer> commonList = new ArrayList<>();
    private List<Dealer> rangeList = new ArrayList<>();
    private boolean isRange = false;

    @Override
    public void onItemChildClick(BaseUltimateViewAdapter baseAdapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // Positions count the header at 0, so every case reads the dealer at position - 1.
        switch (view.getId()) {
            case R.id.rl_calculate_btn:
                XEvent.onEvent(getContext(), "ModelPage_DealerCard_ExchangeButton_Clicked");
                ExchangeFragment.open(CarPriceFragment.this, carType, adapter.getItem(position - 1), "ModelPage_DealerCard_Exchange_Submitted");
                break;
            case R.id.rl_enquiry_btn:
                EnquiryActivity.lauch(getActivity(), carType.getCarid(), adapter.getItem(position - 1).getDealerId(), adapter.getItem(position - 1).getShortName(), "ModelPage_DealerCard_Enquiry_Submitted");
                XEvent.onEvent(getContext(), "ModelPage_DealerCard_EnquiryButton_Clicked");
                break;
            case R.id.rl_phone_btn:
                XEvent.onEvent(getContext(), "ModelPage_DealerCard_PhoneButton_Clicked");
                // The number is kept in a field because the call happens later, in successP, after
                // the CALL_PHONE grant (code 2000).
                phone = adapter.getItem(position - 1).getServicephone();
                permissionReq(2000, Manifest.permission.CALL_PHONE);
                break;
            case R.id.calculator:
                // Builds a minimal CarType for the calculator: this dealer's price as the
                // reference price and a display name joined from serial, year plus 款, a space and
                // the model name, e.g. serial S, year Y, name N gives "SY款 N".
                CarType carTypes = new CarType();
                carTypes.setReferprice(((Dealer) adapter.getData().get(position - 1)).getPrice());
                carTypes.setName(carType.getSerialname() + carType.getCaryear() + "款 " + carType.getName());
                carTypes.setCarid(carType.getCarid());
                CalculatorFragment.open(this, carTypes, "车款报价列表");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // Position 0 is the header and is ignored; any other position opens that dealer's details
        // for this car.
        if (position != 0) {
            DealerDetailsActivity.lauch(getActivity(), (Dealer) adapter.getItem(position - 1), carId);
            XEvent.onEvent(getContext(), "ModelPage_DealerCard_Clicked");
        }
    }


    @Override
    public void onTaxSuccess(TaxAndSub o) {
        // Stores the result for the handler to read, then posts 10002 so the header is updated
        // inside handleMessage.
        tas = o;
        mHandler.sendEmptyMessage(10002);
    }

    @Override
    public void onDealerSuccess(DealerList dl) {
        // The handler reads this field when 10003 arrives, and the next response replaces it.
        this.dl = dl;
        mHandler.sendEmptyMessage(10003);
    }

    @Override
    public void onDealerFail(String msg) {
        // Dealer and tax failures both go to message 2, which only ends the loading state.
        errorMsg = msg;
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onCollectSuccess() {
        // Called after an add or a delete succeeds; message 10004 works out which one happened
        // from isCollect.
        mHandler.sendEmptyMessage(10004);
    }

    @Override
    public void onCollectFailure() {
        // Failure of a favourite request only ends loading, so the button keeps its previous
        // state.
        errorMsg="失败";
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onHadCollected(boolean isCollocted) {
        // Nothing is posted for false, so isCollect keeps its default of false.
        if (isCollocted){
            mHandler.sendEmptyMessage(10005);
        }
    }

    @Override
    public void onPicSuccess(List<DepreciatePic> o) {
        // Rewrites the history entry with the first picture's URL when that URL is non-empty; the
        // other fields match message 10003.
        if (!Judge.isEmpty(o.get(0).getImgUrl())) {
            HistoryUtil.saveType(o.get(0).getImgUrl(), carType.getName(), carType.getDealerminprice() + "万起", carType.getCarid(), carType.getCaryear() + "", carType.getSerialname(), carType.getBrandname());
        }
    }

    @Override
    public void onPicFail(String msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CarTypeMapEvent event) {
        taxPresenter.getTax(getCity().getCityId(), carId);
    }

    @PermissionGen.PermissionSuccess(requestCode = 1000)
    public void success() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvRetry, "rotation", 0f, 360f);
        animator.setDuration(800);
        animator.start();
        MapUtils.getLocalInfo(getContext(), new MapUtils.MapListener() {
            @Override
            public void Listener(BDLocation bdLocation, LocationClient mLocClient) {
                if (bdLocation != null) {
                    if (Judge.isEmpty(bdLocation.getAddrStr())) {
                        mTvLocation.setText("定位失败，请重试");
                        lat = 0;
                        lon = 0;
                    } else {
                        mTvLocation.setText(bdLocation.getAddrStr());
                        lat = bdLocation.getLatitude();
                        lon = bdLocation.getLongitude();
                    }
                }
                taxPresenter.getTax(getCity().getCityId(), carId);
                if (LoginUtil.getInstance(getContext()).checkLogin()) {
                    addPresenter.checkCollection(1, LoginUtil.getInstance(getContext()).getToken(), carId);
                }
                isFirst = false;
                mLocClient.stop();
            }
        });
    }

    @PermissionGen.PermissionFail(requestCode = 1000)
    public void failed() {
        // Denied location only shows a toast, and lat and lon keep their last values.
        ToastUtil.ShowToast("请求定位权限失败");
    }

    @PermissionGen.PermissionSuccess(requestCode = 2000)
    public void successP() {
        // The dialog appears only if a number was stored. ACTION_CALL dials straight away, which
        // the CALL_PHONE grant that led here allows.
        if (!Judge.isEmpty(phone)) {
            XEvent.getInstance().addClickEvent("28", "", "", "", "");
            mAd = new DialogOkCancel.Builder(getContext())
                    .setMessage(phone)
                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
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
        // Denied phone permission only shows a toast, and no dialog opens.
        ToastUtil.ShowToast("请求电话权限失败");
    }

    /**
     * Set by the phone button on a dealer card and read in successP.
     */
    private String phone;
    /**
     * Sort code sent with every dealer request: 1 for price order, 0 for default and for the
     * distance tab.
     */
    private int isPrice = 0;

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPauseLazy() {
        // Statistics pause with the page code and this car id.
        super.onPauseLazy();
        XEvent.getInstance().onPause("29", "cid", carId + "");
    }
}
