/*
 * Shows a screen with a horizontal strip of recommended user cards (rv_anim over infoList) above a
 * paged two-column grid of users (recyclerView with adapter). initView wires the views, builds
 * three presenters and then calls onLoadRefresh, which asks for the recommended users and for the
 * first grid page at the same time. A successful recommendation response fills the strip and then
 * requests the recruit banner, whose image and link back zhuanjiazhaomu. The grid pages through
 * the max cursor and the has_more flag. All presenter callbacks hop to the UI thread, and isLoad
 * and isLoadSuccess gate the refresh and loading-view states.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.carcenter.bean.ExpertRecruit;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswersRecommendPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.AnimAdapter;
import com.quavirio.carcenter.view.answers.adapter.AnswerExpertGroupAdapter;
import com.quavirio.carcenter.view.answers.utils.CardScaleHelper;
import com.quavirio.carcenter.widget.GridSpacingItemDecoration;
import com.quavirio.carcenter.view.tabfive.FastLoginFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.util.ArrayList;

@NBSInstrumented
public class NewAnswerExpertGroupActivity extends XBaseActivity
        implements BaseUltimateViewAdapter.OnItemChildClickListener,
        BaseUltimateViewAdapter.OnItemClickListener, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    /**
     * Grid adapter; pages reach it through bindData, and item and child taps come back to this
     * activity's two listener methods.
     */
    private AnswerExpertGroupAdapter adapter;

    /**
     * Fetches grid pages; its callback updates max and switches load-more on or off.
     */
    private AnswersUserPresenter answersUserListPresenter;
    private XHeadRecyclerView recyclerView;

    private XImageView zhuanjiazhaomu;

    /**
     * Fetches the recommended users for the card strip; its success callback also starts the
     * recruit banner request.
     */
    private AnswersUserPresenter answersUserPresenter;

    private RecyclerView rv_anim;
    private AnimAdapter anim_adapter;

    private XLoadingView loadingView;

    private AnswersRecommendPresenter expertRecruitPresenter;

    /**
     * Last recruit response; it is null until that response arrives, and banner taps do nothing
     * while it or its content is null.
     */
    private ExpertRecruit expertRecruit;
    /**
     * Paging cursor sent with each grid request: "0" asks for the first page, and each grid
     * success replaces it with next_max from the response, so the next load-more continues after
     * the last page received.
     */
    private String max = "0";
    /**
     * Page size and list type, passed unchanged with every grid request.
     */
    private String limit = "10";
    private String type = "2";
    /**
     * Set true by onLoadRefresh and cleared by the grid callbacks and the failure callbacks;
     * adapter.bindData receives it, so a response to a refresh can be told apart from a load-more
     * response.
     */
    private boolean isLoad = false;

    /**
     * Card strip data, handed to anim_adapter and indexed by position in the strip's click
     * callbacks.
     */
    private ArrayList<User> infoList = new ArrayList<>();
    private int ExpertGroupPage = 0;

    /**
     * Turns true on the first successful recommendation response and stays true, so the loading
     * view is never switched back to loading or no-network afterwards.
     */
    private boolean isLoadSuccess = false;

    //这里是滑动的工具类
    private CardScaleHelper mCardScaleHelper = null;

    @Override
    public int getLayout() {
        return R.layout.new_public_recyclerview_actionbar;
    }

    @Override
    public void bindListener() {
    }


    @Override
    public void onPre() {
        super.onPre();
    }

    /**
     * Starts the screen with no extras; all of its data comes from the presenters started in
     * initView.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent(context, NewAnswerExpertGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        NestedScrollView root = (NestedScrollView) findViewById(R.id.root);
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f3f3f3));
        XActionBar mActionBar = (XActionBar) findViewById(R.id.actionBar);
        mActionBar.setTitle(getString(R.string.expert_group));
        mActionBar.setLeftOne(R.drawable.bt_title_back
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

        zhuanjiazhaomu = (XImageView) findViewById(R.id.zhuanjiazhaomu);
        rv_anim = (RecyclerView) findViewById(R.id.rv_anim);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_anim.setLayoutManager(manager);//设置为水平的
        anim_adapter = new AnimAdapter(infoList, this);
        rv_anim.setAdapter(anim_adapter);
        //加入这个变量，来控制中间的滚过过来的那几个变量
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.setCurrentItemPos(2);//这个就是设置中间要显示为哪个。
        mCardScaleHelper.attachToRecyclerView(rv_anim);
        // Tapping a card's avatar opens that user's home page, using the uid and type of the same
        // infoList entry.
        anim_adapter.setOnUserLogoClickCall(new AnimAdapter.ClickUserLogoCall() {
            @Override
            public void onClick(int position) {
                XEvent.onEvent(NewAnswerExpertGroupActivity.this, "QA_ExpertGroupList_Headportrait_Clickd");
                RouteManager.openTaHome(NewAnswerExpertGroupActivity.this, String.valueOf(infoList.get(position).getUid()), infoList.get(position).getType());
            }
        });
        anim_adapter.setOnTiwenClickCall(new AnimAdapter.ClickTiwenCall() {
            @Override
            public void onClick(int position) {
                XEvent.onEvent(NewAnswerExpertGroupActivity.this, "QA_ExpertGroupList_AskButton_Clickd");
                // If the user is not logged in, the quick-login sheet opens and the method returns
                // without opening the question screen, so the user has to tap again after logging
                // in.
                if (!LoginUtil.getInstance(NewAnswerExpertGroupActivity.this).checkLogin()) {
                    FastLoginFragment.open(NewAnswerExpertGroupActivity.this, "专家列表");
                    return;
                }
                PostAnswersActivity.lauch(NewAnswerExpertGroupActivity.this, 0, infoList.get(position), 6);
            }
        });

        zhuanjiazhaomu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Before the recruit response arrives, or when it has no content, a tap only
                // records the trace events.
                if (expertRecruit != null&&expertRecruit.getContent()!=null) {
                    XEvent.onEvent(NewAnswerExpertGroupActivity.this,"QA_ExpertGroupList_RecruitBanner_Clickd");
                    WebBean bean = WebBean.getWebPage(expertRecruit.getContent().getUrl());
                    bean.setTitle("专家招募中");
                    RouteManager.getInstance(NewAnswerExpertGroupActivity.this).route(bean);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The grid callbacks run their work through runOnUiThread because they touch views and the
        // adapter.
        answersUserListPresenter = new AnswersUserPresenter(
                new AnswersUserPresenter.LoginP() {
                    @Override
                    public void showProgress() {
                    }

                    @Override
                    public void dimissProgress() {
                    }

                    @Override
                    public void onSuccess(final AnswersUser info) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (info != null) {
                                    max = info.getNext_max();
                                    // An empty or null page leaves the grid unchanged but still
                                    // advances max and updates the load-more state.
                                    if (info.getList() != null && info.getList().size() > 0) {
                                        adapter.bindData(isLoad, info.getList());
                                    }
                                    // A has_more of 0 stops further loadMore calls and any other
                                    // value re-enables them; a null response also disables
                                    // load-more.
                                    if (info.getHas_more() == 0) {
                                        recyclerView.disableLoadmore();
                                    } else {
                                        recyclerView.reenableLoadmore();
                                    }
                                } else {
                                    recyclerView.disableLoadmore();
                                }
                                isLoad = false;
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isLoad = false;
                                // Failure stops the refresh indicator but keeps max, so the next
                                // load-more asks for the same page again.
                                recyclerView.setRefreshing(false);
                            }
                        });
                    }
                });
        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        // The span count of 2 must match the 2 passed to GridSpacingItemDecoration.
        GridLayoutManager Gl = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(Gl);


        // wrap swaps the grid for loading, content or no-network states; the retry tap restarts
        // both requests through onLoadRefresh.
        loadingView = XLoadingView.wrap(recyclerView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                onLoadRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        // The 15dp gap is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(this, 15.0F), true));
        adapter = new AnswerExpertGroupAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Each load-more request uses the current max cursor and does not set isLoad, so the grid
        // binds that page as a load-more.
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                answersUserListPresenter.getAnswersUserList(
                        max, limit, type);
            }
        });


        answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUserRecommendP() {
            @Override
            public void showProgress() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The full loading state appears only before the first successful
                        // recommendation; later refreshes keep the content visible.
                        if (!isLoadSuccess) {
                            loadingView.showLoading();
                        }
                    }
                });
            }

            @Override
            public void dimissProgress() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onSuccess(final ArrayList<User> info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoadSuccess) {
                            loadingView.showContent();
                        }
                        isLoadSuccess = true;
                        if (info != null && info.size() > 0) {
                            // New users are appended to infoList and the strip is redrawn; an
                            // empty or null list leaves the strip as it was.
                            infoList.addAll(info);
                            anim_adapter.notifyDataSetChanged();
                        }


                        recyclerView.setRefreshing(false);
                        // The banner is requested only after a successful recommendation response,
                        // so when that request fails the banner image is never loaded.
                        expertRecruitPresenter.getExpertRecruit("expert.recruit");
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The no-network state shows only if nothing has loaded yet; after a first
                        // success a failure only stops the refresh indicator.
                        if (!isLoadSuccess) {
                            loadingView.showNoNetwork();
                        }
                        isLoad = false;
                        recyclerView.setRefreshing(false);
                    }
                });
            }
        });


        expertRecruitPresenter = new AnswersRecommendPresenter(new AnswersRecommendPresenter.ExpertRecruitP() {
            @Override
            public void showProgress() {
            }

            @Override
            public void dimissProgress() {
            }

            @Override
            public void onSuccess(final ExpertRecruit info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response is stored even when it is null, so a later null response
                        // turns banner taps off again.
                        expertRecruit = info;
                        if (info != null && info.getContent() != null) {
                            ImageUtils.loadNetImage(NewAnswerExpertGroupActivity.this, info.getContent().getImg(), zhuanjiazhaomu);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoad = false;
                        recyclerView.setRefreshing(false);
                    }
                });
            }
        });
        // This runs after all three presenters are built because onLoadRefresh and the
        // recommendation callback use each of them.
        recyclerView.setRefreshing(true);
        onLoadRefresh();
    }

    /**
     * Starts the recommendation and grid requests together. The grid request starts again from
     * the first page.
     */
    private void onLoadRefresh() {
        // Setting isLoad and resetting max to "0" makes the grid response count as a refresh of
        // the first page.
        isLoad = true;
        max = "0";
        answersUserPresenter.getAnswersUserRecommendList("6");
        answersUserListPresenter.getAnswersUserList(max, limit, type);
    }

    @Override
    public void onItemChildClick(BaseUltimateViewAdapter baseUltimateViewAdapter, BaseUltimateViewAdapter.ViewHolder viewHolder, View view, final int position) {
        // Only the tiwen child view is handled; taps on other child views are ignored.
        switch (view.getId()) {
            case R.id.tiwen:
                XEvent.onEvent(this, "QA_ExpertGroupList_AskButton_Clickd");
                if (!LoginUtil.getInstance(this).checkLogin()) {
                    FastLoginFragment.open(this, "专家列表");
                    return;
                }
                // Here position indexes adapter.getData(), the grid's list, not the infoList used
                // by the card strip.
                PostAnswersActivity.lauch(this, 0, adapter.getData().get(position), 6);
                break;
        }
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter baseUltimateViewAdapter, BaseUltimateViewAdapter.ViewHolder viewHolder, View view, int position) {
        XEvent.onEvent(this, "QA_ExpertGroupList_Headportrait_Clickd");
        // Logs the same event name as avatar taps in the card strip and opens the home page of the
        // tapped grid entry.
        RouteManager.openTaHome(this, String.valueOf(adapter.getData().get(position).getUid()), adapter.getData().get(position).getType());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the trace engine before calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
