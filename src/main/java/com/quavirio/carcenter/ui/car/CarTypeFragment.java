/*
 * Shows one car series' summary page: a header with the series image, price, type and fuel line
 * and a gold-broker card, a list of car models split into category tabs, extra rows for brokers,
 * also-see cards and a bottom ad, and a bottom bar for enquiry, compare and favouriting. A refresh
 * asks the presenter for data, and its results come back through the Inter callbacks, which fill
 * the header and refill the shared list mCarTypeList in place. Picking a tab in either the header
 * strip or the pinned strip refills that list from allCategoryData and moves both strips to the
 * same index. Compare picks are saved as CarType rows with LitePal and counted for the badge on
 * the compare button. Favouriting goes through a login check, and the action runs once a LoginBean
 * event with code 1042 arrives.
 */
package com.quavirio.carcenter.ui.car;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.bean.BrokerBean;
import com.quavirio.carcenter.bean.car.AlsoSeeBean;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.SerialDetail;
import com.quavirio.carcenter.bean.car.SerialPicBean;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.common.APPConstants;
import com.quavirio.carcenter.event.BadgeChangeEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.event.SerialMainTitleEvent;
import com.quavirio.carcenter.presenter.CarSerialSumUpPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.car.adapter.CarSumUpAdapter;
import com.quavirio.carcenter.ui.car.adapter.XPageAdapter;
import com.quavirio.carcenter.ui.car.compare.CompareFragment;
import com.quavirio.carcenter.ui.car.compare.CompareListFragment;
import com.quavirio.carcenter.ui.dealer.BrokerListFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.CompareAnim;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.XNoSwipeViewPager;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.XOutdatedUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * One instance is both the presenter's view callback and the listener for both tab strips, so
 * onTabSelect runs for clicks on either strip.
 */
public class CarTypeFragment extends BaseLazyFragment<CarSerialSumUpPresenter> implements CarSerialSumUpPresenter.Inter, OnTabSelectListener {

    /**
     * Bundle keys shared by getInstance, which writes the arguments, and onPre, which reads them
     * back.
     */
    private static final String KEY_SERIALID = "KEY_SERIALID";
    private static final String KEY_NAME = "KEY_NAME ";
    private static final String KEY_SERIAL = "KEY_SERIAL";
    private static final String TAG = CarTypeFragment.class.getSimpleName().toString();

    /**
     * Pinned tab strip above the list. It stays hidden until the list has scrolled past the
     * header, and it mirrors the header's mStlHead.
     */
    @BindView(R.id.stl_fixed)
    SlidingTabLayout mStlFixed;
    @BindView(R.id.summarize_rv)
    RecyclerView mRv;
    @BindView(R.id.summarize_refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.rl_enquiry)
    RelativeLayout mRlEnquiry;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.xb_ask_price)
    TextView mXbAskPrice;
    @BindView(R.id.rl_vs)
    RelativeLayout mRlVs;
    /**
     * Badge on the compare button showing how many CarType rows the local table holds. It is set
     * in onResume and one second after a model is added.
     */
    @BindView(R.id.tv_vs_num)
    TextView mTvVsNum;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;

    /**
     * Header row of the list. It is inflated once and reused on every refresh, and its height
     * decides when the pinned strip appears.
     */
    private View mHeadView;
    /**
     * Category titles in tab order. Each title is a key into allCategoryData, and the same list
     * feeds both pager adapters.
     */
    private List<String> mTabLists;
    private ImageView mIvTop;
    private TextView mTvPicNum;
    private TextView mTvRange;
    private TextView mTvCarPrice;
    private TextView mTvOldPrice;
    private TextView mTvCarType;
    private LinearLayout mLlConfig;
    private SlidingTabLayout mStlHead;

    /**
     * Each pager only holds the tab state for its strip through setViewPager. Nothing here adds
     * either pager to a layout.
     */
    private XNoSwipeViewPager mHeadSvp;
    private XPageAdapter mHeadXPageAdapter;
    private XNoSwipeViewPager mFixedSvp;
    private XPageAdapter mFixedPageAdapter;

    /**
     * Read again from mHeadView on every scroll event, because it is zero until the header has
     * been laid out.
     */
    private int headViewHeight = 0;
    /**
     * Index of the selected category tab. reFreshData resets it to 0.
     */
    private int curTabPosition = 0;
    private TextView mTvCarParams;
    /**
     * Latest series detail from the presenter, stored even when empty. Click handlers check it
     * before use because it is null until the first result arrives.
     */
    private SerialDetail mSerialDetail;
    private CarSumUpAdapter mRvAdapter;
    private TextView mTvGoldType;
    private TextView mTvGoldLocal;
    private RelativeLayout mRlGoldServer;
    private ImageView mIvGoldUser;
    private TextView mIvGoldName;
    private TextView mTvGoldExperience;
    private TextView mTvGoldServerNum;
    /**
     * Brokers from onBrokerListSuccess. Entry 0 backs the gold card in the header, and entries 1
     * and 2 back the rl_broker_1 and rl_broker_2 rows.
     */
    private List<BrokerBean> mBrokerList;
    private List<AlsoSeeBean> alsoSeeList;
    /**
     * Running sum of vertical scroll deltas since the listener was attached, used as the list's
     * scroll offset.
     */
    private int totalDy = 0;
    private View mBottomAdView;
    private ImageView mBottomAdIv;
    private TextView mTitleAdTv;
    /**
     * Rows the adapter shows. The list is cleared and refilled in place rather than replaced,
     * because the adapter was built holding this same reference.
     */
    private List<CarType> mCarTypeList;
    //分类的数据
    private LinkedHashMap<String, List<CarType>> allCategoryData;
    private String type = "";   //国别 + 级别
    private String oil = "";//油耗或续航里程
    //综述接口中的车系ID
    private String mSerialID;
    private String name; //车系名称
    //点击 【+对比】 播放的动画
    private CompareAnim compareAnim;
    private Animation shake_anim;   // 晃动动画
    /**
     * Favourite state drawn on mTvCollect. It decides whether the next request collects or
     * cancels, and which toast text shows.
     */
    private boolean isCollected = false;

    /**
     * Stores the series id as an int and the name. onPre later turns the id into the string
     * mSerialID used in every request.
     */
    public static CarTypeFragment getInstance(int serialId, String name) {
        Bundle args = new Bundle();
        CarTypeFragment fragment = new CarTypeFragment();
        args.putInt(KEY_SERIALID, serialId);
        args.putString(KEY_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: initHeadView creates mStlHead and the pagers that initFixTab and the
     * callbacks use, and initRv's scroll listener needs mHeadView.
     */
    @Override
    public void initViewLazy(View view) {
        initHeadView();
        initFixTab();
        initRv();
    }

    /**
     * @Description 初始化底部广告
     */
    private void initBottomAd() {
        // The ad view is inflated once and reused, so repeated refreshes add or remove the same
        // footer instead of stacking new ones.
        if (mBottomAdView == null) {
            mBottomAdView = LayoutInflater.from(getContext()).inflate(R.layout.layout_car_type_ad, null);
            mBottomAdIv = (ImageView) mBottomAdView.findViewById(R.id.iv_ad);
            mTitleAdTv = (TextView) mBottomAdView.findViewById(R.id.tv_ad_title);
        }
        // The ad is looked up again on every refresh and retry, so the footer follows whatever the
        // ad manager returns at that moment.
        final AdDetail mAdDetail = AdManager.getInstance().getAdFromeOthers("21488");
        // Before initRv has built the adapter, nothing is shown or removed.
        if (!Judge.isEmpty(mRvAdapter)) {
            if (!Judge.isEmpty(mAdDetail)) {
                String imgUrl = mAdDetail.getAdData().getImg_android();
                XImage.getInstance().load(mBottomAdIv, imgUrl, R.drawable.zhanwei_full);
                //标题有值 -> 显示
                if (!Judge.isEmpty(mAdDetail.getAdData().getTxt_android())) {
                    mTitleAdTv.setVisibility(View.VISIBLE);
                    mTitleAdTv.setText(mAdDetail.getAdData().getTxt_android());
                } else {
                    //标题没有值 -> 不显示
                    mTitleAdTv.setVisibility(View.GONE);
                }
                // A tap sends an analytics event, then routes to a web page built from the ad's
                // url and titled with the ad text.
                mBottomAdIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent("SubBrandPage_Ad_Clicked");
                        WebBean mWebBean = WebBean.getWebPage(mAdDetail.getAdData().getUrl_android());
                        mWebBean.setTitle(mAdDetail.getAdData().getTxt_android());
                        RouteManager.getInstance(CarTypeFragment.this).route(mWebBean);
                    }
                });
                // The footer-count check keeps the single ad view from being added twice across
                // refreshes.
                if (mRvAdapter.getFooterCount() == 0) {
                    mRvAdapter.addFooterView(mBottomAdView);
                }
            } else {
                // When no ad comes back, the footer added earlier is taken away again.
                if (mRvAdapter.getFooterCount() != 0) {
                    mRvAdapter.removeFooterView(mBottomAdView);
                }
            }
        }
    }

    /**
     * @Description 初始化标签栏
     */
    private void initFixTab() {
        // Both strips report to this fragment's onTabSelect. mStlHead must already exist, which
        // initHeadView ensures by running first.
        mStlFixed.setFocusable(false);
        mStlFixed.setOnTabSelectListener(this);
        mStlHead.setOnTabSelectListener(this);
    }

    /**
     * @Description 初始化列表
     */
    private void initRv() {
        // The adapter is handed mCarTypeList itself, so rows change only through clear/addAll on
        // that list followed by a notify call.
        mRvAdapter = new CarSumUpAdapter(mRv, mCarTypeList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mRvAdapter);
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));

        //滚过头布局后显示固定的分类标签栏
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with a 600px header, 650px of total downward scroll shows the pinned
                // strip, and scrolling back 100px to 550 hides it again.
                headViewHeight = mHeadView.getHeight();
                totalDy += dy;
                if (totalDy > headViewHeight) {
                    mStlFixed.setVisibility(View.VISIBLE);
                } else {
                    mStlFixed.setVisibility(View.GONE);
                }
            }
        });

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads all page data and checks the bottom ad again. The
                // retry button below takes the same path.
                reFreshData();
                initBottomAd();
            }
        });

        mRvAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reFreshData();
                initBottomAd();
            }
        });

        mRvAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                // The header added in onSumUpListSuccess takes adapter position 0, so a row maps
                // to mCarTypeList at position minus 1. For example, a tap on adapter row 3 reads
                // mCarTypeList.get(2). notifyItemChanged below still uses the raw adapter
                // position.
                int mPosition = position - 1;
                CarType carType;
                switch (view.getId()) {
                    case R.id.item_content:     //点击子条目 -> 跳转车型详细参配
                        XEvent.onEvent("SubBrandPage_ModelCard_Clicked");
                        carType = mCarTypeList.get(mPosition);
                        //优先使用车系底图，否则使用车系主图
                        if (!Judge.isEmpty(mSerialDetail)) {
                            if (!Judge.isEmpty(mSerialDetail.getBottomImgUrl())) {
                                carType.setImg(mSerialDetail.getBottomImgUrl());
                            } else if (!Judge.isEmpty(mSerialDetail.getImgUrl())) {
                                carType.setImg(mSerialDetail.getImgUrl());
                            }
                        }
                        CarMainFragment.open(CarTypeFragment.this, carType, "综述页");

                        break;
                    case R.id.rl_compare_btn:           //点击"+ 加对比" -》播放动画 并 加入 PK 列表
                        XEvent.onEvent("SubBrandPage_AddPKButton_Clicked");
                        carType = mCarTypeList.get(mPosition);

                        // A car whose carid is already in the table is not saved again and no
                        // animation plays. Only new cars go through the block below.
                        boolean exist = LitePal.isExist(CarType.class, " carid = ?", carType.getCarid() + "");
                        //数据库中 dataCheck 为 2 的条目数
                        int unSelectCount = LitePal.where("dataCheck = 2").count(CarType.class);
                        if (!exist) {
                            //添加进数据库
                            carType.setDataCheck(unSelectCount >= 10 ? 1 : 2);
                            // clearSavedState makes LitePal treat the object as unsaved, so save()
                            // inserts a fresh row even if this CarType was stored before.
                            carType.clearSavedState();
                            carType.save();

                            // The animation starts a quarter of the button's width in from its
                            // left edge, in window coordinates. It ends 60dp from the left edge at
                            // the screen's bottom.
                            int[] start_location = new int[2];
                            view.getLocationInWindow(start_location);
                            if (!Judge.isEmpty(start_location) && start_location.length > 1) {
                                start_location[0] = start_location[0] + (view.getWidth() / 4);
                                start_location[1] = start_location[1];
                            }
                            int[] endLoc = new int[]{0 + XDensityUtils.dp2px(60), XDensityUtils.getScreenHeight()};//终点坐标
                            compareAnim.startAnim(start_location, endLoc);
                            // One second later, posted on the presenter's handler, the badge event
                            // is sent and the badge is counted again from the whole table. For
                            // example, 120 rows show "99+" and 7 rows show "7". The shake
                            // animation is loaded once and then reused.
                            presenter.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BadgeChangeEvent.post(true);

                                    int count = LitePal.count(CarType.class);
                                    if (count > 0) {
                                        mTvVsNum.setVisibility(View.VISIBLE);
                                        mTvVsNum.setText(count > 99 ? "99+" : "" + count);
                                        if (Judge.isEmpty(shake_anim)){
                                            shake_anim = AnimationUtils.loadAnimation(getContext(), R.anim.shake_badge);
                                        }
                                        mTvVsNum.startAnimation(shake_anim);
                                    } else {
                                        mTvVsNum.setVisibility(View.GONE);
                                    }
                                }
                            }, 1000);
                        }
                        // Rebinds the tapped row whether or not anything was saved.
                        mRvAdapter.notifyItemChanged(position);

                        break;
                    case R.id.rl_enquiry_btn:       //点击"询底价" -> 询底价弹窗
                        XEvent.onEvent("SubBrandPage_ModelCard_EnquiryButton_Clicked");
                        carType = mCarTypeList.get(mPosition);
                        // Opens the enquiry page for the tapped model's carid.
                        EnquiryFragment.open(CarTypeFragment.this, carType.getCarid(), "综述页");
                        break;
                    case R.id.rl_calculate_btn:     //点击"计算器" -> 补贴计算器
                        XEvent.onEvent("SubBrandPage_AddPKButton_Clicked");
                        carType = mCarTypeList.get(mPosition);
                        CalculatorFragment.open(CarTypeFragment.this, carType, "综述页");
                        break;
                    // ll1, ll2 and ll3 are the also-see cards for ranks 0 to 2. Each is guarded by
                    // the list size, so with two items a tap on ll3 does nothing.
                    case R.id.ll1:      //可能会看弹窗
                        XEvent.onEvent("SubBrandPage_SeeAgain_CarCard_Clicked", HashMapUtil.getHashMapStr("Rank", 0));
                        if (!Judge.isEmpty(alsoSeeList)) {
                            SerialMainFragment.open(CarTypeFragment.this, alsoSeeList.get(0).getSerialId());
                        }
                        break;
                    case R.id.ll2:      //可能会看弹窗
                        XEvent.onEvent("SubBrandPage_SeeAgain_CarCard_Clicked", HashMapUtil.getHashMapStr("Rank", 1));
                        if (!Judge.isEmpty(alsoSeeList) && alsoSeeList.size() > 1) {
                            SerialMainFragment.open(CarTypeFragment.this, alsoSeeList.get(1).getSerialId());
                        }
                        break;
                    case R.id.ll3:      //可能会看弹窗
                        XEvent.onEvent("SubBrandPage_SeeAgain_CarCard_Clicked", HashMapUtil.getHashMapStr("Rank", 2));
                        if (!Judge.isEmpty(alsoSeeList) && alsoSeeList.size() > 2) {
                            SerialMainFragment.open(CarTypeFragment.this, alsoSeeList.get(2).getSerialId());
                        }
                        break;
                    // Opens the full broker list for this series once the detail has loaded.
                    case R.id.ll_more_broker:
                        if (!Judge.isEmpty(mSerialDetail)) {
                            BrokerListFragment.open(CarTypeFragment.this, mSerialDetail.getSerialId());
                        }
                        break;
                    case R.id.rl_broker_1:
                        // Broker chats need a login. When logged out, the login page opens and the
                        // tap ends there; otherwise the chat opens with mBrokerList entry 1, and
                        // rl_broker_2 uses entry 2.
                        if (!com.quavirio.carcenter.utils.LoginUtil.getInstance().checkLogin()) {
                            FastLoginFragment.open(CarTypeFragment.this, "综述页-IM");
                            return;
                        }
                        IMActivity.lauch(getContext(), mBrokerList.get(1).getUserToken(), mBrokerList.get(1).getRecommendSerialIds(), "综述页", 60);
                        break;
                    case R.id.rl_broker_2:
                        if (!com.quavirio.carcenter.utils.LoginUtil.getInstance().checkLogin()) {
                            FastLoginFragment.open(CarTypeFragment.this, "综述页-IM");
                            return;
                        }
                        IMActivity.lauch(getContext(), mBrokerList.get(2).getUserToken(), mBrokerList.get(2).getRecommendSerialIds(), "综述页", 60);
                        break;
                }
            }
        });
    }


    @Override
    public CarSerialSumUpPresenter getPresenter() {
        // Builds a new presenter with this fragment as its view callback.
        return new CarSerialSumUpPresenter(this);
    }

    /**
     * @Description 初始化综述头布局
     */
    private void initHeadView() {
        // Header views are looked up only on the first call. Later calls re-create just the
        // pagers, their adapters and the gold-card listener.
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_info_header, null);
            mIvTop = (ImageView) mHeadView.findViewById(R.id.iv_top);//顶部图片
            mTvPicNum = (TextView) mHeadView.findViewById(R.id.tv_pic_num);//图片张数
            mTvRange = (TextView) mHeadView.findViewById(R.id.tv_car_range);//顶部图片下详细子类车型
            mTvCarPrice = (TextView) mHeadView.findViewById(R.id.xtv_price);//经销商报价
            mTvOldPrice = (TextView) mHeadView.findViewById(R.id.xtv_origin_price);//厂商指导价
            mTvCarType = (TextView) mHeadView.findViewById(R.id.xtv_type);//国别、级别和油耗
            mLlConfig = (LinearLayout) mHeadView.findViewById(R.id.ll_config);//点击 参配 Layout
            mStlHead = (SlidingTabLayout) mHeadView.findViewById(R.id.stl_sum_up);//车系综述栏目 Tab
            mTvCarParams = (TextView) mHeadView.findViewById(R.id.tv_car_params);//参配

            mRlGoldServer = (RelativeLayout) mHeadView.findViewById(R.id.rl_gold_server);//金牌服务
            mIvGoldUser = (ImageView) mHeadView.findViewById(R.id.iv_gold_user);//用户头像
            mIvGoldName = (TextView) mHeadView.findViewById(R.id.iv_gold_name);//用户昵称
            mTvGoldExperience = (TextView) mHeadView.findViewById(R.id.tv_gold_experience);//经销商经验
            mTvGoldServerNum = (TextView) mHeadView.findViewById(R.id.tv_server_num);//服务次数
            mTvGoldType = (TextView) mHeadView.findViewById(R.id.tv_gold_type);//服务类型
            mTvGoldLocal = (TextView) mHeadView.findViewById(R.id.tv_gold_local);//服务位置
        }

        //头布局中的车系综述分类Tab
        mHeadSvp = new XNoSwipeViewPager(getContext());
        mHeadXPageAdapter = new XPageAdapter();

        //顶部，车系综述分类Tab
        mFixedSvp = new XNoSwipeViewPager(getContext());
        mFixedPageAdapter = new XPageAdapter();

        // The gold card opens a chat with mBrokerList entry 0 after a login check. The card only
        // becomes visible once onBrokerListSuccess has stored a non-empty list.
        mRlGoldServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent("SubBrandPage_GoldAgent_Clicked");
                if (!com.quavirio.carcenter.utils.LoginUtil.getInstance().checkLogin()) {
                    FastLoginFragment.open(CarTypeFragment.this, "综述页-金牌车顾问");
                    return;
                }
                IMActivity.lauch(getContext(), mBrokerList.get(0).getUserToken(), mBrokerList.get(0).getRecommendSerialIds(), "综述页", 59);
            }
        });
    }

    @Override
    protected void onPre() {
        // Marks the fragment for event-bus registration, which the @Subscribe handlers below rely
        // on.
        isRegisteredEventBus = true;
        mCarTypeList = new ArrayList<>();
        mTabLists = new ArrayList<>();
        // String.valueOf turns the int argument into the id string, so 1234 becomes "1234".
        mSerialID = String.valueOf(getArguments().get(KEY_SERIALID));
        name = (String) getArguments().get(KEY_NAME);
        compareAnim = new CompareAnim(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_summarize;
    }

    @OnClick({R.id.rl_enquiry, R.id.rl_vs, R.id.tv_collect, R.id.xb_ask_price})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the stored compare list and logs the tap.
            case R.id.rl_vs:
                CompareListFragment.open(this, "车型综述页");
                XEvent.onEvent(getContext(), "SubBrandPage_PKButton_Clicked");
                break;
            case R.id.rl_enquiry:
                XEvent.onEvent("SubBrandPage_EnquiryButton_Clicked");
                // Asks about the first model of the current tab. With no models loaded, a toast
                // asks the user to refresh.
                if (!Judge.isEmpty(mCarTypeList)) {
                    int carId = mCarTypeList.get(0).getCarid();
                    EnquiryFragment.open(this, carId, "");
                } else {
                    XToast.normal("未知错误，请刷新重试！");
                }
                break;
            case R.id.ll_collection:
                // Favouriting uses request code 1042. onLoginEvent handles a LoginBean that
                // carries the same code and sends the collect or cancel request.
                LoginUtil.getInstance().proceedOrLogin(this, "车型综述页", LoginBean.getNullLoginBean(1042));
                break;
            case R.id.ll_share:
                XEvent.onEvent("SubBrandPage_ShareButton_Clicked");
                XEvent.getInstance().addClickEvent("30", "", "", "sid", mSerialID + "");
                // Sharing needs both a name and a loaded detail. The thumbnail falls back to a
                // fixed image when the series has no image url.
                if (!Judge.isEmpty(name) && !Judge.isEmpty(mSerialDetail)) {
                    ShareBean mShareBean = new ShareBean();
                    mShareBean.setTitle("[" + name + "]车型手册 — 报价、图片、配置、评测全都有！");
                    mShareBean.setSummary("查报价、比配置、看图片、享优惠，来万象出行就对了！");
                    //车系无图片 -> 替换默认图片
                    mShareBean.setThumbUrlOrPath(Judge.isEmpty(mSerialDetail.getImgUrl()) ?
                            "http://img1.cdn.example/group1/M00/01/F6/oYYBAFnE2D2AZVLgAAEOkreZU_k894.png" : mSerialDetail.getImgUrl());
                    mShareBean.setTargetUrl(APPConstants.SHARE_SERIAL_URL + mSerialID);
                    mShareBean.setWeiboSummary("[" + name + "]报价、图片、配置、评测 分享自@万象出行");
                    new ShareDialog(getContext(), mShareBean).show("车型综述页");
                    XEvent.onEvent(getContext(), "SubBrandPage_ShareButton_Clicked");
                }
                break;
        }
    }

    /**
     * @Description 重新刷新数据
     */
    public void reFreshData(){
        // Resets the tab index, empties both lists and redraws the empty adapter before asking for
        // the summary again. The results land in the success or failure callbacks.
        curTabPosition = 0;
        mCarTypeList.clear();
        mTabLists.clear();
        mRvAdapter.notifyDataSetChanged();
        //获取 车型总览 列表
        presenter.getSumUpData(mSerialID, mSerialID, "0");
    }

    /**
     * @param serialDetail
     * @Description 车型综述 UI更新接口
     */
    @Override
    public void onSerialDetailSuccess(SerialDetail serialDetail) {
        // Stored before any check, so later taps see the newest detail even when it is empty.
        mSerialDetail = serialDetail;
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(serialDetail)) {
            if (!Judge.isEmpty(serialDetail.getSerialName())) {
                // A name passed in the arguments is kept. The server's name fills it only when
                // none was given, but the title event always carries the server's name.
                if (Judge.isEmpty(name))
                    name = serialDetail.getSerialName();
                SerialMainTitleEvent.post(serialDetail.getSerialName());
            }
            XImage.getInstance().load(mIvTop, serialDetail.getImgUrl(), R.drawable.zhanwei_full);
            // Example: country "德系" and level "中型车" give "德系 中型车", and only a level gives "中型车".
            // When both are empty, type keeps its value from the previous load.
            if (!Judge.isEmpty(serialDetail.getCountry())) {
                type = serialDetail.getCountry();
                if (!Judge.isEmpty(serialDetail.getLevelName())) {
                    type += " " + serialDetail.getLevelName();
                }
            } else {
                if (!Judge.isEmpty(serialDetail.getLevelName())) {
                    type = serialDetail.getLevelName();
                }
            }
            //车系停售状态：售时显示经销商报价和厂商指导价；其他状态显示“暂无”和分别显示状态
            if (1 == serialDetail.getSaleState()) {
                //经销商报价为空 或者值异常
                if (Judge.isEmpty(serialDetail.getDealerPrice()) || serialDetail.getDealerPrice().contains("暂")) {
                    mTvCarPrice.setText("暂无报价");
                    //保证不显示异常值
                    if (!Judge.isEmpty(serialDetail.getReferPrice()) && !serialDetail.getReferPrice().contains("暂")) {
                        mTvOldPrice.setText(serialDetail.getReferPrice());
                    }
                } else {
                    // The dealer price is shown as given. The refer price is copied only when it
                    // has no "暂" marker.
                    mTvCarPrice.setText(serialDetail.getDealerPrice());
                    //保证不显示异常值
                    if (!Judge.isEmpty(serialDetail.getReferPrice())) {
                        if (serialDetail.getReferPrice().contains("暂")) {
                            //经销商报价和厂商指导价都是异常 -》 显示 暂无
                            if (mTvCarPrice.getText().toString().contains("暂"))
                                mTvOldPrice.setText("暂无");
                        } else {
                            //经销商报价没有异常，厂商指导价存在
                            mTvOldPrice.setText(serialDetail.getReferPrice());
                        }
                    }
                }
            } else if (serialDetail.getSaleState() == -1) {
                // Sale state -1 reads as "停售". Any state other than 1 and -1 falls to "未上市" below.
                mTvOldPrice.setText("暂无");
                mTvCarPrice.setText("停售");
            } else {
                mTvOldPrice.setText("暂无");
                mTvCarPrice.setText("未上市");
            }
            //燃油车：官方油耗； 电动车：续航里程
            if (!Judge.isEmpty(serialDetail.getOilFuelType())) {
                //电力
                if (serialDetail.getOilFuelType().equals("电力")) {
                    // Electric cars show range and others show fuel use. Example: range "500km"
                    // gives "续航里程：500km", and an oil value of the text "null" gives "油耗：暂无". Other
                    // oil values go through the car_info_officail_fuel format string.
                    oil = Judge.isEmpty(serialDetail.getElectricMustMileageconstant()) ? "续航里程：暂无" : "续航里程：" + serialDetail.getElectricMustMileageconstant();
                } else {
                    oil = Judge.isEmpty(serialDetail.getOilWear()) || "null".equals(serialDetail.getOilWear()) ? "油耗：暂无" : String.format(AutoApplication.getContext().getString(R.string.car_info_officail_fuel), serialDetail.getOilWear());
                }
            } else {
                oil = "";
            }

            // Example: type "德系 中型车" with oil "油耗：暂无" gives "德系 中型车 油耗：暂无". With no fuel type the
            // line ends in a space.
            mTvCarType.setText(type + " " + oil);
            //有图片时点击顶部图片进入图片页
            if (!Judge.isEmpty(serialDetail)) {
                // The album click is attached only when the series has images. The listener reads
                // mSerialDetail at tap time, not the detail passed in here.
                if (serialDetail.getImgCount() > 0) {
                    //点击顶部图片 -> 预览全图
                    mIvTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent("SubBrandPage_Image_Clicked");
                            CarAlbumFragment.open(CarTypeFragment.this, mSerialDetail.getSerialName(), mSerialDetail.getSerialId());
                        }
                    });
                }
                mTvPicNum.setText(String.format(AutoApplication.getContext().getString(R.string.car_info_img_num), serialDetail.getImgCount() + ""));
                // Records the series in browsing history with its image, name, dealer price and
                // id.
                HistoryUtil.saveSeries(serialDetail.getImgUrl(), serialDetail.getSerialName(), serialDetail.getDealerPrice(), "", serialDetail.getSerialId());
            }
            // A like value of 1 means collected. Any other value shows the plain icon.
            updateCollection(serialDetail.getLike() == 1);
        }
    }

    /**
     * Swaps the top drawable of mTvCollect. setBounds is needed because setCompoundDrawables,
     * unlike its WithIntrinsicBounds variant, draws with the bounds as set.
     */
    private void updateCollection(boolean collect) {
        isCollected = collect;
        if (isCollected) {
            Drawable nav_up = XOutdatedUtils.getDrawable(R.drawable.btn_collect_hl);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mTvCollect.setCompoundDrawables(null, nav_up, null, null);
        } else {
            Drawable nav_up = XOutdatedUtils.getDrawable(R.drawable.btn_collect_cartype_nor);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mTvCollect.setCompoundDrawables(null, nav_up, null, null);
        }
    }

    /**
     * @Description 综述分类数据 UI 更新接口
     */
    @Override
    public void onSumUpListSuccess(List<String> tabLists, final LinkedHashMap<String, List<CarType>> all, final List<CarType> carTypes) {
        mRefreshView.stopRefresh(true);
        // The header is added only when none exists, so refreshes keep a single header and the
        // position-minus-1 mapping holds.
        if (mRvAdapter.getHeaderCount() == 0) {
            mRvAdapter.addHeaderView(mHeadView);
        }
        // Each pager is given the new titles, rebound to its strip and reset to tab 0, so both
        // strips start from the same tab.
        mTabLists.clear();
        mTabLists.addAll(tabLists);
        mHeadXPageAdapter.setTabs(mTabLists);
        mHeadSvp.setAdapter(mHeadXPageAdapter);
        mStlHead.setViewPager(mHeadSvp);
        mHeadSvp.setCurrentItem(0);

        mFixedPageAdapter.setTabs(mTabLists);
        mFixedSvp.setAdapter(mFixedPageAdapter);
        mStlFixed.setViewPager(mFixedSvp);
        mFixedSvp.setCurrentItem(0);

        //车型综述分类Tab数据状态-》 影响UI
        if (Judge.isEmpty(mTabLists)) {
            mStlHead.setVisibility(View.GONE);
        } else {
            mStlHead.setVisibility(View.VISIBLE);
        }
        // The config entry opens the compare page with a copy of all models passed in (carTypes),
        // not just the current tab's list.
        if (tabLists.size() > 0) {
            mLlConfig.setVisibility(View.VISIBLE);
            mLlConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.onEvent("SubBrandPage_Parameter_Clicked");

                    ArrayList<CarType> tempList = new ArrayList<>();
                    tempList.addAll(carTypes);
                    CompareFragment.openForResult(CarTypeFragment.this, tempList, 1);
                }
            });
        } else {
            mLlConfig.setVisibility(View.GONE);
        }
        // Keeps the full map for onTabSelect and shows the first tab's models. all.get must return
        // a list for that title, since addAll(null) throws a NullPointerException.
        allCategoryData = all;
        if (mTabLists.size() > 0) {
            mCarTypeList.clear();
            mCarTypeList.addAll(all.get(mTabLists.get(0)));
        }
        mRvAdapter.notifyDataSetChanged();
    }

    /**
     * @Description 车系图片列表 UI 更新接口
     */
    @Override
    public void onSerialPicSuccess(List<SerialPicBean> serialPicList) {
        // Only logs; this page draws nothing from the picture list.
        Log.d(TAG, "onSerialPicSuccess: ");
    }

    /**
     * @Description 底部推荐（猜你喜欢）数据 UI 更新接口
     */
    @Override
    public void onAlsoSeeSuccess(List<AlsoSeeBean> alsoSeeList) {
        // The list is stored for the ll1 to ll3 taps even when empty, but only a non-empty list is
        // passed to the adapter.
        this.alsoSeeList = alsoSeeList;
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(alsoSeeList)) {
            mRvAdapter.setAlsoSeeList(alsoSeeList);
        }

        // The empty state shows only when there are no data rows and no also-see items. Any other
        // mix shows the content.
        if (mRvAdapter.getDataCount() == 0 && Judge.isEmpty(alsoSeeList)) {
            mRvAdapter.showEmpty();
        } else {
            mRvAdapter.showContent();
        }
    }

    /**
     * @param error
     * @Description 综述数据加载失败
     */
    @Override
    public void onSumUpFailed(String error) {
        // Stops the spinner and switches the list to its error view, whose retry button runs
        // reFreshData again.
        mRefreshView.stopRefresh(true);
        mRvAdapter.showError();
    }

    @Override
    public void onBrokerListSuccess(List<BrokerBean> brokerBeanList) {
        // An empty or missing list hides the gold card but leaves any earlier mBrokerList in
        // place.
        if (!Judge.isEmpty(brokerBeanList)) {
            mBrokerList = brokerBeanList;
            mRlGoldServer.setVisibility(View.VISIBLE);
            BrokerBean goldBroker = brokerBeanList.get(0);
            XImage.getInstance().load(mIvGoldUser, goldBroker.getAvatar(), R.drawable.ic_broker_head, new GlideCircleTransform(getContext()));
            mIvGoldName.setText(goldBroker.getName());
            mTvGoldExperience.setText(goldBroker.getWorkYear() + "年经验");
            mTvGoldServerNum.setText("服务" + goldBroker.getServiceCount() + "人");
            // Business model 1 is labelled "[4S]" in red, 3 "[综合]", 2 "[特许]", and any other value
            // hides the label.
            if (goldBroker.getBusinessModelId() == 1) {
                mTvGoldType.setVisibility(View.VISIBLE);
                mTvGoldType.setText("[4S]");
                mTvGoldType.setTextColor(Color.parseColor("#ff3131"));
            } else if (goldBroker.getBusinessModelId() == 3) {
                mTvGoldType.setVisibility(View.VISIBLE);
                mTvGoldType.setText("[综合]");
                mTvGoldType.setTextColor(Color.parseColor("#333333"));
            } else if (goldBroker.getBusinessModelId() == 2) {
                mTvGoldType.setVisibility(View.VISIBLE);
                mTvGoldType.setText("[特许]");
                mTvGoldType.setTextColor(Color.parseColor("#333333"));
            } else {
                mTvGoldType.setVisibility(View.GONE);
            }
            mTvGoldLocal.setText(goldBroker.getDealerFullName());
            // The full list goes to the adapter for the broker rows, while entry 0 also fills the
            // gold card above.
            mRvAdapter.setNormalBrokerData(brokerBeanList);
        } else {
            mRlGoldServer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBrokerListFailed(String error) {
        // Only logs the failure, so the gold card keeps its previous state.
        XLog.d("综述页，底部车顾问接口 onBrokerListFailed 调用失败：" + error);
    }

    /**
     * @Description 收藏成功回调接口
     */
    @Override
    public void onCollectSuccess() {
        // The toast uses the state before the flip. When isCollected was true, the cancel message
        // shows and updateCollection then sets it to false.
        XToast.success(isCollected ? "取消收藏成功" : "收藏成功");
        updateCollection(!isCollected);
    }

    /**
     * @Description 收藏失败回调接口
     */
    @Override
    public void onCollectFailure() {
        // On failure the state is left unchanged, so the icon still matches the last success.
        XToast.error(isCollected ? "取消收藏失败" : "收藏失败");
    }

    /**
     * @param position
     * @Description 车型综述 Tab 切换监听
     */
    @Override
    public void onTabSelect(int position) {
        // A click on either strip lands here, and each strip is moved to the same index when it
        // has a title view there. This needs onSumUpListSuccess to have run, because mTabLists and
        // allCategoryData come from it.
        curTabPosition = position;
        //顶部分类标签Tab同步点击切换
        if (!Judge.isEmpty(mStlHead) && !Judge.isEmpty(mStlHead.getTitleView(position))) {
            mHeadSvp.setCurrentItem(position);
            mStlHead.setCurrentTab(position);
        }
        //标题分类标签栏同步点击切换
        if (!Judge.isEmpty(mStlFixed) && !Judge.isEmpty(mStlFixed.getTitleView(position))) {
            mFixedSvp.setCurrentItem(position);
            mStlFixed.setCurrentTab(position);
        }

        // Refills the shared list with the chosen category's models, rebinds the list and scrolls
        // back to the top.
        mCarTypeList.clear();
        mCarTypeList.addAll(allCategoryData.get(mTabLists.get(position)));
        mRvAdapter.notifyDataSetChanged();
        mRv.smoothScrollToPosition(0);
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is counted again on every resume. Here the raw count is shown, without the 99+
        // cap used after an add.
        if (LitePal.count(CarType.class)>0) {
            mTvVsNum.setVisibility(View.VISIBLE);
            mTvVsNum.setText(""+LitePal.count(CarType.class));
        }else {
            mTvVsNum.setVisibility(View.GONE);
        }
        // Rebinds all rows on return. This is skipped before initRv has created the adapter.
        if (!Judge.isEmpty(mRvAdapter)) {
            mRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onDestroyView() {
        // The list's child views are removed before the base class tears down the view.
        if (mRv != null) {
            mRv.removeAllViews();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean loginBean) {
        // Only request code 1042, sent by the favourite tap, is handled. The analytics action
        // names the step about to happen, then the presenter is asked to flip the state.
        switch (loginBean.getReqCode()) {
            case 1042:
                if (Judge.isEmpty(mSerialDetail))
                    return;
                if (!isCollected) {
                    XEvent.onEvent("SubBrandPage_FavButton_Clicked", HashMapUtil.getHashMapStr("Action", "收藏"));
                } else {
                    XEvent.onEvent("SubBrandPage_FavButton_Clicked", HashMapUtil.getHashMapStr("Action", "取消收藏"));
                }
                presenter.collecOrcancel(!isCollected, mSerialDetail.getSerialId());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(BadgeChangeEvent bean) {
        //对比列表里面的数据发生了变化 刷新列表
        mRvAdapter.notifyDataSetChanged();
    }

    /**
     * 对比数据变化时刷新列表
     *
     * @param event 对比选中的改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BadgeChangeEvent event) {
        // Handles the same BadgeChangeEvent, also by redrawing the whole list.
        mRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Reports the page pause with the series id, then logs that the summary segment was
        // viewed.
        XEvent.getInstance().onPause("3", "sid", mSerialID + "");
        XEvent.onEvent(getContext(), "SubBrandPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "车型综述页"));
    }
}
