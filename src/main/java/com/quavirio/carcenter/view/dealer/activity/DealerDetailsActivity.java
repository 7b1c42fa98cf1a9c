/*
 * Shows one dealer's detail screen. It reads a Dealer, a car id and a header flag from the
 * launching Intent, asks DealerDetailPresenter for the details and CollectAddPresenter for the
 * favorite state, then fills an inflated header and a promotion list. Presenter callbacks store
 * their results in fields (dealerDetail, mList, errorMsg) and post a numeric code to mHandler,
 * whose handleMessage does the view updates for those codes. Header and bottom-bar taps lead to
 * navigation, the dealer site, an enquiry form, a loan calculator, a phone call gated by a runtime
 * permission under request code 2000, and a share dialog built from the loaded share info.
 * Lifecycle overrides forward events to the NBS trace engine and to XEvent analytics.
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
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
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
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.model.entity.DealerDetail;
import com.quavirio.carcenter.model.entity.DealerNews;
import com.quavirio.carcenter.presenter.CollectAddPresenter;
import com.quavirio.carcenter.presenter.DealerDetailPresenter;
import com.quavirio.carcenter.presenter.DealerNewsPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.view.dealer.adapter.DealerDetailsAdapter;
import com.quavirio.carcenter.view.tabfive.CalculatorFragment;
import com.quavirio.carcenter.view.tabfive.utils.HistoryUtil;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the callback interfaces of three presenters, the share dialog and ShareSDK's
 * PlatformActionListener, so this one instance receives every async result this screen shows.
 */
@NBSInstrumented
public class DealerDetailsActivity extends XBaseActivity implements DealerDetailPresenter.DealerDetailP, DealerNewsPresenter.DealerNewsP, CollectAddPresenter.onCollectInter, ShareDialog.SharePopListener, PlatformActionListener, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;
    /**
     * Car the dealer is shown for. The Intent default of 0 means no car, which hides the car title
     * block in the header and the bottom bar.
     */
    private int carId;
    /**
     * Dealer passed as a Serializable extra. Its id drives every request, and its service phone,
     * not the fetched detail, feeds both phone buttons.
     */
    private Dealer dealer;
    private XActionBar actionBar;
    private XHeadRecyclerView recyclerView;
    private DealerDetailPresenter presenter;
    private DealerNewsPresenter newsPresenter;
    private CollectAddPresenter addPresenter;
    private DealerDetailsAdapter adapter;
    private View header;
    /**
     * Phone label in the activity's bottom bar, looked up from the activity layout. The header has
     * its own view with the same id, which handleMessage reads separately through header.
     */
    private TextView tvPhone;
    /**
     * Set by onDealerSuccess before message 1000 is posted and null until then, so any code
     * reading it must run only after a successful load.
     */
    private DealerDetail dealerDetail;
    private ShareDialog sd;
    private LinearLayout mLlEmpty;
    private MultiStateView mMsv;
    /**
     * Number dialed by successP. It is copied from the dealer in the 1000 branch, so it stays null
     * until the details have loaded.
     */
    private String phone;
    private DialogOkCancel mAd;

    /**
     * Codes posted here: 1000 detail loaded, 1 detail failed, 2 and 3 favorite change succeeded or
     * failed, 4 already favorited, 5 promotion detail failed. The no-argument Handler binds to the
     * looper of the thread that creates the activity, so these branches run there. Every message
     * first hides the progress dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressDialog();
            if (msg.what == 1000) {
                mMsv.setState(0);
                mLlEmpty.setVisibility(View.GONE);
                recyclerView.hideEmptyView();
                // The car block needs both car info in the reply and a nonzero carId. showHead
                // then decides its visibility, and in any other case the block is hidden.
                if (dealerDetail.getCarInfo() != null && carId != 0) {
                    if (showHead) {
                        header.findViewById(R.id.headtitle).setVisibility(View.VISIBLE);
                        TextView tv = (TextView) header.findViewById(R.id.tv_car_name);
                        tv.setText(dealerDetail.getCarInfo().getCarName());
                        TextView tv1 = (TextView) header.findViewById(R.id.tv_price);
                        tv1.setText(FormatUtils.formatDouble(dealerDetail.getCarInfo().getDealerPrice()) + "万");
                        TextView tv2 = (TextView) header.findViewById(R.id.estimate_price);
                        // An estimate of 0 hides the label instead of showing a zero total. For
                        // example, 0 gives GONE, while 12.5 shows the formatted value with the
                        // unit suffix.
                        if (dealerDetail.getCarInfo().getEstimatePrice() == 0) {
                            tv2.setVisibility(View.GONE);
                        } else {
                            tv2.setVisibility(View.VISIBLE);
                            tv2.setText("预计总价" + FormatUtils.formatDouble(dealerDetail.getCarInfo().getEstimatePrice()) + "万");
                        }
                        XTextView addconditions = (XTextView) header.findViewById(R.id.addconditions);
                        if (Judge.isEmpty(dealerDetail.getCarInfo().getAddtionDes())) {
                            addconditions.setVisibility(View.GONE);
                        } else {
                            addconditions.setVisibility(View.VISIBLE);
                            addconditions.setText(dealerDetail.getCarInfo().getAddtionDes());
                        }
                        // The calculator gets a CarType built from the dealer's car info, with the
                        // dealer price set as its reference price.
                        XTextView calculator = (XTextView) header.findViewById(R.id.calculator);
                        calculator.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSEventTraceEngine.onClickEventEnter(view, this);
                                CarType carType = new CarType();
                                carType.setReferprice(dealerDetail.getCarInfo().getDealerPrice());
                                carType.setName(dealerDetail.getCarInfo().getCarName());
                                carType.setCarid(dealerDetail.getCarInfo().getCarId());
                                CalculatorFragment.open(DealerDetailsActivity.this, carType, "经销商页");
                                XEvent.onEvent(getContext(), "DealerPage_CarCalculator_Clicked");
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    } else {
                        header.findViewById(R.id.headtitle).setVisibility(View.GONE);
                    }

                } else {
                    header.findViewById(R.id.headtitle).setVisibility(View.GONE);
                }

                TextView tv_model = (TextView) header.findViewById(R.id.tv_4s);//1 4S经销商 ,2,特许经销商,3综合经销商
                // Model ids other than 1, 2 and 3, for example 0, hide the tag entirely.
                if (dealerDetail.getDetailInfo().getModelId() == 1) {
                    tv_model.setVisibility(View.VISIBLE);
                    tv_model.setText("[4S]");
                    tv_model.setTextColor(getResources().getColor(R.color.color_ff3131));
                } else if (dealerDetail.getDetailInfo().getModelId() == 3) {
                    tv_model.setVisibility(View.VISIBLE);
                    tv_model.setText("[综合]");
                    tv_model.setTextColor(getResources().getColor(R.color.color_333333));
                } else if (dealerDetail.getDetailInfo().getModelId() == 2) {
                    tv_model.setVisibility(View.VISIBLE);
                    tv_model.setText("[特许]");
                    tv_model.setTextColor(getResources().getColor(R.color.color_333333));
                } else {
                    tv_model.setVisibility(View.GONE);
                }

                XTextView tv_name = (XTextView) header.findViewById(R.id.tv_name);
                tv_name.setText(dealerDetail.getDetailInfo().getShortName());
                XTextView tv_address = (XTextView) header.findViewById(R.id.tv_address);
                tv_address.setText(dealerDetail.getDetailInfo().getAddress());
                tv_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // Passes the fetched detail info together with the short name of the
                        // Intent's Dealer.
                        NavigationActivity.lauch(DealerDetailsActivity.this, dealerDetail.getDetailInfo(), dealer.getShortName());
                        XEvent.onEvent(getContext(), "DealerPage_DealerAddress_Clicked");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                XTextView tv_web = (XTextView) header.findViewById(R.id.tv_web);
                // The website row shows only when a URL exists. A tap routes that URL through
                // RouteManager as a web page titled with the dealer's short name.
                if (!Judge.isEmpty(dealerDetail.getDetailInfo().getWebsiteUrl())) {
                    tv_web.setVisibility(View.VISIBLE);
                    tv_web.setText(dealerDetail.getDetailInfo().getShortName() + "官网");
                    tv_web.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            WebBean bean = WebBean.getWebPage(dealerDetail.getDetailInfo().getWebsiteUrl());
                            bean.setTitle(dealerDetail.getDetailInfo().getShortName());
                            RouteManager.getInstance(DealerDetailsActivity.this).route(bean);
                            XEvent.onEvent(getContext(), "DealerPage_DealerWebsite_Clicked");
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    tv_web.setVisibility(View.GONE);
                }
                XTextView tv_phone = (XTextView) header.findViewById(R.id.tv_phone);
                // phone is refreshed on every successful load, before the visibility check, so the
                // number successP dials matches the text set on both phone buttons.
                phone = dealer.getServicephone();
                if (Judge.isEmpty(dealer.getServicephone())) {
                    tv_phone.setVisibility(View.GONE);
                } else {
                    tv_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText(dealer.getServicephone());
                    tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            XEvent.onEvent(getContext(), "DealerPage_PhoneButton_Clicked", HashMapUtil.getHashMap("From", "经销商信息中电话按钮"));
                            // Only requests CALL_PHONE here. The dial dialog appears from successP
                            // once request code 2000 is granted.
                            permissionReq(2000, Manifest.permission.CALL_PHONE);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }

                //下面是底部悬浮窗
                if (carId == 0) {
                    // The bottom bar depends on the carId field, not on showHead. It therefore
                    // appears whenever a car id came in, even when the details were requested with
                    // 0.
                    findViewById(R.id.ll).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll).setVisibility(View.VISIBLE);
                    if (Judge.isEmpty(dealer.getServicephone())) {
                        findViewById(R.id.rl_phone).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.rl_phone).setVisibility(View.VISIBLE);
                        tvPhone.setText(dealer.getServicephone());
                        findViewById(R.id.rl_phone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                XEvent.onEvent(getContext(), "DealerPage_PhoneButton_Clicked", HashMapUtil.getHashMap("From", "底部悬浮电话按钮"));
                                permissionReq(2000, Manifest.permission.CALL_PHONE);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                    findViewById(R.id.rl_enquiry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            // Logs click code 41 with the car id as a string. The enquiry form
                            // then gets carId plus the dealer id and name from the fetched detail.
                            XEvent.getInstance().addClickEvent("41", "", "", "cid", carId + "");
                            EnquiryActivity.lauch(getContext(), carId, dealerDetail.getDetailInfo().getDealerId(), dealerDetail.getDetailInfo().getShortName(), "DealerPage_Enquiry_Submitted");
                            XEvent.onEvent(getContext(), "DealerPage_EnquiryButton_Clicked");
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }

                if (!Judge.isEmpty(dealerDetail.getDetailInfo().getMasterBrandLogo())) {
                    PicassoUtils.loadNet(getContext(), dealerDetail.getDetailInfo().getMasterBrandLogo(), (ImageView) header.findViewById(R.id.iv_name));
                }
                //存储历史数据
                HistoryUtil.saveDealer(dealerDetail.getDetailInfo().getFullName(), dealerDetail.getDetailInfo().getAddress(), dealerDetail.getDetailInfo().getDealerId(), dealerDetail.getDetailInfo().getWebsiteUrl(), dealerDetail.getDetailInfo().getMasterBrandLogo(), dealerDetail.getDetailInfo().getModelId());
                //下面是列表数据
                if (!Judge.isEmpty(mList)) {
                    // The promotion section title shows only when news items were loaded.
                    header.findViewById(R.id.ll_cuxiao).setVisibility(View.VISIBLE);
                } else {
                    header.findViewById(R.id.ll_cuxiao).setVisibility(View.GONE);
                }
                // mList collects the news from each successful load, and bindData receives that
                // same list instance.
                adapter.bindData(true, mList);
                // The share button is attached only here. sd.show, and the share callbacks that
                // read dealerDetail.getShareInfo, can therefore run only after the details have
                // loaded.
                actionBar.setRightOne(R.drawable.ic_airticle_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        XEvent.onEvent(getContext(), "DealerPage_ShareButton_Clicked");
                        sd.show();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else if (msg.what == 1) {
                // Switches the multi-state view to state 2. The retry button wired in initView on
                // its failure view repeats both initial requests.
                mMsv.setState(2);
                showToast(errorMsg);
            } else if (msg.what == 2) {
                // The selection is read before it is flipped, so selected means the change that
                // succeeded was a removal. Example: selected true gives the removal toast, and
                // selected then becomes false.
                if (actionBar.getRightTwo().isSelected()) {
                    showToast("取消收藏成功");
                } else {
                    showToast("收藏成功");
                }
                actionBar.getRightTwo().setSelected(!actionBar.getRightTwo().isSelected());
            } else if (msg.what == 3) {
                // On failure the selection is left as is, and the toast wording follows the
                // current state.
                if (actionBar.getRightTwo().isSelected()) {
                    showToast("取消收藏失败");
                } else {
                    showToast("收藏失败");
                }
            } else if (msg.what == 4) {
                // Sent only when the check reports the dealer as favorited, so a false result
                // leaves the button unselected.
                actionBar.getRightTwo().setSelected(true);
            } else if (msg.what == 5) {
                // Shares errorMsg with code 1 but leaves the multi-state view untouched, since
                // only the promotion detail request failed.
                showToast(errorMsg);
            }
        }
    };
    private String errorMsg;
    private List<DealerNews> mList = new ArrayList<>();
    private boolean showHead = true;

    /**
     * Launches without a showHead extra, so initView falls back to true.
     */
    public static void lauch(Context context, Dealer dealer, int carId) {
        Intent intent = new Intent(context, DealerDetailsActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("dealer", dealer);
        context.startActivity(intent);
    }

    public static void lauch(Context context, Dealer dealer, int carId, boolean showHead) {
        Intent intent = new Intent(context, DealerDetailsActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("dealer", dealer);
        intent.putExtra("showHead", showHead);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dealerdetails;
    }

    @Override
    public void initView() {
        super.initView();
        mLlEmpty = (LinearLayout) findViewById(R.id.loading_view);
        sd = new ShareDialog(getContext(), this, false);
        // Extras are read before any view setup that uses them. A missing carId becomes 0.
        carId = getIntent().getIntExtra("carId", 0);
        showHead = getIntent().getBooleanExtra("showHead", true);
        // Callers must pass a Dealer, because initView reads its short name and id right away.
        dealer = (Dealer) getIntent().getSerializableExtra("dealer");
        mMsv = (MultiStateView) findViewById(R.id.multi_state_view);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        // The view starts in state 1 until the first reply. Message 1000 later sets state 0, and
        // message 1 sets state 2.
        mMsv.setState(1);
        // Retry repeats the initial requests with the same showHead rule. With showHead false, the
        // detail is requested with car id 0.
        mMsv.getFailureView().findViewById(R.id.xloading_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                showProgressDialog();
                if (showHead) {
                    presenter.getDealerDetail(dealer.getDealerId(), carId);
                } else {
                    presenter.getDealerDetail(dealer.getDealerId(), 0);
                }
                addPresenter.checkCollection(3, LoginUtil.getInstance(getContext()).getToken(), dealer.getDealerId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        actionBar = (XActionBar) findViewById(R.id.actionBar);
        actionBar.hasFinishBtn(this);
        actionBar.setTitle(dealer.getShortName());
        // Taps go through proceedOrLogin first. The current selected state picks delete or add,
        // and the button flips only later, when message 2 arrives.
        actionBar.setRightTwo(R.drawable.selecter_shoucang, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (LoginUtil.getInstance(getContext()).proceedOrLogin(DealerDetailsActivity.this, "经销商详情页-收藏")) {
                    if (actionBar.getRightTwo().isSelected()) {
                        addPresenter.deleteCollect(3, LoginUtil.getInstance(getContext()).getToken(), dealer.getDealerId());
                        XEvent.onEvent(getContext(), "DealerPage_FavButton_Clicked", HashMapUtil.getHashMap("Action", "取消收藏"));
                    } else {
                        addPresenter.addCollect(3, LoginUtil.getInstance(getContext()).getToken(), dealer.getDealerId());
                        XEvent.onEvent(getContext(), "DealerPage_FavButton_Clicked", HashMapUtil.getHashMap("Action", "收藏"));
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        }, 26, 26);
        // The presenters are created after the retry and favorite listeners are set, but before
        // the initial requests at the end of initView.
        presenter = new DealerDetailPresenter(this);
        newsPresenter = new DealerNewsPresenter(this);
        addPresenter = new CollectAddPresenter(this);

        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh reloads nothing; it only clears the refresh indicator after 2000 ms.
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {

            }
        });

        recyclerView.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // The header is inflated without a parent and given to the adapter as its header row,
        // which shifts every item position by one.
        header = View.inflate(this, R.layout.view_dealerdetails_header, null);
        LinearLayout headtitle = (LinearLayout) header.findViewById(R.id.headtitle);
        headtitle.setVisibility(View.VISIBLE);
        // Net effect: the car title block is visible only when carId is nonzero and showHead is
        // true. handleMessage re-applies this after loading, with an added car-info check.
        if (carId != 0) {
            if (showHead) {
                headtitle.setVisibility(View.VISIBLE);
            } else {
                headtitle.setVisibility(View.GONE);
            }
        } else {
            headtitle.setVisibility(View.GONE);
        }

        // The bottom bar starts hidden, and message 1000 decides whether it appears.
        findViewById(R.id.ll).setVisibility(View.GONE);

        adapter = new DealerDetailsAdapter();
        adapter.setHeaderView(header);
        adapter.setOnItemClickListener(new BaseUltimateViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
                // Position 0 is the header. Example: tapping position 3 loads adapter item 2 and
                // reports Rank "2".
                if (position != 0) {
                    showProgressDialog();
                    DealerNews news = (DealerNews) adapter.getItem(position - 1);
                    // Reads dealerDetail, which is already set here because list items exist only
                    // after onDealerSuccess has filled mList.
                    newsPresenter.getNewsDetail(dealerDetail.getDetailInfo().getDealerId(), news.getSerialId());
                    XEvent.onEvent(getContext(), "DealerPage_PromotionItem_Clicked", HashMapUtil.getHashMap("Rank", (position - 1) + ""));
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.showEmptyView();

        // This progress dialog is hidden by the first handler message of any code, or by
        // onNewsSuccess.
        showProgressDialog();
        // With showHead false the request sends car id 0, while the carId field keeps the Intent
        // value.
        if (showHead) {
            presenter.getDealerDetail(dealer.getDealerId(), carId);
        } else {
            presenter.getDealerDetail(dealer.getDealerId(), 0);
        }
        // The favorite check uses the stored login token, and its result arrives through
        // onHadCollected.
        addPresenter.checkCollection(3, LoginUtil.getInstance(getContext()).getToken(), dealer.getDealerId());
    }

    @Override
    public void bindListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the share dialog and cancels the HttpEngine requests tagged with the listed
        // ids while the activity is destroyed.
        if (sd != null)
            sd.dismiss();
        HttpEngine.cancelAll(4102, 4103, 4017, 4018, 4020);
    }

    @Override
    public void onDealerSuccess(DealerDetail detail) {
        // Stores the detail and appends its news to mList before posting 1000, so handleMessage
        // finds both ready.
        dealerDetail = detail;
        mList.addAll(detail.getNewsList());
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFail(String msg) {
        // errorMsg is shared with onFailNew; the message code tells handleMessage which failure it
        // is handling.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dimissProgress() {

    }

    @Override
    public void onNewsSuccess(XNetEntity entity) {
        // Handled directly rather than through mHandler. An empty payload only closes the progress
        // dialog; otherwise the JSON is routed to a local promotion-detail page.
        hideProgressDialog();
        if (!Judge.isEmpty(entity.getData())) {
            WebBean bean = WebBean.getPriceLocalPageWithJson("促销详情", entity.getData());
            RouteManager.getInstance(this).route(bean);
        }
    }

    @Override
    public void onFailNew(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(5);
    }

    @Override
    public void onCollectSuccess() {
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onCollectFailure() {
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void onHadCollected(boolean isCollocted) {
        // A false result posts nothing, leaving the favorite button in its initial unselected
        // state.
        if (isCollocted) {
            mHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Runs when PermissionGen reports CALL_PHONE granted for request 2000. It shows a confirm
     * dialog with the number, and only the positive button places the call.
     */
    @PermissionGen.PermissionSuccess(requestCode = 2000)
    public void successP() {
        // Does nothing while phone is unset, which is the case before the details have loaded.
        if (!Judge.isEmpty(phone)) {
            XEvent.getInstance().addClickEvent("28", "", "", "", "");
            mAd = new DialogOkCancel.Builder(getContext()).setMessage(phone).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));  //直接调用电话
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Permission is checked again when the call is placed, because ACTION_CALL
                    // requires CALL_PHONE. Without it, a toast shows and the dialog closes.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                        startActivity(intent);
                    else {
                        ToastUtil.ShowToast("请求电话权限失败");
                        mAd.dismiss();
                    }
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
     * Called when request 2000 is denied; the user only sees a toast, and no dialog opens.
     */
    @PermissionGen.PermissionFail(requestCode = 2000)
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
        // Reports page code 16 with the serial id stored under SP_SERIALID, or 0 when none is
        // stored.
        XEvent.getInstance().onPause("16", "sid", SPUtils.get("SP_SERIALID", 0) + "");
    }

    @Override
    public void onWechatClick(int type) {
        // Each channel callback builds one share from dealerDetail.getShareInfo. WeChat gets the
        // title, image, summary text and link.
        String title = dealerDetail.getShareInfo().getSharetitle();
        String content = dealerDetail.getShareInfo().getSummary();
        String url = dealerDetail.getShareInfo().getSharelink();
        String img = dealerDetail.getShareInfo().getSharelogo();
        ShareUtil.create().setPlatform(type).setTitle(title).setImage(img).setText(content).setShareUrl(url).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "经销商详情", "微信"));
    }

    @Override
    public void onQuanClick(int type) {
        String title = dealerDetail.getShareInfo().getSharetitle();
        String url = dealerDetail.getShareInfo().getSharelink();
        String img = dealerDetail.getShareInfo().getSharelogo();
        // Moments gets the title, image and link but no summary text.
        ShareUtil.create().setPlatform(type).setTitle(title).setImage(img).setShareUrl(url).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "经销商详情", "朋友圈"));
    }

    @Override
    public void onQQClick(int type) {
        String title = dealerDetail.getShareInfo().getSharetitle();
        String content = dealerDetail.getShareInfo().getSummary();
        String url = dealerDetail.getShareInfo().getSharelink();
        String img = dealerDetail.getShareInfo().getSharelogo();
        // QQ gets the same fields as WeChat: title, image, link and summary.
        ShareUtil.create().setPlatform(type).setTitle(title).setImage(img).setShareUrl(url).setText(content).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "经销商详情", "QQ"));
    }

    @Override
    public void onWeiboClick(int type) {
        String url = dealerDetail.getShareInfo().getSharelink();
        // Weibo gets a single text: the Weibo title with the link appended, and no separate title,
        // image or URL.
        String title = dealerDetail.getShareInfo().getWeibosharetitle() + url;
        ShareUtil.create().setPlatform(type).setText(title).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "经销商详情", "微博"));
    }

    @Override
    public void onQzoneClick(int type) {
        String url = dealerDetail.getShareInfo().getSharelink();
        String img = dealerDetail.getShareInfo().getSharelogo();
        String title = dealerDetail.getShareInfo().getSharetitle();
        String content = dealerDetail.getShareInfo().getSummary();
        // QQ Zone gets the title, image, summary text and link.
        ShareUtil.create().setPlatform(type).setTitle(title).setImage(img).setText(content).setShareUrl(url).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "经销商详情", "QQ空间"));
    }

    @Override
    public void onAnswerClick(int type) {
    }

    /**
     * ShareSDK result callbacks for every channel above, since each share sets this activity as
     * its callback. Each one only shows a toast.
     */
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
    public void onPostCreate(Bundle bundle) {
        // The trace-engine hook runs before the matching super call, keyed by this class's name.
        // The same order holds in onPostResume, onStart and onStop.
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
