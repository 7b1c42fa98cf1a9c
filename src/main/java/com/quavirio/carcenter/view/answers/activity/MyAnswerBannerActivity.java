package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.common.RouteManager;
import com.quavirio.carcenter.model.entity.ShareQa;
import com.quavirio.carcenter.net.presenter.QaPresenter;
import com.quavirio.carcenter.presenter.AnswersRecommendPresenter;
import com.quavirio.carcenter.presenter.AnswersReplyPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.presenter.CommonPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.MyAnswerAdapter;
import com.quavirio.carcenter.view.answers.bean.AnswerBean;
import com.quavirio.carcenter.view.answers.view.PostAnswerDiaLog;
import com.quavirio.carcenter.view.answers.view.PostAnswersView;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.tabfive.entity.LoginBean;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.xframe.utils.Judge;
import com.quavirio.xframe.utils.NetUtil;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.utils.PictureUtil;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XLoadingView;
import com.quavirio.xframe.view.XTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the questions of one topic, paged by a cursor, under a header with a banner, a count and a
 * pv figure. It also handles sharing the topic, the floating ask/vote/share panel, replies with at
 * most one image, and agreeing with a question, each gated by login.
 */
@NBSInstrumented
public class MyAnswerBannerActivity extends XBaseActivity implements QaPresenter.QaReponse, BaseUltimateViewAdapter.OnItemChildClickListener, BaseUltimateViewAdapter.OnItemClickListener, CommonPresenter.CommontInter, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    private QaPresenter qaPresenter;
    private CommonPresenter mAgreePresenter;
    private AnswersRecommendPresenter carAnswersTypePresenter;
    private ImageView iv_back;
    private XImageView iv_banner;
    private View header;
    private LoadMoreView mlmv;
    private XTextView tv_huati_count;
    private XTextView tv_huati_pv;
    private XHeadRecyclerView recyclerView;
    private RelativeLayout rl_actionbar;
    private XTextView tv_actionbar;
    private MyAnswerAdapter adapter;
    private XImageView iv_ad;
    private XLoadingView loadingView;
    private List<AnswerBean.ListBean> list;

    private ShareDialog sd;
    private ShareQa shareBean;
    private String title;

    /**
     * Target of the pending agree request. It is filled in onItemChildClick and read when the
     * login event and the server response arrive.
     */
    private int mAgreePosition;
    private boolean isAgree;
    private String mAgreeQuestionId;

    /**
     * Otherwise an adapter index, already without the header offset.
     */
    private int showDialogQuestionPosition = -1;//当前显示回复框的问题位置
    /**
     * Reply dialogs are keyed by question id, not by list position.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();


    private String carAnswersTitle = "";
    /**
     * True only for the response to a pull to refresh. It is cleared after every handled response
     * or failure.
     */
    private boolean isLoad;
    /**
     * Page size sent with every request.
     */
    private final int limit = 40;
    /**
     * Becomes true after the first api 81 response and is never cleared.
     */
    private boolean isLoadSuccess = false;
    /**
     * Paging cursor; "0" requests the first page.
     */
    private String max = "0";
    /**
     * Mirrors has_more of the last handled response. The failure path sets it to true.
     */
    private boolean isMore = false;
    /**
     * Running total of vertical scroll in pixels. It is only ever changed by adding dy.
     */
    private int sumHeight = 0;

    @Override
    public void onPre() {
        super.onPre();
        mAgreePresenter = new CommonPresenter(this);
        // title is shown in the action bar. The same extra is read again into carAnswersTitle in
        // initView for requests and new posts.
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
        // EventBus throws if an object registers twice, so registration is guarded. It lasts from
        // onResume to onPause, so events reach this screen only while it is in the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("18", "tp", "3");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The topic is passed as the "title" extra. It is both the action bar text and the key for the
     * question query.
     */
    public static void lauch(Context context, String topic) {
        Intent intent = new Intent(context, MyAnswerBannerActivity.class);
        intent.putExtra("title", topic);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_myanswer_banner;
    }

    @Override
    public void initView() {
        carAnswersTitle = getIntent().getStringExtra("title");
        qaPresenter = new QaPresenter(this);
        header = View.inflate(this, R.layout.my_answer_banner, null);
        iv_banner = (XImageView) header.findViewById(R.id.iv_banner);
        tv_huati_count = (XTextView) header.findViewById(R.id.tv_huati_count);
        tv_huati_pv = (XTextView) header.findViewById(R.id.tv_huati_pv);
        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        rl_actionbar = (RelativeLayout) findViewById(R.id.rl_actionbar);
        tv_actionbar = (XTextView) findViewById(R.id.tv_actionbar);
        iv_ad = (XImageView) findViewById(R.id.iv_ad);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_actionbar.setText(title);
        setImmerseLayout(recyclerView);
        loadingView = XLoadingView.wrap(recyclerView);
        mlmv = new LoadMoreView();
        recyclerView.setLoadMoreView(mlmv.getLoadMoreView());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        RecyclerView.ItemDecoration itemDecorationUtils = ItemDecorationUtils.getCommDivider(this, true, R.color.color_ececec, R.dimen.dp10, R.dimen.common_0dp);
        recyclerView.addItemDecoration(itemDecorationUtils);
        recyclerView.setNormalHeader(header);
        // EMPTY_KEEP_HEADER keeps the banner header visible above the empty view.
        recyclerView.setEmptyView(R.layout.empty_answer_view, UltimateHeadRecyclerView.EMPTY_KEEP_HEADER);
        adapter = new MyAnswerAdapter(this, R.layout.item_answersrecommend, 6);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        final XImageView tiwen = (XImageView) findViewById(R.id.tiwen);
        //如果没网络不显示当前页的提问按钮
        if (NetUtil.checkNet(getContext())) {
            tiwen.setVisibility(View.VISIBLE);
        } else {
            tiwen.setVisibility(View.GONE);
        }
        final PostAnswersView postAnswersView = new PostAnswersView(this);
        tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                postAnswersView.startAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The floating ask button hides while the post panel is open and returns when it closes.
        postAnswersView.setTiwenClickListener(new PostAnswersView.onTiwenClickListener() {
            @Override
            public void status(boolean isOpen) {
                if (isOpen) {
                    tiwen.setVisibility(View.GONE);
                } else {
                    tiwen.setVisibility(View.VISIBLE);
                }
            }
        });
        tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                postAnswersView.startAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        postAnswersView.setOnClickBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The param picks the branch in onLoginEvent case 1017: "1" is the question post,
                // "2" the vote post and "3" the share post.
                LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerBannerActivity.this, "问答-提问", LoginBean.getLoginBeanWithParam(1017, "1"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        postAnswersView.setOnClickBtn2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerBannerActivity.this, "问答-投票", LoginBean.getLoginBeanWithParam(1017, "2"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        postAnswersView.setOnClickBtn3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerBannerActivity.this, "问答-分享", LoginBean.getLoginBeanWithParam(1017, "3"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The network is checked again on retry, so the ask button matches the current
                // connection.
                if (NetUtil.checkNet(getContext())) {
                    tiwen.setVisibility(View.VISIBLE);
                } else {
                    tiwen.setVisibility(View.GONE);
                }
                onLoadRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                sumHeight += dy;
                if (sumHeight>400){
                    rl_actionbar.getBackground().setAlpha(255);
                }
                else if (sumHeight>0&&sumHeight<=400){
                    // Alpha grows linearly over the first 400 px of scroll. Multiplying before
                    // dividing keeps integer precision, so sumHeight 200 gives 200*255/400 = 127
                    // and 400 gives 255.
                    rl_actionbar.getBackground().setAlpha(sumHeight*255/400);
                }else {
                    rl_actionbar.getBackground().setAlpha(0);
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // A request goes out only while the last response reported more data. Otherwise
                // the "no more" footer appears, but never under an empty list.
                if (isMore) {
                    mlmv.loadMore();
                    onLoadRefresh();
                } else {
                    if (adapter.getCount() > 0) {
                        mlmv.noMore();
                    }
                }
            }
        });
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                // Restarts from cursor "0" and flags the response as a refresh.
                max = "0";
                isLoad = true;
                onLoadRefresh();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        onLoadRefresh();
        sd = new ShareDialog(getContext(), new ShareDialog.SharePopListener() {
            @Override
            public void onWechatClick(int type) {
                // shareBean stays null until the first successful response. Each share handler
                // shows this toast until then.
                if (shareBean == null){
                    Toast.makeText(MyAnswerBannerActivity.this,"数据获取中,请稍后",Toast.LENGTH_SHORT).show();
                }
                else {
                    if (!Judge.isEmpty(shareBean.getWeixin())) {
                        ShareQa.WeiXinBean weixin = shareBean.getWeixin();
                        ShareUtil.create()
                                .setPlatform(type)
                                .setShareUrl(shareBean.getUrl())
                                .setTitle(weixin.getTitle())
                                .setText(weixin.getSub_title())
                                .setImage(weixin.getCover())
                                .setCallBack(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        showToast("分享成功");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        showToast("分享失败");
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        showToast("取消分享");
                                    }
                                }).share();
                        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap(
                                "Channel#From", "微信好友",
                                "话题列表页"
                        ));
                    }
                }
            }

            @Override
            public void onQuanClick(int type) {
                if (shareBean == null){
                    Toast.makeText(MyAnswerBannerActivity.this,"数据获取中,请稍后",Toast.LENGTH_SHORT).show();
                }
                else {
                    if (!Judge.isEmpty(shareBean.getWxzone())) {
                        ShareQa.WxZoneBean wxzone = shareBean.getWxzone();
                        ShareUtil.create()
                                .setPlatform(type)
                                .setShareUrl(shareBean.getUrl())
                                .setTitle(wxzone.getTitle())
                                .setImage(shareBean.getWeixin().getCover())
                                .setCallBack(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        showToast("分享成功");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        showToast("分享失败");
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        showToast("取消分享");
                                    }
                                }).share();
                        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap(
                                "Channel#From", "朋友圈",
                                "话题列表页"
                        ));
                    }
                }
            }

            @Override
            public void onQQClick(int type) {
                if (shareBean == null){
                    Toast.makeText(MyAnswerBannerActivity.this,"数据获取中,请稍后",Toast.LENGTH_SHORT).show();
                }
                else {
                    if (!Judge.isEmpty(shareBean.getQq())) {
                        ShareQa.QqBean qqBean = shareBean.getQq();
                        ShareUtil.create()
                                .setPlatform(type)
                                .setShareUrl(shareBean.getUrl())
                                .setTitle(qqBean.getTitle())
                                .setText(qqBean.getSub_title())
                                .setImage(qqBean.getCover())
                                .setCallBack(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        showToast("分享成功");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        showToast("分享失败");
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        showToast("取消分享");
                                    }
                                }).share();
                        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap(
                                "Channel#From", "QQ好友",
                                "话题列表页"
                        ));
                    }
                }
            }

            @Override
            public void onWeiboClick(int type) {
                if (shareBean == null){
                    Toast.makeText(MyAnswerBannerActivity.this,"数据获取中,请稍后",Toast.LENGTH_SHORT).show();
                }
                else {
                    if (!Judge.isEmpty(shareBean.getWeibo())) {
                        ShareQa.WeiboBean weiboBean = shareBean.getWeibo();
                        ShareUtil.create()
                                .setPlatform(type)
                                .setText(weiboBean.getTitle() + "" + shareBean.getUrl())
                                .setCallBack(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        showToast("分享成功");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        showToast("分享失败");
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        showToast("取消分享");
                                    }
                                }).share();
                        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap(
                                "Channel#From", "新浪微博",
                                "话题列表页"
                        ));
                    }
                }
            }

            @Override
            public void onQzoneClick(int type) {
                if (shareBean == null){
                    Toast.makeText(MyAnswerBannerActivity.this,"数据获取中,请稍后",Toast.LENGTH_SHORT).show();
                }
                else {
                    if (!Judge.isEmpty(shareBean.getQqzone())) {
                        ShareQa.QqzoneBean qqzoneBean = shareBean.getQqzone();
                        ShareUtil.create()
                                .setPlatform(type)
                                .setShareUrl(shareBean.getUrl())
                                .setTitle(qqzoneBean.getTitle())
                                .setText(shareBean.getWeixin().getSub_title())
                                .setImage(shareBean.getWeixin().getCover())
                                .setCallBack(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        showToast("分享成功");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        showToast("分享失败");
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        showToast("取消分享");
                                    }
                                }).share();
                        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap(
                                "Channel#From", "QQ空间",
                                "话题列表页"
                        ));
                    }
                }
            }

            @Override
            public void onAnswerClick(int type) {
            }
        },false);
    }


    @Override
    public void bindListener() {
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                sd.show();
                XEvent.onEvent(getContext(),"QA_TopicListPage_ShareButton_Clicked");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void showProgress() {
        // The full-screen loading view appears only until the first success. Later pages and
        // refreshes load behind the visible list.
        if (!isLoadSuccess) {
            loadingView.showLoading();
        }
    }

    /**
     * Loads the page after cursor max for the topic in carAnswersTitle, limit items at a time.
     */
    private void onLoadRefresh() {
        qaPresenter.getQuestionsOfTopic(carAnswersTitle, max, limit);
    }

    @Override
    public void onQaSuccess(final XNetEntity entity) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only responses tagged with api 81 are handled. Any other response leaves the
                // list, the paging state and the refresh indicator unchanged.
                if (entity.getApi() == 81) {
                    iv_ad.setVisibility(View.VISIBLE);
                    if (!isLoadSuccess) {
                        loadingView.showContent();
                    }
                    // This is set before parsing, so even a response with no data counts as the
                    // first success. After that, loads skip the full-screen loading view, and
                    // failures no longer switch to the no-network view.
                    isLoadSuccess = true;
                    AnswerBean info = JSON.parseObject(entity.getData(), AnswerBean.class);
                    if (info != null) {
                        shareBean = info.getShare();
                        String background = info.getBackground();
                        int pv = info.getPv();
                        int count = info.getCount();
                        PicassoUtil.load(background, R.drawable.img_theme_xy_dl, iv_banner);
                        tv_huati_count.setText(count + "");
                        tv_huati_pv.setText(pv + "");
                        // next_max becomes the cursor for the following page. A pull to refresh
                        // resets it to "0".
                        max = info.getNext_max();
                        if (info.getList() != null && info.getList().size() > 0) {
                            for (int i = 0; i < info.getList().size(); i++) {

                                // Both image lists are made non-null and rebuilt from attachs.
                                // Only attachs of type 0 are kept: the small URL goes into imgList
                                // and the full URL into bigImgList, so index i in one matches
                                // index i in the other.
                                if (info.getList().get(i).getImgList() == null){
                                    info.getList().get(i).setImgList(new ArrayList<String>());
                                }
                                if (info.getList().get(i).getBigImgList() == null){
                                    info.getList().get(i).setBigImgList(new ArrayList<String>());
                                }
                                info.getList().get(i).getImgList().clear();
                                info.getList().get(i).getBigImgList().clear();
                                if (info.getList().get(i).getAttachs() != null) {
                                    for (int j = 0; j < info.getList().get(i).getAttachs().size(); j++) {
                                        if (info.getList().get(i).getAttachs().get(j).getType() == 0) {
                                            info.getList().get(i).getImgList().add(info.getList().get(i).getAttachs().get(j).getSmallUrl());
                                            info.getList().get(i).getBigImgList().add(info.getList().get(i).getAttachs().get(j).getUrl());
                                        }
                                    }
                                }
                            }
                            // isLoad tells bindData whether this page answers a pull to refresh.
                            adapter.bindData(isLoad, info.getList());
                        } else {
                            // An empty page shows the empty view only after a pull to refresh.
                            // Otherwise the list is left as it is.
                            if (isLoad) {
                                recyclerView.showEmptyView();
                                mlmv.gone();
                            }
                        }
                        // Any non-zero has_more allows another load-more request.
                        if (info.getHas_more() == 0) {
                            isMore = false;
                        } else {
                            isMore = true;
                        }
                    } else {
                        // A null body shows the empty view on refresh. Otherwise it only stops
                        // further load-more.
                        if (isLoad) {
                            recyclerView.showEmptyView();
                            mlmv.gone();
                        } else {
                            isMore = false;
                        }
                    }
                    // isLoad covers one response only. The next request counts as a refresh only
                    // if onRefresh sets it again.
                    isLoad = false;
                    recyclerView.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public void onQaFailure(ErrorEntity errorEntity) {
        Toast.makeText(this, errorEntity.getMsg(), Toast.LENGTH_SHORT).show();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoadSuccess) {
                    loadingView.showNoNetwork();
                    // Before any success, the no-network view is shown and the share button is
                    // hidden. The action bar gets alpha 225 of 255, so it is nearly opaque without
                    // scrolling.
                    rl_actionbar.getBackground().setAlpha(225);
                    iv_ad.setVisibility(View.GONE);
                }
                isLoad = false;
                recyclerView.setRefreshing(false);
                // This is set to true so the next load-more retries with the same max cursor.
                isMore = true;
            }
        });
    }

    @Override
    public void dimissProgress() {

    }


    /**
     * 透明状态栏
     */

    protected void setImmerseLayout(View view) {
        // From API 21 the window draws under a transparent status bar and no padding is added. On
        // API 19 and 20 the translucent flag is used, and the view is padded by the status bar
        // height instead. Below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            // 为状态栏留出paddingTop
            view.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    public int getStatusBarHeight(Context context) {
        // Returns 0 when the platform defines no status_bar_height dimen.
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter parent, BaseUltimateViewAdapter.ViewHolder view, View v, int position) {
        if (position <= parent.getCount() - 1) {
            // Positions passed in count the header, so the list index is position - 1, as in every
            // click handler here.
            AnswerBean.ListBean listBean = adapter.getItem(position - 1);
            if (!Judge.isEmpty(listBean)) {
                AnswerDetailsActivity.lauch(this, String.valueOf(listBean.getQuestion_id()), 0, 300, position - 1);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseUltimateViewAdapter parent, final BaseUltimateViewAdapter.ViewHolder view, View v, int position) {
        switch (v.getId()) {
            case R.id.reply_layout:
                // The reply dialog opens only when proceedOrLogin returns true.
                if (LoginUtil.getInstance(this).proceedOrLogin(this, "")) {
                    reply(position - 1);
                }
                break;
            case R.id.zan_layout:
                // The agree target is kept in fields because the request is sent later, from
                // onLoginEvent case 1004, which matches the code in the LoginBean below. isAgree
                // is true when the item is not yet agreed, so each tap toggles. A second tap
                // before the response overwrites these fields.
                mAgreePosition = position - 1;
                isAgree = adapter.getItem(mAgreePosition).getHas_agree() == 0;
                mAgreeQuestionId = adapter.getItem(mAgreePosition).getQuestion_id() + "";
                LoginUtil.getInstance(getContext()).proceedOrLogin(this, "话题页", new LoginBean(1004, mAgreeQuestionId));
                HashMap<String, String> replymap = new HashMap<>();
                replymap.put("From", "话题列表页");
                XEvent.onEvent(this, "QA_LikeButton_Clicked", replymap);
                break;
            case R.id.userLogo:
                RouteManager.openTaHome(this, String.valueOf(adapter.getItem(position - 1).getUid()), adapter.getItem(position - 1).getUser().getType());
                XEvent.onEvent(this, "QA_UserAvatar_Clicked", HashMapUtil.getHashMap("From", "话题列表页"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the request code given to PhotoPicker in reply(). The result applies to the
        // dialog of the question at showDialogQuestionPosition.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The picker result replaces the previous selection, and the last path becomes the
                // preview. With setPhotoCount(1) there is at most one.
                if (diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                    diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.clear();
                    if (photos != null && photos.size() > 0) {
                        for (int i = 0; i < photos.size(); i++) {
                            diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.add(photos.get(i));
                        }
                        if (diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.size() > 0 && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                            diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).setSelectImg(diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.get(diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.size() - 1));
                        }
                    }
                }
                // Brings the keyboard back for the open reply dialog after returning from the
                // picker.
                ShowKeyboard();
            }
        }
    }


    public void ShowKeyboard() {
        //获取当前输入框状态
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            // Acts only when a reply dialog is tracked, still showing and has an input field.
            if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).isShowing() && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).Edit != null) {
                diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).scheduleShowKeyboard();
            }
        }
    }

    //回复---上传图片---去回复
    public void reply(final int position) {

        // One reply dialog per question id is reused, so typed text survives closing the dialog
        // until a reply is posted. The entry is removed in postReply's onSuccess.
        if (diaLogHashMap.containsKey(adapter.getItem(position).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(position).getQuestion_id()) != null) {
            PostAnswerDiaLog dialog = diaLogHashMap.get(adapter.getItem(position).getQuestion_id());
            if (dialog != null) {
                showPostDialog(dialog, position);
            }
        } else {
            final PostAnswerDiaLog replyDialog = new PostAnswerDiaLog(this);
            if (adapter.getItem(position) != null && adapter.getItem(position).getUser() != null && !TextUtils.isEmpty(adapter.getItem(position).getUser().getName())) {
                replyDialog.Edit.setHintTextColor(ContextCompat.getColor(this, R.color.color_b7b7b7));
                replyDialog.Edit.setHint("回复" + adapter.getItem(position).getUser().getName() + ":");
            }
            replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                @Override
                public void OnAddImgClick() {
                    // Allows at most one photo and preselects the current pick. The result returns
                    // to onActivityResult with code 233.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setSelected(replyDialog.myPostSelectList)
                            .setPreviewEnabled(false)
                            .start(MyAnswerBannerActivity.this, 233);
                }
            });
            replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog drops the picked image but keeps the dialog and its typed
                    // text in diaLogHashMap.
                    replyDialog.myPostSelectList.clear();
                }
            });
            replyDialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                @Override
                public void OnDelImgClick() {
                    replyDialog.myPostSelectList.clear();
                }
            });
            replyDialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                @Override
                public void OnSendClick() {
                    //上传图片
                    upLoadImg(position, replyDialog.myPostSelectList.size() > 0 ? replyDialog.myPostSelectList.get(0) : "", adapter.getItem(position).getQuestion_id() + "", replyDialog.Edit.getText().toString(), replyDialog.CityId, LoginUtil.getInstance(MyAnswerBannerActivity.this).getUid() + "");

                }
            });

            // The dialog is shown only when no permission is missing. Otherwise permissionReq(300,
            // ...) asks for the missing ones and the dialog is not shown now. It is still stored
            // below, so the next reply tap on the same question takes the reuse branch and shows
            // it without this check.
            replyDialog.checkPermission(new PermissionUtils.CheckPermissionCall() {
                @Override
                public void Call(ArrayList<? extends Object> list) {
                    if (list != null && list.size() > 0) {
                        ArrayList<String> listStr = (ArrayList<String>) list;
                        permissionReq(300, listStr.toArray(new String[listStr.size()]));
                    } else {
                        showPostDialog(replyDialog, position);
                    }
                }
            });
            diaLogHashMap.put(adapter.getItem(position).getQuestion_id(), replyDialog);
        }
    }


    /**
     * showDialogQuestionPosition holds the adapter index of the open dialog. onActivityResult and
     * ShowKeyboard use it to find that dialog by question id.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        // -1 marks that no reply dialog is open.
        showDialogQuestionPosition = -1;
    }


    /**
     * There are three cases. A path whose file no longer exists aborts with a toast. An empty path
     * posts the reply with no attachment. Otherwise the image is compressed to a separate target
     * file, uploaded, and the returned data is posted as attachs.
     */
    private void upLoadImg(final int position, String path, final String question_id, final String content, final String city_id, final String uid) {
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            Toast.makeText(this, "图片不存在!", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(path)) {
            postReply(question_id, content, "", city_id, uid, "", "", position);
            return;
        } else {
            final String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
            AnswersUserPresenter answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUploadImgP() {
                @Override
                public void showProgress() {
                    showLoading();
                }

                @Override
                public void dimissProgress() {
                    dimissLoading();
                }

                @Override
                public void onSuccess(final XNetEntity info) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The compressed target file is deleted on both success and failure,
                            // before anything else happens.
                            PictureUtil.delTargetPath(target);
                            if (info != null) {
                                // The upload response data becomes the attachs argument. A null
                                // entity posts nothing and shows an error toast.
                                postReply(question_id, content, info.getData(), city_id, uid, "", "", position);
                            } else {
                                Toast.makeText(MyAnswerBannerActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String msg) {
                    Toast.makeText(MyAnswerBannerActivity.this, msg, Toast.LENGTH_SHORT).show();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PictureUtil.delTargetPath(target);
                            Toast.makeText(MyAnswerBannerActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            answersUserPresenter.postAnswersUpLoadImg(target);
        }
    }

    /**
     * Every caller in this class passes empty reply_uid and reply_answer_id, so each reply here
     * answers the question itself.
     */
    private void postReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, final int position) {
        AnswersReplyPresenter replyPresenter = new AnswersReplyPresenter(new AnswersReplyPresenter.LoginP() {
            @Override
            public void showProgress() {
                showLoading();
            }

            @Override
            public void dimissProgress() {
                dimissLoading();
            }

            @Override
            public void onSuccess(AnswerBean.ListBean info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyAnswerBannerActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        // position is the adapter index captured when the dialog was built. The
                        // dialog is dismissed only while one is tracked and showing. It is then
                        // dropped from the map, so the next reply to this question starts with a
                        // new dialog.
                        if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(adapter.getItem(position).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(position).getQuestion_id()) != null && diaLogHashMap.get(adapter.getItem(position).getQuestion_id()).isShowing()) {
                            dismissPostDialog(diaLogHashMap.get(adapter.getItem(position).getQuestion_id()));
                        }
                        int questionId = adapter.getItem(position).getQuestion_id();
                        diaLogHashMap.remove(questionId);
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                Toast.makeText(MyAnswerBannerActivity.this, msg, Toast.LENGTH_SHORT).show();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyAnswerBannerActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        replyPresenter.postAnswersReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
    }


    public void showLoading() {
    }

    public void dimissLoading() {
    }


    /**
     * Login results arrive here on the main thread. Code 1004 sends the pending agree request.
     * Code 1017 opens the post screen chosen by the param set in initView. These codes match the
     * LoginBean values created in this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case 1004:
                mAgreePresenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
            case 1017:
                HashMap<String, String> map = new HashMap<>();
                switch (bean.getParam().toString()) {
                    case "1":
                        map.put("Type", "提问帖");
                        map.put("From", "话题列表页");
                        PostAnswersActivity.lauchForResult(this, 0, null, carAnswersTitle, 300, 9);
                        XEvent.onEvent(this, "QA_FloatAskButton_Clicked", map);
                        break;
                    case "2":
                        map.put("From", "话题列表页");
                        PostOtherAnswersActivity.lauch(this, 0, carAnswersTitle, 9);
                        map.put("Type", "投票帖");
                        XEvent.onEvent(this, "QA_FloatAskButton_Clicked", map);
                        break;
                    case "3":
                        map.put("From", "话题列表页");
                        PostAnswersActivity.lauchShare(this, "", "", "", 0, carAnswersTitle, 0);
                        map.put("Type", "分享帖");
                        XEvent.onEvent(this, "QA_FloatAskButton_Clicked", map);
                        break;
                }
                break;
        }
    }

    @Override
    public void onCommonSuccess(XNetEntity xNetEntity) {
        final XNetEntity netEntity = xNetEntity;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // data must be an integer string: the new agree count. has_agree is then set from
                // isAgree, which was fixed when the item was tapped.
                if (!Judge.isEmpty(netEntity) && Judge.isIntNum(netEntity.getData())) {
                    adapter.getData().get(mAgreePosition).setAgree_count(Integer.parseInt(netEntity.getData()));
                    adapter.getData().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
                    adapter.notifyDataSetChanged();
                    HashMap<String, String> replymap = new HashMap<>();
                    replymap.put("From", "话题列表页");
                    replymap.put("Type", "内容点赞");
                    if (replymap.size() > 0) {
                        XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", replymap);
                    }
                }
            }
        });
    }

    @Override
    public void onCommonFailure(ErrorEntity errorEntity) {
        ToastUtil.ShowToast(errorEntity.getMsg());
        // Code 30009 marks the item agreed (1) and 30010 marks it not agreed (0). Any other code
        // only shows the message.
        if (errorEntity.getCode().equals("30009")) {
            adapter.getData().get(mAgreePosition).setHas_agree(1);
            adapter.notifyDataSetChanged();
        }
        if (errorEntity.getCode().equals("30010")) {
            adapter.getData().get(mAgreePosition).setHas_agree(0);
            adapter.notifyDataSetChanged();
        }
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
