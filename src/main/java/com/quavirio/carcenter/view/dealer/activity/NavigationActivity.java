/*
 * Shows dealers as markers on a map, plus a sliding info popup for the tapped marker, as a
 * fragment opened inside a container activity by either launcher. initView reads the arguments
 * (one dealer, or a list entity with car and serial ids), caches the device position and waits for
 * map permissions. Once they are granted, initData turns dealers into overlay entries and centres
 * the map. The map reports marker taps to onTabClick, which fills the popup and wires its details,
 * enquiry and phone actions. The phone action stores the number in phoneS and requests the call
 * permission, whose success callback shows the dial dialog.
 */
package com.quavirio.carcenter.view.dealer.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.model.entity.DealerListEntity;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.mapview.MapUtils;
import com.quavirio.carcenter.widget.mapview.MapViewOverayInfo;
import com.quavirio.carcenter.widget.mapview.MyMapView;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NavigationActivity extends XBaseFragment implements MyMapView.OnTabClick {

    /**
     * Request code that ties the call-permission request in onTabClick to successP and failedP;
     * the map permissions use the literal 300 instead.
     */
    private static final int PhonePermissionRequestID = 2000;

    /**
     * Dial confirmation dialog built in successP; it is kept as a field so its own button handlers
     * can dismiss it.
     */
    private DialogOkCancel mAd;
    private TextView mTv4S, mTvName, mTvAddress, mTvPrice, mTvPhone, mTvSale;
    private RelativeLayout mRlPhone, mRlEnquiry, mRlCancel;
    private LinearLayout mLlPopup, mRlClick;
    /**
     * Single dealer passed by the first launcher; when set it takes precedence over mData in
     * initData.
     */
    private Dealer mDealer;
    private MyMapView mv;
    /**
     * Dealer list from the second launcher; it is also searched by coordinates when a marker's
     * click callback fires.
     */
    private List<Dealer> mData;
    /**
     * Normal marker icons indexed by dealer model id minus one (ids 1 to 3); mapIcoBig holds the
     * matching enlarged icons at the same indexes.
     */
    private int[] mapIco = {R.drawable.btn_landmark_1_hl, R.drawable.btn_landmark_2_hl, R.drawable.btn_landmark_3_hl};
    private int[] mapIcoBig = {R.drawable.btn_landmark_1_big_hl, R.drawable.btn_landmark_2_big_hl, R.drawable.btn_landmark_3_big_hl};
    private int carId = 0;
    /**
     * Phone number of the last tapped dealer that had one, read by successP after the permission
     * is granted.
     */
    private String phoneS;
    /**
     * Own position from the one-shot location lookup in initView; it stays 0 until a result
     * arrives and is used as the route start.
     */
    private double mLat, mLng;
    /**
     * Serial id from the list entity, reported when the page pauses; it stays 0 when a single
     * dealer was passed.
     */
    private int serialId = 0;

    /**
     * Opens the map for one dealer; the bundle keys must match those read in initView.
     */
    public static void lauch(ActivityHelper helper, Dealer dealer, String title) {
        Bundle b = new Bundle();
        b.putSerializable("dealer", dealer);
        b.putString("title", title);
        XFragmentContainerActivity.open(helper, NavigationActivity.class.getName(), b, 0);
    }

    /**
     * Opens the map for a list of dealers wrapped in a DealerListEntity, which also carries the
     * car and serial ids.
     */
    public static void lauch(ActivityHelper helper, DealerListEntity dle, String title) {
        Bundle b = new Bundle();
        b.putSerializable("dle", dle);
        b.putString("title", title);
        XFragmentContainerActivity.open(helper, NavigationActivity.class.getName(), b, 0);
    }

    @Override
    public void initView(View root, LayoutInflater inflater) {
        XActionBar mActionBar = (XActionBar) findViewById(R.id.actionBar);
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // An empty or missing title falls back to a fixed default.
        if (!Judge.isEmpty(getArguments().getString("title"))) {
            mActionBar.setTitle(getArguments().getString("title"));
        } else {
            mActionBar.setTitle("商家地图");
        }
        // Usually only the argument passed by the chosen launcher is present, so the other one
        // reads as null.
        mDealer = (Dealer) getArguments().getSerializable("dealer");
        DealerListEntity dle = (DealerListEntity) getArguments().getSerializable("dle");
        if (dle != null) {
            mData = dle.getList();
            carId = dle.getCarId();
            serialId = dle.getSerialId();
        }
        mv = (MyMapView) findViewById(R.id.mv);
        // Markers are built only once permissions are settled. If any are still missing, they are
        // requested with code 300 and call() runs initData on success; otherwise initData runs at
        // once.
        mv.checkPermission(new PermissionUtils.CheckPermissionCall() {
            @Override
            public void Call(ArrayList<? extends Object> permissions) {
                if (permissions != null && permissions.size() > 0) {
                    // The callback's list has a wildcard type, so it is cast to strings to build
                    // the request array.
                    ArrayList<String> per = (ArrayList<String>) permissions;
                    permissionReq(300, per.toArray(new String[per.size()]));
                } else {
                    initData();
                }
            }
        });
        // Asynchronous lookup of the own position; the client is stopped after the first result so
        // it does not keep running.
        MapUtils.getLocalInfo(getContext(), new MapUtils.MapListener() {
            @Override
            public void Listener(BDLocation location, LocationClient client) {
                if (location != null) {
                    mLng = location.getLongitude();
                    mLat = location.getLatitude();
                }
                client.stop();
            }
        });

        // Dealer info popup
        mLlPopup = (LinearLayout) findViewById(R.id.ll_pop);
        mRlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        mTv4S = (TextView) findViewById(R.id.tv_4s);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSale = (TextView) findViewById(R.id.tv_sale);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        mRlEnquiry = (RelativeLayout) findViewById(R.id.rl_enquiry);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mRlClick = (LinearLayout) findViewById(R.id.ll_click);
        // Slides the popup down by its own height over 500 ms and hides it only when the animation
        // ends, so onTabClick can tell from the GONE state that it is closed.
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mLlPopup.animate()
                        .translationY(mLlPopup.getHeight())
                        .setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLlPopup.setVisibility(View.GONE);
                    }
                })
                        .start();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void fetchData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_navigation;
    }

    private void initData() {
        if (mDealer == null && mData.size() == 0) {
            mv.setLocal(true);
        } else {
            // A single dealer wins over the list, so templist holds either that one dealer or the
            // whole list.
            List<Dealer> templist = new ArrayList<>();
            if (mDealer != null) {
                templist.add(mDealer);
            } else {
                templist.addAll(mData);
            }
            ArrayList<MapViewOverayInfo> list = new ArrayList<>();
            for (Dealer dealer : templist) {
                // Dealers whose latitude or longitude is the string "0" get no marker; an empty
                // coordinate still passes here and is mapped to 0 below.
                if (!dealer.getLatitude().equals("0") && !dealer.getLongitude().equals("0")) {
                    MapViewOverayInfo moi = new MapViewOverayInfo();
                    // Default icon, replaced below for model ids 1 to 3.
                    moi.img = R.mipmap.ic_launcher;
                    if (Judge.isEmpty(dealer.getLatitude())) {
                        moi.lat = 0;
                    } else {
                        moi.lat = Double.parseDouble(dealer.getLatitude());
                    }
                    if (Judge.isEmpty(dealer.getLongitude())) {
                        moi.lng = 0;
                    } else {
                        moi.lng = Double.parseDouble(dealer.getLongitude());
                    }
                    moi.name = dealer.getShortName();
                    moi.dealerId = dealer.getDealerId();
                    moi.fullName = dealer.getFullName();
                    moi.address = dealer.getAddress();
                    moi.url = dealer.getWebsiteUrl();
                    moi.modelId = dealer.getModelId();
                    moi.saleArea = dealer.getSaleArea();
                    moi.phone = dealer.getServicephone();
                    moi.minPrice = dealer.getMinserialpricedesc();
                    moi.carId = carId;
                    // isOne means templist has exactly one dealer, counted before the
                    // zero-coordinate filter above.
                    if (templist.size() == 1) {
                        moi.isOne = true;
                    } else {
                        moi.isOne = false;
                    }
                    moi.click = new MapViewOverayInfo.onClickListenter() {
                        @Override
                        public void onClick(double lat, double lng) {
                            // Without a list, the click navigates from the cached own position to
                            // the marker, labelled with the dealer's address. With a list, the
                            // dealer is found by comparing its parsed coordinates with the doubles.
                            // The first match opens a details page.
                            if (Judge.isEmpty(mData)) {
                                MapUtils.startNavi(getContext(), mLat, mLng, lat, lng, "我的位置", mDealer.getAddress());
                            } else {
                                for (Dealer dealers : mData) {
                                    // parseCoord applies the same empty-to-0 rule used when the
                                    // entries were built, so a dealer parsed here yields the same
                                    // doubles as its marker entry.
                                    if (parseCoord(dealers.getLongitude()) == lng && parseCoord(dealers.getLatitude()) == lat) {
                                        DealerDetailsActivity.lauch(getContext(), dealers, carId);
                                        break;
                                    }
                                }
                            }
                        }
                    };
                    // Model ids 1, 2 and 3 pick the matching icon pair. The negated icon height
                    // becomes the vertical offset, so a 40-pixel-tall icon gives -40. Any other id
                    // keeps the default icon and no big icon.
                    if (dealer.getModelId() == 1) {
                        moi.img = mapIco[0];
                        moi.imgBig = mapIcoBig[0];
                        moi.viewVerticalOffset = -NBSBitmapFactoryInstrumentation.decodeResource(getResources(), mapIco[0]).getHeight();
                    } else if (dealer.getModelId() == 2) {
                        moi.img = mapIco[1];
                        moi.imgBig = mapIcoBig[1];
                        moi.viewVerticalOffset = -NBSBitmapFactoryInstrumentation.decodeResource(getResources(), mapIco[1]).getHeight();
                    } else if (dealer.getModelId() == 3) {
                        moi.img = mapIco[2];
                        moi.imgBig = mapIcoBig[2];
                        moi.viewVerticalOffset = -NBSBitmapFactoryInstrumentation.decodeResource(getResources(), mapIco[2]).getHeight();
                    }
                    list.add(moi);
                }
            }
            mv.setOverayInfo(list);
            // With this fragment as the listener, marker taps arrive in onTabClick.
            mv.setListener(this);
            // Centres on the first marker when its latitude is nonzero; an empty list, or a first
            // entry parsed from an empty latitude, falls back to the own position.
            if (!list.isEmpty() && list.get(0).lat != 0.0) {
                mv.setLocation(list.get(0).lat, list.get(0).lng);
            } else {
                mv.setLocal(true);
            }
        }
    }

    /**
     * An empty string reads as 0, matching how initData fills marker coordinates.
     */
    private static double parseCoord(String s) {
        return Judge.isEmpty(s) ? 0 : Double.parseDouble(s);
    }

    /**
     * Denied map permissions leave the map without markers, since initData is never reached.
     */
    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {

    }

    /**
     * Runs initData once the permissions requested with code 300 in initView are granted.
     */
    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view only follows the host lifecycle through these forwarded calls.
        mv.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mv.onPause();
        // The pause event carries the serial id as a string.
        XEvent.getInstance().onPause("40", "sid", serialId + "");
    }

    @Override
    public void onDestroy() {
        // The map is torn down before the base fragment's own destroy.
        mv.onDestroy();
        super.onDestroy();
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void onTabClick(final MapViewOverayInfo info) {
        // Model id picks the tag text and colour for ids 1, 2 and 3; any other id hides the tag.
        if (info.modelId == 1) {
            mTv4S.setVisibility(View.VISIBLE);
            mTv4S.setText("[4S]");
            mTv4S.setTextColor(getResources().getColor(R.color.color_ff3131));
        } else if (info.modelId == 3) {
            mTv4S.setVisibility(View.VISIBLE);
            mTv4S.setText("[综合]");
            mTv4S.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (info.modelId == 2) {
            mTv4S.setVisibility(View.VISIBLE);
            mTv4S.setText("[特许]");
            mTv4S.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            mTv4S.setVisibility(View.GONE);
        }
        mTvName.setText(info.name);
        mTvAddress.setText(info.address);
        mTvPrice.setText(info.minPrice);
        if (!Judge.isEmpty(info.saleArea)) {
            mTvSale.setVisibility(View.VISIBLE);
            mTvSale.setText(info.saleArea);
        } else {
            mTvSale.setVisibility(View.GONE);
        }
        // Slide the popup up from the bottom when it is hidden, or back up while it slides out
        if (mLlPopup.getVisibility() == View.GONE) {
            mLlPopup.setTranslationY(mLlPopup.getHeight());
            mLlPopup.setVisibility(View.VISIBLE);
        }
        // setListener(null) drops the hide-on-end listener that a running close animation may have
        // set, so a tap during the slide-out does not hide the popup after it slides back.
        mLlPopup.animate()
                .translationY(0)
                .setDuration(500)
                .setListener(null)
                .start();
        // The listeners are replaced on each tap so they capture the current info.
        mRlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The details page gets a Dealer holding only the name, id and phone from the
                // marker.
                Dealer dealer = new Dealer();
                dealer.setShortName(info.name);
                dealer.setDealerId(info.dealerId);
                dealer.setServicephone(info.phone);
                DealerDetailsActivity.lauch(getContext(), dealer, carId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mRlEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                XEvent.onEvent(getContext(), "SubBrandPage_DealerMapPage_EnquiryButton_Clicked");
                // Uses the car id that initData copied into the entry.
                EnquiryActivity.lauch(getContext(), info.carId, info.dealerId, info.name, "SubBrandPage_DealerMapPage_Enquiry_Submitted");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Without a phone the row is hidden and phoneS keeps its previous value.
        if (Judge.isEmpty(info.phone)) {
            mRlPhone.setVisibility(View.GONE);
        } else {
            mRlPhone.setVisibility(View.VISIBLE);
            mTvPhone.setText(info.phone);
            phoneS = info.phone;
            mRlPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    XEvent.onEvent(getContext(), "SubBrandPage_DealerMapPage_PhoneButton_Clicked");
                    // The call itself happens in successP once this request is granted.
                    permissionReq(PhonePermissionRequestID, Manifest.permission.CALL_PHONE);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @PermissionGen.PermissionSuccess(requestCode = PhonePermissionRequestID)
    public void successP() {
        // The dialog appears only if onTabClick has stored a number.
        if (!Judge.isEmpty(phoneS)) {
            XEvent.getInstance().addClickEvent("28", "", "", "", "");
            mAd = new DialogOkCancel.Builder(getContext())
                    .setMessage(phoneS)
                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneS));
                            // The new-task flag lets the dialer open from this non-activity
                            // context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            mAd.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mAd.dismiss();
                        }
                    }).create();
            mAd.show();
        }
    }

    @PermissionGen.PermissionFail(requestCode = PhonePermissionRequestID)
    public void failedP() {
        // Shows a fixed toast when the call permission is denied.
        ToastUtil.ShowToast("请求电话权限失败");
    }
}
