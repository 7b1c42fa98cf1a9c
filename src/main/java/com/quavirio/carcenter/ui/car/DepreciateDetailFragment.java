/*
 * Shows one price-drop offer. The header text comes from the Depreciate passed in the arguments,
 * while the dealer footer, the promotion news list, the banner image and the share data come from
 * the DepreciateDetailNew the presenter returns. open() stores the offer under the "depreciate"
 * key that initView reads back. Each refresh then calls presenter.getInfo, which reports back
 * through onInfoSuccess or onFail, and onInfoSuccess keeps the result in mEntity for the click
 * handlers. The enquiry button goes through a login check whose request code 1058 returns to
 * onLoginEvent over EventBus.
 */
package com.quavirio.carcenter.ui.car;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DepreciateDetailNew;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.bean.dealer.Depreciate;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.DepreciateDetailPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.adapter.DepreciateDetailsAdapter;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.dealer.LoadingActivity;
import com.quavirio.carcenter.ui.dealer.MapFragment;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.TextViewDrawableUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepreciateDetailFragment
        extends BaseFragment<DepreciateDetailPresenter>
        implements DepreciateDetailPresenter.Inter, XRecyclerViewAdapter.OnItemChildClickListener {

    @BindView(R.id.actionBar)
    XActionBar mAb;
    @BindView(R.id.rl_phone)
    RelativeLayout phone;
    @BindView(R.id.rl_enquiry)
    RelativeLayout enquiry;
    /**
     * Share dialog; it stays null unless a loaded detail carries share info, which is why
     * onDestroy and the share button check it first.
     */
    private ShareDialog sd;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Detail from the last successful load; it is null before the first onInfoSuccess call, and
     * the handlers that read it are attached or filled only after that call.
     */
    private DepreciateDetailNew mEntity;
    public boolean isMore = false;
    private DepreciateDetailsAdapter adapter;

    /**
     * Offer read from the arguments; it supplies the header text, the service phone and the ids
     * for every request, so it must be set before any refresh runs.
     */
    private Depreciate depreciate;

    /**
     * Both views are inflated once in initView and added to the adapter; onInfoSuccess looks up
     * their child views again on every load.
     */
    private View header, footer;

    /**
     * Stores the offer in the bundle under the same "depreciate" key that initView reads, then
     * opens this fragment in a container activity; renaming the key means changing both places.
     */
    public static void open(final ActivityHelper helper, final Depreciate depreciate) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("depreciate", depreciate);
        XFragmentContainerActivity.open(helper, DepreciateDetailFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_depreciatedetails;
    }

    @Override
    public DepreciateDetailPresenter getPresenter() {
        return new DepreciateDetailPresenter(this);
    }

    @Override
    public void initView(View view) {
        // Precondition: the fragment is opened through open(), so the arguments hold a Depreciate.
        depreciate = (Depreciate) getArguments().getSerializable("depreciate");

        isMore = true;
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle("降价详情");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DepreciateDetailsAdapter(recyclerView);

        header = View.inflate(getContext(), R.layout.view_depreciatedetails_header, null);
        // The header is pinned to the full screen width, with a wrap_content height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(XDensityUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        footer = View.inflate(getContext(), R.layout.view_depreciatedetails_footer, null);
        // The header sits ahead of the news items, so onItemChildClick subtracts one from the
        // clicked position to reach the data item.
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        adapter.setOnItemChildClickListener(this);

        recyclerView.setAdapter(adapter);
        refreshView.setAutoRefresh(true);
        // Each refresh reloads the detail with the offer's dealer, serial and car ids; the result
        // arrives in onInfoSuccess or onFail.
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getInfo(depreciate.getDealer_id(), depreciate.getSerial_id(), depreciate.getCar_id());
            }
        });
    }


    /**
     * 此方法可设置在注册Eventbus前,注册后生效
     */
    @Override
    protected void onPre() {
        // Without this flag the fragment is never registered, so the login result for the enquiry
        // button would never reach onLoginEvent.
        isRegisteredEventBus = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog exists only if share info was loaded; dismissing it here keeps it from
        // outliving the fragment.
        if (sd != null) {
            sd.dismiss();
        }
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        // Adapter positions count the header view, so clicked position 1 maps to news item 0.
        int pos = position - 1;
        switch (view.getId()) {
            case R.id.calculator:
                //计算器 跳转到询价
                XEvent.getInstance().addClickEvent("43", "", "", "cid", "" + adapter.getItem(pos).getCarid());
                // mEntity is already set here, because news items are added to the adapter only in
                // onInfoSuccess.
                EnquiryFragment.open(this, adapter.getItem(pos).getCarid(), mEntity.getDealerinfo().getDealerId(), depreciate.getDealer_shot_name(), "JiangjiaPage_Enquiry_Submitted");
                XEvent.onEvent(getContext(), "JiangjiaPage_EnquiryButton_Clicked", HashMapUtil.getHashMapStr("From", "活动说明询价按钮"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(final String msg) {
        // Refreshing stops on failure as well as on success, and the data already on screen is
        // left as it was.
        refreshView.stopRefresh(true);
        XToast.error(msg);
    }

    @Override
    public void onInfoSuccess(DepreciateDetailNew detail) {
        // Each call rebuilds the whole screen and sets every View click listener again, so a
        // repeated refresh replaces the earlier listeners rather than adding more.
        mEntity = detail;
        refreshView.stopRefresh(true);
        //header info
        TextView nameTv = (TextView) header.findViewById(R.id.name);
        nameTv.setText(depreciate.getSerialname() + " " + depreciate.getCaryear() + "款 " + depreciate.getCarname());
        // The header and footer containers are made visible only now that there is data to show.
        header.findViewById(R.id.header_view).setVisibility(View.VISIBLE);
        footer.findViewById(R.id.footer_view).setVisibility(View.VISIBLE);
        TextView view = (TextView) header.findViewById(R.id.local);//所在地
        TextView preferTv = (TextView) header.findViewById(R.id.prefer_tv);//优惠价格
        preferTv.setText(depreciate.getFavorabled_price() + "万");
        TextView saleTv = (TextView) header.findViewById(R.id.sale_tv);
        saleTv.setText(depreciate.getSale_area());
        TextView priceTv = (TextView) header.findViewById(R.id.price);//市场指导价
        priceTv.setText(depreciate.getRefer_price() + "万");
        TextView discountTv = (TextView) header.findViewById(R.id.discount_tv);//优惠幅度
        // The sign picks the look: zero or more gets the reduction icon, a negative value gets the
        // price-up icon, and the text shows the magnitude, so -1.5 displays as the formatted 1.5
        // followed by 万.
        if (depreciate.getFavorable_price() >= 0) {
            TextViewDrawableUtil.setDrawableLeft(discountTv, R.drawable.img_reduction_dl, 3);
            discountTv.setTextColor(Color.parseColor("#ff27d13e"));
        } else {
            TextViewDrawableUtil.setDrawableLeft(discountTv, R.drawable.price_up, 3);
            discountTv.setTextColor(Color.parseColor("#ff3d3d"));
        }
        discountTv.setText(FormatUtils.formatDouble(Math.abs(depreciate.getFavorable_price())) + "万");
        TextView timeTv = (TextView) header.findViewById(R.id.time);//降价时间
        timeTv.setText("降价时间：" + depreciate.getStart_datetime() + " - " + depreciate.getEnd_datetime());
        TextView contentTv = (TextView) header.findViewById(R.id.tv_content);
        // An empty summary falls back to a fixed placeholder text.
        if (Judge.isEmpty(depreciate.getSummary())) {
            contentTv.setText("暂无说明");
        } else {
            contentTv.setText(depreciate.getSummary());
        }

        //footer info
        TextView tv4s = (TextView) footer.findViewById(R.id.tv_4s);//4s标记
        // Dealer model ids 1, 2 and 3 get the [4S], [特许] and [综合] tags; any other id hides the
        // tag.
        if (mEntity.getDealerinfo().getModelId() == 1) {
            tv4s.setVisibility(View.VISIBLE);
            tv4s.setText("[4S]");
            tv4s.setTextColor(Color.parseColor("#ff3131"));
        } else if (mEntity.getDealerinfo().getModelId() == 3) {
            tv4s.setVisibility(View.VISIBLE);
            tv4s.setText("[综合]");
            tv4s.setTextColor(Color.parseColor("#333333"));
        } else if (mEntity.getDealerinfo().getModelId() == 2) {
            tv4s.setVisibility(View.VISIBLE);
            tv4s.setText("[特许]");
            tv4s.setTextColor(Color.parseColor("#333333"));
        } else {
            tv4s.setVisibility(View.GONE);
        }
        TextView nameFooterTv = (TextView) footer.findViewById(R.id.tv_name);
        nameFooterTv.setText(mEntity.getDealerinfo().getShortName());
        TextView webTv = (TextView) footer.findViewById(R.id.tv_web);
        // The website link appears only when a URL is present; a click routes to that page, titled
        // with the dealer's short name.
        if (!Judge.isEmpty(mEntity.getDealerinfo().getWebsiteUrl())) {
            webTv.setVisibility(View.VISIBLE);
            webTv.setText(mEntity.getDealerinfo().getShortName() + "官网");
            webTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.onEvent(getContext(), "JiangjiaPage_DealerWebsite_Clicked");
                    final WebBean bean = WebBean.getWebPage(mEntity.getDealerinfo().getWebsiteUrl());
                    bean.setTitle(mEntity.getDealerinfo().getShortName());
                    bean.setFrom("促销详情");
                    RouteManager.getInstance(DepreciateDetailFragment.this).route(bean);
                }
            });
        } else {
            webTv.setVisibility(View.GONE);
        }
        TextView tv_phone = (TextView) footer.findViewById(R.id.tv_phone);//电话
        // Whether the phone shows depends on the offer's service phone, not on the dealer info.
        if (Judge.isEmpty(depreciate.getServicephone())) {
            tv_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setVisibility(View.VISIBLE);
            tv_phone.setText(depreciate.getServicephone());
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //电话
                    XEvent.onEvent(getContext(), "JiangjiaPage_PhoneButton_Clicked",
                            HashMapUtil.getHashMapStr("From", "经销商信息中电话按钮"));
                    // CALL_PHONE is requested on each tap because ACTION_CALL dials directly. On
                    // grant, the number is checked again and a confirmation dialog opens, whose
                    // positive button starts the call in a new task.
                    XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (!Judge.isEmpty(depreciate.getServicephone())) {
                                showOkCanel(depreciate.getServicephone(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + depreciate.getServicephone()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            // A denial only shows the permission tips dialog, and nothing is
                            // dialled.
                            XPermission.showTipsDialog(getContext());
                        }
                    });
                }
            });
        }
        // The brand logo view is hidden when there is no logo URL.
        if (!Judge.isEmpty(mEntity.getDealerinfo().getMasterBrandLogo())) {
            footer.findViewById(R.id.iv_name).setVisibility(View.VISIBLE);
            XImage.getInstance().load((ImageView) footer.findViewById(R.id.iv_name),
                    mEntity.getDealerinfo().getMasterBrandLogo());
        } else {
            footer.findViewById(R.id.iv_name).setVisibility(View.GONE);
        }
        TextView addressTv = (TextView) footer.findViewById(R.id.tv_address);//地址
        addressTv.setText(mEntity.getDealerinfo().getAddress());
        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地址
                XEvent.onEvent(getContext(), "JiangjiaPage_DealerAddress_Clicked");
                // The map screen takes a list, so the single dealer is wrapped in a one-element
                // list together with the offer's car and serial ids.
                DealerListBean dlb = new DealerListBean();
                dlb.setTitle(mEntity.getDealerinfo().getShortName());
                dlb.setCarId(depreciate.getCar_id());
                dlb.setSerialId(depreciate.getSerial_id());
                List<Dealer> tempList = new ArrayList<>();
                tempList.add(mEntity.getDealerinfo());
                dlb.setDataList(tempList);
                MapFragment.open(DepreciateDetailFragment.this, dlb, "");
            }
        });

        // The floating bottom phone button repeats the footer phone flow; only the From value of
        // the analytics event differs.
        if (Judge.isEmpty(depreciate.getServicephone())) {
            phone.setVisibility(View.GONE);
        } else {
            phone.setVisibility(View.VISIBLE);
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //电话
                    XEvent.onEvent(getContext(), "JiangjiaPage_PhoneButton_Clicked",
                            HashMapUtil.getHashMapStr("From", "底部悬浮电话按钮"));
                    XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (!Judge.isEmpty(depreciate.getServicephone())) {
                                showOkCanel(depreciate.getServicephone(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + depreciate.getServicephone()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            XPermission.showTipsDialog(getContext());
                        }
                    });
                }
            });
        }
        enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //询价
                XEvent.getInstance().addClickEvent("40", "", "", "cid", "" + depreciate.getCar_id());
                XEvent.onEvent(getContext(), "JiangjiaPage_EnquiryButton_Clicked",
                        HashMapUtil.getHashMapStr("From", "底部悬浮询价按钮"));
                // The LoginBean carries request code 1058 and the offer; onLoginEvent matches that
                // same code to open the enquiry.
                LoginUtil.getInstance().proceedOrLogin(DepreciateDetailFragment.this, "降价详情页",
                        LoginBean.getLoginBeanWithParam(1058, depreciate));
            }
        });

        final LinearLayout read_more_layout = (LinearLayout) footer.findViewById(R.id.read_more_layout);
        final LinearLayout hide_more_layout = (LinearLayout) footer.findViewById(R.id.hide_more_layout);

        // Local lists captured by the toggle listeners below: twoList holds the collapsed view and
        // wholeList holds every news item. Both are rebuilt on each load, so the toggles never
        // show items from an earlier load.
        final List<DepreciateDetailNew.NewslistBean> twoList = new ArrayList<>();
        final List<DepreciateDetailNew.NewslistBean> wholeList = new ArrayList<>();

        // With no dealer news, the content block and both toggles are hidden and the list is
        // emptied.
        if (Judge.isEmpty(mEntity.getDealernews())) {//经销商促销活动
            List<DepreciateDetailNew.NewslistBean> list = new ArrayList<>();
            read_more_layout.setVisibility(View.GONE);
            hide_more_layout.setVisibility(View.GONE);
            header.findViewById(R.id.ll_content).setVisibility(View.GONE);
            adapter.clear();
            adapter.addAll(list);
        } else {
            header.findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
            if (!Judge.isEmpty(mEntity.getDealernews().getNewslist())) {
                // More than two items shows the first two with read-more visible; five items, for
                // example, give a twoList of items 0 and 1 and a wholeList of all five. Two or
                // fewer items are all shown, with no toggle.
                if (mEntity.getDealernews().getNewslist().size() > 2) {
                    read_more_layout.setVisibility(View.VISIBLE);
                    hide_more_layout.setVisibility(View.GONE);
                    twoList.add(mEntity.getDealernews().getNewslist().get(0));
                    twoList.add(mEntity.getDealernews().getNewslist().get(1));

                    wholeList.addAll(mEntity.getDealernews().getNewslist());
                    adapter.clear();
                    adapter.addAll(twoList);
                } else {//小于等于2
                    read_more_layout.setVisibility(View.GONE);
                    hide_more_layout.setVisibility(View.GONE);
                    twoList.addAll(mEntity.getDealernews().getNewslist());
                    adapter.clear();
                    adapter.addAll(twoList);
                }
            } else {
                // A news object with an empty list clears the adapter and hides both toggles.
                read_more_layout.setVisibility(View.GONE);
                hide_more_layout.setVisibility(View.GONE);
                adapter.clear();
            }
        }

        // Read-more and hide swap between the full list and the two-item list and flip which
        // toggle is visible; they can only be reached after read-more was made visible above.
        read_more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clear();
                adapter.addAll(wholeList);
                read_more_layout.setVisibility(View.GONE);
                hide_more_layout.setVisibility(View.VISIBLE);
            }
        });
        hide_more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clear();
                adapter.addAll(twoList);
                read_more_layout.setVisibility(View.VISIBLE);
                hide_more_layout.setVisibility(View.GONE);
            }
        });

        // The image URL carries a {0}x{1} size placeholder, which is replaced with 800X400 before
        // loading; without picture info the header image is left unchanged.
        if (!Judge.isEmpty(mEntity.getPicinfo()) && !Judge.isEmpty(mEntity.getPicinfo().getDynamicimgurl())) {//经销商图片
            XImage.getInstance().load((ImageView) header.findViewById(R.id.iv),
                    mEntity.getPicinfo().getDynamicimgurl().replace("{0}x{1}", "800X400"));
        }

        // The dialog and the action-bar share button are set up only when share info exists; the
        // Weibo text is the Weibo title with the link appended.
        if (!Judge.isEmpty(mEntity.getShareInfo())) {//分享
            String url = mEntity.getShareInfo().getSharelink();
            String content = mEntity.getShareInfo().getSummary();
            String title = mEntity.getShareInfo().getSharetitle();
            String weibo = mEntity.getShareInfo().getWeibosharetitle() + url;
            String img = mEntity.getShareInfo().getSharelogo();
            sd = new ShareDialog(getContext(), new ShareBean(title, content, url, img, weibo));

            mAb.setRightOne(R.drawable.btn_dibu_share_nor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.onEvent(getContext(), "JiangjiaPage_ShareButton_Clicked");
                    if (!Judge.isEmpty(sd)) {
                        sd.show();
                    } else {
                        XToast.warning("缺少可供分享的信息");
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page event is tagged with the offer's serial id, which initView has set before any
        // pause.
        XEvent.getInstance().onPause("10", "sid", "" + depreciate.getSerial_id());
    }

    /**
     * Runs on the main thread because it starts an activity; only code 1058, raised by the enquiry
     * button, is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(final LoginBean bean) {
        switch (bean.getReqCode()) {
            case 1058://询价再次处理
                // The offer is read back from the event's parameter and cast to Depreciate; an
                // empty parameter does nothing.
                if (!Judge.isEmpty(bean.getParam())) {
                    final Depreciate mCurrentDepreciate = (Depreciate) bean.getParam();
                    LoadingActivity.lauchForOne(getContext(), mCurrentDepreciate.getDealer_id(), mCurrentDepreciate.getSerial_id()
                            , mCurrentDepreciate.getCar_id(), mCurrentDepreciate.getDealer_shot_name(), 56);
                }
                break;
            default:

                break;
        }
    }
}
