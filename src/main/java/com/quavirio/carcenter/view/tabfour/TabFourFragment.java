/*
 * Drives a discovery tab: a scrolling list whose header holds three tool shortcuts, a horizontal
 * strip of activity banners and a paged recommendation feed. The base-class presenter fetches the
 * banner list, and the recommend presenter fetches feed pages by page index and city. Each data
 * callback stores its result in a field and posts a message code, so all view updates happen in
 * the handler. The handler advances pageIndex after each delivered page, while refresh and the
 * first fetch reset it to 1. The phone path runs from a permission request to a number lookup to a
 * confirm dialog, and the chat path waits for a login event carrying a matching request code.
 */
package com.quavirio.carcenter.view.tabfour;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.trycatch.mysnackbar.TSnackbar;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.bean.IMAgent;
import com.quavirio.carcenter.model.entity.ActivityList;
import com.quavirio.carcenter.bean.ActivityRecommendList;
import com.quavirio.carcenter.bean.PageConfig;
import com.quavirio.carcenter.presenter.ActivityRecommendPresenter;
import com.quavirio.carcenter.presenter.BrokerPhonePresenter;
import com.quavirio.carcenter.presenter.NewActivityPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.AnswerDetailsActivity;
import com.quavirio.carcenter.view.answers.utils.FastScrollLinearLayoutManager;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.car.VideoDetailActivity;
import com.quavirio.carcenter.view.car.even.DoubleClickEvent;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.view.im.fragment.IMActivity;
import com.quavirio.carcenter.view.tabfive.CalculatorFragment;
import com.quavirio.carcenter.view.tabfive.NewCarsFragment;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfour.adapter.DiscoveryAdapter;
import com.quavirio.carcenter.view.tabtwo.CompareListFragment;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XHorizontalScrollView;
import com.quavirio.xframe.view.XBaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance receives banner results, feed results, adapter click callbacks and phone-number
 * results, because it implements all four callback interfaces.
 */
public class TabFourFragment extends XBaseLazyFragment<NewActivityPresenter>
        implements NewActivityPresenter.ActivityP,
        ActivityRecommendPresenter.OnRecommendP,
        DiscoveryAdapter.OnRecommendClick,
        BrokerPhonePresenter.BrokerPhoneP {

    private CoordinatorLayout mCl;
    private XHeadRecyclerView mRv;
    private XActionBar mAb;
    /**
     * Holds the banner list. onActivitySuccess replaces it wholesale, and the handler reads it on
     * message 1001.
     */
    private List<ActivityList> mData = new ArrayList<>();
    private LoadMoreView mlmv;
    private DiscoveryAdapter mAdapter;
    private View mHeadView;
    private LinearLayout mLl, mLlBottom, mLlMiddle;
    private ActivityRecommendPresenter mPresenter;
    private String errorMsg;
    private PageConfig mPageConfig;
    /**
     * Holds only the most recently delivered feed page, not the whole feed. It is cleared on every
     * recommend success, and the handler passes it to the adapter with true for the first page and
     * false for later ones.
     */
    private List<ActivityRecommendList.ListBeanX> listData = new ArrayList<>();
    /**
     * The next feed page to request. fetchData and refresh set it to 1, and the handler increments
     * it after each 1002 message. For example, the first fetch requests page 1, the page arrives,
     * and pageIndex becomes 2, so the next load-more asks for page 2.
     */
    private int pageIndex;
    private DialogOkCancel mAd;
    /**
     * Set to 1 once the dial dialog is shown and back to 0 by its dismiss listener. Message 1003
     * builds a new dialog only while it is 0.
     */
    private int isShowing = 0;//是否显示dialog
    /**
     * Phone number from the last onPhoneSuccess. The dialog text and the dial URI both read it.
     */
    private String mNum;
    private BrokerPhonePresenter mPhonePresenter;
    /**
     * The agent and serial ids are stored here because the permission success callback takes no
     * arguments and has to read them from fields.
     */
    private int mAgentId;
    private int mSerialId;

    public static TabFourFragment newInstance() {
        return new TabFourFragment();
    }

    @Override
    public NewActivityPresenter getPresenter() {
        return new NewActivityPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tabfour_item;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mCl = (CoordinatorLayout) view.findViewById(R.id.coor);
        mAb = (XActionBar) view.findViewById(R.id.xab);
        mAb.setTitle("发现");
        mlmv = new LoadMoreView();
        mRv = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        mRv.setLayoutManager(new FastScrollLinearLayoutManager(getContext()));
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mRv.setLoadMoreView(mlmv.getLoadMoreView());
        mRv.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                XEvent.getInstance().addClickEvent("58",
                        "", "", "", "");
                // Refresh resets to page 1 and reloads both the banners and the first feed page.
                // The handler's pageIndex == 1 branch then rebinds the feed as a first page.
                pageIndex = 1;
                presenter.getActivityList();
                mPresenter.getList(pageIndex, getCity().getCityId());
                XEvent.onEvent(getContext(), "PageRefresh", HashMapUtil.getHashMap("From", "发现页"));
            }
        });
        mRv.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // No request is made while the last visible position is 9 or lower, so a short
                // list never asks for another page.
                if (maxLastVisiblePosition > 9) {
                    XEvent.getInstance().addClickEvent("57",
                            "", "", "", "");
                    // Puts the footer into its loading state before the request. pageIndex is not
                    // changed here; the handler advances it only after a page arrives.
                    mlmv.loadMore();
                    mPresenter.getList(pageIndex, getCity().getCityId());
                    XEvent.onEvent(getContext(), "Discover_RecommendFlow_Loaded");
                }
            }
        });
        mAdapter = new DiscoveryAdapter();
        mAdapter.setListener(this);
        mPhonePresenter = new BrokerPhonePresenter(this);
        mHeadView = View.inflate(getContext(), R.layout.header_discovery, null);
        // The header is inflated with no parent, so explicit params make it match the list width
        // and wrap its height.
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        mHeadView.findViewById(R.id.ll_chexingduibi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "Tool_CarComparison_Clicked");
                XEvent.getInstance().addClickEvent("12",
                        "1", "", "name", "车型对比");
                CompareListFragment.open(TabFourFragment.this, "30");
            }
        });
        mHeadView.findViewById(R.id.ll_jisuanqi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalculatorFragment.open(TabFourFragment.this, "我的-购车工具");
                XEvent.getInstance().addClickEvent("12",
                        "2", "", "name", "购车计算器");
            }
        });
        mHeadView.findViewById(R.id.ll_xincheshangshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "ListedCar_Clicked");
                NewCarsFragment.open(TabFourFragment.this);
                XEvent.getInstance().addClickEvent("12",
                        "3", "", "name", "新车上市");
            }
        });
        XHorizontalScrollView xhsv = (XHorizontalScrollView) mHeadView.findViewById(R.id.xhsv);
        // Hands the header's own parent to the horizontal scroller as its nested parent.
        xhsv.setNestedpParent((ViewGroup) xhsv.getParent());
        mLl = (LinearLayout) mHeadView.findViewById(R.id.ll);
        mLlBottom = (LinearLayout) mHeadView.findViewById(R.id.ll_bottom);
        mLlMiddle = (LinearLayout) mHeadView.findViewById(R.id.ll_middle);

        // Both sections start hidden. Message 1001 reveals the middle one when banners exist, and
        // a non-empty first page in 1002 reveals the bottom one.
        mLlBottom.setVisibility(View.GONE);
        mLlMiddle.setVisibility(View.GONE);
        mAdapter.setHeaderView(mHeadView);
        mRv.setAdapter(mAdapter);
        mAb.setTilteClickRecyclerView(mRv);
        mPresenter = new ActivityRecommendPresenter(this);
    }


    public void smoothScrollToTop() {
        // Makes the call a no-op until the list and its inner RecyclerView exist.
        if (mRv != null && mRv.mRecyclerView != null) {
            mRv.mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void bindListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoubleClickEvent event) {
        // Only double-click events reporting position 3 act here. The list scrolls to the top,
        // then the pull-to-refresh frame starts refreshing programmatically.
        if (!Judge.isEmpty(mRv) && event.getPosition() == 3) {
            smoothScrollToTop();
            mRv.mPtrFrameLayout.autoRefresh();
        }
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // onCreate has already registered this subscriber, and greenrobot EventBus throws if an
        // already-registered subscriber registers again, so this check keeps the call from
        // failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering before super.onCreate lets onEvent and onLoginEvent receive posts for the
        // fragment's whole lifetime, including while it is not visible.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void fetchData() {
        // The lazy first load does the same work as a pull-to-refresh but records no analytics
        // events.
        pageIndex = 1;
        presenter.getActivityList();
        mPresenter.getList(pageIndex, getCity().getCityId());
    }

    /**
     * hint当前Fragment是否显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Page-time tracking resumes when the tab becomes visible and pauses, with its page code,
        // when it is hidden.
        if (isVisibleToUser) {
            XEvent.getInstance().onResume();
        } else {
            XEvent.getInstance().onPause("30", "", "");
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        XEvent.getInstance().onPause("46", "", "");
    }

    @Override
    public void onActivitySuccess(List<ActivityList> list) {
        // Clearing before addAll replaces the banners instead of appending them. addAll throws
        // NullPointerException on a null list, so the presenter must pass a list, even an empty
        // one.
        mData.clear();
        mData.addAll(list);
        // Views are not touched here; message 1001 rebuilds the banner strip in the handler.
        mHandler.sendEmptyMessage(1001);
    }

    @Override
    public void onActivityFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onRecommendSuccess(ActivityRecommendList o) {
        // Kept for the handler, whose later-page branch checks the server's page number.
        mPageConfig = o.getPageConfig();
        // A zero id is not saved, so an earlier stored value is not overwritten by it.
        if (mPageConfig.getLastNewsId() != 0) {
            SPUtils.save("lastNewsId", mPageConfig.getLastNewsId());
        }
        listData.clear();
        // listData is cleared before this check, so an empty or null page leaves it empty and
        // posts 1004.
        if (Judge.isEmpty(o.getList())) {
            mHandler.sendEmptyMessage(1004);
            return;
        }
        // A non-empty page is copied into listData, and the handler then binds it according to
        // pageIndex.
        listData.addAll(o.getList());
        mHandler.sendEmptyMessage(1002);
    }

    @Override
    public void onFail(String msg) {
        // Both failure callbacks share errorMsg and code 1. A second failure before the handler
        // runs overwrites the first message.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    // 点击文章行为
    @Override
    public void onNewsClick(int id, int position) {
        // The 0-based adapter position is sent as a string rank. The other feed click handlers
        // below use the same pattern.
        XEvent.onEvent(getContext(), "Discover_RecommendFlow_News_Clicked",
                HashMapUtil.getHashMap("Rank", "" + position));
        XEvent.getInstance().addClickEvent("47",
                "", "", "", "");
        // Opens the in-app news page for this id, titled with the fixed detail caption.
        RouteManager.getInstance(this).route(WebBean.getNewsLocalPageWithId("文章详情", id));
    }

    // 点击视频行为
    @Override
    public void onVideoClick(int id, int position) {
        XEvent.onEvent(getContext(), "Discover_RecommendFlow_Video_Clicked",
                HashMapUtil.getHashMap("Rank", "" + position));
        XEvent.getInstance().addClickEvent("48",
                "", "", "", "");
        VideoDetailActivity.open(getContext(), id);
    }

    // 点击车系行为
    @Override
    public void onCarClick(String urlspell, String title, int id, int position) {
        XEvent.getInstance().addClickEvent("49",
                "", "", "", "");
        XEvent.onEvent(getContext(), "Discover_RecommendFlow_CarCard_Clicked",
                HashMapUtil.getHashMap("Rank", "" + position));
        CarFragment.open(this, title, id);
    }

    // 点击经纪人行为
    @Override
    public void onAgentClick(String url, int position) {
        XEvent.getInstance().addClickEvent("50",
                "", "", "", "");
        XEvent.onEvent(getContext(), "Discover_RecommendFlow_Agent_Clicked",
                HashMapUtil.getHashMap("Rank", "" + position));
        // Agent, quote and choose-car clicks all open the server-supplied URL as a generic web
        // page.
        RouteManager.getInstance(this).route(WebBean.getWebPage(url));
    }

    private String mToken;

    // 聊天行为
    @Override
    public void onChatClick(IMAgent agent, String token) {
        // The token is kept because the login event carries only a request code; onLoginEvent
        // reads mToken when request code 1028 arrives. The agent argument is not used.
        mToken = token;
        // Request code 1028 is the value onLoginEvent matches to continue into chat.
        LoginUtil.getInstance(getContext()).proceedOrLogin(this, "", LoginBean.getNullLoginBean(1028));
    }

    // 打电话行为
    @Override
    public void onPhoneClick(int agentId, int serialId) {
        XEvent.onEvent(getContext(), "Discover_Agent_PhoneButton_Clicked");
        XEvent.getInstance().addClickEvent("46",
                "", "", "", "");
        mAgentId = agentId;
        mSerialId = serialId;
        // Code 10000 ties this request to the annotated success and failed methods below.
        permissionReq(10000, Manifest.permission.CALL_PHONE);
    }

    // 点询价行为
    @Override
    public void onEnquriyClick(int carid, int dealerid, String dealername, int position,
                               String str) {
        XEvent.getInstance().addClickEvent("51",
                "", "", "", "");
        XEvent.onEvent(getContext(), "Discover_RecommendFlow_JiangjiaCard_Clicked",
                HashMapUtil.getHashMap("Rank", "" + position));
        // Opens the enquiry screen with the car, dealer and extra string passed straight through.
        EnquiryActivity.lauch(getContext(), carid, dealerid, dealername, str);
    }

    // 点报价行为
    @Override
    public void onQuoteClick(String url) {
        RouteManager.getInstance(this).route(WebBean.getWebPage(url));
    }

    // 点选车行为
    @Override
    public void onChooseCarClick(String url) {
        RouteManager.getInstance(this).route(WebBean.getWebPage(url));
    }

    // 点击整个行为
    @Override
    public void onEventClick(int position) {
        XEvent.onEvent(getContext(), "Discover_RecommendFlow_Item_Clicked",
                HashMapUtil.getHashMap("Rank", "" + position));
    }

    @Override
    public void onPhoneSuccess(String num) {
        // mNum is set before the message is posted, so the handler always reads the number from
        // this call or a later one.
        mNum = num;
        mHandler.sendEmptyMessage(1003);
    }

    /**
     * Every presenter callback posts a code here instead of touching views directly: 1001 is the
     * activity list, 1002 a recommend page, 1003 a phone number, 1004 an empty recommend page and
     * 1 any failure. Each message
     * stops the refresh indicator first. The no-argument Handler binds to the looper of the thread
     * that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mRv.setRefreshing(false);
            if (msg.what == 1001) {
                // Clearing first makes a repeated 1001 after a refresh rebuild the strip instead
                // of appending duplicates.
                mLl.removeAllViews();
                if (!Judge.isEmpty(mData)) {
                    for (int i = 0; i < mData.size(); i++) {
                        // Copied into finals for the click listener. The logged rank is position +
                        // 1, so the first banner reports 1.
                        final int position = i;
                        final ActivityList item = mData.get(i);
                        View view = LayoutInflater.from(getActivity()).inflate(
                                R.layout.item_discovery_activity, null);
                        PicassoUtils.loadNet(getContext(), mData.get(i).getPicurl(), (ImageView) view.findViewById(R.id.iv));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XEvent.onEvent(getContext(), "Discover_Activity_Item_Clicked",
                                        HashMapUtil.getHashMap("banner_id", item.getDataid()));
                                XEvent.getInstance().addClickEvent("24", "",
                                        "" + (position + 1), "id", item.getDataid());
                                // Types 1 and 2 open only when dataid is non-empty and an integer;
                                // a dataid such as "abc" makes the click do nothing. Type 3 passes
                                // the string id straight through. Any other type opens jumpurl as
                                // a web page with the item's title and id.
                                switch (item.getType()) {
                                    case 1://1 文章
                                        if (!Judge.isEmpty(item.getDataid()) && Judge.isIntNum(item.getDataid())) {
                                            WebBean bean = WebBean.getNewsLocalPageWithId(item.getTitle(),
                                                    Integer.parseInt(item.getDataid()));
                                            RouteManager.getInstance(TabFourFragment.this).route(bean);
                                        }
                                        break;
                                    case 3://3 问答详情
                                        AnswerDetailsActivity.lauch(getContext(), item.getDataid(), 0);
                                        break;
                                    case 2://2 视频
                                        if (!Judge.isEmpty(item.getDataid()) && Judge.isIntNum(item.getDataid()))
                                            VideoDetailActivity.open(getContext(), Integer.parseInt(item.getDataid()));
                                        break;
                                    default:
                                        WebBean bean = WebBean.getWebPage(item.getJumpurl());
                                        bean.setTitle(item.getTitle());
                                        bean.setId(item.getId());
                                        RouteManager.getInstance(TabFourFragment.this).route(bean);
                                        break;
                                }
                            }
                        });
                        mLl.addView(view);
                        mRv.mRecyclerView.smoothScrollBy(0, 8);
                    }
                    // Shown only when banners exist. An empty list clears the strip but leaves the
                    // section's visibility unchanged.
                    mLlMiddle.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 1002) {
                mRv.setRefreshing(false);
                // 首次加载全部显示
                if (pageIndex == 1) {
                    if (!Judge.isEmpty(listData)) {
                        mLlBottom.setVisibility(View.VISIBLE);
                        mAdapter.bindData(true, listData);
                        // Footer state is chosen from the size of the recommend page. Fewer than 10
                        // entries hides it; otherwise it returns to the load-more state.
                        if (listData.size() < 10) {
                            mlmv.gone();
                        } else {
                            mlmv.loadMore();
                        }
                        // The confirmation snackbar appears only for first-page loads, anchored to
                        // the coordinator layout. Its text view is looked up by id so the message
                        // can be centered.
                        TSnackbar tsb = TSnackbar.make(mCl,
                                "已为您更新了最新内容", TSnackbar.LENGTH_SHORT)
                                .setMinHeight(15, 15)
                                .setBackgroundColor(Color.parseColor("#E0F0FF"))
                                .setMessageTextColor(Color.parseColor("#2896fe"))
                                .setMessageTextSize(14);
                        TextView textView = (TextView) tsb.getView().findViewById(
                                R.id.snackbar_text);
                        textView.setGravity(Gravity.CENTER);
                        tsb.show();
                    }
                } else {
                    // Later pages are appended only when the server's page number is not 1. A
                    // short page marks the end. For example, page 3 returning 4 items is appended,
                    // the footer switches to no-more, and pageIndex becomes 4.
                    if (mPageConfig.getPageno() != 1) {
                        mAdapter.bindData(false, listData);
                        if (listData.size() < 10) {
                            mlmv.noMore();
                        } else {
                            mlmv.loadMore();
                        }
                    }
                }
                // Runs for every 1002, including when the later-page branch skips binding because
                // the server reports page 1.
                pageIndex++;
            } else if (msg.what == 1003) {
                //拨号
                if (isShowing == 0) {
                    mAd = new DialogOkCancel.Builder(getContext())
                            .setMessage(mNum)
                            .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // ACTION_CALL dials without further confirmation, which is why
                                    // CALL_PHONE is requested in onPhoneClick before the number is
                                    // fetched.
                                    Intent intent = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + mNum));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    mAd.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    mAd.dismiss();
                                }
                            }).create();

                    // The flag resets on every dismissal path: call, cancel, back press or outside
                    // touch.
                    mAd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isShowing = 0;
                        }
                    });

                    mAd.show();
                    // The flag is set after show, and the dismiss listener clears it again.
                    isShowing = 1;
                }


            } else if (msg.what == 1004) {
                // An empty page ends the feed. pageIndex is not advanced because only 1002
                // increments it.
                mlmv.noMore();
            } else if (msg.what == 1) {
                // On failure the footer switches to its network-failure state and load-more is
                // enabled again so the user can retry. The stored errorMsg is then shown as a
                // toast.
                mlmv.loadFailForNet();
                mAdapter.notifyDataSetChanged();
                mAdapter.enableLoadMore(true);
                ToastUtil.ShowToast(errorMsg);
            }
        }
    };

    @PermissionGen.PermissionSuccess(requestCode = 10000)
    public void success() {
        // Uses the ids stored by onPhoneClick. The number returns through onPhoneSuccess and then
        // message 1003.
        mPhonePresenter.getPhone(mAgentId, mSerialId, true);
    }

    @PermissionGen.PermissionFail(requestCode = 10000)
    public void failed() {
        ToastUtil.ShowToast(getString(R.string.my_permission_fail));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Login events with other request codes are ignored, so only the chat flow from
        // onChatClick continues here.
        if (bean.getReqCode() == 1028) {
            XEvent.onEvent(getContext(), "Discover_Agent_ChatButton_Clicked");
            // Opens chat with the token saved by the latest onChatClick.
            IMActivity.lauch(getContext(), mToken, "发现页");
        }
    }
}
