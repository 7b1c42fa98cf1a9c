/*
 * Shows one article in a bundled local HTML page inside an AgentWeb web view, with a custom top
 * bar for sharing and related car series. onPre reads the article id and an optional "pus" flag
 * from the intent, then loadDataFormNet asks the presenter for the article. Presenter callbacks
 * push the token and the JSON content into page JavaScript functions, then request comment data.
 * onNewsExtraSuccess and onNewsRelatedCarSuccess fill the top bar: one series gets a name, price
 * and enquiry button, several get a count that opens a popup list. Login events sync the token
 * cookie and reload the page.
 */
package com.quavirio.carcenter.ui.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWebConfig;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.NewsDetailBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.NewsDetailPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseWebActivity;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.news.adapters.NewsRelatedCarAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.news_actionbar.NewsActionBar;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.widget.XToast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * Describe:  文章详情
 */
public class NewsDetailActivity extends BaseWebActivity<NewsDetailPresenter> implements NewsDetailPresenter.Inter {

    /**
     * Log tag, used only when loading related cars fails.
     */
    private static final String TAG = "NewsDetailActivity";

    /**
     * Article id from the "id" extra; while it is empty, no detail request is sent, neither at
     * load nor on retry.
     */
    private String mNewsID;//id

    private NewsActionBar mNewsActionBar;//标题栏
    private PopupWindow mPopupWindow;//弹出层
    private View mRelatedView;
    private RecyclerView mRelatedRv;//相关车型RecyclerView
    private NewsRelatedCarAdapter mRelatedCarAdapter;//相关车型适配器
    private View mZhanWeiView;
    private XHandler mhandler;
    /**
     * Value of the "pus" extra: 1 when opened through openRecommend, otherwise 0 by default; sent
     * with the id on every detail request.
     */
    private int mPos;

    /**
     * Puts no "pus" extra, so mPos reads as 0.
     */
    public static void open(Context context, String newsId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", newsId);
        context.startActivity(intent);
    }

    /**
     * Same as open but adds "pus" = 1, which reaches the presenter through mPos.
     */
    public static void openRecommend(Context context, String newsId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", newsId);
        intent.putExtra("pus", 1);
        context.startActivity(intent);
    }

    @Override
    public NewsDetailPresenter getPresenter() {
        return new NewsDetailPresenter(this);
    }

    @Override
    protected void onPre() {
        super.onPre();
        // Needed so this activity receives the LoginBean events handled in onLogin.
        isRegisteredEventBus = true;
        mPos = getIntent().getIntExtra("pus", 0);
        mNewsID = getIntent().getStringExtra("id");
        // The page is a local asset; its URL is also the target of the token cookie synced in
        // onLogin.
        bean = WebBean.getLocalFile("html/articleNews.html", "文章详情");
        mhandler = new XHandler();
        initActionBar();
    }

    @Override
    public void initView() {
        super.initView();
    }

    private void initActionBar() {
        // The default bar is hidden because NewsActionBar takes its place.
        mXab.setVisibility(View.GONE);
        mNewsActionBar = new NewsActionBar(this);
        mNewsActionBar.setLeftFinish(this);
        mNewsActionBar.setShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the page interface exists, a share tap does nothing.
                if (mAndroidInterface != null) {
                    // 执行分享
                    mAndroidInterface.topMenuLogic(mAndroidInterface.getLogic().getHeadMenuSigle());
                }
            }
        });
        // The decor view's first child holds the activity content. Adding the bar at index 0 puts
        // it above that content, and if there is no child the bar is never shown.
        ViewGroup activityRoot = (ViewGroup) getWindow().getDecorView();
        ViewGroup parent = (ViewGroup) activityRoot.getChildAt(0);
        if (parent != null) {
            parent.addView(mNewsActionBar, 0);
        }
    }

    @Override
    public void loadDataFormNet() {
        mXab.hasFinishBtn(this);
        // Retry repeats the same request with the same id and flag.
        mLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Judge.isEmpty(mNewsID)) {
                    presenter.getNewDetail(mNewsID, mPos);
                }
            }
        });
        if (!Judge.isEmpty(mNewsID)) {
            presenter.getNewDetail(mNewsID, mPos);
        }
    }

    @Override
    public void onNewsDetailSuccess(String content) {
        // The token is pushed before the content, and only when one exists.
        if (!Judge.isEmpty(getToken())) {
            mAgentWeb.getJsAccessEntrace().callJs("javascript:setTokenApp('" + getToken() + "')");
        }

        if (!Judge.isEmpty(content)) {
            // content goes straight into the script as its argument, so it must be valid
            // JavaScript literal text such as a JSON object.
            mAgentWeb.getJsAccessEntrace().callJs("javascript:setDate(" + content + ")");//设置文章内容
            mAgentWeb.getJsAccessEntrace().callJs("javascript:setTokenApp('" + LoginUtil.getInstance().getToken() + "')");
            // After 200 ms on the handler, hides the loading view, asks the page for head-menu
            // info and saves 1 under "newsdetailopen".
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.GONE);
                    mAgentWeb.getJsAccessEntrace().callJs("javascript:getHeadMenuInfo(1)");
                    SPUtils.save("newsdetailopen", 1);
                }
            }, 200);
        } else {
            //完全没数据 相当于删除了
            XToast.error("该文章已被删除");
            // An empty body means the article is treated as deleted: a toast is shown and the
            // activity closes.
            finish();
        }
        // Runs in both branches, including right after finish for a deleted article.
        presenter.getNewsComment(mNewsID); //获取评论 数量
    }

    @Override
    public void onNewsDetailFailure(String msg) {
        hideProgressDialog();
        // Shows the error state, whose retry listener was set in loadDataFormNet.
        mLoadingView.showError();
    }

    @Override
    public void onNewsExtraSuccess(String content) {
        // With empty content, neither the page nor the top bar changes.
        if (!Judge.isEmpty(content)) {
            mAgentWeb.getJsAccessEntrace().callJs("javascript:setComment(" + content + ")");//设置评论数量
            // Reads the "carseriallist" field as a JSON array of series. A missing or empty field,
            // or an empty list, falls back to showNormal.
            if (!Judge.isEmpty(JSONObject.parseObject(content).getString("carseriallist"))) {
                final List<NewsDetailBean.CarseriallistBean> relatedLists = JSONObject.parseArray(JSONObject.parseObject(content).getString("carseriallist"), NewsDetailBean.CarseriallistBean.class);

                if (!Judge.isEmpty(relatedLists)) {
                    // With exactly one series, saleState 0 shows the not-on-sale text. Otherwise
                    // the dealer minimum price gets a suffix, so "12.5" becomes "12.5万起".
                    if (relatedLists.size() == 1) {
                        final NewsDetailBean.CarseriallistBean carseriallistBean = relatedLists.get(0);
                        mNewsActionBar.setCarDetailInfo(carseriallistBean.getSerialName(),
                                carseriallistBean.getSaleState() == 0 ? "未上市" : carseriallistBean.getDealerMinPriceStr() + "万起",
                                carseriallistBean.getBottompicImgUrl(),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        XEvent.onEvent("NewsPageTopBar_EnquiryButton_Clicked");
                                        // The enquiry is opened for this series, tagged with the
                                        // submit event name.
                                        EnquiryFragment.openSerial(NewsDetailActivity.this, carseriallistBean.getSerialId(), "NewsPageTopBar_Enquiry_Submitted");
                                    }
                                });
                    } else {
                        // With two or more series, the count is shown as text (3 becomes "3") and
                        // tapping it opens the popup with the whole list.
                        mNewsActionBar.setCarNum("" + relatedLists.size(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initRelatedPopupWindow(relatedLists);
                            }
                        });
                    }
                } else {
                    mNewsActionBar.showNormal();
                }
            } else {
                mNewsActionBar.showNormal();
            }
        }
    }

    /**
     * Failure is ignored, so the top bar keeps whatever state it had.
     */
    @Override
    public void onNewsExtraFailure(String msg) {

    }

    /**
     * Applies the same one-series or many-series layout as onNewsExtraSuccess, but to a list the
     * presenter has already parsed.
     */
    @Override
    public void onNewsRelatedCarSuccess(final List<NewsDetailBean.CarseriallistBean> relatedLists) {
        if (!Judge.isEmpty(relatedLists)) {
            if (relatedLists.size() == 1) {
                final NewsDetailBean.CarseriallistBean carseriallistBean = relatedLists.get(0);
                mNewsActionBar.setCarDetailInfo(carseriallistBean.getSerialName(),
                        carseriallistBean.getSaleState() == 0 ? "未上市" : carseriallistBean.getDealerMinPriceStr() + "万起",
                        carseriallistBean.getBottompicImgUrl(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XEvent.onEvent("NewsPageTopBar_EnquiryButton_Clicked");
                                EnquiryFragment.openSerial(NewsDetailActivity.this, carseriallistBean.getSerialId(), "NewsPageTopBar_Enquiry_Submitted");
                            }
                        });
            } else {
                mNewsActionBar.setCarNum("" + relatedLists.size(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initRelatedPopupWindow(relatedLists);
                    }
                });
            }
        } else {
            mNewsActionBar.showNormal();
        }
    }

    @Override
    public void onNewsRelatedCarFailed(String error) {
        // Failure is only logged; the bar is not reset.
        XLog.d(TAG, "文章详情，获取相关车型error" + error);
    }

    //设置相关车型弹出层
    private void initRelatedPopupWindow(List<NewsDetailBean.CarseriallistBean> carseriallist) {
        //相关车型弹出层
        if (mRelatedView == null) {
            // The popup view, list and adapter are built only on the first call and reused
            // afterwards.
            mRelatedView = LayoutInflater.from(getContext()).inflate(R.layout.layout_news_related_car, null);
            // Tapping this view inside the popup closes it.
            mZhanWeiView = mRelatedView.findViewById(R.id.zhanwei_view);
            mRelatedRv = mRelatedView.findViewById(R.id.rv);
            mRelatedRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRelatedRv.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
            mRelatedCarAdapter = new NewsRelatedCarAdapter(mRelatedRv);
            mRelatedRv.setAdapter(mRelatedCarAdapter);
            mRelatedCarAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final XViewHolder holder, View view, final int position) {
                    XEvent.onEvent("NewsPageTopBar_EnquiryButton_Clicked");
                    // The item is read from the adapter at tap time, so it always matches the list
                    // shown most recently.
                    EnquiryFragment.openSerial(NewsDetailActivity.this, mRelatedCarAdapter.getItem(position).getSerialId(), "NewsPageTopBar_Enquiry_Submitted");
                }
            });
            mZhanWeiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
        }
        // Each opening replaces the adapter's data with the list from the latest callback.
        mRelatedCarAdapter.setDataLists(carseriallist);
        if (mPopupWindow == null) {
            // The popup is created once: full width, height fitting its content, focusable.
            mPopupWindow = new PopupWindow(mRelatedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //点击外部消失
            mPopupWindow.setOutsideTouchable(true);
            //设置背景
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //是否具备获取焦点的能力
            mPopupWindow.setFocusable(true);
            //设置 dismiss时的监听
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Resets the bar's indicator, which showing the popup sets to false.
                    mNewsActionBar.changeIndicator(true);
                }
            });
        }
        // Drops down directly below the custom top bar.
        mPopupWindow.showAsDropDown(mNewsActionBar);
        mNewsActionBar.changeIndicator(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to statistics together with the article id under "nid".
        XEvent.getInstance().onPause("12", "nid", mNewsID);
    }

    @Override // 获取 分享来源
    public String shareFrom() {
        return "文章详情";
    }

    // 接收 登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginBean loginBean) {
        // Only logins started from H5 set the cookie and tell the page the token; every LoginBean
        // still reloads the page below.
        if (loginBean.getReqCode() == LoginBean.LOGIN_FOR_H5) {
            // Writes the token as the "xy_usertoken" cookie for the local page URL.
            AgentWebConfig.syncCookie(bean.getUrl(), "xy_usertoken=" + getToken());
            // If the login carried a target page, routes there and also syncs the cookie for that
            // URL.
            if (!Judge.isEmpty(loginBean.getParam())) {
                RouteManager.getInstance(this).route(WebBean.getWebPage(loginBean.getParam().toString()));
                AgentWebConfig.syncCookie(loginBean.getParam().toString(), "xy_usertoken=" + getToken());
            }
            //给网页回传 设置已经登录的信息
            mAgentWeb.getUrlLoader().loadUrl("javascript:setTokenApp('" + getToken() + "')");
        }
        // Reload runs for every login event, whatever its request code.
        mAgentWeb.getUrlLoader().reload();

    }

}
