/*
 * Shows the details of one Depreciate offer. The offer passed in by the launcher fills the header,
 * while a presenter fetches dealer info, dealer news and share data for the footer and the list.
 * Presenter callbacks store their result in a field and post a message to a Handler, and all view
 * binding happens when that message is handled. As a result, the dealer and share fields are read
 * only through views that a successful load wires up. Phone taps go through a runtime permission
 * request whose annotated success callback opens a call dialog, and the share dialog's channel
 * callbacks build a share from the loaded share info.
 */
package com.quavirio.carcenter.view.dealer.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.model.entity.Depreciate;
import com.quavirio.carcenter.bean.DepreciateDetailNew;
import com.quavirio.carcenter.presenter.DepreciateDetailNewPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.dealer.adapter.DepreciateDetailsAdapter;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view callback, the share dialog listener, the share result listener and
 * the list's child-click listener, so all of these flows meet in the fields below.
 */
@NBSInstrumented
public class DepreciateDetailsActivity extends XBaseActivity implements BaseUltimateViewAdapter.OnItemChildClickListener, DepreciateDetailNewPresenter.DDNewP, ShareDialog.SharePopListener, PlatformActionListener, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;
    private XActionBar mAb;
    private RelativeLayout phone, enquiry;
    private TextView tvPhone;
    private DepreciateDetailsAdapter adapter;
    private View header, footer;
    /**
     * The offer passed through the intent, read in initView and then used by the header text, the
     * bottom enquiry, refresh and onPause, so those paths expect it to be non-null.
     */
    private Depreciate depreciate;
    private DialogOkCancel mAd;
    private DepreciateDetailNewPresenter mNewPresenter;
    /**
     * Latest result from the presenter, null until the first onInfoSuccess; its readers here are
     * reached through views that the handler's success branch wires up after it is set.
     */
    private DepreciateDetailNew mEntity;
    /**
     * Service phone copied when data is bound, because successP runs later from the permission
     * result and has no access to the clicked view.
     */
    private String phoneS;
    private ShareDialog sd;

    /**
     * Passes the offer as a serializable extra under the key "depreciate"; initView reads that
     * same key back, so the two must stay in step.
     */
    public static void lauch(Context context, Depreciate depreciate) {
        Intent intent = new Intent(context, DepreciateDetailsActivity.class);
        intent.putExtra("depreciate", depreciate);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_depreciatedetails;

    }

    public boolean isMore = false;

    @Override
    public void initView() {
        super.initView();
        depreciate = (Depreciate) getIntent().getSerializableExtra("depreciate");
        isMore = true;
        // The dialog reports channel clicks back to this activity; it is shown only from the
        // action bar button that is added after data loads.
        sd = new ShareDialog(getContext(), this, false);
        mAb = (XActionBar) findViewById(R.id.actionBar);
        mAb.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        phone = (RelativeLayout) findViewById(R.id.rl_phone);
        enquiry = (RelativeLayout) findViewById(R.id.rl_enquiry);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        mAb.setTitle("降价详情");
        XHeadRecyclerView recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DepreciateDetailsAdapter(this);
        header = View.inflate(this, R.layout.view_depreciatedetails_header, null);
        footer = View.inflate(this, R.layout.view_depreciatedetails_footer, null);
        // Header and footer are attached before the adapter is set, so position 0 is the header
        // and data rows start at 1, which onItemChildClick relies on.
        adapter.setHeaderView(header);
        adapter.setFooterView(footer);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        // The refresh callback reads mNewPresenter at the time of the pull, so it works even
        // though the presenter is created a few lines later.
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                mNewPresenter.getInfo(depreciate.getDealer_id(), depreciate.getSerial_id(), depreciate.getCar_id());
            }
        });
        // Both handler branches hide this dialog, whether the load succeeds or fails.
        showProgressDialog();
        mNewPresenter = new DepreciateDetailNewPresenter(this);
        mNewPresenter.getInfo(depreciate.getDealer_id(), depreciate.getSerial_id(), depreciate.getCar_id());
    }

    @Override
    public void bindListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels network requests registered under these tags when the screen closes.
        HttpEngine.cancelAll(4102, 4103, 4109, 9003);
        // Closes the share dialog as the activity goes away.
        if (sd != null)
            sd.dismiss();
    }

    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // Only the calculator button inside a row is handled; other child ids do nothing.
        switch (view.getId()) {
            case R.id.calculator:
                // position - 1 turns the adapter position into a data index because the header
                // holds position 0; for example, the first row at position 1 reads item 0. The
                // enquiry then takes the row's car id but the dealer id from the loaded dealer
                // info.
                XEvent.getInstance().addClickEvent("43", "", "", "cid", "" + this.adapter.getItem(position - 1).getCarid());
                EnquiryActivity.lauch(this, this.adapter.getItem(position - 1).getCarid(), mEntity.getDealerinfo().getDealerId(), depreciate.getDealer_shot_name(), "JiangjiaPage_Enquiry_Submitted");
                XEvent.onEvent(getContext(), "JiangjiaPage_EnquiryButton_Clicked", HashMapUtil.getHashMap("From","活动说明询价按钮"));
                break;
        }
    }

    @Override
    public void onFail(String msg) {
        // The message goes into a field that is read only when the handler runs, so if two
        // failures arrive before it runs, both toasts show the later message.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    private String errorMsg;
    // what == 1: loading failed, what == 2: details loaded
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hideProgressDialog();
                    ToastUtil.ShowToast(errorMsg);
                    break;
                case 2:
                    hideProgressDialog();
                    // Header text comes from the offer in the intent, not from the fetched entity;
                    // for example, serial "X", year 2017 and car "Y" give "X 2017款 Y".
                    TextView tv = (TextView) header.findViewById(R.id.name);
                    tv.setText(depreciate.getSerialname() + " " + depreciate.getCaryear() + "款 " + depreciate.getCarname());
                    // The header and footer bodies stay hidden until data is bound here.
                    header.findViewById(R.id.header_view).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.footer_view).setVisibility(View.VISIBLE);
                    TextView tv1 = (TextView) header.findViewById(R.id.prefer_tv);
                    // Each price field is shown with a unit suffix appended to the raw value.
                    tv1.setText(depreciate.getFavorabled_price() + "万");
                    TextView tv2 = (TextView) header.findViewById(R.id.sale_tv);
                    tv2.setText(depreciate.getSale_area());
                    TextView tv3 = (TextView) header.findViewById(R.id.price);
                    tv3.setText(depreciate.getRefer_price() + "万");
                    TextView tv4 = (TextView) header.findViewById(R.id.discount_tv);
                    tv4.setText(depreciate.getFavorable_price() + "万");
                    TextView tv5 = (TextView) header.findViewById(R.id.time);
                    tv5.setText("优惠时间:" + depreciate.getStart_datetime() + " - " + depreciate.getEnd_datetime());
                    TextView tv6 = (TextView) header.findViewById(R.id.tv_content);
                    // An empty summary falls back to fixed placeholder text.
                    if (Judge.isEmpty(depreciate.getSummary())) {
                        tv6.setText("暂无说明");
                    } else {
                        tv6.setText(depreciate.getSummary());
                    }
                    TextView tv4s = (TextView) footer.findViewById(R.id.tv_4s);
                    // modelId picks the bracketed dealer label: 1 uses color_ff3131, 3 and 2 each
                    // have their own label in color_333333, and any other value hides the view.
                    if (mEntity.getDealerinfo().getModelId() == 1) {
                        tv4s.setVisibility(View.VISIBLE);
                        tv4s.setText("[4S]");
                        tv4s.setTextColor(getResources().getColor(R.color.color_ff3131));
                    } else if (mEntity.getDealerinfo().getModelId() == 3) {
                        tv4s.setVisibility(View.VISIBLE);
                        tv4s.setText("[综合]");
                        tv4s.setTextColor(getResources().getColor(R.color.color_333333));
                    } else if (mEntity.getDealerinfo().getModelId() == 2) {
                        tv4s.setVisibility(View.VISIBLE);
                        tv4s.setText("[特许]");
                        tv4s.setTextColor(getResources().getColor(R.color.color_333333));
                    } else {
                        tv4s.setVisibility(View.GONE);
                    }

                    TextView tv7 = (TextView) footer.findViewById(R.id.tv_name);
                    tv7.setText(mEntity.getDealerinfo().getShortName());

                    TextView tv8 = (TextView) footer.findViewById(R.id.tv_web);
                    // The website link is shown only when a URL exists; a tap routes a WebBean
                    // titled with the dealer's short name.
                    if (!Judge.isEmpty(mEntity.getDealerinfo().getWebsiteUrl())) {
                        tv8.setVisibility(View.VISIBLE);
                        tv8.setText(mEntity.getDealerinfo().getShortName() + "官网");
                        tv8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                XEvent.onEvent(getContext(), "JiangjiaPage_DealerWebsite_Clicked");
                                WebBean bean = WebBean.getWebPage(mEntity.getDealerinfo().getWebsiteUrl());
                                bean.setTitle(mEntity.getDealerinfo().getShortName());
                                bean.setFrom("促销详情");
                                RouteManager.getInstance(DepreciateDetailsActivity.this).route(bean);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    } else {
                        tv8.setVisibility(View.GONE);
                    }

                    // Both this footer phone and the bottom bar phone trigger the same permission
                    // request; phoneS is set here so that successP can show the number.
                    final TextView tv_phone = (XTextView) footer.findViewById(R.id.tv_phone);
                    phoneS = depreciate.getServicephone();
                    if (Judge.isEmpty(depreciate.getServicephone())) {
                        tv_phone.setVisibility(View.GONE);
                    } else {
                        tv_phone.setVisibility(View.VISIBLE);
                        tv_phone.setText(depreciate.getServicephone());
                        tv_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                XEvent.onEvent(getContext(), "JiangjiaPage_PhoneButton_Clicked", HashMapUtil.getHashMap("From","经销商信息中电话按钮"));
                                // The request code routes the result to successP or failedP
                                // through their annotations.
                                permissionReq(CODE_PERMISSION_SUCCESS, Manifest.permission.CALL_PHONE);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }

                    // The brand logo view is shown and loaded only when a logo URL is present.
                    if (!Judge.isEmpty(mEntity.getDealerinfo().getMasterBrandLogo())) {
                        footer.findViewById(R.id.iv_name).setVisibility(View.VISIBLE);
                        PicassoUtils.loadNet(getContext(), mEntity.getDealerinfo().getMasterBrandLogo(), (ImageView) footer.findViewById(R.id.iv_name));
                    } else {
                        footer.findViewById(R.id.iv_name).setVisibility(View.GONE);
                    }

                    TextView tv9 = (TextView) footer.findViewById(R.id.tv_address);
                    tv9.setText(mEntity.getDealerinfo().getAddress());
                    // An address tap opens navigation with the whole dealer info object.
                    tv9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            XEvent.onEvent(getContext(), "JiangjiaPage_DealerAddress_Clicked");
                            NavigationActivity.lauch(DepreciateDetailsActivity.this, mEntity.getDealerinfo(), "");
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    // The bottom bar phone follows the same empty-number rule as the footer phone.
                    if (Judge.isEmpty(depreciate.getServicephone())) {
                        phone.setVisibility(View.GONE);
                    } else {
                        phone.setVisibility(View.VISIBLE);
                        tvPhone.setText(depreciate.getServicephone());
                        phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                XEvent.onEvent(getContext(), "JiangjiaPage_PhoneButton_Clicked",HashMapUtil.getHashMap("From","底部悬浮电话按钮"));
                                permissionReq(CODE_PERMISSION_SUCCESS, Manifest.permission.CALL_PHONE);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                    // The bottom enquiry uses the car and dealer ids from the offer itself, unlike
                    // the row button, which takes the dealer id from the dealer info.
                    enquiry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            XEvent.getInstance().addClickEvent("40", "", "", "cid", "" + depreciate.getCar_id());
                            EnquiryActivity.lauch(DepreciateDetailsActivity.this, depreciate.getCar_id(), depreciate.getDealer_id(), depreciate.getDealer_shot_name(), "JiangjiaPage_Enquiry_Submitted");
                            XEvent.onEvent(getContext(), "JiangjiaPage_EnquiryButton_Clicked",HashMapUtil.getHashMap("From","底部悬浮询价按钮"));
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // A blank row with empty strings and zero prices; it is appended to the end of
                    // every list handed to the adapter below.
                    DepreciateDetailNew.NewslistBean bean = new DepreciateDetailNew.NewslistBean();
                    bean.setStoredesc("");
                    bean.setAdditionaldesc("");
                    bean.setCarname("");
                    bean.setFavorabledprice(0.0);
                    bean.setCaryeardesc("");
                    bean.setFavorableprice(0.0);
                    bean.setCaryear(0);
                    bean.setCarid(0);
                    bean.setReferprice(0.0);
                    final LinearLayout read_more_layout = (LinearLayout) footer.findViewById(R.id.read_more_layout);
                    final LinearLayout hide_more_layout = (LinearLayout) footer.findViewById(R.id.hide_more_layout);
                    // New lists are built for each successful load. The toggle listeners below
                    // capture them, so each reload replaces both the data and the listeners that
                    // switch between the two lists.
                    final List<DepreciateDetailNew.NewslistBean> twoList = new ArrayList<>();
                    final List<DepreciateDetailNew.NewslistBean> wholeList = new ArrayList<>();
                    // With no dealer news, only the blank row is bound, and the news section and
                    // both toggles are hidden.
                    if (Judge.isEmpty(mEntity.getDealernews())) {
                        List<DepreciateDetailNew.NewslistBean> list = new ArrayList<>();
                        list.add(bean);
                        read_more_layout.setVisibility(View.GONE);
                        hide_more_layout.setVisibility(View.GONE);
                        header.findViewById(R.id.ll_content).setVisibility(View.GONE);
                        adapter.bindData(true, list);
                    } else {
                        header.findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                        // If dealer news exists but its list is empty, nothing is bound in this
                        // pass and the adapter keeps what it had.
                        if (!Judge.isEmpty(mEntity.getDealernews().getNewslist())) {
                            // With more than two items, the collapsed list holds the first two
                            // plus the blank row and the expanded list holds all of them plus the
                            // blank row; for example, 5 items give lists of 3 and 6.
                            if (mEntity.getDealernews().getNewslist().size() > 2) {
                                read_more_layout.setVisibility(View.VISIBLE);
                                hide_more_layout.setVisibility(View.GONE);
                                twoList.add(mEntity.getDealernews().getNewslist().get(0));
                                twoList.add(mEntity.getDealernews().getNewslist().get(1));
                                twoList.add(bean);
                                wholeList.addAll(mEntity.getDealernews().getNewslist());
                                wholeList.add(bean);
                                adapter.bindData(true, twoList);
                            } else {
                                // With one or two items, all of them plus the blank row are bound.
                                // wholeList stays empty here, and read_more stays hidden, so it
                                // cannot switch to that empty list.
                                read_more_layout.setVisibility(View.GONE);
                                hide_more_layout.setVisibility(View.GONE);
                                twoList.addAll(mEntity.getDealernews().getNewslist());
                                twoList.add(bean);
                                adapter.bindData(true, twoList);
                            }
                        }
                    }
                    // Expanding binds the full list and swaps which toggle is visible; collapsing
                    // below does the reverse.
                    read_more_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            adapter.bindData(true, wholeList);
                            read_more_layout.setVisibility(View.GONE);
                            hide_more_layout.setVisibility(View.VISIBLE);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    hide_more_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            adapter.bindData(true, twoList);
                            read_more_layout.setVisibility(View.VISIBLE);
                            hide_more_layout.setVisibility(View.GONE);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // The header image loads only when both the picture info and its URL are
                    // present; the size string is passed to the image helper.
                    if (!Judge.isEmpty(mEntity.getPicinfo()) && !Judge.isEmpty(mEntity.getPicinfo().getDynamicimgurl())) {
                        PicassoUtils.loadCustom(getContext(), mEntity.getPicinfo().getDynamicimgurl(), (ImageView) header.findViewById(R.id.iv), "800X400");
                    }
                    // The share button is added only here, so the channel callbacks below cannot
                    // run before mEntity is set.
                    mAb.setRightOne(R.drawable.ic_airticle_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            XEvent.onEvent(getContext(), "JiangjiaPage_ShareButton_Clicked");
                            sd.show();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void showProgress() {

    }

    @Override
    public void dimissProgress() {

    }

    @Override
    public void onInfoSuccess(DepreciateDetailNew o) {
        // The result is stored before the message is posted, so the handler reads the new entity.
        mEntity = o;
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Request code used both for the phone permission request and for both annotated result
     * methods.
     */
    private static final int CODE_PERMISSION_SUCCESS = 2000;
    private static final int CODE_PERMISSION_FAILED = 1000;

    @PermissionGen.PermissionSuccess(requestCode = CODE_PERMISSION_SUCCESS)
    public void successP() {
        if (!Judge.isEmpty(phoneS)) {
            XEvent.getInstance().addClickEvent("28", "", "", "", "");
            mAd = new DialogOkCancel.Builder(getContext()).setMessage(phoneS).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The permission is checked again before the call starts, since ACTION_CALL
                    // needs CALL_PHONE at that moment; either way the dialog is then dismissed.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneS));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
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

    /**
     * Shares its request code with successP, so a denied request lands here and shows a toast.
     */
    @PermissionGen.PermissionFail(requestCode = CODE_PERMISSION_SUCCESS)
    public void failedP() {
        ToastUtil.ShowToast("请求电话权限失败");
    }

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the page pause with the offer's serial id, which needs depreciate to be set.
        XEvent.getInstance().onPause("10", "sid", "" + depreciate.getSerial_id());
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.ShowToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.ShowToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.ShowToast("取消分享");
    }

    @Override
    public void onWechatClick(int type) {
        String title = mEntity.getShareInfo().getSharetitle();
        String content = mEntity.getShareInfo().getSummary();
        String url = mEntity.getShareInfo().getSharelink();
        String img = mEntity.getShareInfo().getSharelogo();
        ShareUtil.create()
                .setPlatform(type)
                .setTitle(title)
                .setImage(img)
                .setText(content)
                .setShareUrl(url)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel","降价详情页","微信"));
    }

    @Override
    public void onQuanClick(int type) {
        String title = mEntity.getShareInfo().getSharetitle();
        String url = mEntity.getShareInfo().getSharelink();
        String img = mEntity.getShareInfo().getSharelogo();
        ShareUtil.create().setPlatform(type).
                setTitle(title).setImage(img).
                setShareUrl(url)
                .setCallBack(this).share();
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel","降价详情页","朋友圈"));
    }

    @Override
    public void onQQClick(int type) {
        String title = mEntity.getShareInfo().getSharetitle();
        String content = mEntity.getShareInfo().getSummary();
        String url = mEntity.getShareInfo().getSharelink();
        String img = mEntity.getShareInfo().getSharelogo();
        ShareUtil.create().setPlatform(type).
                setTitle(title).setImage(img).
                setShareUrl(url).setText(content)
                .setCallBack(this).share();
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel","降价详情页","QQ"));
    }

    @Override
    public void onWeiboClick(int type) {
        String url = mEntity.getShareInfo().getSharelink();
        String title = mEntity.getShareInfo().getWeibosharetitle() + url;
        String img = mEntity.getShareInfo().getSharelogo();
        ShareUtil.create()
                .setPlatform(type)
                .setText(title)
                .setImage(img)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel","降价详情页","微博"));
    }

    @Override
    public void onQzoneClick(int type) {
        String url = mEntity.getShareInfo().getSharelink();
        String img = mEntity.getShareInfo().getSharelogo();
        String title = mEntity.getShareInfo().getSharetitle();
        String content = mEntity.getShareInfo().getSummary();
        ShareUtil.create()
                .setPlatform(type)
                .setTitle(title)
                .setImage(img)
                .setText(content)
                .setShareUrl(url)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel","降价详情页","QQ空间"));
    }

    @Override
    public void onAnswerClick(int type) {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
