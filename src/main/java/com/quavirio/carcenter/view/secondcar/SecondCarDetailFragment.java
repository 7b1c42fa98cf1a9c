/*
 * Shows one used car's detail page. It reads the car id from its arguments and asks the presenter
 * for the detail, and the presenter's success and failure callbacks turn each reply into a Handler
 * message keyed by api code. The detail message fills a list header (photo banner, price and spec
 * rows, dealer, rating icons), rewires the share, favourite, bargain and viewing buttons, and
 * stores the share texts. Only then does it request the similar-car lists, because that request
 * needs the detail's price and series id. The similar-car reply fills two lists and the judge
 * field, which together decide which tabs show and what the adapter lists, while the share
 * dialog's channel callbacks build posts from the stored share fields.
 */
package com.quavirio.carcenter.view.secondcar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.Dealer;
import com.quavirio.carcenter.model.entity.SecondCarDetail;
import com.quavirio.carcenter.model.entity.SecondCarDetailIn;
import com.quavirio.carcenter.model.entity.SecondCarNew;
import com.quavirio.carcenter.model.entity.SecondCarSame;
import com.quavirio.carcenter.net.presenter.SecondHandPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.dealer.fragment.CarParameterFragment;
import com.quavirio.carcenter.widget.TabTitleTextView;
import com.quavirio.carcenter.view.secondcar.model.entity.UsedCarOrderBean;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.NumberUtils;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.carcenter.utils.UIUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.banner.Banner;
import com.quavirio.carcenter.widget.banner.listener.OnBannerListener;
import com.quavirio.carcenter.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二手车车源详情
 */
public class SecondCarDetailFragment extends XBaseFragment<SecondHandPresenter> implements SecondHandPresenter.SecondHandReponse, ShareDialog.SharePopListener, PlatformActionListener {

    /**
     * Recycler whose header is the detail view built in initView; pulling it to refresh reloads
     * the detail.
     */
    private XHeadRecyclerView mRv;
    /**
     * Created in initView; its channel taps call back into this fragment through the
     * SharePopListener methods below, and onDestroy dismisses it.
     */
    private ShareDialog mSd;

    /**
     * Bargain and viewing buttons; their click listeners are set only when a detail reply arrives,
     * so they do nothing before that.
     */
    private RelativeLayout mRlKanjia, mRlKanche;

    /**
     * Header photo carousel; it shows the entries of mImgList through the image loader set in
     * initView.
     */
    private Banner mBanner;

    private ImageView mIvPrice, mIv1, mIv2, mIv3, mIv4;
    /**
     * Header text views filled by the detail reply; fields that may be empty pass through tvEmpty
     * first.
     */
    private TextView mTvName, mTvPrice, mTvPriceTax,
            mTvDate, mTvDistance, mTvCount, mTvDangwei, mTvPaifang,
            mTvShangpai, mTvJiaoqiangxian, mTvXiaoshou, mTvShangyexian,
            mTvLeixing, mTvParam, mTvSaleName, mTvSaleAddress, mTv1, mTv2, mTv3, mTv4;

    /**
     * mTab1 selects the same-price list and mTab2 the same-series list, matching child index 0 and
     * 1 in addTab.
     */
    private TabTitleTextView mTab1, mTab2;

    private MultiStateView mMsv;
    private XActionBar mXab;

    /**
     * Holds the header view and lists either the same-price or the same-series cars, or a single
     * blank SecondCarNew when neither list has two items.
     */
    private SecondCarDetailAdapter mAdapter;

    /**
     * Row holding the two tabs; hidden whenever judge ends up 0.
     */
    private RelativeLayout mRlChoose;

    /**
     * mViewGroup holds the tab views walked by addTab, mLlPoint the rating row and mLlBottom the
     * bargain and viewing bar.
     */
    private LinearLayout mViewGroup, mLlPoint, mLlBottom;

    /**
     * Shown in place of the bottom bar when the car is deleted or not on sale.
     */
    private TextView mTvNone;

    /**
     * Written by onSecondHandFailure just before message 1 is sent and read only when that message
     * is handled, so the toast shows whatever text was stored last.
     */
    private String errorMsg;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     * Presenter callbacks post here so that all view updates run on that thread. Message 1 shows
     * errorMsg, and messages 1000 to 1005 each read the body carried in msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is sent without an object, so data is null there; only the other branches
            // read it.
            String data = (String) msg.obj;
            if (msg.what == 1) {
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1000) {
                // An empty body leaves the header untouched and moves the state view to state 2.
                if (!Judge.isEmpty(data)) {
                    SecondCarDetailIn.CarTypeBean carType;
                    SecondCarDetailIn.CarDetailBean carDetail;
                    Dealer dealer;
                    // carType, carDetail and dealer are never reassigned, so the anonymous
                    // listeners below capture this reply's values; the next detail reply installs
                    // new listeners holding the newer values.
                    final SecondCarDetail scd = JSON.parseObject(data, SecondCarDetail.class);
                    dealer = scd.getDealer();
                    carType = scd.getDetail().getCarparam();
                    carDetail = scd.getDetail().getCarinfo();
                    // Title is series name, model year with the 款 suffix, and trim name; for
                    // example series "A", year 2018 and name "B" give "A 2018款 B".
                    mTvName.setText(tvEmpty(carType.getSerialname() + " " + carType.getCaryear() + "款 " + carType.getName()));
                    // The price is formatted by numberFormat2Decimal and then suffixed with the
                    // unit 万; because of the suffix the string is never empty, so tvEmpty never
                    // replaces it.
                    mTvPrice.setText(tvEmpty(NumberUtils.numberFormat2Decimal(carDetail.getRetailprice()) + "万"));
                    // The fee icon depends on the exact text 包含; any other value gets the second
                    // icon.
                    if (carDetail.getHastransferfeeval().equals("包含"))
                        mIvPrice.setBackgroundResource(R.drawable.img_huohu_dl);
                    else
                        mIvPrice.setBackgroundResource(R.drawable.img_huohufei_dl);
                    // A reference price of 0 is shown as unavailable rather than as 0万.
                    if (carDetail.getReferprice() == 0) {
                        mTvPriceTax.setText("新车含税价：暂无");
                    } else {
                        mTvPriceTax.setText("新车含税价：" + NumberUtils.numberFormat2Decimal(carDetail.getReferprice()) + "万");
                    }
                    // Plate date as year-month from DateUtils; the "-" joiner means this text is
                    // never empty, so tvEmpty keeps it as built.
                    mTvDate.setText(tvEmpty(DateUtils.getYear(carDetail.getPlatedate()) + "-" + DateUtils.getMonth(carDetail.getPlatedate())));
                    mTvDistance.setText(tvEmpty(NumberUtils.numberFormat2Decimal(carDetail.getMilage()) + "万公里"));
                    mTvCount.setText(tvEmpty(carDetail.getTransfernum() + "次"));
                    mTvDangwei.setText(tvEmpty(carType.getUnderpantransmissiontype() + "/" + carType.getEngineexhaustforfloat()));
                    mTvPaifang.setText(tvEmpty(carDetail.getEmissionval()));
                    mTvShangpai.setText(tvEmpty(carDetail.getPlatelocationname()));
                    mTvJiaoqiangxian.setText(tvEmpty(DateUtils.getYear(carDetail.getMvidate()) + "-" + DateUtils.getMonth(carDetail.getMvidate())));
                    mTvXiaoshou.setText(tvEmpty(carDetail.getLocationname()));
                    // A bidate of 0 shows 无 instead of a formatted year-month.
                    if (carDetail.getBidate() == 0)
                        mTvShangyexian.setText("无");
                    else
                        mTvShangyexian.setText(DateUtils.getYear(carDetail.getBidate()) + "-" + DateUtils.getMonth(carDetail.getBidate()));

                    mTvLeixing.setText(tvEmpty(carDetail.getOperationtypeval()));
                    // Opens CarParameterFragment for this reply's car type id; each detail reply
                    // replaces the listener.
                    mTvParam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_Parameter_Clicked");
                            CarParameterFragment.open(SecondCarDetailFragment.this, carType.getId());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // With no dealer the name and address views keep their earlier text.
                    if (!Judge.isEmpty(dealer)) {
                        mTvSaleName.setText(tvEmpty(dealer.getFullName()));
                        mTvSaleAddress.setText(tvEmpty(dealer.getAddress()));
                    }

                    // mImgList is also handed to the picture browser, so it is cleared and
                    // refilled in place; with no pictures a single "" entry makes the banner
                    // loader show the placeholder, and titleList gets one "" per image so both
                    // lists have the same length.
                    mImgList.clear();
                    List<String> titleList = new ArrayList<>();

                    if (!Judge.isEmpty(scd.getDetail().getPics())) {
                        for (SecondCarDetailIn.PicsBean bean : scd.getDetail().getPics()) {
                            mImgList.add(bean.getPicurl());
                            titleList.add("");
                        }
                    } else {
                        mImgList.add("");
                        titleList.add("");
                    }

                    // A deleted listing (isdeleted 1) hides the parameter button.
                    if (carDetail.getIsdeleted() == 1) {
                        mTvParam.setVisibility(View.GONE);
                    } else {
                        mTvParam.setVisibility(View.VISIBLE);
                    }

                    // starconfig is a JSON array string parsed into rating items, each with an
                    // image url and a title.
                    List<SecondCarDetailIn.StarBean> sbList = JSON.parseArray(carType.getStarconfig(), SecondCarDetailIn.StarBean.class);
                    if (!Judge.isEmpty(sbList)) {
                        // Fewer than 3 items hides the rating row; otherwise up to four are shown,
                        // e.g. 6 items fill slots 0 to 3 and the loop breaks at i == 4, which
                        // keeps the index inside the four-element view arrays.
                        if (sbList.size() < 3) {
                            mLlPoint.setVisibility(View.GONE);
                        } else {
                            mLlPoint.setVisibility(View.VISIBLE);
                            ImageView[] ivs = {mIv1, mIv2, mIv3, mIv4};
                            TextView[] tvs = {mTv1, mTv2, mTv3, mTv4};
                            for (int i = 0; i < sbList.size(); i++) {
                                if (i == 4)
                                    break;
                                PicassoUtils.loadNet(getContext(), sbList.get(i).getUrl(), ivs[i]);
                                tvs[i].setText(sbList.get(i).getTitle());
                            }
                        }
                    } else {
                        mLlPoint.setVisibility(View.GONE);
                    }

                    mBanner.setImages(mImgList);
                    mBanner.setBannerTitles(titleList);
                    // Taps open the picture browser only when real pictures exist; with the
                    // placeholder entry the listener is cleared.
                    if (!Judge.isEmpty(scd.getDetail().getPics())) {
                        mBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Collects the car, series, city, price and name for the picture
                                // browser; the dealer id is left unset when there is no dealer.
                                UsedCarOrderBean ucob = new UsedCarOrderBean();
                                ucob.setSerialId(carType.getSerialid());
                                ucob.setCarId(carType.getId());
                                ucob.setCityId(getCity().getCityId());
                                if (!Judge.isEmpty(dealer)) {
                                    ucob.setDealerId(dealer.getDealerId());
                                }
                                ucob.setRetailprice(carDetail.getRetailprice() + "");
                                ucob.setUsedCarId(mUsedCarId);
                                ucob.setCarName(carType.getSerialname() + " " + carType.getCaryear() + "款 " + carType.getName());
                                XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_Image_Clicked");
                                // The boolean passed to lauch is false only when the car is not
                                // deleted and its sale state is exactly 在售; a deleted car or any
                                // other state passes true.
                                if (carDetail.getIsdeleted() == 1) {
                                    UsedCarPictureBrowsActivity.lauch(getContext(), mImgList, position, ucob, true, "");
                                } else if (carDetail.getSalestateval().equals("在售")) {
                                    UsedCarPictureBrowsActivity.lauch(getContext(), mImgList, position, ucob, false, "");
                                } else {
                                    UsedCarPictureBrowsActivity.lauch(getContext(), mImgList, position, ucob, true, "");
                                }

                            }
                        });
                    } else {
                        mBanner.setOnBannerListener(null);
                    }
                    mBanner.start();
                    // Until the first detail reply the share icon has a null listener, so the
                    // share dialog can only open once this reply's share fields are stored below.
                    mXab.setRightOne(R.drawable.btn_share_dl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_ShareButton_Clicked");
                            mSd.show();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // favorite 0 shows the uncollected icon with a login-gated add; any other
                    // value shows the collected icon with cancel. Messages 1002 and 1003 swap
                    // these after the server answers.
                    if (scd.getDetail().getFavorite() == 0)
                        mXab.setRightTwo(R.drawable.btn_collection_dl, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                if (LoginUtil.getInstance(getContext()).proceedOrLogin(SecondCarDetailFragment.this, "")) {
                                    presenter.addC(mUsedCarId);
                                }
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    else
                        mXab.setRightTwo(R.drawable.btn_collected, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_FavButton_Clicked", HashMapUtil.getHashMap("Action", "取消收藏"));
                                presenter.cancelC(mUsedCarId);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });

                    // The bargain and viewing bar shows only for a car that is not deleted and is
                    // 在售; in every other case mTvNone takes its place.
                    if (carDetail.getIsdeleted() == 1) {
                        mLlBottom.setVisibility(View.GONE);
                        mTvNone.setVisibility(View.VISIBLE);
                    } else if (carDetail.getSalestateval().equals("在售")) {
                        mLlBottom.setVisibility(View.VISIBLE);
                        mTvNone.setVisibility(View.GONE);
                    } else {
                        mLlBottom.setVisibility(View.GONE);
                        mTvNone.setVisibility(View.VISIBLE);
                    }

                    // The similar-car request runs here because it needs this reply's retail price
                    // and series id plus the current city; its answer arrives as message 1001.
                    presenter.getSameList(carDetail.getRetailprice(), getCity().getProvinceId(), getCity().getCityId(), mUsedCarId, carType.getSerialid());


                    mRlKanjia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // dealerId is copied into the field at tap time; with no dealer it
                            // keeps its earlier value, which starts at 0.
                            if (!Judge.isEmpty(dealer)) {
                                dealerId = dealer.getDealerId();
                            }
                            XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_BargainButton_Clicked");
                            // Dialog type 0 with the event name to log on submit; this local scd
                            // shadows the parsed detail scd inside the listener.
                            UsedCarDialog scd = new UsedCarDialog(getContext(), 0, "SecondHandCar_ModelPage_Bargain_Submitted");
                            scd.setTitlePrice(carDetail.getRetailprice() + "");
                            scd.setCarName(carType.getSerialname() + " " + carType.getCaryear() + "款 " + carType.getName());
                            scd.setOnSubmitListener(new UsedCarDialog.onSubmitListener() {
                                @Override
                                public void onSubmit(String price, String name, String phone) {
                                    // The price typed into the dialog is sent by doCut as the
                                    // offer.
                                    presenter.doCut(name, phone, carType.getId(), carType.getSerialid(), dealerId, price, getCity().getCityId(), mUsedCarId);
                                }
                            });
                            scd.show();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    mRlKanche.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (!Judge.isEmpty(dealer)) {
                                dealerId = dealer.getDealerId();
                            }
                            XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_ReserveButton_Clicked");
                            // Same flow as bargaining, with dialog type 1 and no title price; the
                            // price argument of onSubmit is ignored and doSee sends name, phone,
                            // car, series, dealer, city and car id.
                            UsedCarDialog scd = new UsedCarDialog(getContext(), 1, "SecondHandCar_ModelPage_Reserve_Submitted");
                            scd.setCarName(carType.getSerialname() + " " + carType.getCaryear() + "款 " + carType.getName());
                            scd.setOnSubmitListener(new UsedCarDialog.onSubmitListener() {
                                @Override
                                public void onSubmit(String price, String name, String phone) {
                                    presenter.doSee(name, phone, carType.getId(), carType.getSerialid(), dealerId, getCity().getCityId(), mUsedCarId);
                                }
                            });
                            scd.show();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    // Share texts are stored for the share callbacks; mSharePic changes only when
                    // pictures exist, so otherwise it keeps its previous value, "" at first.
                    mShareSerialName = carType.getSerialname();
                    mShareCarName = carType.getCaryear() + "款 " + carType.getName();
                    mSharePrice = carDetail.getRetailprice() + "万";
                    if (!Judge.isEmpty(scd.getDetail().getPics())) {
                        mSharePic = scd.getDetail().getPics().get(0).getPicurl();
                    }

                } else {
                    mMsv.setState(2);
                }
            } else if (msg.what == 1001) {
                // The state view goes to state 0 on every similar-car reply, empty or not.
                mMsv.setState(0);
                if (!Judge.isEmpty(data)) {
                    mPriceList.clear();
                    mSerialList.clear();

                    // Each check parses the body again; both lists were cleared first, so a reload
                    // never appends to old items.
                    if (!Judge.isEmpty(JSON.parseObject(data, SecondCarSame.class).getSerialrecommendlist())) {
                        mSerialList.addAll(JSON.parseObject(data, SecondCarSame.class).getSerialrecommendlist());
                    }
                    if (!Judge.isEmpty(JSON.parseObject(data, SecondCarSame.class).getPricerecommendlist())) {
                        mPriceList.addAll(JSON.parseObject(data, SecondCarSame.class).getPricerecommendlist());
                    }


                    // judge records which lists have at least two items: 0 for neither, 1 for only
                    // the price list, 2 for only the series list, 3 for both. For example 1 price
                    // item and 4 series items give judge 2: only mTab2 shows and the adapter lists
                    // the series cars.
                    if (mPriceList.size() < 2 && mSerialList.size() < 2) {
                        judge = 0;
                        mRlChoose.setVisibility(View.GONE);
                        // With nothing to show, the adapter still gets one blank SecondCarNew
                        // instead of an empty list.
                        List<SecondCarNew> list = new ArrayList<>();
                        SecondCarNew scn = new SecondCarNew();
                        list.add(scn);
                        mAdapter.bindData(true, list);
                    } else {
                        mRlChoose.setVisibility(View.VISIBLE);
                        if (mPriceList.size() < 2) {
                            judge = 2;
                            mTab1.setVisibility(View.GONE);
                            mTab2.setVisibility(View.VISIBLE);
                            setTabColor(mTab2, mTab1);
                            mAdapter.bindData(true, mSerialList);
                        } else {
                            if (mSerialList.size() < 2) {
                                judge = 1;
                                mTab1.setVisibility(View.VISIBLE);
                                mTab2.setVisibility(View.GONE);
                                setTabColor(mTab1, mTab2);
                                mAdapter.bindData(true, mPriceList);
                            } else {
                                judge = 3;
                                mTab1.setVisibility(View.VISIBLE);
                                mTab2.setVisibility(View.VISIBLE);
                                // With both lists the price tab is selected first, and the series
                                // list waits for a tab tap.
                                setTabColor(mTab1, mTab2);
                                mAdapter.bindData(true, mPriceList);
                            }

                        }
                    }
                } else {
                    // An empty reply resets everything to the judge 0 layout.
                    mPriceList.clear();
                    mSerialList.clear();
                    judge = 0;
                    mRlChoose.setVisibility(View.GONE);
                    List<SecondCarNew> list = new ArrayList<>();
                    SecondCarNew scn = new SecondCarNew();
                    list.add(scn);
                    mAdapter.bindData(true, list);
                }
            } else if (msg.what == 1002) {
                // The add reply is "1" on success, which switches to the collected icon whose tap
                // cancels; any other body only shows a failure toast and keeps the current button.
                if (data.equals("1")) {
                    mXab.setRightTwo(R.drawable.btn_collected, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_FavButton_Clicked", HashMapUtil.getHashMap("Action", "取消收藏"));
                            presenter.cancelC(mUsedCarId);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    ToastUtil.ShowToast("收藏成功");
                } else
                    ToastUtil.ShowToast("收藏失败");
            } else if (msg.what == 1003) {
                // Reverse of 1002: "1" switches back to the uncollected icon, whose tap adds the
                // car again.
                if (data.equals("1")) {
                    mXab.setRightTwo(R.drawable.btn_collection_dl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_FavButton_Clicked", HashMapUtil.getHashMap("Action", "收藏"));
                            presenter.addC(mUsedCarId);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    ToastUtil.ShowToast("取消收藏成功");
                } else
                    ToastUtil.ShowToast("取消收藏失败");
            } else if (msg.what == 1004) {
                // Bargain and viewing replies compare the body with "true"; an empty body shows no
                // toast at all.
                if (!Judge.isEmpty(data)) {
                    if (data.equals("true"))
                        ToastUtil.ShowToast("砍价成功");
                    else
                        ToastUtil.ShowToast("砍价失败");
                }
            } else if (msg.what == 1005) {
                if (!Judge.isEmpty(data)) {
                    if (data.equals("true"))
                        ToastUtil.ShowToast("预约看车成功");
                    else
                        ToastUtil.ShowToast("预约看车失败");
                }
            }
        }
    };
    /**
     * Car id from the "usedCarId" argument, read in onCreate; it is sent with every presenter call
     * and placed in the share link.
     */
    private int mUsedCarId = 0;

    /**
     * Similar-car lists filled by message 1001; tab taps rebind the adapter to them while judge is
     * 3.
     */
    private List<SecondCarNew> mPriceList = new ArrayList<>();
    private List<SecondCarNew> mSerialList = new ArrayList<>();
    /**
     * Set only by message 1001 and read by the tab clicks in addTab.
     */
    private int judge = 0;  /////0,1,2,3

    /**
     * A detail field's text, or "暂无" when the field is empty.
     */
    private String tvEmpty(String text) {
        return Judge.isEmpty(text) ? "暂无" : text;
    }

    /**
     * Starts a container activity that hosts this fragment, with the car id stored under the key
     * onCreate reads.
     */
    public static void open(ActivityHelper helper, int usedCarId) {
        Bundle bundle = new Bundle();
        bundle.putInt("usedCarId", usedCarId);
        XFragmentContainerActivity.open(helper, SecondCarDetailFragment.class.getName(), bundle, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is missing, so a fragment created without open() requests
        // car id 0.
        mUsedCarId = getArguments().getInt("usedCarId");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_secondcar_detail;
    }

    @Override
    public SecondHandPresenter getPresenter() {
        // The presenter receives this fragment as its callback and reports back through
        // onSecondHandSuccess and onSecondHandFailure.
        return new SecondHandPresenter(this);
    }

    @Override
    public void initView(View rootView, LayoutInflater inflater) {
        mSd = new ShareDialog(getActivity(), this, false);
        mRlKanjia = rootView.findViewById(R.id.rl_kanjia);
        mRlKanche = rootView.findViewById(R.id.rl_kanche);
        mMsv = rootView.findViewById(R.id.multi_state_view);
        mXab = rootView.findViewById(R.id.xab);
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("车源详情");
        // The share icon gets no listener yet; the detail reply sets it.
        mXab.setRightOne(R.drawable.btn_share_dl, null);
        // Before any detail arrives the collect button already works, gated by login; the detail
        // reply replaces this listener according to the favorite flag.
        mXab.setRightTwo(R.drawable.btn_collection_dl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (LoginUtil.getInstance(getContext()).proceedOrLogin(SecondCarDetailFragment.this, "")) {
                    XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_FavButton_Clicked", HashMapUtil.getHashMap("Action", "收藏"));
                    presenter.addC(mUsedCarId);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mTvNone = rootView.findViewById(R.id.tv_none);
        mLlBottom = rootView.findViewById(R.id.ll_bottom);
        mRv = rootView.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Refresh only re-requests the detail; the similar-car lists reload because the detail
        // reply requests them again.
        mRv.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                presenter.getDetail(mUsedCarId);
            }
        });
        // The empty view keeps the header on screen.
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_KEEP_HEADER);
        mAdapter = new SecondCarDetailAdapter();


        // The header is sized to the full screen width with wrapping height, and every detail view
        // below is looked up in it rather than in rootView.
        View mHeadView = View.inflate(getActivity(), R.layout.header_secondcar_detail, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeadView.setLayoutParams(params);
        mBanner = mHeadView.findViewById(R.id.banner);

        mTvName = mHeadView.findViewById(R.id.tv_name);
        mTvPrice = mHeadView.findViewById(R.id.tv_price);
        mIvPrice = mHeadView.findViewById(R.id.iv_price);
        mTvPriceTax = mHeadView.findViewById(R.id.tv_price_tax);
        mTvDate = mHeadView.findViewById(R.id.tv_date);
        mTvDistance = mHeadView.findViewById(R.id.tv_distance);
        mTvCount = mHeadView.findViewById(R.id.tv_count);
        mTvDangwei = mHeadView.findViewById(R.id.tv_dangwei);
        mTvPaifang = mHeadView.findViewById(R.id.tv_paifang);
        mTvShangpai = mHeadView.findViewById(R.id.tv_shangpai);
        mTvJiaoqiangxian = mHeadView.findViewById(R.id.tv_jiaoqiangxian);
        mTvXiaoshou = mHeadView.findViewById(R.id.tv_xiaoshou);
        mTvShangyexian = mHeadView.findViewById(R.id.tv_shangyexian);
        mTvLeixing = mHeadView.findViewById(R.id.tv_leixing);
        mTvParam = mHeadView.findViewById(R.id.tv_param);
        mTvSaleName = mHeadView.findViewById(R.id.tv_sale_name);
        mTvSaleAddress = mHeadView.findViewById(R.id.tv_sale_address);
        mViewGroup = mHeadView.findViewById(R.id.viewgroup);

        mRlChoose = mHeadView.findViewById(R.id.rl_choose);

        mTab1 = mHeadView.findViewById(R.id.tab1);
        mTab2 = mHeadView.findViewById(R.id.tab2);

        mLlPoint = mHeadView.findViewById(R.id.ll_point);
        mTv1 = mHeadView.findViewById(R.id.tv1);
        mTv2 = mHeadView.findViewById(R.id.tv2);
        mTv3 = mHeadView.findViewById(R.id.tv3);
        mTv4 = mHeadView.findViewById(R.id.tv4);
        mIv1 = mHeadView.findViewById(R.id.iv1);
        mIv2 = mHeadView.findViewById(R.id.iv2);
        mIv3 = mHeadView.findViewById(R.id.iv3);
        mIv4 = mHeadView.findViewById(R.id.iv4);

        // Runs after mViewGroup and the tabs are found, because it attaches listeners to the
        // group's current children.
        addTab();

        mBanner.setBannerStyle(3);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // An empty path, such as the entry added when a car has no pictures, loads the
                // placeholder drawable directly; a failed URL load falls back to the same
                // drawable.
                if (!Judge.isEmpty(path.toString())) {
                    Picasso.with(context).load(String.valueOf(path.toString())).error(R.drawable.hold_img_serial_pic).into(imageView);
                } else {
                    Picasso.with(context).load(R.drawable.hold_img_serial_pic).error(R.drawable.hold_img_serial_pic).into(imageView);
                }
            }
        });

        // The header is attached to the adapter before the adapter is set on the recycler.
        mAdapter.setHeaderView(mHeadView);
        mAdapter.setListener(new SecondCarDetailAdapter.OnSecondCarDetailItemLisnener() {
            @Override
            public void onItemClick(int usedCarId) {
                // A tapped similar car opens a new detail page for that id rather than reloading
                // this one.
                SecondCarDetailFragment.open(SecondCarDetailFragment.this, usedCarId);
            }
        });
        mRv.setAdapter(mAdapter);
    }

    /**
     * Each child of mViewGroup must be a TabTitleTextView or the cast fails. A tap restyles every
     * child, with the tapped one selected; child 0 maps to the price list and child 1 to the
     * series list, and only judge 3 rebinds the adapter, since otherwise one tab is visible and
     * its list is already bound.
     */
    private void addTab() {
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            final TabTitleTextView tv = (TabTitleTextView) mViewGroup.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    for (int i = 0; i < mViewGroup.getChildCount(); i++) {
                        TabTitleTextView child = (TabTitleTextView) mViewGroup.getChildAt(i);
                        // The tapped child is found by identity, which gives its index for
                        // choosing the list.
                        if (child == v) {
                            if (i == 0) {
                                if (judge == 3) {
                                    XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "同价位"));
                                    mAdapter.bindData(true, mPriceList);
                                }
                            } else if (i == 1) {
                                if (judge == 3) {
                                    XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "同车型"));
                                    mAdapter.bindData(true, mSerialList);
                                }
                            }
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
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Applies the same selected and unselected styling as a tab tap, so message 1001 can mark the
     * default tab without one; tv1 gets the selected look.
     */
    private void setTabColor(TabTitleTextView tv1, TabTitleTextView tv2) {
        tv1.setTextColor(Color.parseColor("#333333"));
        tv1.setHorizontalineColor(Color.parseColor("#2896fe"));
        tv1.setIsHorizontaline(true);
        tv1.setTextSize(16);
        tv2.setTextColor(Color.parseColor("#848484"));
        tv2.setIsHorizontaline(false);
        tv2.setTextSize(14);
    }


    /**
     * Nothing to bind here; every click handler is set in initView or in the detail handler.
     */
    @Override
    public void bindListener() {
    }

    @Override
    public void fetchData() {
        // Requests the detail; the reply arrives as message 1000, which in turn requests the
        // similar-car lists.
        presenter.getDetail(mUsedCarId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSd != null) {
            // Dismissing here keeps the share dialog from staying open after the fragment is
            // destroyed.
            mSd.dismiss();
        }
    }

    /**
     * Every response body is carried in its own message, so each message reads its own body.
     * An empty JSON object "{}" is turned into "" so the Judge.isEmpty checks treat it as no data.
     * Api codes 3 to 8 map to messages 1000 to 1005; any other code is dropped.
     */
    @Override
    public void onSecondHandSuccess(XNetEntity entity) {
        String data;
        if (entity.getData().equals("{}"))
            data = "";
        else
            data = entity.getData();
        if (entity.getApi() == 3)
            mHandler.obtainMessage(1000, data).sendToTarget();
        else if (entity.getApi() == 4)
            mHandler.obtainMessage(1001, data).sendToTarget();
        else if (entity.getApi() == 5)
            mHandler.obtainMessage(1002, data).sendToTarget();
        else if (entity.getApi() == 6)
            mHandler.obtainMessage(1003, data).sendToTarget();
        else if (entity.getApi() == 7)
            mHandler.obtainMessage(1004, data).sendToTarget();
        else if (entity.getApi() == 8)
            mHandler.obtainMessage(1005, data).sendToTarget();
    }

    @Override
    public void onSecondHandFailure(String msg) {
        // The text is stored before sending because the message itself carries no body.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Share fields start empty and are set only by the detail reply.
     */
    private String mShareSerialName = "";
    private String mShareCarName = "";
    private String mSharePrice = "";
    private String mSharePic = "";

    /**
     * Title names the series, the text adds the car name and price, with the detail link and first
     * picture; position selects the platform, and results come back to onComplete, onError or
     * onCancel through setCallBack(this).
     */
    @Override
    public void onWechatClick(int position) {
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "二手车车源详情页", "微信好友"));
        // 标题
        String title = "我在看" + mShareSerialName + "二手车，帮我参谋一下";
        // 内容
        String content = mShareCarName + "，出价" + mSharePrice;
        String url = generateShareUrl();
        String img = mSharePic;
        ShareUtil.create()
                .setPlatform(position)
                .setTitle(title)
                .setImage(img)
                .setShareUrl(url)
                .setText(content)
                .setCallBack(this)
                .share();
    }

    /**
     * Banner images, refilled in place by message 1000 and passed to the picture browser on a
     * banner tap.
     */
    private ArrayList<String> mImgList = new ArrayList<>();

    /**
     * Like onWechatClick but without body text.
     */
    @Override
    public void onQuanClick(int position) {
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "二手车车源详情页", "朋友圈"));
        // 标题
        String title = "我在看" + mShareSerialName + "二手车，帮我参谋一下";
        String url = generateShareUrl();
        String img = mSharePic;
        ShareUtil.create()
                .setPlatform(position)
                .setTitle(title)
                .setImage(img)
                .setShareUrl(url)
                .setCallBack(this)
                .share();
    }

    @Override
    public void onQQClick(int position) {
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "二手车车源详情页", "QQ好友"));
        // 标题
        String title = "我在看" + mShareSerialName + "二手车，帮我参谋一下";
        // 内容
        String content = mShareCarName + "，出价" + mSharePrice;
        String url = generateShareUrl();
        String img = mSharePic;
        ShareUtil.create()
                .setPlatform(position)
                .setTitle(title)
                .setImage(img)
                .setShareUrl(url)
                .setText(content)
                .setCallBack(this)
                .share();
    }

    /**
     * This channel gets no title or link field; the link is appended to the text instead.
     */
    @Override
    public void onWeiboClick(int position) {
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "二手车车源详情页", "新浪微博"));
        String title = "我在看" + mShareSerialName + "二手车，帮我参谋一下@示例应用" + generateShareUrl();
        String img = mSharePic;
        ShareUtil.create()
                .setPlatform(position)
                .setText(title)
                .setImage(img)
                .setCallBack(this)
                .share();
    }

    @Override
    public void onQzoneClick(int position) {
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "二手车车源详情页", "QQ空间"));
        String title = "我在看" + mShareSerialName + "二手车，帮我参谋一下";
        String url = generateShareUrl();
        String img = mSharePic;
        ShareUtil.create()
                .setPlatform(position)
                .setTitle(title)
                .setImage(img)
                .setShareUrl(url)
                .setCallBack(this)
                .share();
    }

    @Override
    public void onAnswerClick(int position) {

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

    private String generateShareUrl() {
        // Builds the web link from mUsedCarId plus fixed tracking parameters, e.g. car id 42 puts
        // usedcarid=42 in the query.
        return "http://h5.sample-host.example/usedcars/details.html?usedcarid=" + mUsedCarId + "&utm_source=appshare&utm_campaign=android";
    }


    /**
     * Dealer id sent with bargain and viewing submissions; set at tap time from the latest detail
     * reply's dealer, and 0 until a dealer is found.
     */
    private int dealerId = 0;

}
