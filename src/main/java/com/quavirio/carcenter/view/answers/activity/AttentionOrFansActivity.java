/*
 * Shows a paged list of the users that one user follows, or of the users who follow them,
 * depending on the "type" extra. Requests go through UserPresenter. Its onUserSuccess and
 * onUserFailure callbacks move to the UI thread and update the shared paging state (max,
 * isRefresh, isMore) before filling the adapter. Resume, pull-to-refresh, retry and the login
 * event all restart from cursor "0". Scrolling to the end continues from the last next_max, but
 * only while isMore is set. A follow-button tap records the row and the requested state so the
 * reply can update that row.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.net.presenter.UserPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.AttentionOrFansAdapter;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注，粉丝列表界面
 */
@NBSInstrumented
public class AttentionOrFansActivity extends XBaseActivity implements UserPresenter.UserReponse ,TraceFieldInterface{

    /**
     * Trace unit field that the tracing agent expects through TraceFieldInterface.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Footer that shows the loading or no-more state; its view is attached to the list in
     * initView.
     */
    private LoadMoreView mlmv;
    private AttentionOrFansAdapter adapter;
    //页面类型（关注，粉丝）
    private String type;
    /**
     * Some checks compare type with these constants and others with the same literals, so the two
     * must stay equal.
     */
    public static final String TYPE_ATTENTION = "attention";
    public static final String TYPE_FANS = "fans";

    private String title;
    /**
     * Whose list is shown; onPre falls back to the logged-in user's uid when the intent has no
     * "uid" extra.
     */
    private int uid;
    /**
     * Read from the "list" extra in onPre; lauch does not put that extra.
     */
    private ArrayList<User> listFromActivity;
    private UserPresenter userPresenter;
    private AnswersUser answersUser;
    private XHeadRecyclerView recyclerView;
    /**
     * Set from has_more after each list reply; load-more only sends a request while it is true.
     */
    private boolean isMore = false;
    /**
     * True while the next list reply should be treated as a first page; it is reset to false after
     * each list reply.
     */
    private boolean isRefresh = true;
    /**
     * Becomes true after the first list reply, so the loading view switches to content only once
     * and the no-network view is shown only before any data arrives.
     */
    private boolean isLoadSuccess = false;
    private XLoadingView loadingView;
    private XTextView desc;
    /**
     * Paging cursor sent with each list request; "0" means the first page, and it is replaced by
     * next_max from every non-null reply.
     */
    private String max = "0";
    private int limit = 20;
    /**
     * Row index and requested follow state for the pending follow toggle, read back when its reply
     * arrives; a newer tap overwrites both.
     */
    private int position;
    private boolean isAttention;

    /**
     * The extra keys here must match the ones read in onPre.
     */
    public static void lauch(Context activity, String title, String type, int uid) {
        Intent intent = new Intent(activity, AttentionOrFansActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_attention_or_fans;
    }

    @Override
    public void onPre() {
        super.onPre();

        // The presenter reports back through this activity's UserReponse callbacks.
        userPresenter = new UserPresenter(this);
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        uid = getIntent().getIntExtra("uid", LoginUtil.getInstance(AutoApplication.getContext()).getUid());
        listFromActivity = (ArrayList<User>) getIntent().getSerializableExtra("list");
    }

    @Override
    public void bindListener() {

    }


    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // onStart runs each time the page becomes visible, so the check avoids a second
        // registration; unregistering happens only in onDestroy, so login events still arrive
        // while the page is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void initView() {

        XActionBar actionBar = (XActionBar) findViewById(R.id.actionBar);
        actionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        actionBar.setTitle(title);
        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);

        // The type picks which request the refresh and load-more listeners send; any other value
        // installs neither.
        if (type.equals("attention")) {
            initAttentionListener();
        } else if (type.equals("fans")) {
            initFansListener();
        }

        mlmv = new LoadMoreView();
        // Wraps the list in a loading view; its retry button requests the first page again.
        loadingView = XLoadingView.wrap(recyclerView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onLoadRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        recyclerView.setLoadMoreView(mlmv.getLoadMoreView());

        // The refresh indicator stays on until a list reply or a failure turns it off.
        recyclerView.setRefreshing(true);
        recyclerView.setEmptyView(R.layout.empty_answer_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // desc lives inside the empty view and gets type-specific text when a first page comes
        // back empty.
        desc = (XTextView) recyclerView.getEmptyView().findViewById(R.id.desc);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = ItemDecorationUtils.getCommDivider(this, false, R.color.color_ececec, R.dimen.dp10, R.dimen.common_0dp);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new AttentionOrFansAdapter();
        recyclerView.setAdapter(adapter);
        //关注
        adapter.setListener(new AttentionOrFansAdapter.OnActivityItemClick() {
            @Override
            public void onActivityClick(int position, boolean isAttention, int target_id) {
                // Only logged-in users can toggle. Others enter the login flow with request code
                // 1018, which onLoginEvent matches to reload the list.
                if (LoginUtil.getInstance(getContext()).checkLogin()) {
                    AttentionOrFansActivity.this.position = position;
                    // The adapter passes the row's current state, so the stored value is its
                    // inverse. For example, a followed row (true) stores false, which sends an
                    // unfollow request and later shows the unfollow toast.
                    AttentionOrFansActivity.this.isAttention = !isAttention;
                    userPresenter.isAttention(AttentionOrFansActivity.this.isAttention, target_id);
                    XEvent.onEvent(getContext(), "QA_FollowButton_Clicked", HashMapUtil.getHashMap("Action#From",
                            AttentionOrFansActivity.this.isAttention ? "点击关注" : "取消关注", title + "页"));
                } else {
                    LoginUtil.getInstance(getContext()).proceedOrLogin(AttentionOrFansActivity.this, type.equals(TYPE_ATTENTION) ? "TA的关注" : "TA的粉丝", LoginBean.getNullLoginBean(1018));
                }
            }
        });

        adapter.setOnItemClickListener(new BaseUltimateViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseUltimateViewAdapter baseAdapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
                // Positions past the data size, such as the footer, are ignored.
                if (position < adapter.getData().size()) {
                    if (type.equals(TYPE_ATTENTION)) {
                        // A title that starts with "我" selects the own-account events; any other
                        // title selects the other-user events.
                        if (title.startsWith("我")) {
                            XEvent.onEvent(getContext(), "QA_AccountPage_MyFollowItem_Clicked");
                        } else {
                            XEvent.onEvent(getContext(), "QA_Otherspage_HisFollowItem_Clicked");
                        }
                    } else if (type.equals(TYPE_FANS)) {
                        if (title.startsWith("我")) {
                            XEvent.onEvent(getContext(), "QA_AccountPage_MyFansItem_Clicked");
                        } else {
                            XEvent.onEvent(getContext(), "QA_Otherspage_HisFansItem_Clicked");
                        }
                    }
                    // Casts the context to ActivityHelper, so this activity must be one. The row's
                    // uid is turned into a String for the route.
                    RouteManager.openTaHome((ActivityHelper) getContext(), adapter.getData().get(position).getUid() + "", adapter.getData().get(position).getType());
                    XEvent.onEvent(getContext(), "QA_UserAvatar_Clicked", HashMapUtil.getHashMap("From", title));
                }
            }
        });
    }

    /**
     * Resets the cursor and sends a first-page request as the logged-in viewer for the page
     * owner's uid; any type other than "attention" requests fans.
     */
    private void onLoadRefresh() {
        max = "0";
        isRefresh = true;
        if (type.equals("attention")) {
            userPresenter.getAnswerAttentionList(max, limit, LoginUtil.getInstance(this).getUid(), uid);
        } else
            userPresenter.getAnswerFansList(max, limit, LoginUtil.getInstance(this).getUid(), uid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also covers the first display, and it refreshes follow states
        // after returning from another page.
        onLoadRefresh();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause event differs only by its last argument, which is chosen by type; other types
        // send nothing.
        if ("attention".equals(type)) {
            XEvent.getInstance().onPause("43", "tp", "3");
        } else if ("fans".equals(type)) {
            XEvent.getInstance().onPause("43", "tp", "4");
        }
    }

    private void initAttentionListener() {
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                max = "0";
                isRefresh = true;
                userPresenter.getAnswerAttentionList(max, limit, LoginUtil.getInstance(AttentionOrFansActivity.this).getUid(), uid);
            }
        });

        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int totalItemsCount, int maxLastVisiblePosition) {
                // When the last reply had more, the next page is requested from the stored cursor;
                // otherwise a non-empty list shows the no-more footer.
                if (isMore) {
                    mlmv.loadMore();
                    userPresenter.getAnswerAttentionList(max, limit, LoginUtil.getInstance(AttentionOrFansActivity.this).getUid(), uid);
                } else {
                    if (adapter.getCount() > 0) {
                        Log.e("111", "-----------------");
                        mlmv.noMore();
                    }
                }
            }
        });
    }

    private void initFansListener() {
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                max = "0";
                isRefresh = true;
                userPresenter.getAnswerFansList(max, limit, LoginUtil.getInstance(AttentionOrFansActivity.this).getUid(), uid);
            }
        });

        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int totalItemsCount, int maxLastVisiblePosition) {
                // Same paging rule as the attention list, but it requests fans.
                if (isMore) {
                    mlmv.loadMore();
                    userPresenter.getAnswerFansList(max, limit, LoginUtil.getInstance(AttentionOrFansActivity.this).getUid(), uid);
                } else {
                    if (adapter.getCount() > 0)
                        mlmv.noMore();
                }
            }
        });
    }


    //请求结果回调
    @Override
    public void onUserSuccess(XNetEntity entity) {
        // The reply is handled on the UI thread because it changes views and the shared paging
        // fields.
        runOnUiThread(new Runnable() {
            private List<User> list;

            @Override
            public void run() {
                // A reply tagged 89 is treated as the follow-toggle result: its "ship" value is
                // written into the row remembered at tap time.
                if (entity.getApi() == 89) {
                    String ship = JSON.parseObject(entity.getData()).getString("ship");
                    ToastUtil.ShowToast(isAttention ? "关注成功" : "取消关注成功");

                    adapter.getData().get(position).setShip(ship);
                    adapter.notifyDataSetChanged();
                } else if (entity.getApi() == 90 || entity.getApi() == 88) {
                    // The content view is shown only for the first successful list reply.
                    if (!isLoadSuccess) {
                        loadingView.showContent();
                    }
                    isLoadSuccess = true;
                    recyclerView.setRefreshing(false);
                    answersUser = JSON.parseObject(entity.getData(), AnswersUser.class);
                    if (answersUser != null) {
                        // The next request continues from next_max, even when the page is empty.
                        max = answersUser.getNext_max();
                        list = answersUser.getList();

                        if (list != null && list.size() > 0) {
                            // isRefresh is passed along with the page; it is true only for replies
                            // to a cursor "0" request.
                            adapter.bindData(isRefresh, list);
                        } else {
                            // An empty first page clears the rows, hides the footer and shows the
                            // empty text. An empty later page leaves the existing rows in place.
                            if (isRefresh) {
                                recyclerView.showEmptyView();
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                mlmv.gone();

                                if (type.equals(TYPE_ATTENTION)) {
                                    desc.setText("暂无关注");
                                } else if (type.equals(TYPE_FANS)) {
                                    desc.setText("暂无用户关注");
                                }

                            }
                        }

                        // has_more of 0 stops further load-more requests; any other value allows
                        // them.
                        if (answersUser.getHas_more() == 0) {
                            isMore = false;
                        } else {
                            isMore = true;
                        }
                    } else {
                        // A reply whose data does not parse to an object shows the empty view on a
                        // first page, or stops paging on a later one.
                        if (isRefresh) {
                            recyclerView.showEmptyView();

                            if (type.equals(TYPE_ATTENTION)) {
                                desc.setText("暂无关注");
                            } else if (type.equals(TYPE_FANS)) {
                                desc.setText("暂无用户关注");

                            }
                        } else {
                            isMore = false;
                        }
                    }
                    // Every list reply ends refresh mode until a refresh path sets it again.
                    isRefresh = false;
                }
            }
        });
    }

    @Override
    public void onUserFailure(ErrorEntity errorEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoadSuccess) {
                    // The no-network view replaces the list only if nothing has loaded yet; after
                    // that, only the toast appears.
                    loadingView.showNoNetwork();
                }
                // Refresh mode comes back from the cursor. A failed first page (max "0") stays in
                // refresh mode, while a failure after next_max has advanced stays a continuation.
                // isMore is set so a later scroll tries again.
                isRefresh = "0".equals(max);
                recyclerView.setRefreshing(false);
                isMore = true;
                ToastUtil.ShowToast(errorEntity.getMsg());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean loginBean) {
        // Only code 1018, the one sent from the follow-button login prompt, is handled. It reloads
        // the first page with the now logged-in viewer's uid.
        switch (loginBean.getReqCode()) {
            case 1018:
                max = "0";
                isRefresh = true;
                if (type.equals(TYPE_ATTENTION))
                    userPresenter.getAnswerAttentionList(max, limit, LoginUtil.getInstance(this).getUid(), uid);
                else
                    userPresenter.getAnswerFansList(max, limit, LoginUtil.getInstance(this).getUid(), uid);
                break;
        }
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // Tracing hooks report the lifecycle step before calling the superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    public void onStop() {
        // The stop is reported to the state monitor before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
