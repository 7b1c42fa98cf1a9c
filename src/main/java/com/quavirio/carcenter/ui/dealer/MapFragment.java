/*
 * Shows dealers as markers on an AMap map, with a slide-up card of details and actions for the
 * tapped dealer. Data arrives either as a DealerListBean argument, drawn once initView sets up the
 * map, or later through a MapEvent that replaces mData and redraws. ClearMarkEvent empties both
 * the map and mData. initMark stores each dealer as JSON in its marker's snippet, and the
 * marker-click listener parses it back to fill the card and rebind the enquiry, detail and phone
 * buttons to that dealer. The fragment's own lifecycle callbacks are forwarded to the MapView.
 */
package com.quavirio.carcenter.ui.dealer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.event.ClearMarkEvent;
import com.quavirio.carcenter.event.MapEvent;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.utils.permission.XPermission;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看Dealer位置
 */

public class MapFragment extends BaseFragment {

    /**
     * AMap's MapView needs each fragment lifecycle call forwarded to it: onCreateView, onResume,
     * onPause, onSaveInstanceState and onDestroy all do so.
     */
    private MapView mapView;

    /**
     * Opens the map as its own page, with the action bar shown and titled from the bean; pageId
     * picks the analytics page reported in onPause.
     */
    public static void open(ActivityHelper activityHelper, DealerListBean data, String pageId) {
        Bundle b = new Bundle();
        b.putSerializable("bean", data);
        b.putBoolean("showBar", true);
        b.putString("pageId", pageId);
        XFragmentContainerActivity.open(activityHelper, MapFragment.class.getName(), b, 0);
    }

    /**
     * Embedded form with the action bar hidden and no pageId or car type.
     */
    public static MapFragment getInstance(DealerListBean data) {
        Bundle b = new Bundle();
        b.putSerializable("bean", data);
        b.putBoolean("showBar", false);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(b);
        return fragment;

    }

    /**
     * Embedded form that stores no dealer bean, so markers come from a later MapEvent; the car
     * type supplies the car id passed to the dealer detail page.
     */
    public static MapFragment getInstance(CarType carType) {
        Bundle b = new Bundle();
        b.putSerializable("cartype", carType);
        b.putBoolean("showBar", false);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(b);
        return fragment;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mapView = (MapView) v.findViewById(R.id.mapview);
        // onCreate must reach the MapView before initView calls getMap, and it receives the saved
        // state so the map can restore itself.
        mapView.onCreate(savedInstanceState);

        return v;
    }

    private DealerListBean mData;
    private CarType mCarType;
    private boolean showBar;

    @BindView(R.id.xab)
    XActionBar mXab;
    private String pageId;

    @Override
    protected void onPre() {
        mData = (DealerListBean) getArguments().getSerializable("bean");
        mCarType = (CarType) getArguments().getSerializable("cartype");
        showBar = getArguments().getBoolean("showBar");
        pageId = getArguments().getString("pageId");
        // Set here together with the arguments, before the view is built; the @Subscribe handlers
        // below only receive events while the fragment is registered on the bus.
        isRegisteredEventBus = true;
    }

    @Override
    public void initView(View view) {
        if (showBar) {
            mXab.setVisibility(View.VISIBLE);
            mXab.hasFinishBtn(getActivity());
            mXab.setTitle(Judge.isEmpty(mData.getTitle()) ? "" : mData.getTitle());
        } else {
            mXab.setVisibility(View.GONE);
        }
        aMap = mapView.getMap();
        //获取用户可操作地图的控件
        UiSettings mUiSettings = aMap.getUiSettings();

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        // Location updates every 2000 ms, and the location layer is switched on right after the
        // style is applied.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        myLocationStyle.showMyLocation(false);

        // 控制缩放
        mUiSettings.setZoomControlsEnabled(true);
        // 控制指南针
        mUiSettings.setCompassEnabled(true);
        // 控制定位
        mUiSettings.setMyLocationButtonEnabled(true);
        // 控制比例尺
        mUiSettings.setScaleControlsEnabled(true);
        // Markers are drawn now only when a bean came in the arguments; otherwise the map waits
        // for a MapEvent.
        if (!Judge.isEmpty(mData)) {
            initMark();
        }
    }

    private AMap aMap;

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        XEvent.getInstance().onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if (!Judge.isEmpty(pageId)) {
            // With a page id, the series id is reported; without one, a fixed page id is reported
            // with the car id. In both cases a missing bean reports "0".
            XEvent.getInstance().onPause(pageId, "sid", Judge.isEmpty(mData)?"0":(mData.getSerialId()+""));
        } else {
            XEvent.getInstance().onPause("40", "sid", Judge.isEmpty(mData)?"0":(mData.getCarId()+""));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initMark() {
        // Clearing first stops redraws triggered by MapEvent from stacking markers on top of the
        // previous set.
        aMap.clear();
        for (Dealer dealer : mData.getDataList()) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.infoWindowEnable(false);
            // Coordinates arrive as strings; dealers with non-numeric ones get no marker.
            if (!Judge.isNum(dealer.getLongitude()) || !Judge.isNum(dealer.getLatitude())) continue;
            // LatLng takes latitude first, while the check above reads longitude first.
            markerOption.position(new LatLng(Double.parseDouble(dealer.getLatitude()), Double.parseDouble(dealer.getLongitude())));
            // The whole dealer is serialized into the snippet so the click handler can rebuild it
            // without searching the list.
            markerOption.title(dealer.getShortName()).snippet(JSONObject.toJSONString(dealer));
            markerOption.draggable(false);
            // Model ids 1 and 2 get their own marker drawables; any other value, including 3, uses
            // the blue one.
            if (dealer.getModelId() == 1) {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_red_dl)));
            } else if (dealer.getModelId() == 2) {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_green_dl)));
            } else {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_blue_dl)));
            }
            markerOption.setFlat(true);
            aMap.addMarker(markerOption);
        }

        // Set once after the loop, so one listener serves every marker and reads the clicked
        // dealer back from the snippet each time.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Slides a hidden card up from its own height to zero over 500 ms; a card that is
                // already visible is just refilled.
                if (mLlPop.getVisibility() == View.GONE) {
                    mLlPop.setTranslationY(mLlPop.getHeight());
                    mLlPop.setVisibility(View.VISIBLE);
                    mLlPop.animate().translationY(0).setDuration(500).setListener(null).start();
                }

                // Cancel only hides the card, without any slide animation.
                mRlCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mLlPop.getVisibility() == View.VISIBLE) {
                            mLlPop.setVisibility(View.GONE);
                        }
                    }
                });
                final Dealer dealer = JSONObject.parseObject(marker.getSnippet(), Dealer.class);
                // The label and its colour follow the model id: 1 gives a red "[4S]", 3 and 2 give
                // grey labels, and any other id hides the label.
                if (dealer.getModelId() == 1) {
                    mTv4s.setVisibility(View.VISIBLE);
                    mTv4s.setText("[4S]");
                    mTv4s.setTextColor(Color.parseColor("#ff3131"));
                } else if (dealer.getModelId() == 3) {
                    mTv4s.setVisibility(View.VISIBLE);
                    mTv4s.setText("[综合]");
                    mTv4s.setTextColor(Color.parseColor("#333333"));
                } else if (dealer.getModelId() == 2) {
                    mTv4s.setVisibility(View.VISIBLE);
                    mTv4s.setText("[特许]");
                    mTv4s.setTextColor(Color.parseColor("#333333"));
                } else {
                    mTv4s.setVisibility(View.GONE);
                }
                mTvName.setText(dealer.getShortName());
                mTvAddress.setText(dealer.getAddress());
                // For example, a price of 15 shows as "15万起"; zero or below clears the text.
                if (dealer.getPrice() > 0) {
                    mTvPrice.setText(dealer.getPrice() + "万起");
                } else {
                    mTvPrice.setText("");
                }
                if (!Judge.isEmpty(dealer.getSaleArea())) {
                    mTvSale.setVisibility(View.VISIBLE);
                    mTvSale.setText(dealer.getSaleArea());
                } else {
                    mTvSale.setVisibility(View.GONE);
                }

                if (mLlPop.getVisibility() == View.GONE) {
                    mLlPop.setTranslationY(mLlPop.getHeight());
                    mLlPop.setVisibility(View.VISIBLE);
                    mLlPop.animate().translationY(0).setDuration(500).setListener(null).start();
                }

                // Listeners are rebound on every marker click so each button acts on the dealer
                // tapped last.
                mLlClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With a car type, the detail page gets its car id; otherwise it gets 0.
                        if (!Judge.isEmpty(mCarType)) {
                            DealerFragment.open(MapFragment.this, dealer.getDealerId(), mCarType.getCarid());
                        } else {
                            DealerFragment.open(MapFragment.this, dealer.getDealerId(), 0);
                        }
                    }
                });

                mRlEnquiry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The car id comes from mData, not from the dealer, so after a MapEvent it
                        // is the event's car id.
                        EnquiryFragment.open(MapFragment.this, mData.getCarId(), dealer.getDealerId(), dealer.getFullName(), "SubBrandPage_DealerMapPage_Enquiry_Submitted");
                        XEvent.onEvent(getContext(), "SubBrandPage_DealerMapPage_EnquiryButton_Clicked");
                    }
                });

                // Without a service phone, the call button is hidden and the enquiry button takes
                // the full-width background.
                if (Judge.isEmpty(dealer.getServicephone())) {
                    mRlPhone.setVisibility(View.GONE);
                    mRlEnquiry.setBackgroundResource(R.drawable.bg_map_right_full);
                } else {
                    mRlEnquiry.setBackgroundResource(R.drawable.bg_map_right);
                    mRlPhone.setVisibility(View.VISIBLE);

                    mRlPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "SubBrandPage_DealerMapPage_PhoneButton_Clicked");
                            // ACTION_CALL needs CALL_PHONE, so the call is only offered once the
                            // permission is granted; 100 is the request code.
                            XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {

                                @Override
                                public void onPermissionGranted() {
                                    if (!Judge.isEmpty(dealer.getServicephone())) {
                                        XEvent.getInstance().addClickEvent("28", "", "", "", "");
                                        // A confirm dialog shows the number, and only its confirm
                                        // button places the call.
                                        showOkCanel(dealer.getServicephone(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dealer.getServicephone()));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                mDialog.dismiss();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onPermissionDenied() {
                                    //显示权限说明框
                                    XPermission.showTipsDialog(getContext());
                                }
                            });
                        }
                    });
                }
                // Returning false leaves AMap's default marker-click handling in place after the
                // card is shown.
                return false;
            }
        });

        // Centres the camera on the first dealer; an empty list or non-numeric coordinates leave it.
        if (mData.getDataList().size() > 0 && Judge.isNum(mData.getDataList().get(0).getLongitude()) && Judge.isNum(mData.getDataList().get(0).getLatitude())) {
            // changeLatLng moves only the camera centre and keeps the current zoom.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(mData.getDataList().get(0).getLatitude()), Double.parseDouble(mData.getDataList().get(0).getLongitude()))));
        }
    }

    /**
     * ButterKnife-bound views that make up the dealer card, filled in by the marker-click
     * listener.
     */
    @BindView(R.id.ll_pop)
    LinearLayout mLlPop;
    @BindView(R.id.ll_click)
    LinearLayout mLlClick;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_4s)
    TextView mTv4s;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_sale)
    TextView mTvSale;
    @BindView(R.id.rl_enquiry)
    RelativeLayout mRlEnquiry;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.rl_cancel)
    RelativeLayout mRlCancel;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    /**
     * Replaces mData wholesale, which drops the title and any ids the event does not carry, then
     * redraws all markers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvent event) {
        mData = new DealerListBean();
        mData.setCarId(event.getCarId());
        mData.setDataList(event.getmData());
        initMark();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearMarkEvent event) {
        // Removes the markers and resets mData to a new bean; the card is left as it is.
        aMap.clear();
        mData = new DealerListBean();
    }

}
