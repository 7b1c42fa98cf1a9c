/*
 * Shows a car model's dealers on a map and lets the user open, enquire with or call a selected
 * dealer. Dealer lists arrive as EventBus MapEvent messages and become overlay markers, each with
 * an icon chosen by model type. Tapping a marker calls back into onTabClick, which fills and
 * slides up a bottom popup and rewires its buttons for that dealer. Permission results are routed
 * by request code to annotated methods: 300 for the map's permissions and 2000 for phone calls.
 * The number to dial is kept in a field because the success callback takes no arguments.
 */
package com.quavirio.carcenter.view.dealer.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.dealer.activity.DealerDetailsActivity;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.view.dealer.view.MapEvent;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.mapview.MapUtils;
import com.quavirio.carcenter.widget.mapview.MapViewOverayInfo;
import com.quavirio.carcenter.widget.mapview.MyMapView;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.view.XBaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class SellerMapFragment extends XBaseLazyFragment implements MyMapView.OnTabClick {
    /**
     * Kept as a field so the dialog's own button handlers can dismiss it.
     */
    private DialogOkCancel mAd;
    /**
     * The popup's GONE visibility doubles as its "hidden" state, which onTabClick checks before
     * sliding it in.
     */
    private LinearLayout mLlPopup;
    private RelativeLayout mRlCancel;
    private TextView mTv4S;
    private TextView mTvName;
    private TextView mTvSale;
    private TextView mTvPrice;
    private TextView mTvAddress;
    private MyMapView mv;
    private double mLng;
    private double mLat;
    private RelativeLayout mRlPhone;
    private RelativeLayout mRlEnquiry;
    private TextView mTvPhone;
    private LinearLayout mLlClick;
    /**
     * Indexed by modelId minus one: model 1 uses index 0, model 2 index 1, model 3 index 2;
     * mapIcoBig follows the same order.
     */
    private int[] mapIco = new int[]{R.drawable.btn_landmark_1_hl, R.drawable.btn_landmark_2_hl, R.drawable.btn_landmark_3_hl};
    private int[] mapIcoBig = new int[]{R.drawable.btn_landmark_1_big_hl, R.drawable.btn_landmark_2_big_hl, R.drawable.btn_landmark_3_big_hl};
    private ArrayList<MapViewOverayInfo> mData = new ArrayList<>();
    /**
     * Stays 0 until onCreate reads it from the arguments; it is then copied into every marker and
     * passed to the dealer details screen.
     */
    private int carId = 0;

    /**
     * Stores the car id and the whole CarType; in this class only "carId" is read back, in
     * onCreate.
     */
    public static SellerMapFragment newInstance(CarType carType) {
        Bundle args = new Bundle();
        args.putInt("carId", carType.getCarid());
        args.putSerializable("carType", carType);
        SellerMapFragment fragment = new SellerMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so mapChanged receives events from
        // creation until destruction.
        EventBus.getDefault().register(this);
        // The arguments must exist, which holds only when the fragment is built through
        // newInstance.
        carId = getArguments().getInt("carId");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sellermap;
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initView(View inflate, LayoutInflater inflater) {
        mv = (MyMapView) inflate.findViewById(R.id.mv);
        // A non-empty list is passed on to permissionReq under code 300, whose outcome reaches
        // call() or failure(); an empty list goes straight to initData.
        mv.checkPermission(new PermissionUtils.CheckPermissionCall() {
            @Override
            public void Call(ArrayList<? extends Object> permissions) {
                if (permissions != null && permissions.size() > 0) {
                    // The cast assumes the callback's list holds permission name strings.
                    ArrayList<String> listStr = (ArrayList<String>) permissions;
                    permissionReq(300, listStr.toArray(new String[listStr.size()]));
                } else {
                    initData();
                }
            }
        });
        // One-shot location lookup: coordinates are saved only when a fix is present, but the
        // client is stopped either way so it does not keep reporting.
        MapUtils.getLocalInfo(getContext(), new MapUtils.MapListener() {
            @Override
            public void Listener(BDLocation bdLocation, LocationClient mLocClient) {
                if (bdLocation != null) {
                    mLng = bdLocation.getLongitude();
                    mLat = bdLocation.getLatitude();
                }
                mLocClient.stop();
            }
        });
        mLlPopup = (LinearLayout) inflate.findViewById(R.id.ll_pop);
        mRlCancel = (RelativeLayout) inflate.findViewById(R.id.rl_cancel);
        mTv4S = (TextView) inflate.findViewById(R.id.tv_4s);
        mTvName = (TextView) inflate.findViewById(R.id.tv_name);
        mTvSale = (TextView) inflate.findViewById(R.id.tv_sale);
        mTvPrice = (TextView) inflate.findViewById(R.id.tv_price);
        mTvAddress = (TextView) inflate.findViewById(R.id.tv_address);
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        mRlEnquiry = (RelativeLayout) findViewById(R.id.rl_enquiry);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mLlClick = (LinearLayout) inflate.findViewById(R.id.ll_click);
        // Slides the popup down by its own height over 500 ms, then marks it GONE; onTabClick
        // relies on that GONE state to slide it back in.
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler is bracketed by these enter and exit trace calls.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mLlPopup.animate().translationY(mLlPopup.getHeight()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLlPopup.setVisibility(View.GONE);
                    }
                }).start();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initData() {

    }

    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {

    }

    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {
        initData();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        mv.onResume();
        com.quavirio.carcenter.statistics.XEvent.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed before the fragment's own teardown.
        mv.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        mv.onPause();
        // Reports the page pause to statistics with the code "32".
        com.quavirio.carcenter.statistics.XEvent.getInstance().onPause("32","","");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mapChanged(final MapEvent event) {
        mLlPopup.setVisibility(View.GONE);
        final List<Dealer> templist = event.getmData();
        final ArrayList<MapViewOverayInfo> list = new ArrayList<>();
        for (final Dealer dealer : templist) {
            // Filters by exact string "0", so a value such as "0.0" is not skipped and is parsed
            // to 0.0; any other text must parse as a double.
            if (!dealer.getLatitude().equals("0") && !dealer.getLongitude().equals("0")) {
                MapViewOverayInfo moi = new MapViewOverayInfo();
                // Default icon, replaced below only for model types 1 to 3; other types keep it
                // with no big icon or offset.
                moi.img = R.mipmap.ic_launcher;
                moi.lat = Double.parseDouble(dealer.getLatitude());
                moi.lng = Double.parseDouble(dealer.getLongitude());
                moi.name = dealer.getShortName();
                moi.dealerId = dealer.getDealerId();
                moi.fullName = dealer.getFullName();
                moi.address = dealer.getAddress();
                moi.url = dealer.getWebsiteUrl();
                moi.modelId = dealer.getModelId();
                moi.price = dealer.getPrice();
                moi.saleArea = dealer.getSaleArea();
                moi.phone = dealer.getServicephone();
                moi.carId = carId;
                // Captures templist, the event's full dealer list, which the click handler
                // searches by coordinates.
                moi.click = new MapViewOverayInfo.onClickListenter() {
                    @Override
                    public void onClick(double lat, double lng) {
                        for (Dealer dealers : templist) {
                            // Coordinates are matched by value: a dealer's stored strings are
                            // parsed and compared with the clicked doubles. The first matching
                            // dealer opens its details screen, with 0 as the car id.
                            if (Double.parseDouble(dealers.getLongitude()) == lng && Double.parseDouble(dealers.getLatitude()) == lat) {
                                DealerDetailsActivity.lauch(getContext(),dealers, 0);
                                break;
                            }
                        }
                    }
                };
                if (dealer.getModelId() == 1) {
                    moi.img = mapIco[0];
                    moi.imgBig = mapIcoBig[0];
                    // The offset is the negative height of the decoded small icon: an icon 60 px
                    // tall gives -60.
                    moi.viewVerticalOffset = -(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), mapIco[0])).getHeight();
                } else if (dealer.getModelId() == 2) {
                    moi.img = mapIco[1];
                    moi.imgBig = mapIcoBig[1];
                    moi.viewVerticalOffset = -(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), mapIco[1])).getHeight();
                } else if (dealer.getModelId() == 3) {
                    moi.img = mapIco[2];
                    moi.imgBig = mapIcoBig[2];
                    moi.viewVerticalOffset = -(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), mapIco[2])).getHeight();
                }
                list.add(moi);
            }
        }
        // The new list is set first and this fragment registered as the listener, so taps on any
        // of these markers reach onTabClick.
        mv.setOverayInfo(list);
        mv.setListener(this);
        // Centres on the user's own location when no dealer has usable coordinates or the first
        // latitude is 0; otherwise, for a first dealer at (31.2, 121.5), the map centres there.
        if(Judge.isEmpty(list)||list.get(0).lat==0) {
            mv.setLocal(true);
        }else {
            mv.setLocation(list.get(0).lat,list.get(0).lng);
        }
    }

    @Override
    public void onTabClick(final MapViewOverayInfo info) {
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
        // The price is shown with a unit suffix appended directly to it.
        mTvPrice.setText(info.price + "万");
        if (!Judge.isEmpty(info.saleArea)) {
            mTvSale.setVisibility(View.VISIBLE);
            mTvSale.setText(info.saleArea);
        } else {
            mTvSale.setVisibility(View.GONE);
        }
        // Only a hidden popup is animated: it is first moved down by its height and then slid to 0
        // over 500 ms; an already visible popup just gets new text.
        if (mLlPopup.getVisibility() == View.GONE) {
            mLlPopup.setTranslationY(mLlPopup.getHeight());
            mLlPopup.setVisibility(View.VISIBLE);
            mLlPopup.animate().translationY(0).setDuration(500).setListener(null).start();
        }
        // Listeners are replaced on every tap so each one captures the latest info.
        mLlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Builds a minimal dealer from the marker's name, id and phone, and passes the
                // fragment's carId, whereas a direct marker click passes 0.
                Dealer dealer = new Dealer();
                dealer.setShortName(info.name);
                dealer.setDealerId(info.dealerId);
                dealer.setServicephone(info.phone);
                DealerDetailsActivity.lauch(getContext(),dealer, carId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mRlEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                com.quavirio.carcenter.statistics.XEvent.onEvent(getContext(), "ModelPage_DealerMapPage_EnquiryButton_Clicked");

                // info.carId was copied from the fragment's carId in mapChanged.
                EnquiryActivity.lauch(getContext(), info.carId, info.dealerId, info.name,"ModelPage_DealerMapPage_Enquiry_Submitted");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (Judge.isEmpty(info.phone)) {
            mRlPhone.setVisibility(View.GONE);
        } else {
            mRlPhone.setVisibility(View.VISIBLE);
            mTvPhone.setText(info.phone);
            // Saved for successP, which has no parameter carrying the number.
            phone=info.phone;
            mRlPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    com.quavirio.carcenter.statistics.XEvent.onEvent(getContext(), "ModelPage_DealerMapPage_PhoneButton_Clicked");
                    // The call itself happens only after the result for code 2000 reaches
                    // successP; a denial reaches failedP.
                    permissionReq(2000, Manifest.permission.CALL_PHONE);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    private String phone;


    @PermissionGen.PermissionSuccess(requestCode = 2000)
    public void successP() {
        if (!Judge.isEmpty(phone)) {
            XEvent.getInstance().addClickEvent("28", "", "", "", "");
            mAd = new DialogOkCancel.Builder(getContext()).setMessage(phone)
                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The local intent is also named phone, so the field is reached
                            // through SellerMapFragment.this.
                            Intent phone = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + SellerMapFragment.this.phone));
                            // Starts the dialer as a new task.
                            phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(phone);
                            mAd.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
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

}
