/*
 * Shows one dealer's detail page. A presenter fetches a DealerDetailsBean for the dealer and car
 * ids given to newInstance. onDetailSuccess then fills fixed slots: the dealer header, the chosen
 * car, up to three hot cars, up to four promotions, up to two counselors and, when a stored live
 * flag is on, up to two live or video cards. Each slot's click listener captures the bean from
 * that callback, so taps use the latest loaded data until the next refresh rebinds them. A failed
 * load swaps the content for an error layout; promotion taps make a second request answered by
 * onNewsSuccess or onNewsFail.
 */
package com.quavirio.carcenter.ui.dealer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DealerDetailsBean;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.event.DealerJumpEvent;
import com.quavirio.carcenter.event.DealerShareEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.DealerDetailsPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.CalculatorFragment;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.live.LiveShowAcitvity;
import com.quavirio.carcenter.ui.news.DealerNewsActivity;
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.utils.NumberUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of DealerDetailsPresenter: getPresenter builds the presenter used as
 * presenter below, and the presenter answers through the Inter callbacks onDetailSuccess,
 * onDetailFail, onNewsSuccess and onNewsFail.
 */
public class DealerDetailsFragment extends BaseFragment<DealerDetailsPresenter> implements DealerDetailsPresenter.Inter {

    /**
     * Butter Knife binds each view by id. The rl_ and ll_ layouts are whole sections or single
     * items, and onDetailSuccess switches their visibility to match how many entries each list
     * holds.
     */
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.rl_dealer)
    RelativeLayout mRlDealer;
    @BindView(R.id.tv_calculate)
    TextView mTvCalculate;
    @BindView(R.id.rl_car)
    RelativeLayout mRlCar;
    @BindView(R.id.iv_dealer_icon)
    ImageView mIvDealerIcon;
    @BindView(R.id.tv_dealer_4s)
    TextView mTvDealer4s;
    @BindView(R.id.tv_dealer_name)
    TextView mTvDealerName;
    @BindView(R.id.tv_dealer_address)
    TextView mTvDealerAddress;
    @BindView(R.id.iv_dealer_phone)
    ImageView mIvDealerPhone;
    @BindView(R.id.tv_hotcar_more)
    TextView mTvHotcarMore;
    /**
     * Hot car slots 1 to 3 show entries 0 to 2 of getHotCarList in order; any entry after the
     * third has no slot and is not shown.
     */
    @BindView(R.id.iv_hotcar1)
    ImageView mIvHotcar1;
    @BindView(R.id.tv_hotcar_name1)
    TextView mTvHotcarName1;
    @BindView(R.id.tv_hotcar_price1)
    TextView mTvHotcarPrice1;
    @BindView(R.id.tv_hotcar_depreciate1)
    TextView mTvHotcarDepreciate1;
    @BindView(R.id.rl_hotcar1)
    RelativeLayout mRlHotcar1;
    @BindView(R.id.iv_hotcar2)
    ImageView mIvHotcar2;
    @BindView(R.id.tv_hotcar_name2)
    TextView mTvHotcarName2;
    @BindView(R.id.tv_hotcar_price2)
    TextView mTvHotcarPrice2;
    @BindView(R.id.tv_hotcar_depreciate2)
    TextView mTvHotcarDepreciate2;
    @BindView(R.id.rl_hotcar2)
    RelativeLayout mRlHotcar2;
    @BindView(R.id.iv_hotcar3)
    ImageView mIvHotcar3;
    @BindView(R.id.tv_hotcar_name3)
    TextView mTvHotcarName3;
    @BindView(R.id.tv_hotcar_price3)
    TextView mTvHotcarPrice3;
    @BindView(R.id.tv_hotcar_depreciate3)
    TextView mTvHotcarDepreciate3;
    @BindView(R.id.rl_hotcar3)
    RelativeLayout mRlHotcar3;
    @BindView(R.id.rl_hotcar)
    RelativeLayout mRlHotcar;
    @BindView(R.id.tv_promotion_more)
    TextView mTvPromotionMore;
    /**
     * Promotion slots 1 to 4 show entries 0 to 3 of getPromotionalList; the whole section and each
     * slot have separate click actions.
     */
    @BindView(R.id.iv_promotion1)
    ImageView mIvPromotion1;
    @BindView(R.id.tv_promotion_title1)
    TextView mTvPromotionTitle1;
    @BindView(R.id.tv_promotion_price1)
    TextView mTvPromotionPrice1;
    @BindView(R.id.tv_promotion_time1)
    TextView mTvPromotionTime1;
    @BindView(R.id.rl_promotion1)
    RelativeLayout mRlPromotion1;
    @BindView(R.id.iv_promotion2)
    ImageView mIvPromotion2;
    @BindView(R.id.tv_promotion_title2)
    TextView mTvPromotionTitle2;
    @BindView(R.id.tv_promotion_price2)
    TextView mTvPromotionPrice2;
    @BindView(R.id.tv_promotion_time2)
    TextView mTvPromotionTime2;
    @BindView(R.id.rl_promotion2)
    RelativeLayout mRlPromotion2;
    @BindView(R.id.iv_promotion3)
    ImageView mIvPromotion3;
    @BindView(R.id.tv_promotion_title3)
    TextView mTvPromotionTitle3;
    @BindView(R.id.tv_promotion_price3)
    TextView mTvPromotionPrice3;
    @BindView(R.id.tv_promotion_time3)
    TextView mTvPromotionTime3;
    @BindView(R.id.rl_promotion3)
    RelativeLayout mRlPromotion3;
    @BindView(R.id.iv_promotion4)
    ImageView mIvPromotion4;
    @BindView(R.id.tv_promotion_title4)
    TextView mTvPromotionTitle4;
    @BindView(R.id.tv_promotion_price4)
    TextView mTvPromotionPrice4;
    @BindView(R.id.tv_promotion_time4)
    TextView mTvPromotionTime4;
    @BindView(R.id.rl_promotion4)
    RelativeLayout mRlPromotion4;
    @BindView(R.id.rl_promotion)
    RelativeLayout mRlPromotion;
    /**
     * Name and dealer price of the car whose id came in through the arguments, shown inside rl_car
     * next to the calculator link.
     */
    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.tv_car_price)
    TextView mTvCarPrice;
    @BindView(R.id.tv_counselor_more)
    TextView mTvCounselorMore;
    /**
     * Counselor slots 1 and 2 show entries 0 and 1 of getCounselorList, each with its own call,
     * chat and profile actions.
     */
    @BindView(R.id.iv_counselor1)
    ImageView mIvCounselor1;
    @BindView(R.id.tv_counselor_name1)
    TextView mTvCounselorName1;
    @BindView(R.id.tv_counselor_position1)
    TextView mTvCounselorPosition1;
    @BindView(R.id.tv_counselor_year1)
    TextView mTvCounselorYear1;
    @BindView(R.id.iv_phone1)
    ImageView mIvCounselorPhone1;
    @BindView(R.id.iv_im1)
    ImageView mIvCounselorIm1;
    @BindView(R.id.tv_counselor_num1)
    TextView mTvCounselorNum1;
    @BindView(R.id.rl_counselor1)
    RelativeLayout mRlCounselor1;
    @BindView(R.id.iv_counselor2)
    ImageView mIvCounselor2;
    @BindView(R.id.tv_counselor_name2)
    TextView mTvCounselorName2;
    @BindView(R.id.tv_counselor_position2)
    TextView mTvCounselorPosition2;
    @BindView(R.id.tv_counselor_year2)
    TextView mTvCounselorYear2;
    @BindView(R.id.iv_phone2)
    ImageView mIvCounselorPhone2;
    @BindView(R.id.iv_im2)
    ImageView mIvCounselorIm2;
    @BindView(R.id.tv_counselor_num2)
    TextView mTvCounselorNum2;
    @BindView(R.id.rl_counselor2)
    RelativeLayout mRlCounselor2;
    @BindView(R.id.rl_counselor)
    RelativeLayout mRlCounselor;
    @BindView(R.id.tv_video_more)
    TextView mTvVideoMore;
    /**
     * Video slots 1 and 2 show entries 0 and 1 of getLiveList; this whole section depends on the
     * LIVE_OPEN setting.
     */
    @BindView(R.id.iv_video_bg1)
    ImageView mIvVideoBg1;
    @BindView(R.id.iv_video_user_img1)
    ImageView mIvVideoUserImg1;
    @BindView(R.id.tv_video_status1)
    TextView mTvVideoStatus1;
    @BindView(R.id.iv_video_live1)
    ImageView mIvVideoLive1;
    @BindView(R.id.tv_video_title1)
    TextView mTvVideoTitle1;
    @BindView(R.id.tv_video_user_name1)
    TextView mTvVideoUserName1;
    @BindView(R.id.tv_video_num1)
    TextView mTvVideoNum1;
    @BindView(R.id.tv_video_car_name1)
    TextView mTvVideoCarName1;
    @BindView(R.id.tv_video_city1)
    TextView mTvVideoCity1;
    @BindView(R.id.ll_video1)
    LinearLayout mLlVideo1;
    @BindView(R.id.iv_video_bg2)
    ImageView mIvVideoBg2;
    @BindView(R.id.iv_video_user_img2)
    ImageView mIvVideoUserImg2;
    @BindView(R.id.tv_video_status2)
    TextView mTvVideoStatus2;
    @BindView(R.id.iv_video_live2)
    ImageView mIvVideoLive2;
    @BindView(R.id.tv_video_title2)
    TextView mTvVideoTitle2;
    @BindView(R.id.tv_video_user_name2)
    TextView mTvVideoUserName2;
    @BindView(R.id.tv_video_num2)
    TextView mTvVideoNum2;
    @BindView(R.id.tv_video_car_name2)
    TextView mTvVideoCarName2;
    @BindView(R.id.tv_video_city2)
    TextView mTvVideoCity2;
    @BindView(R.id.ll_video2)
    LinearLayout mLlVideo2;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    /**
     * Content and bottom bar are shown together on success and hidden together on failure, with
     * the error layout taking the opposite state.
     */
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_error)
    LinearLayout mLlError;
    @BindView(R.id.rl_enquiry)
    RelativeLayout mRlEnquiry;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    /**
     * Dealer and car ids read once in onPre. They feed every detail request, the promotion news
     * requests, the login follow-up and the pause event.
     */
    private int mDealerId;
    private int mCarId;
    /**
     * Short name of the dealer, set only by a successful detail load. onLoginEvent passes it on,
     * so it is still null if login completes before any load has succeeded.
     */
    private String mDealerName;

    /**
     * Stores the ids under the keys dealerId and carId, the same keys onPre reads back. Keeping
     * them in the argument bundle lets them survive the fragment being recreated from its
     * arguments.
     */
    public static DealerDetailsFragment newInstance(int dealerId, int carId) {
        Bundle args = new Bundle();
        args.putInt("dealerId", dealerId);
        args.putInt("carId", carId);
        DealerDetailsFragment fragment = new DealerDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPre() {
        // getInt returns 0 for a missing key, so a fragment created without these arguments would
        // request dealer 0 and car 0.
        mDealerId = getArguments().getInt("dealerId");
        mCarId = getArguments().getInt("carId");
        // onLoginEvent only receives LoginBean posts while the fragment is registered with the
        // event bus, which is why the base class flag is turned on here, before the view is built.
        isRegisteredEventBus = true;
    }

    @Override
    public DealerDetailsPresenter getPresenter() {
        // The presenter receives this fragment as its Inter, so its results come back through the
        // callback methods below.
        return new DealerDetailsPresenter(this);
    }

    @Override
    public void initView(View view) {
        // Auto refresh is turned on. Every refresh, including a user's pull, requests the details
        // again with the ids from onPre, and onDetailSuccess rebuilds the page from the new bean.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getDetail(mDealerId, mCarId);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dealer_details;
    }

    @Override
    public void onDetailSuccess(final DealerDetailsBean details) {
        // All binding runs in one try block. An exception at any step, such as a null sub-object
        // or an index past the end of a list, ends the remaining steps without a message. Later
        // sections then keep whatever they showed before, and the share event is not posted.
        try {
            // Browsing history is saved before any view changes. If getDetailInfo is null this
            // call throws first, so the refresh indicator and the error layout stay as they were.
            HistoryUtil.saveDealer(details.getDetailInfo().getFullName(), details.getDetailInfo().getAddress(),
                    details.getDetailInfo().getDealerId(), details.getDetailInfo().getWebsiteUrl(),
                    details.getDetailInfo().getMasterBrandLogo(), details.getDetailInfo().getModelId());
            // Reverses what onDetailFail does: stops the refresh indicator, hides the error layout
            // and shows the content and bottom bar.
            mRefreshView.stopRefresh(true);
            mLlError.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
            // Kept in a field because onLoginEvent runs later, outside this callback, and has no
            // access to the bean.
            mDealerName = details.getDetailInfo().getShortName();
            // Tapping rl_phone logs click event 41 with the car id and opens EnquiryFragment with
            // the car id, dealer id and short name. It does no login check; the last argument is
            // the event name given to the form.
            mRlPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.getInstance().addClickEvent("41", "", "", "cid", mCarId + "");
                    EnquiryFragment.open(DealerDetailsFragment.this, mCarId, details.getDetailInfo().getDealerId(),
                            details.getDetailInfo().getShortName(), "DealerPage_Enquiry_Submitted");//询底价
                    XEvent.onEvent(getContext(), "DealerPage_EnquiryButton_Clicked");
                }
            });
            mRlEnquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rl_enquiry goes through a login step first. The LoginBean carries request
                    // code 1067, and onLoginEvent only acts on events with that same code, so the
                    // two numbers must change together.
                    LoginUtil.getInstance(getContext()).proceedOrLogin(DealerDetailsFragment.this, "",
                            LoginBean.getNullLoginBean(1067));//询底价
                }
            });
            // The car section is hidden when the bean has no car info or the returned car id is 0.
            if (Judge.isEmpty(details.getCarInfo()) || details.getCarInfo().getCarId() == 0) {
                mRlCar.setVisibility(View.GONE);
            } else {
                mTvCarName.setText(details.getCarInfo().getCarName());
                // The dealer price is formatted by numberFormat2Decimal and suffixed with 万, the
                // same unit used for hot car and promotion prices.
                mTvCarPrice.setText(NumberUtils.numberFormat2Decimal(details.getCarInfo().getDealerPrice()) + "万");
                mTvCalculate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dealer price is put in the CarType's reference price field, so the
                        // calculator opens with this dealer's quote for the car.
                        CarType carType = new CarType();
                        carType.setReferPrice(details.getCarInfo().getDealerPrice());
                        carType.setName(details.getCarInfo().getCarName());
                        carType.setCarid(details.getCarInfo().getCarId());
                        CalculatorFragment.open(DealerDetailsFragment.this, carType, "经销商页");
                        XEvent.onEvent(getContext(), "DealerPage_CarCalculator_Clicked");
                    }
                });
            }
            XImage.getInstance().load(mIvDealerIcon, details.getDetailInfo().getMasterBrandLogo());
            // modelId chooses the bracket label: 1 shows [4S] in red, 3 and 2 show their labels in
            // dark gray, and any other value hides the label view.
            if (details.getDetailInfo().getModelId() == 1) {
                mTvDealer4s.setVisibility(View.VISIBLE);
                mTvDealer4s.setText("[4S]");
                mTvDealer4s.setTextColor(Color.parseColor("#ff3131"));
            } else if (details.getDetailInfo().getModelId() == 3) {
                mTvDealer4s.setVisibility(View.VISIBLE);
                mTvDealer4s.setText("[综合]");
                mTvDealer4s.setTextColor(Color.parseColor("#333333"));
            } else if (details.getDetailInfo().getModelId() == 2) {
                mTvDealer4s.setVisibility(View.VISIBLE);
                mTvDealer4s.setText("[特许]");
                mTvDealer4s.setTextColor(Color.parseColor("#333333"));
            } else {
                mTvDealer4s.setVisibility(View.GONE);
            }
            mTvDealerName.setText(details.getDetailInfo().getShortName());
            mTvDealerAddress.setText(details.getDetailInfo().getAddress());
            // Tapping the address opens MapFragment with a DealerListBean holding a single Dealer
            // built from the detail info. Coordinates, phones, name and model id are copied
            // across, and the price is set to 0.
            mTvDealerAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DealerListBean dlb = new DealerListBean();
                    dlb.setTitle(details.getDetailInfo().getShortName());
                    // With no car info the car id falls back to 0. The serial id is always 0 here.
                    if (!Judge.isEmpty(details.getCarInfo())) {
                        dlb.setCarId(details.getCarInfo().getCarId());
                    } else {
                        dlb.setCarId(0);
                    }
                    dlb.setSerialId(0);
                    List<Dealer> tempList = new ArrayList<>();
                    Dealer dealer = new Dealer();
                    dealer.setAddress(details.getDetailInfo().getAddress());
                    dealer.setDealerId(details.getDetailInfo().getDealerId());
                    dealer.setFullName(details.getDetailInfo().getFullName());
                    dealer.setLatitude(details.getDetailInfo().getLatitude());
                    dealer.setLongitude(details.getDetailInfo().getLongitude());
                    dealer.setModelId(details.getDetailInfo().getModelId());
                    dealer.setShortName(details.getDetailInfo().getShortName());
                    dealer.setPhones(details.getDetailInfo().getPhones());
                    dealer.setPrice(0);
                    tempList.add(dealer);
                    dlb.setDataList(tempList);
                    MapFragment.open(DealerDetailsFragment.this, dlb, "");
                }
            });
            // The header phone icon only appears when a service phone exists. Otherwise it is
            // hidden, and its click listener from an earlier load stays attached but unreachable.
            if (Judge.isEmpty(details.getDetailInfo().getServicePhone())) {
                mIvDealerPhone.setVisibility(View.GONE);
            } else {
                mIvDealerPhone.setVisibility(View.VISIBLE);
                mIvDealerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calling needs CALL_PHONE. Permission is asked for with request code 100;
                        // if granted, a confirm dialog shows the number with call and cancel
                        // buttons, and if refused, the library's tips dialog is shown.
                        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission
                                .CALL_PHONE}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showOkCanel(details.getDetailInfo().getServicePhone(), "呼叫", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // ACTION_CALL dials right away instead of opening
                                                // the dialer. The number is read again from the
                                                // captured bean when the button is pressed.
                                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse
                                                        ("tel:" + details.getDetailInfo().getServicePhone()));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                // mDialog is the base class dialog opened by
                                                // showOkCanel; it is closed only after the call
                                                // activity has been started.
                                                mDialog.dismiss();
                                            }
                                        });

                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                    }
                });
            }
            // The section is made visible first so that a GONE left by an earlier empty load is
            // undone before the list is checked.
            mRlCounselor.setVisibility(View.VISIBLE);
            if (Judge.isEmpty(details.getCounselorList())) {
                mRlCounselor.setVisibility(View.GONE);
            } else {
                mTvCounselorMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(), "DealerPage_AgentCard_MoreButton_Clicked");
                        // The more link logs an event and posts DealerJumpEvent with code 3; hot
                        // cars post 1 and promotions post 2.
                        DealerJumpEvent.post(3);
                    }
                });
                // Counselor avatars are loaded through GlideCircleTransform, so they are drawn as
                // circles.
                XImage.getInstance().load(mIvCounselor1, details.getCounselorList().get(0).getAvatar(), new
                        GlideCircleTransform(getContext()));
                mTvCounselorName1.setText(details.getCounselorList().get(0).getName());
                // Type 1 is labelled 销售顾问, and every other type value is labelled 销售经理.
                mTvCounselorPosition1.setText(details.getCounselorList().get(0).getType() == 1 ? "销售顾问" : "销售经理");
                // Years of work are whole 365-day years between the work time, read as a
                // millisecond timestamp, and now. For example, a gap of 113,529,600,000 ms divided
                // by 31,536,000,000 gives 3.6, and the int cast truncates it to 3. The long
                // literal keeps the divisor from overflowing int.
                int year = (int) ((System.currentTimeMillis() - details.getCounselorList().get(0).getWorkTime()) /
                        (365L * 24 * 60 * 60 * 1000));
                mTvCounselorYear1.setText("从业：" + year + "年");
                // A service count of 0 clears the text instead of showing a zero count.
                if (details.getCounselorList().get(0).getServiceCount() == 0) {
                    mTvCounselorNum1.setText("");
                } else {
                    mTvCounselorNum1.setText("服务：" + details.getCounselorList().get(0).getServiceCount() + "人");
                }
                mIvCounselorIm1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(), "DealerPage_AgentCard_ChatButton_Clicked");
                        // The chat opens with the counselor's token; the other arguments are fixed
                        // values for this page.
                        IMActivity.lauch(getContext(), details.getCounselorList().get(0).getToken(), "0", "经销商主页",
                                0);
                    }
                });
                mIvCounselorPhone1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(), "DealerPage_AgentCard_PhoneButton_Clicked");
                        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission
                                .CALL_PHONE}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The flow matches the dealer phone icon, but it dials the
                                // counselor's mobile and logs a counselor-specific event first.
                                showOkCanel(details.getCounselorList().get(0).getMobile(), "呼叫", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse
                                                        ("tel:" + details.getCounselorList().get(0).getMobile()));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                mDialog.dismiss();
                                            }
                                        });
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                    }
                });
                mRlCounselor1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rank records which slot was tapped: 1 for the first counselor and 2 for
                        // the second.
                        XEvent.onEvent(getContext(), "DealerPage_AgentCard_Item_Clicked", HashMapUtil.getHashMapStr
                                ("Rank", "1"));
                        // Opens the counselor's home page with the uid converted to a string and
                        // the same type that chose the position label.
                        RouteManager.openTaHome(DealerDetailsFragment.this, details.getCounselorList().get(0).getUid()
                                + "", details.getCounselorList().get(0).getType());
                    }
                });
                // The second slot is filled only when there are at least two counselors; otherwise
                // it is hidden and the first slot stays alone.
                if (details.getCounselorList().size() > 1) {
                    mRlCounselor2.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(mIvCounselor2, details.getCounselorList().get(1).getAvatar(), new
                            GlideCircleTransform(getContext()));
                    mTvCounselorName2.setText(details.getCounselorList().get(1).getName());
                    mTvCounselorPosition2.setText(details.getCounselorList().get(1).getType() == 1 ? "销售顾问" : "销售经理");
                    int year1 = (int) ((System.currentTimeMillis() - details.getCounselorList().get(1).getWorkTime())
                            / (365L * 24 * 60 * 60 * 1000));
                    mTvCounselorYear2.setText("从业：" + year1 + "年");
                    if (details.getCounselorList().get(1).getServiceCount() == 0) {
                        mTvCounselorNum2.setText("");
                    } else {
                        mTvCounselorNum2.setText("服务：" + details.getCounselorList().get(1).getServiceCount() + "人");
                    }
                    mIvCounselorIm2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "DealerPage_AgentCard_ChatButton_Clicked");
                            IMActivity.lauch(getContext(), details.getCounselorList().get(1).getToken(), "0", "经销商主页",
                                    0);
                        }
                    });
                    mIvCounselorPhone2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "DealerPage_AgentCard_PhoneButton_Clicked");
                            XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission
                                    .CALL_PHONE}, new XPermission.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    showOkCanel(details.getCounselorList().get(1).getMobile(), "呼叫", "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse
                                                            ("tel:" + details.getCounselorList().get(1).getMobile()));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    mDialog.dismiss();
                                                }
                                            });
                                }

                                @Override
                                public void onPermissionDenied() {
                                    XPermission.showTipsDialog(getContext());
                                }
                            });
                        }
                    });
                    mRlCounselor2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "DealerPage_AgentCard_Item_Clicked", HashMapUtil
                                    .getHashMapStr("Rank", "2"));
                            RouteManager.openTaHome(DealerDetailsFragment.this, details.getCounselorList().get(1)
                                    .getUid() + "", details.getCounselorList().get(1).getType());
                        }
                    });
                } else {
                    mRlCounselor2.setVisibility(View.GONE);
                }
            }
            // The hot car section is hidden for an empty list. Otherwise slot 1 is always filled
            // and slots 2 and 3 depend on the list size.
            if (Judge.isEmpty(details.getHotCarList())) {
                mRlHotcar.setVisibility(View.GONE);
            } else {
                mRlHotcar.setVisibility(View.VISIBLE);
                mTvHotcarMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(), "DealerPage_HotCarCard_MoreButton_Clicked");
                        DealerJumpEvent.post(1);
                    }
                });
                XImage.getInstance().load(mIvHotcar1, details.getHotCarList().get(0).getImageUrl());
                mTvHotcarName1.setText(details.getHotCarList().get(0).getSerialName());
                // When the minimum and maximum sale prices are equal, one price plus 万 is shown.
                // Otherwise the text is the minimum, a dash, the maximum, then 万.
                if (details.getHotCarList().get(0).getMinSalePrice() == details.getHotCarList().get(0)
                        .getMaxSalePrice()) {
                    mTvHotcarPrice1.setText(NumberUtils.numberFormat2Decimal(details.getHotCarList().get(0).getMinSalePrice()) +
                            "万");
                } else {
                    mTvHotcarPrice1.setText(NumberUtils.numberFormat2Decimal(details.getHotCarList().get(0).getMinSalePrice()) +
                            "-" + NumberUtils.numberFormat2Decimal(details.getHotCarList().get(0).getMaxSalePrice()) +
                            "万");
                }
                // The discount text takes the favorable price of the first entry in
                // getPriceCarBasicInfo, so each hot car needs at least one such entry or the
                // binding stops here.
                mTvHotcarDepreciate1.setText("最高直降" + details.getHotCarList().get(0).getPriceCarBasicInfo().get(0)
                        .getFavorablePrice() + "万");
                mRlHotcar1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(), "DealerPage_HotCarCard_Item_Clicked", HashMapUtil.getHashMapStr
                                ("Rank", "1"));
                        // Opens that serial's page for this dealer, passing the dealer id, serial
                        // id and short name.
                        DealerCarFragment.open(DealerDetailsFragment.this, details.getDetailInfo().getDealerId(),
                                details.getHotCarList().get(0).getSerialId(), details.getDetailInfo().getShortName());
                    }
                });
                // Slots 2 and 3 follow the same pattern as slot 1 for list indexes 1 and 2. For
                // example, a list of two cars shows slots 1 and 2 and hides slot 3.
                if (details.getHotCarList().size() > 1) {
                    mRlHotcar2.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(mIvHotcar2, details.getHotCarList().get(1).getImageUrl());
                    mTvHotcarName2.setText(details.getHotCarList().get(1).getSerialName());
                    if (details.getHotCarList().get(1).getMinSalePrice() == details.getHotCarList().get(1)
                            .getMaxSalePrice()) {
                        mTvHotcarPrice2.setText(NumberUtils.numberFormat2Decimal(details.getHotCarList().get(1).getMinSalePrice()) +
                                "万");
                    } else {
                        mTvHotcarPrice2.setText(NumberUtils.numberFormat2Decimal(details.getHotCarList().get(1).getMinSalePrice()) +
                                "-" + NumberUtils.numberFormat2Decimal(details.getHotCarList().get(1).getMaxSalePrice())
                                + "万");
                    }
                    mTvHotcarDepreciate2.setText("最高直降" + details.getHotCarList().get(1).getPriceCarBasicInfo().get(0)
                            .getFavorablePrice() + "万");
                    mRlHotcar2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "DealerPage_HotCarCard_Item_Clicked", HashMapUtil
                                    .getHashMapStr("Rank", "2"));
                            DealerCarFragment.open(DealerDetailsFragment.this, details.getDetailInfo().getDealerId(),
                                    details.getHotCarList().get(1).getSerialId(), details.getDetailInfo()
                                            .getShortName());
                        }
                    });
                } else {
                    mRlHotcar2.setVisibility(View.GONE);
                }
                if (details.getHotCarList().size() > 2) {
                    mRlHotcar3.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(mIvHotcar3, details.getHotCarList().get(2).getImageUrl());
                    mTvHotcarName3.setText(details.getHotCarList().get(2).getSerialName());
                    if (details.getHotCarList().get(2).getMinSalePrice() == details.getHotCarList().get(2)
                            .getMaxSalePrice()) {
                        mTvHotcarPrice3.setText(NumberUtils.numberFormat2Decimal(details.getHotCarList().get(2).getMinSalePrice()) +
                                "万");
                    } else {
                        mTvHotcarPrice3.setText(NumberUtils.numberFormat2Decimal(details.getHotCarList().get(2).getMinSalePrice()) +
                                "-" + NumberUtils.numberFormat2Decimal(details.getHotCarList().get(2).getMaxSalePrice()) +
                                "万");
                    }
                    mTvHotcarDepreciate3.setText("最高直降" + details.getHotCarList().get(2).getPriceCarBasicInfo().get(0)
                            .getFavorablePrice() + "万");
                    mRlHotcar3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "DealerPage_HotCarCard_Item_Clicked", HashMapUtil
                                    .getHashMapStr("Rank", "3"));
                            DealerCarFragment.open(DealerDetailsFragment.this, details.getDetailInfo().getDealerId(),
                                    details.getHotCarList().get(2).getSerialId(), details.getDetailInfo()
                                            .getShortName());
                        }
                    });
                } else {
                    mRlHotcar3.setVisibility(View.GONE);
                }
            }

            // Promotions are hidden for an empty list. A tap on the section outside any item posts
            // DealerJumpEvent with code 2.
            if (Judge.isEmpty(details.getPromotionalList())) {
                mRlPromotion.setVisibility(View.GONE);
            } else {
                mRlPromotion.setVisibility(View.VISIBLE);
                mRlPromotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DealerJumpEvent.post(2);
                    }
                });
                XImage.getInstance().load(mIvPromotion1, details.getPromotionalList().get(0).getCarImage());
                mTvPromotionTitle1.setText(details.getPromotionalList().get(0).getNewsTitle());
                // Shows the car reference price with 万起, the starting-price suffix, after
                // formatting with numberFormat2Decimal.
                mTvPromotionPrice1.setText(NumberUtils.numberFormat2Decimal(details.getPromotionalList().get(0)
                        .getCarReferPrice()) + "万起");
                // getLastDay is shown as the number of days remaining.
                mTvPromotionTime1.setText("剩余" + details.getPromotionalList().get(0).getLastDay() + "天");
                mRlPromotion1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog shown here is hidden in both onNewsSuccess and
                        // onNewsFail, so each promotion tap must get exactly one of those
                        // callbacks.
                        showProgressDialog();
                        presenter.getNewsDetails(mDealerId, details.getPromotionalList().get(0).getSerialId());
                    }
                });
                // Slots 2 to 4 each need one more list entry than the slot before: a list of three
                // fills slots 1 to 3 and hides slot 4.
                if (details.getPromotionalList().size() > 1) {
                    mRlPromotion2.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(mIvPromotion2, details.getPromotionalList().get(1).getCarImage());
                    mTvPromotionTitle2.setText(details.getPromotionalList().get(1).getNewsTitle());
                    mTvPromotionPrice2.setText(NumberUtils.numberFormat2Decimal(details.getPromotionalList().get(1)
                            .getCarReferPrice()) + "万起");
                    mTvPromotionTime2.setText("剩余" + details.getPromotionalList().get(1).getLastDay() + "天");
                    mRlPromotion2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog();
                            presenter.getNewsDetails(mDealerId, details.getPromotionalList().get(1).getSerialId());
                        }
                    });
                } else {
                    mRlPromotion2.setVisibility(View.GONE);
                }
                if (details.getPromotionalList().size() > 2) {
                    mRlPromotion3.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(mIvPromotion3, details.getPromotionalList().get(2).getCarImage());
                    mTvPromotionTitle3.setText(details.getPromotionalList().get(2).getNewsTitle());
                    mTvPromotionPrice3.setText(NumberUtils.numberFormat2Decimal(details.getPromotionalList().get(2)
                            .getCarReferPrice()) + "万起");
                    mTvPromotionTime3.setText("剩余" + details.getPromotionalList().get(2).getLastDay() + "天");
                    mRlPromotion3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog();
                            presenter.getNewsDetails(mDealerId, details.getPromotionalList().get(2).getSerialId());
                        }
                    });
                } else {
                    mRlPromotion3.setVisibility(View.GONE);
                }
                if (details.getPromotionalList().size() > 3) {
                    mRlPromotion4.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(mIvPromotion4, details.getPromotionalList().get(3).getCarImage());
                    mTvPromotionTitle4.setText(details.getPromotionalList().get(3).getNewsTitle());
                    mTvPromotionPrice4.setText(NumberUtils.numberFormat2Decimal(details.getPromotionalList().get(3)
                            .getCarReferPrice()) + "万起");
                    mTvPromotionTime4.setText("剩余" + details.getPromotionalList().get(3).getLastDay() + "天");
                    mRlPromotion4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog();
                            presenter.getNewsDetails(mDealerId, details.getPromotionalList().get(3).getSerialId());
                        }
                    });
                } else {
                    mRlPromotion4.setVisibility(View.GONE);
                }
            }
            // The live and video section appears only when the stored LIVE_OPEN value is 1. With
            // no stored value it defaults to 0 and the section is hidden whatever the bean holds.
            if ((int) SPUtils.get("LIVE_OPEN", 0) == 1) {
                if (Judge.isEmpty(details.getLiveList())) {
                    mRlVideo.setVisibility(View.GONE);
                } else {
                    mRlVideo.setVisibility(View.VISIBLE);
                    // A tap on the section outside the two cards opens DealerVideoFragment for
                    // this dealer.
                    mRlVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "DealerPage_LiveCard_MoreButton_Clicked");
                            DealerVideoFragment.open(DealerDetailsFragment.this, mDealerId);
                        }
                    });
                    XImage.getInstance().load(mIvVideoBg1, details.getLiveList().get(0).getLiveCover());
                    XImage.getInstance().load(mIvVideoUserImg1, details.getLiveList().get(0).getUserHeadImg(), new
                            GlideCircleTransform(getContext()));
                    // Live status 1 shows the live icon and 直播中; any other status hides the icon
                    // and shows 视频.
                    if (details.getLiveList().get(0).getLiveStatus() == 1) {
                        mIvVideoLive1.setVisibility(View.VISIBLE);
                        mTvVideoStatus1.setText("直播中");
                    } else {
                        mIvVideoLive1.setVisibility(View.GONE);
                        mTvVideoStatus1.setText("视频");
                    }
                    mTvVideoNum1.setText(details.getLiveList().get(0).getViewCount() + "人");
                    mTvVideoCarName1.setText(details.getLiveList().get(0).getSerialName());
                    mTvVideoTitle1.setText(details.getLiveList().get(0).getLiveRoomName());
                    mTvVideoUserName1.setText(details.getLiveList().get(0).getUserName());
                    mTvVideoCity1.setText(details.getLiveList().get(0).getCityName());
                    mLlVideo1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "DealerPage_LiveCard_Item_Clicked", HashMapUtil
                                    .getHashMapStr("Rank", "1"));
                            // The status is checked again at tap time. Status 1 opens the live
                            // show by live id, and any other value opens the video page by video
                            // id.
                            if (details.getLiveList().get(0).getLiveStatus() == 1) {
                                LiveShowAcitvity.openLiveShow(DealerDetailsFragment.this, details.getLiveList().get(0)
                                        .getLiveId(), "");
                            } else {
                                VideoDetailActivity.open(getContext(), details.getLiveList().get(0).getVideoId());
                            }
                        }
                    });
                    // A second card is filled only when the list has at least two entries.
                    if (details.getLiveList().size() > 1) {
                        mLlVideo2.setVisibility(View.VISIBLE);
                        XImage.getInstance().load(mIvVideoBg2, details.getLiveList().get(1).getLiveCover());
                        XImage.getInstance().load(mIvVideoUserImg2, details.getLiveList().get(1).getUserHeadImg(), new
                                GlideCircleTransform(getContext()));
                        if (details.getLiveList().get(1).getLiveStatus() == 1) {
                            mIvVideoLive2.setVisibility(View.VISIBLE);
                            mTvVideoStatus2.setText("直播中");
                        } else {
                            mIvVideoLive2.setVisibility(View.GONE);
                            mTvVideoStatus2.setText("视频");
                        }
                        mTvVideoNum2.setText(details.getLiveList().get(1).getViewCount() + "人");
                        mTvVideoCarName2.setText(details.getLiveList().get(1).getSerialName());
                        mTvVideoTitle2.setText(details.getLiveList().get(1).getLiveRoomName());
                        mTvVideoUserName2.setText(details.getLiveList().get(1).getUserName());
                        mTvVideoCity2.setText(details.getLiveList().get(1).getCityName());
                        mLlVideo2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XEvent.onEvent(getContext(), "DealerPage_LiveCard_Item_Clicked", HashMapUtil
                                        .getHashMapStr("Rank", "2"));
                                if (details.getLiveList().get(1).getLiveStatus() == 1) {
                                    LiveShowAcitvity.openLiveShow(DealerDetailsFragment.this, details.getLiveList().get
                                            (1).getLiveId(), "");
                                } else {
                                    VideoDetailActivity.open(getContext(), details.getLiveList().get(1).getVideoId());
                                }
                            }
                        });
                    } else {
                        // INVISIBLE rather than GONE keeps the second card's space in the layout
                        // when only one entry exists.
                        mLlVideo2.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                mRlVideo.setVisibility(View.GONE);
            }
            // The share data and short name are posted last, so they go out only after every
            // earlier step has succeeded.
            DealerShareEvent.post(details.getShareinfo().getSharetitle(), details.getShareinfo().getSummary(), details
                    .getShareinfo().getSharelink(), details.getShareinfo().getSharelogo(), details.getShareinfo()
                    .getWeibosharetitle(), details.getDetailInfo().getShortName());
        } catch (Exception e) {

        }

    }

    @Override
    public void onDetailFail(String s) {
        // Stops the refresh indicator, shows the presenter's message as an error toast and swaps
        // the content and bottom bar for the error layout.
        mRefreshView.stopRefresh(true);
        XToast.error(s);
        mLlError.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
    }

    @Override
    public void onNewsSuccess(String s) {
        // The progress dialog from a promotion tap is always closed; the news page opens only when
        // the returned string is not empty.
        hideProgressDialog();
        if (!Judge.isEmpty(s)) {
            DealerNewsActivity.open(getContext(), s);
        }
    }

    @Override
    public void onNewsFail(String s) {
        // Closes the promotion progress dialog and shows the failure message as an error toast.
        hideProgressDialog();
        XToast.error(s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Only the login result with request code 1067 from rl_enquiry is handled. It opens
        // LoadingActivity with the dealer id, car id and stored short name; the other numbers are
        // passed as they stand.
        if (bean.getReqCode() == 1067) {
            LoadingActivity.lauchForOne(getContext(), mDealerId, 0, mCarId, mDealerName, 54);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to XEvent so page tracking restarts whenever the fragment becomes
        // visible again.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause, XEvent records event 58 with the dealer id under the key did.
        XEvent.getInstance().onPause("58", "did", mDealerId + "");
    }
}
