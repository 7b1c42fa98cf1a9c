/*
 * Builds the recommendation feed tab: a RecyclerView of news, video, car-card and agent items
 * under a header view that holds a banner carousel, a row of shortcut icons, a dropdown picture ad
 * and a toast line. RecommendPresenter loads pages and banner data and reports back through
 * onListSuccess, onListFail, onBannerSuccess and onBannerFail, and onListSuccess places ads from
 * AdManager at list positions taken from each ad's type string. pageNum, mCanLoadMore and
 * mAdDetails carry the paging state between those callbacks. One muted TXVodPlayer is shared with
 * the adapter for inline video, and EventBus events trigger refreshes and the chat that opens
 * after login.
 */
package com.quavirio.carcenter.ui.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.carcenter.video.XUserActionDesign;
import com.kymjs.rxvolley.client.HttpCallback;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.quavirio.carcenter.GlideApp;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.bean.Candy;
import com.quavirio.carcenter.bean.HeadlinesBannerBean;
import com.quavirio.carcenter.bean.Recommend;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.event.RecommendEvent;
import com.quavirio.carcenter.presenter.RecommendPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.car.compare.CompareFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.main.FirstPopupActivity;
import com.quavirio.carcenter.ui.news.adapters.RecommendAdapter;
import com.quavirio.carcenter.utils.AdUtils;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.DownAPKUtil;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.quavirio.carcenter.utils.manager.ConfigManager;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.banner.BannerBean;
import com.quavirio.carcenter.widget.banner_mz.MZBannerView;
import com.quavirio.carcenter.widget.banner_mz.holder.BannerViewHolder;
import com.quavirio.carcenter.widget.banner_mz.holder.MZHolderCreator;
import com.quavirio.carcenter.widget.banner_mz.holder.MZViewHolder;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lazily initialised feed fragment that also acts as the presenter's callback target and as the
 * video item's action handler through onEvent.
 */
public class RecommendFragment extends BaseLazyFragment<RecommendPresenter> implements RecommendPresenter.Inter, XUserActionDesign {

    private static final String TAG = RecommendFragment.class.getSimpleName().toString();
    @BindView(R.id.rl_ad)
    RelativeLayout mRlAd;
    @BindView(R.id.rv_head_line)
    RecyclerView mRv;
    @BindView(R.id.refresh_iew)
    RefreshView mRefreshView;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.rl_prize)
    RelativeLayout mRlPrize;
    @BindView(R.id.iv_prize)
    ImageView mIvPrize;
    @BindView(R.id.iv_close_prize)
    ImageView mIvPrizeClose;
    /**
     * Next page to request; 1 means the list is replaced, 2 also places the ads deferred from page
     * 1, and onListSuccess raises it after each non-empty page.
     */
    private int pageNum = 1;
    private RecyclerView mCandyListView;
    private MZBannerView mBanner;
    private TXVodPlayer mTxlpPlayer;
    private TextView mTvToast;
    private String mToast;
    /**
     * Adapter position of the first fully visible row when scrolling last stopped; position 0 is
     * the header view.
     */
    private int currentPlayPos;
    /**
     * Last position handed to the adapter for playback, so an idle scroll that ends on the same
     * row does not restart the video.
     */
    private int oldPos;
    private boolean showPic;
    private ImageView mIvPicDelete;
    private ImageView mIvAnim;
    private ImageView mIvPic;
    /**
     * Header with banner, icons, picture ad and toast; it is inflated only while null, so a second
     * initViewLazy reuses the same views and listeners.
     */
    private View mHeadView;
    private LinearLayoutManager mLinearLayoutManager;
    private RecommendAdapter mHeadLineAdapter;
    private CandyAdapter mCandyAdapter;
    private List<BannerBean> bannerBeans;
    private int newsType = 0;
    private List<Candy> mCandyList;
    private ShareDialog mSd;
    /**
     * Stays false until the first non-empty page arrives, so the load-more listener ignores calls
     * made before that, and goes back to false once a later page comes back empty.
     */
    private boolean mCanLoadMore = false;
    /**
     * Ads from the first page whose target position lay beyond the list; they get one more try
     * when page 2 arrives and are then cleared.
     */
    private List<AdDetail> mAdDetails;
    private RelativeLayout mRlPic;
    private RelativeLayout mRlAnim;
    private AdDetail picAds;
    private ImageView mIvGone;
    /**
     * Agent token picked by the last agent click; it is read in onLoginEvent after login succeeds,
     * so it must be set before proceedOrLogin is called.
     */
    private String mCurrentBrokerToken;

    /**
     * Returns a new fragment with an empty argument Bundle attached.
     */
    public static RecommendFragment getInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecommendPresenter getPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_head_line;
    }

    /**
     * Wires the list, the shared player, the header and every click and load-more handler, then
     * shows the bottom GIF ad, the prize badge and the daily popup. Nothing here fetches the feed
     * itself; the list fills when the presenter calls onListSuccess.
     */
    @Override
    public void initViewLazy(View view) {
        mHeadLineAdapter = new RecommendAdapter(mRv, new ArrayList<Recommend>());
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
        mRv.setAdapter(mHeadLineAdapter);
        // Once scrolling settles, the first fully visible row becomes the playing row.
        // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible, and 0 is
        // the header, so only positive values are passed on. For example, a stop on adapter row 3
        // plays data item 2.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    currentPlayPos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    Log.d(TAG, "onScrollStateChanged: " + currentPlayPos);
                    if (oldPos != currentPlayPos) {
                        if (currentPlayPos != -1 && currentPlayPos > 0) {
                            // adapter positions are offset by the header view
                            mHeadLineAdapter.setPlayPosition(currentPlayPos - 1);
                            oldPos = currentPlayPos;
                        }
                    }
                }
            }
        });
        // A single player is handed to the adapter, so only one inline video plays at a time; it
        // is released in onDestroyView.
        mTxlpPlayer = new TXVodPlayer(getContext());
        mTxlpPlayer.setMute(true);
        // Mute is set again on every play and network event, keeping inline playback silent
        // whatever the player does after it starts.
        mTxlpPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                txVodPlayer.setMute(true);
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                txVodPlayer.setMute(true);
            }
        });

        mTxlpPlayer.setRenderMode(0);
        mHeadLineAdapter.setPlayer(mTxlpPlayer);
        mHeadLineAdapter.setActionDesign(this);
        // Everything up to the end of this block runs only on the first inflation; the banner
        // click listener and the header attachment below run on every call.
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.header_recommend, null);
            mBanner = (MZBannerView) mHeadView.findViewById(R.id.banner_head_line);
            mBanner.setIndicatorRes(R.drawable.img_carousel_2, R.drawable.img_carousel_1);
            mTvToast = (TextView) mHeadView.findViewById(R.id.tv_toast);
            mCandyListView = (RecyclerView) mHeadView.findViewById(R.id.rv);
            LinearLayoutManager ms = new LinearLayoutManager(getContext());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCandyListView.setLayoutManager(ms);
            mCandyAdapter = new CandyAdapter(mCandyListView);
            mCandyListView.setAdapter(mCandyAdapter);
            // mCandyList was parsed from config in onPre, which runs before this method.
            mCandyAdapter.addAll(mCandyList);
            // Tapping an icon logs its title and opens its URL as a web page.
            mCandyAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    XEvent.onEvent("FrontPage_Main_Bean_Clicked", HashMapUtil.getHashMapStr("name", mCandyAdapter.getItem(position).getTitle()));
                    RouteManager.getInstance(RecommendFragment.this).route(WebBean.getWebPage(mCandyAdapter.getItem(position).getUrl()));
                }
            });
            mRlPic = (RelativeLayout) mHeadView.findViewById(R.id.rl_pic);
            mIvAnim = (ImageView) mHeadView.findViewById(R.id.iv_anim);
            mRlAnim = (RelativeLayout) mHeadView.findViewById(R.id.rl_anim);
            mIvPic = (ImageView) mHeadView.findViewById(R.id.iv_pic);
            mIvPicDelete = (ImageView) mHeadView.findViewById(R.id.iv_pic_del);
            mIvGone = (ImageView) mHeadView.findViewById(R.id.iv_gone);
            // The picture ad only shows when its ad data is not empty; with no ad found the block
            // is skipped and the views keep their layout visibility.
            picAds = AdManager.getInstance().getAdFromeOthers("21448");
            if (picAds != null) {
                if (!Judge.isEmpty(picAds.getAdData())) {
                    mRlPic.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(mIvPic, picAds.getAdData().getImg_android());
                    mIvPicDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRlPic.setVisibility(View.GONE);
                            mRlAnim.setVisibility(View.GONE);
                        }
                    });
                    XImage.getInstance().load(mIvAnim, picAds.getAdData().getImg_android1());
                    // With no second image the picture opens the ad URL directly; otherwise each
                    // tap toggles the expanded panel, hiding mIvGone while the panel is open and
                    // showing it again when the panel closes.
                    mIvPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "News_Toutiao_PictureAD_Dropdownpage_Clicked");
                            if (Judge.isEmpty(picAds.getAdData().getImg_android1())) {
                                XEvent.onEvent(getContext(), "News_Toutiao_PictureAD_Clicked");
                                RouteManager.getInstance(RecommendFragment.this).route(WebBean.getWebPage(picAds.getAdData().getUrl_android()));
                            } else {
                                if (mRlAnim.getVisibility() == View.GONE) {
                                    mRlAnim.setVisibility(View.VISIBLE);
                                    mIvGone.setVisibility(View.GONE);
                                } else {
                                    mRlAnim.setVisibility(View.GONE);
                                    mIvGone.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    mRlAnim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            XEvent.onEvent(getContext(), "News_Toutiao_PictureAD_Clicked");
                            RouteManager.getInstance(RecommendFragment.this).route(WebBean.getWebPage(picAds.getAdData().getUrl_android()));
                        }
                    });
                } else {
                    mRlPic.setVisibility(View.GONE);
                    mRlAnim.setVisibility(View.GONE);
                }
            }

        }

        // The page index i maps straight into bannerBeans, so the click order matches the list
        // passed to setPages in onBannerSuccess, headline banners first, ads after.
        mBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                XEvent.onEvent(getContext(), "Banner_Clicked", HashMapUtil.getHashMapStr("Rank", i + ""));
                RouteManager.getInstance(RecommendFragment.this).route(WebBean.getWebPage(bannerBeans.get(i).getUrl(), "首页焦点图"));
            }
        });

        // The header becomes adapter position 0, which is why the scroll and child-click handlers
        // subtract one.
        mHeadLineAdapter.addHeaderView(mHeadView);
        // Pull-to-refresh is turned off; refreshes come only from a RecommendEvent or from tapping
        // a type 1 item.
        mRefreshView.setCanRefresh(false);
        mHeadLineAdapter.setLoadMoreText("正在为您推荐...");
        mHeadLineAdapter.isLoadMore(true);
        mHeadLineAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Load-more and retry both request pageNum, but only after the first page loaded
                // and at least 2000 ms since the time stored under "lastloadmoretime". That key
                // lives in SPUtils, so the throttle is shared with reLoadData, which writes it
                // too.
                if (mCanLoadMore && System.currentTimeMillis() - SPUtils.get("lastloadmoretime", 0l) > 2000) {
                    presenter.getRecommendList(pageNum);
                    SPUtils.save("lastloadmoretime", System.currentTimeMillis());
                }
            }

            @Override
            public void onLoadMore() {
                if (mCanLoadMore && System.currentTimeMillis() - SPUtils.get("lastloadmoretime", 0l) > 2000) {
                    presenter.getRecommendList(pageNum);
                    SPUtils.save("lastloadmoretime", System.currentTimeMillis());
                }
            }
        });
        // Opens the target of a tapped row; ad rows are handled by image type, and content rows by
        // rltType.
        mHeadLineAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                XEvent.onEvent("FrontPage_Recommend_Item_Clicked", HashMapUtil.getHashMapStr("Rank", position));
                // The position is checked against the data count before getItem so that taps
                // outside the data range do nothing.
                if (mHeadLineAdapter.getDataCount() > 0 && position < mHeadLineAdapter.getDataCount()) {
                    final Recommend recommend = mHeadLineAdapter.getItem(position);
                    if (!Judge.isEmpty(recommend.getAdDetai())) {
                        // Image types "1", "2" and "3" all open the ad URL; type "4" opens it when
                        // clk_android is "3", downloads the ad's app package when it is "2", and
                        // does nothing for any other value.
                        switch (recommend.getAdDetai().getAdData().getImgtype()) {
                            case "3":
                                RouteManager.getInstance(RecommendFragment.this).route(WebBean.getWebPage(recommend.getAdDetai().getAdData().getUrl_android()));
                                break;
                            case "2":
                                RouteManager.getInstance(RecommendFragment.this).route(WebBean.getWebPage(recommend.getAdDetai().getAdData().getUrl_android()));
                                break;
                            case "1":
                                RouteManager.getInstance(RecommendFragment.this).route(WebBean.getWebPage(recommend.getAdDetai().getAdData().getUrl_android()));
                                break;
                            case "4":
                                if (recommend.getAdDetai().getAdData().getClk_android().equals("3")) {
                                    RouteManager.getInstance(RecommendFragment.this).route(WebBean.getWebPage(recommend.getAdDetai().getAdData().getUrl_android()));
                                } else if(recommend.getAdDetai().getAdData().getClk_android().equals("2")){
                                    DownAPKUtil dau = new DownAPKUtil(getContext());
                                    dau.downApk(recommend.getAdDetai().getAdData().getApp_android());
                                }
                                break;
                        }

                    } else {
                        // rltType 10 to 12 opens the news detail, 13 the image pager and 20 the
                        // video detail, each after recommend.save(). Type 1 jumps to row 1 and
                        // reloads, 30 opens the first car's series page, and 31 opens the
                        // comparison for the first two cars when canGoCompare allows it. Unknown
                        // types fall through to the redraw only.
                        switch (recommend.getRltType()) {
                            case 10:
                            case 11:
                            case 12:
                                recommend.save();
                                NewsDetailActivity.openRecommend(getContext(), recommend.getNewsId() + "");
                                XEvent.onEvent("NewsPage_Viewed", HashMapUtil.getHashMapStr("From", "首页-推荐"));
                                XEvent.onEvent("FrontPage_Recommend_News_Clicked", HashMapUtil.getHashMapStr("Rank", position));
                                break;
                            case 13:
                                recommend.save();
                                ImageNewsPagerActivity.open(getContext(), recommend.getNewsId() + "");
                                XEvent.onEvent("FrontPage_Recommend_News_Clicked", HashMapUtil.getHashMapStr("Rank", position));
                                break;
                            case 20:
                                recommend.save();
                                VideoDetailActivity.openRecommend(getContext(), recommend.getNewsId());
                                XEvent.onEvent("FrontPage_Recommend_Video_Clicked", HashMapUtil.getHashMapStr("Rank", position));
                                break;
                            case 1:
                                mRv.scrollToPosition(1);
                                reLoadData();
                                break;
                            case 30:
                                if (!Judge.isEmpty(recommend.getCardCarList())) {
                                    SerialMainFragment.open(RecommendFragment.this, recommend.getCardCarList().get(0).getSerialId());
                                }
                                break;
                            case 31:
                                if (recommend.canGoCompare()) {
                                    // Car ids are joined with a comma, e.g. ids 101 and 205 become
                                    // "101,205".
                                    String carIds = recommend.getCardCarList().get(0).getCarId() + "," + recommend.getCardCarList().get(1).getCarId();
                                    CompareFragment.openForResult(RecommendFragment.this, carIds, 0);
                                }
                                break;

                        }
                        // The whole list is redrawn after any content-row tap, so changes made by
                        // save() can show.
                        mHeadLineAdapter.notifyDataSetChanged();
                    }
                }
            }

        });
        mHeadLineAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                // Child clicks arrive with header-inclusive positions; subtracting one gives the
                // data index, e.g. adapter position 4 reads data item 3.
                int i = position - 1;
                switch (view.getId()) {
                    case R.id.rl_content:
                        // Chat with the first agent of the card: the token is stored first, then
                        // proceedOrLogin either goes on directly or asks for login, and
                        // onLoginEvent opens the chat for this request code.
                        mCurrentBrokerToken = mHeadLineAdapter.getItem(i).getAgentList().get(0).getUserToken();
                        LoginUtil.getInstance().proceedOrLogin(RecommendFragment.this, "首页推荐页", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_HOMEPAGE_RECOMMAND_BROKER_IM));
                        break;
                    // The three car slots open the series page of car 0, 1 or 2 and log the row
                    // index.
                    case R.id.ll1:
                        SerialMainFragment.open(RecommendFragment.this, mHeadLineAdapter.getItem(i).getCardCarList().get(0).getSerialId());
                        XEvent.onEvent("FrontPage_Recommend_CarCard_Clicked", HashMapUtil.getHashMapStr("Rank", i));
                        break;
                    case R.id.ll2:
                        SerialMainFragment.open(RecommendFragment.this, mHeadLineAdapter.getItem(i).getCardCarList().get(1).getSerialId());
                        XEvent.onEvent("FrontPage_Recommend_CarCard_Clicked", HashMapUtil.getHashMapStr("Rank", i));
                        break;
                    case R.id.ll3:
                        SerialMainFragment.open(RecommendFragment.this, mHeadLineAdapter.getItem(i).getCardCarList().get(2).getSerialId());
                        XEvent.onEvent("FrontPage_Recommend_CarCard_Clicked", HashMapUtil.getHashMapStr("Rank", i));
                        break;
                    // The enquiry buttons open the enquiry form for the matching car's series,
                    // passing the analytics event name to use once it is submitted.
                    case R.id.tv_enquiry_car_1:
                        EnquiryFragment.openSerial(RecommendFragment.this, mHeadLineAdapter.getItem(i).getCardCarList().get(0).getSerialId(), "FrontPage_Recommend_CarCard_Enquiry_Submitted");
                        XEvent.onEvent("FrontPage_Recommend_CarCard_EnquiryButton_Clicked");
                        break;
                    case R.id.tv_enquiry_car_2:
                        EnquiryFragment.openSerial(RecommendFragment.this, mHeadLineAdapter.getItem(i).getCardCarList().get(1).getSerialId(), "FrontPage_Recommend_CarCard_Enquiry_Submitted");
                        XEvent.onEvent("FrontPage_Recommend_CarCard_EnquiryButton_Clicked");
                        break;
                    case R.id.tv_enquiry_car_3:
                        EnquiryFragment.openSerial(RecommendFragment.this, mHeadLineAdapter.getItem(i).getCardCarList().get(2).getSerialId(), "FrontPage_Recommend_CarCard_Enquiry_Submitted");
                        XEvent.onEvent("FrontPage_Recommend_CarCard_EnquiryButton_Clicked");
                        break;
                    // The enquiry text and the agent block of each slot lead to the same
                    // chat-after-login flow with agent 0, 1 or 2.
                    case R.id.tv_enquiry1:
                    case R.id.ll_agent1:
                        mCurrentBrokerToken = mHeadLineAdapter.getItem(i).getAgentList().get(0).getUserToken();
                        LoginUtil.getInstance().proceedOrLogin(RecommendFragment.this, "首页推荐页", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_HOMEPAGE_RECOMMAND_BROKER_IM));
                        XEvent.onEvent("FrontPage_Recommend_Agent_Clicked", HashMapUtil.getHashMapStr("Rank", i));
                        XEvent.onEvent("FrontPage_Recommend_AgentChat_Clicked");
                        break;
                    case R.id.tv_enquiry2:
                    case R.id.ll_agent2:
                        mCurrentBrokerToken = mHeadLineAdapter.getItem(i).getAgentList().get(1).getUserToken();
                        LoginUtil.getInstance().proceedOrLogin(RecommendFragment.this, "首页推荐页", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_HOMEPAGE_RECOMMAND_BROKER_IM));
                        XEvent.onEvent("FrontPage_Recommend_Agent_Clicked", HashMapUtil.getHashMapStr("Rank", i));
                        XEvent.onEvent("FrontPage_Recommend_AgentChat_Clicked");
                        break;
                    case R.id.tv_enquiry3:
                    case R.id.ll_agent3:
                        mCurrentBrokerToken = mHeadLineAdapter.getItem(i).getAgentList().get(2).getUserToken();
                        LoginUtil.getInstance().proceedOrLogin(RecommendFragment.this, "首页推荐页", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_HOMEPAGE_RECOMMAND_BROKER_IM));
                        XEvent.onEvent("FrontPage_Recommend_Agent_Clicked", HashMapUtil.getHashMapStr("Rank", i));
                        XEvent.onEvent("FrontPage_Recommend_AgentChat_Clicked");
                        break;

                }
                // Logged for every child click, whether or not a case above matched.
                XEvent.onEvent("FrontPage_Recommend_Item_Clicked", HashMapUtil.getHashMapStr("Rank", i));
            }
        });
        // The three ad checks run after the list is set up; showDalog may launch an activity on
        // top of this one.
        showAd();
        showPrize();
        showDalog();
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
        XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "首页"));
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Pauses the analytics session with a fixed page code and two empty fields.
        XEvent.getInstance().onPause("68", "", "");
    }

    /**
     * Stops the shared player, clearing its last frame, before the views go away.
     */
    @Override
    public void onDestroyView() {
        if (mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(true);
        }
        super.onDestroyView();
    }

    /**
     * Shows the bottom GIF ad at most once per calendar day. It stays hidden when a stored time
     * exists and is negative or from today, or when the ad or its data is empty. E.g. a stored 0
     * or a time from yesterday, with ad data present, shows it and stores the current time.
     */
    private void showAd() {
        long lasttime = SPUtils.get("GIF_AD_LASTTIME", 0l);
        final AdDetail mAdDetail = AdManager.getInstance().getAdFromeOthers("21449");
        if (lasttime != 0 && (lasttime <= 0 || DateUtils.isToday(lasttime)) || Judge.isEmpty(mAdDetail) || Judge.isEmpty(mAdDetail.getAdData())) {
            mRlAd.setVisibility(View.GONE);
        } else {
            SPUtils.save("GIF_AD_LASTTIME", System.currentTimeMillis());
            mRlAd.setVisibility(View.VISIBLE);
            mRlAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBean mWebBean = WebBean.getWebPage(mAdDetail.getAdData().getUrl_android());
                    mWebBean.setTitle(mAdDetail.getAdData().getTxt_android());
                    RouteManager.getInstance(RecommendFragment.this).route(mWebBean);
                    XEvent.onEvent(getContext(), "FrontPage_BottomAD_Clicked");
                }
            });
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRlAd.setVisibility(View.GONE);
                    XEvent.onEvent(getContext(), "FrontPage_BottomAD_ClosedButton_Clicked");
                }
            });
            if (!Judge.isEmpty(mAdDetail) && !Judge.isEmpty(mAdDetail.getAdData()) && !Judge.isEmpty(mAdDetail.getAdData().getImg_android())) {
                // The GIF plays once. When it is ready, the view height is scaled to the GIF's
                // aspect ratio at the view's inner width. E.g. a 1080 px wide view with no padding
                // and a 750 x 230 GIF gives a scale of 1.44 and a height of round(331.2) = 331.
                GlideApp.with(getActivity())
                        .asGif()
                        .load(mAdDetail.getAdData().getImg_android())
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                resource.setLoopCount(1);
                                // mIvAd may already be unbound when the load finishes, so the
                                // resize is skipped then; returning false lets Glide still set the
                                // drawable.
                                if (mIvAd != null) {
                                    if (mIvAd.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                        mIvAd.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                    ViewGroup.LayoutParams params = mIvAd.getLayoutParams();
                                    int vw = mIvAd.getWidth() - mIvAd.getPaddingLeft() - mIvAd.getPaddingRight();
                                    float scale = (float) vw / resource.getIntrinsicWidth();
                                    int vh = Math.round(resource.getIntrinsicHeight() * scale);
                                    params.height = vh + mIvAd.getPaddingTop() + mIvAd.getPaddingBottom();
                                    mIvAd.setLayoutParams(params);
                                }
                                return false;
                            }
                        })
                        .override(DeviceInfoUtil.getScreenWidth(getContext()), DeviceInfoUtil.getScreenWidth(getContext()) * 23 / 75)
                        .error(R.drawable.zhanwei_full)
                        .into(mIvAd);

            }
        }
    }

    /**
     * Launches the full-screen popup ad at most once per calendar day: when no time is stored or
     * the stored time is not today, and the ad has data. The time is saved before launching, so a
     * failed launch still uses up the day.
     */
    private void showDalog() {
        AdDetail mAdDetail = AdManager.getInstance().getAdFromeOthers("21451");
        long lasttime = SPUtils.get("DIALOG_AD_LASTTIME", 0l);
        if ((lasttime == 0 || (lasttime > 0 && !DateUtils.isToday(lasttime)))) {
            if (!Judge.isEmpty(mAdDetail) && !Judge.isEmpty(mAdDetail.getAdData())) {
                SPUtils.save("DIALOG_AD_LASTTIME", System.currentTimeMillis());
                FirstPopupActivity.lauch(getActivity(), mAdDetail.getAdData().getImg_android(),
                        mAdDetail.getAdData().getUrl_android(), mAdDetail.getAdData().getTitle_android());
            }
        }
    }

    /**
     * Shows the floating prize badge when the ad has an image. URLs ending in "gif" load as an
     * animated drawable cached on disk and restarted from the first frame; any other image goes
     * through XImage. Closing only hides the badge for this view.
     */
    private void showPrize() {
        final AdDetail mAdDetail = AdManager.getInstance().getAdFromeOthers("21453");
        if (!Judge.isEmpty(mAdDetail) && !Judge.isEmpty(mAdDetail.getAdData()) && !Judge.isEmpty(mAdDetail.getAdData().getImg_android())) {
            mRlPrize.setVisibility(View.VISIBLE);
            if (mAdDetail.getAdData().getImg_android().endsWith("gif")) {
                GlideApp.with(getContext()).asGif().load(mAdDetail.getAdData().getImg_android()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        mIvPrize.setImageDrawable(resource);
                        resource.startFromFirstFrame();
                    }
                });
            } else {
                XImage.getInstance().load(mIvPrize, mAdDetail.getAdData().getImg_android());
            }
            mIvPrizeClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRlPrize.setVisibility(View.GONE);
                }
            });
            mRlPrize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBean mWebBean = WebBean.getWebPage(mAdDetail.getAdData().getUrl_android());
                    mWebBean.setTitle(mAdDetail.getAdData().getTxt_android());
                    RouteManager.getInstance(RecommendFragment.this).route(mWebBean);
                }
            });
        } else {
            mRlPrize.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes from page 1 at most once every 5000 ms, measured from the last non-empty first
     * page recorded in onListSuccess. Inside that window it only shows the fixed message for 2
     * seconds after a 1 second delay. The banner is fetched again in both cases.
     */
    private void reLoadData() {
        if (System.currentTimeMillis() - SPUtils.get("lastRefreshTime", 0l) > 5000) {
            pageNum = 1;
            if (!Judge.isEmpty(mHeadLineAdapter)) {
                // The list is emptied before the request, so the list stays empty until the
                // response arrives.
                mHeadLineAdapter.clear();
            }
            presenter.getRecommendList(pageNum);
            AdUtils.getAds(new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                }
            });
            // Stamping the load-more time blocks load-more for 2 seconds while page 1 is in
            // flight.
            SPUtils.save("lastloadmoretime", System.currentTimeMillis());
        } else {
            mToast = "暂无消息，请休息一会";
            presenter.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvToast.setText(mToast);
                    mTvToast.setVisibility(View.VISIBLE);
                    presenter.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTvToast.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }, 1000);
        }
        presenter.getHeadlinesBanner();
    }

    /**
     * Handles one page of results according to pageNum, which still holds the requested page when
     * this runs. Page 1 replaces the list, page 2 appends, and later pages append or end paging
     * when empty.
     */
    @Override
    public void onListSuccess(List<Recommend> recommends, final List<Recommend> topList, int recNum) {
        Log.d(TAG, "onListSuccess: ");
        mRefreshView.stopRefresh(true);
        // The count toast shows only for page 1 with a network connection, and a non-empty page
        // also starts the 5-second refresh window. E.g. recNum 12 gives a message with 12 in it,
        // shown after 1 second for 2 seconds.
        if (NetUtil.checkNet() && pageNum == 1) {
            if (!Judge.isEmpty(recommends)) {
                SPUtils.save("lastRefreshTime", System.currentTimeMillis());
                mToast = "为您推荐" + recNum + "条内容";
            } else {
                mToast = "暂无消息，请休息一会";
            }
            presenter.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvToast.setText(mToast);
                    mTvToast.setVisibility(View.VISIBLE);
                    presenter.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTvToast.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }, 1000);
        }
        if (pageNum == 1) {
            // An empty first page leaves the list, pageNum and mCanLoadMore as they were, so
            // load-more stays off.
            if (!Judge.isEmpty(recommends)) {
                mHeadLineAdapter.clear();
                mHeadLineAdapter.addAll(recommends);
                if (!Judge.isEmpty(topList)) {
                    // Pinned items go in front of the regular items.
                    mHeadLineAdapter.addAll(0, topList);
                }
                pageNum++;
                mCanLoadMore = true;
                // Ads are placed in ascending adId order; each insertion shifts the rows after it,
                // so later ads see the positions left by earlier ones.
                List<AdDetail> details = AdManager.getInstance().getAds("type1_7");
                Collections.sort(details, new Comparator<AdDetail>() {
                    @Override
                    public int compare(AdDetail o1, AdDetail o2) {
                        return o1.getAdId().compareTo(o2.getAdId());
                    }
                });
                if (!Judge.isEmpty(details)) {
                    mAdDetails.clear();
                    for (AdDetail detail : details) {
                        Recommend recommend = new Recommend();
                        recommend.setAdDetai(detail);
                        if (!Judge.isEmpty(detail.getAdType())) {
                            // the third comma-separated part is the list position of the ad
                            String[] indexs = detail.getAdType().split(",");
                            if (indexs.length == 3) {
                                if (Integer.parseInt(indexs[2]) < mHeadLineAdapter.getDataCount()) {
                                    mHeadLineAdapter.add(Integer.parseInt(indexs[2]), recommend);
                                } else {
                                    mAdDetails.add(detail);
                                }
                            }
                        }
                    }
                }
            }
        } else if (pageNum == 2) {
            if (!Judge.isEmpty(recommends)) {
                mHeadLineAdapter.addAll(recommends);
                pageNum++;
                mCanLoadMore = true;
                // Deferred ads whose position still exceeds the grown list are dropped when
                // mAdDetails is cleared below.
                for (AdDetail detail : mAdDetails) {
                    Recommend recommend = new Recommend();
                    recommend.setAdDetai(detail);
                    if (!Judge.isEmpty(detail.getAdType())) {
                        String[] indexs = detail.getAdType().split(",");
                        if (indexs.length == 3 && Integer.parseInt(indexs[2]) < mHeadLineAdapter.getDataCount()) {
                            mHeadLineAdapter.add(Integer.parseInt(indexs[2]), recommend);
                        }

                    }
                }
            }
            // Cleared even when page 2 is empty, so deferred ads get one chance only.
            mAdDetails.clear();
        } else {
            if (!Judge.isEmpty(recommends)) {
                mHeadLineAdapter.addAll(recommends);
                pageNum++;
                mCanLoadMore = true;
            } else {
                // An empty page after the second ends paging and shows the load-complete footer.
                mHeadLineAdapter.showLoadComplete();
                mCanLoadMore = false;
            }
        }
    }

    @Override
    public void onListFail(String s) {
        Log.d(TAG, "onListFail: ");
        mRefreshView.stopRefresh(true);
        mHeadLineAdapter.showLoadError();
    }

    @Override
    public void onBannerSuccess(List<HeadlinesBannerBean> headlinesBannerList) {
        bannerBeans = new ArrayList<>();
        for (int i = 0; i < headlinesBannerList.size(); i++) {
            bannerBeans.add(headlinesBannerList.get(i).getBean());
        }
        if (!Judge.isEmpty(AdManager.getInstance().getAds("type1_3"))) {
            List<AdDetail> list = AdManager.getInstance().getAds("type1_3");
            for (AdDetail adDetail : list) {
                BannerBean bean = new BannerBean();
                bean.setUrl(adDetail.getAdData().getUrl_android());
                bean.setPicUrl(adDetail.getAdData().getImg_android());
                bean.setTitle(adDetail.getAdData().getTxt_android());
                bean.setAdShow(adDetail.getIsShowAdLog() == 1);
                bannerBeans.add(bean);
            }
        }
        mBanner.setBackgroundResource(0);
        mBanner.setPages(bannerBeans, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }


    @Override
    public void onBannerFail(String s) {
        Log.d(TAG, "onBannerFail: ");
    }


    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        mCandyList = new ArrayList<>();
        mAdDetails = new ArrayList<>();
        mCandyList = JSON.parseArray(ConfigManager.getInstance().getConfig(6), Candy.class);
        List<AdDetail> details = AdManager.getInstance().getAds("21451");
        if (!Judge.isEmpty(details)) {
            picAds = details.get(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendEvent(RecommendEvent event) {
        if (event.fresh) {
            mRv.scrollToPosition(1);
            reLoadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_HOMEPAGE_RECOMMAND_BROKER_IM:
                if (!Judge.isEmpty(mCurrentBrokerToken)) {
                    IMActivity.lauch(getContext(), mCurrentBrokerToken, "0", "首页推荐页", 58);
                }
                break;
        }
    }

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        if (objects[2].equals("recommend_video")) {
            Recommend recommend = (Recommend) objects[0];
            if (!Judge.isEmpty(recommend)) {
                String shareurl = "https://h5.carsite.example/video/detail?videoId=" + recommend.getNewsId() + "&channel=appshare&sub=android";
                // The Weibo text carries the url argument passed with the event, not shareurl.
                String weibo = "[视频]" + recommend.getShortTitle() + "分享至@示例车讯[" + url + "]";
                mSd = new ShareDialog(getContext(), new ShareBean("[视频]" + recommend.getShortTitle(), "更多精彩尽在示例车讯", shareurl, recommend.getPiccover(), weibo), true, null);
            }
            switch (type) {
                // Types 0 and 101 both count as a play; 3 is pause, 4 resume, and 7 and 8 both log
                // fullscreen.
                case 0:
                case 101:
                    XEvent.onEvent(getContext(), "Video_Play_Quantity", HashMapUtil.getHashMapStr("Type", "视频"));
                    XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "播放"));
                    break;
                case 3:
                    XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "暂停"));
                    break;
                case 4:
                    XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "续播"));
                    break;
                case 7:
                    XEvent.onEvent(getContext(), "Video_FullscreenButton_Clicked", HashMapUtil.getHashMapStr("Type", "视频"));
                    break;
                case 8:
                    XEvent.onEvent(getContext(), "Video_FullscreenButton_Clicked", HashMapUtil.getHashMapStr("Type", "视频"));
                    break;
                // Types 103 to 106 share through ShareSDK to WeChat, Moments, QQ and Weibo, only
                // with a network connection, else an error toast.
                case 103://微信
                    if (NetUtil.checkNet()) {
                        mSd.doShare(Wechat.NAME);
                        XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "微信", "视频"));
                    } else {
                        XToast.error("网络加载失败");
                    }
                    break;
                case 104://朋友圈
                    if (NetUtil.checkNet()) {
                        mSd.doShare(WechatMoments.NAME);
                        XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "朋友圈", "视频"));
                    } else {
                        XToast.error("网络加载失败");
                    }
                    break;
                case 105://qq
                    if (NetUtil.checkNet()) {
                        mSd.doShare(QQ.NAME);
                        XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "QQ", "视频"));
                    } else {
                        XToast.error("网络加载失败");
                    }
                    break;
                case 106://微博
                    if (NetUtil.checkNet()) {
                        mSd.doShare(SinaWeibo.NAME);
                        XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "微博", "视频"));
                    } else {
                        XToast.error("网络加载失败");
                    }
                    break;
                case 102:
                    VideoDetailActivity.open(getContext(), recommend.getNewsId());
                    break;
                case 107:
                    finish();
                    break;
            }
        }

    }


    /**
     * Horizontal strip of shortcut icons in the header, each shown with a title and an icon.
     */
    public class CandyAdapter extends XRecyclerViewAdapter<Candy> {

        public CandyAdapter(@NonNull RecyclerView mRecyclerView) {
            super(mRecyclerView, new ArrayList<Candy>(), R.layout.item_candy);
        }

        @Override
        protected void bindData(XViewHolder holder, Candy item, int position) {
            // Each cell is one fifth of the screen wide, so five fit across; -2 is WRAP_CONTENT
            // for the height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(XDensityUtils.getScreenWidth() / 5, -2);
            params.width = (int) (XDensityUtils.getScreenWidth() * 0.20);
            holder.getView(R.id.content).setLayoutParams(params);
            holder.setText(R.id.tv_title, item.getTitle());
            // A remote icon URL wins; otherwise the item's bundled resource id is shown.
            if (!Judge.isEmpty(item.getIcon())) {
                holder.setImageUrl(R.id.iv_logo, item.getIcon());
            } else {
                holder.setImageUrl(R.id.iv_logo, item.getResId());
            }
        }
    }
}
