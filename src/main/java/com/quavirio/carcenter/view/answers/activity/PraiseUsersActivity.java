/*
 * Shows the users who praised one question as a paged list and lets a logged-in user follow or
 * unfollow each of them. refresh and the load-more listener both call presenter.getPraiseUsers
 * with the cursor max and page size limit. The reply comes back through onUserSuccess or
 * onUserFailure, which run on the UI thread and update max, isMore and isLoad for the next
 * request. A follow tap stores the row index and the new state in fields and calls
 * presenter.isAttention; onUserSuccess later uses those fields to patch that row. A login finished
 * through the prompt tagged 1013 arrives as a LoginBean event and reloads the list.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.xframe.view.XTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class PraiseUsersActivity extends XBaseActivity<UserPresenter> implements UserPresenter.UserReponse, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    /**
     * True when the last page reply had a non-zero has_more, or after any failure, so the next
     * scroll to the end may request again; false stops load-more.
     */
    private boolean isMore = false;
    /**
     * True while the next successful page should replace the adapter data rather than append; set
     * by refresh, cleared after each page reply, and recomputed on failure.
     */
    private boolean isLoad = true;
    /**
     * Becomes true on the first page reply and stays true, so the loading view switches to content
     * only once and the no-network view appears only if nothing has loaded yet.
     */
    private boolean isLoadSuccess = false;
    private String question_id;
    private int position;
    private int limit = 20;
    /**
     * Paging cursor sent with each request; "0" starts from the first page and each reply replaces
     * it with next_max.
     */
    private String max = "0";
    private String title;
    private AnswersUser answersUser;
    private AttentionOrFansAdapter adapter;
    private LoadMoreView mlmv;
    private XLoadingView loadingView;
    private XTextView desc;
    private XHeadRecyclerView recyclerView;
    /**
     * Follow state asked for by the last tap, the inverse of the row's current state; it picks the
     * toast text.
     */
    private boolean isAttention;

    /**
     * title is shown in the action bar and in analytics labels, question_id selects whose praising
     * users are loaded; both are read back in onPre.
     */
    public static void lauch(Context context, String title, String question_id) {
        Intent intent = new Intent(context, PraiseUsersActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("question_id", question_id);
        context.startActivity(intent);
    }

    @Override
    public UserPresenter getPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_attention_or_fans;
    }

    @Override
    public void onPre() {
        super.onPre();
        title = getIntent().getStringExtra("title");
        question_id = getIntent().getStringExtra("question_id");
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // onStart can run many times while the activity lives, so the check avoids a second
        // registration; unregistering only in onDestroy keeps login events arriving while the
        // screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initView() {
        XActionBar actionBar = (XActionBar) findViewById(R.id.actionBar);
        actionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PraiseUsersActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        actionBar.setTitle(title);
        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        initAttentionListener();
        mlmv = new LoadMoreView();
        loadingView = XLoadingView.wrap(recyclerView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                refresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        recyclerView.setLoadMoreView(mlmv.getLoadMoreView());
        recyclerView.setRefreshing(true);
        recyclerView.setEmptyView(R.layout.empty_answer_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // The empty layout's desc view is captured once here and filled when a first page comes
        // back empty.
        desc = (XTextView) recyclerView.getEmptyView().findViewById(R.id.desc);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        RecyclerView.ItemDecoration itemDecorationUtils =
                ItemDecorationUtils.getCommDivider(this, false, R.color.color_ececec, R.dimen.dp10, R.dimen.common_0dp);
        recyclerView.addItemDecoration(itemDecorationUtils);
        adapter = new AttentionOrFansAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new AttentionOrFansAdapter.OnActivityItemClick() {
            @Override
            public void onActivityClick(int itemPosition, boolean state, int target_id) {
                XEvent.onEvent(getContext(), "QA_FollowButton_Clicked",
                        HashMapUtil.getHashMap("Action#From", !state?"点击关注":"取消关注",title+"页"));

                if (LoginUtil.getInstance(getContext()).checkLogin()) {
                    position = itemPosition;
                    isAttention = !state;
                    presenter.isAttention(isAttention, target_id);
                } else {
                    LoginUtil.getInstance(getContext()).proceedOrLogin(PraiseUsersActivity.this, "点赞用户", LoginBean.getNullLoginBean(1013));
                }

            }
        });
        adapter.setOnItemClickListener(new BaseUltimateViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View v, int position) {
                // Positions past the data list are not routed to a profile, but the avatar click
                // is still logged.
                if (position < PraiseUsersActivity.this.adapter.getData().size()) {
                    RouteManager.openTaHome((ActivityHelper) getContext(), PraiseUsersActivity.this.adapter.getData().get(position).getUid() + "", PraiseUsersActivity.this.adapter.getData().get(position).getType());
                }
                XEvent.onEvent(getContext(),"QA_UserAvatar_Clicked", HashMapUtil.getHashMap("From",title));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads from the first page; with no question_id nothing
        // is requested.
        if (!Judge.isEmpty(question_id)) {
            refresh();
        }
    }

    private void refresh() {
        max = "0";
        isLoad = true;
        presenter.getPraiseUsers(question_id, max, limit);
    }

    private void initAttentionListener() {
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With more pages the footer shows loading and the request reuses the cursor from
                // the last reply; otherwise the no-more footer appears only if rows exist, so an
                // empty list gets no footer.
                if (isMore) {
                    mlmv.loadMore();
                    presenter.getPraiseUsers(question_id, max, limit);
                } else {
                    if (adapter.getCount() > 0) {
                        mlmv.noMore();
                    }
                }
            }
        });
    }


    @Override
    public void onUserSuccess(final XNetEntity entity) {
        runOnUiThread(new Runnable() {
            private List<User> list;

            @Override
            public void run() {
                // A reply with api 89 is handled as the follow toggle: its ship value replaces the
                // relation of the row stored in position.
                if (entity.getApi() == 89) {
                    String ship = JSON.parseObject(entity.getData()).getString("ship");
                    ToastUtil.ShowToast(isAttention ? "已关注" : "已取消关注");
                    adapter.getData().get(position).setShip(ship);
                    adapter.notifyDataSetChanged();
                } else if (entity.getApi() == 84) {
                    if (!isLoadSuccess) {
                        loadingView.showContent();
                    }
                    isLoadSuccess = true;
                    recyclerView.setRefreshing(false);
                    answersUser = JSON.parseObject(entity.getData(), AnswersUser.class);
                    if (answersUser != null) {
                        // Example: after refresh max is "0"; if this reply has next_max "40" and
                        // has_more 1, max becomes "40", isMore true, and the next load-more
                        // requests from "40" and appends because isLoad is cleared below.
                        max = answersUser.getNext_max();
                        list = answersUser.getList();
                        if (list != null && list.size() > 0) {
                            adapter.bindData(isLoad, list);
                        } else {
                            if (isLoad) {
                                recyclerView.showEmptyView();
                                desc.setText("暂无用户点赞");
                            }
                        }
                        if (answersUser.getHas_more() == 0) {
                            isMore = false;
                        } else {
                            isMore = true;
                        }
                    } else {
                        if (isLoad) {
                            recyclerView.showEmptyView();
                            desc.setText("暂无用户点赞");
                        } else {
                            isMore = false;
                        }
                    }
                    isLoad = false;


                }

            }
        });

    }

    @Override
    public void onUserFailure(final ErrorEntity errorEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoadSuccess) {
                    loadingView.showNoNetwork();
                }
                // Example: if the first page fails, max is still "0", so isLoad stays true and a
                // retry replaces; if a later page fails, max holds the last next_max, so isLoad is
                // false and a retry appends.
                isLoad = "0".equals(max);
                recyclerView.setRefreshing(false);
                // Set true so scrolling to the end can try the failed load again.
                isMore = true;
                ToastUtil.ShowToast(errorEntity.getMsg());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean l) {
        // Only request code 1013, the one passed when a follow tap needed a login, reloads the
        // list; other login events are ignored.
        switch (l.getReqCode()) {
            case 1013:
                refresh();
                break;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report each step to the monitoring agent before delegating to
        // super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
