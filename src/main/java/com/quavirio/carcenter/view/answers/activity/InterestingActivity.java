/*
 * Shows a three-column grid of Q&A column items, loaded through QaPresenter, and opens a banner
 * screen when an item's image is tapped. qaPresenter is created in onPre and used by every request
 * path in initView, so it must exist before initView runs. initView builds the views and sends the
 * first request. The presenter answers through onQaSuccess or onQaFailure, and both switch to the
 * UI thread before they change the loading view or the adapter. The lifecycle overrides report
 * each stage to the NBS tracing engine and state monitor before delegating to super.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.qa.fragment.MyAnswerBannerActivity;
import com.quavirio.carcenter.bean.qa.InterestingBean;
import com.quavirio.carcenter.net.presenter.QaPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.InterestingAdapter;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.util.ArrayList;

@NBSInstrumented
public class InterestingActivity extends XBaseActivity implements QaPresenter.QaReponse, BaseUltimateViewAdapter.OnItemChildClickListener, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;
    private XActionBar action_bar;
    private XHeadRecyclerView recyclerView;
    private InterestingAdapter adapter;
    private QaPresenter qaPresenter;
    private XLoadingView loadingView;
    private ArrayList<InterestingBean.ContentBean> arrayList;

    @Override
    public void onPre() {
        super.onPre();
        // Passing this as the QaReponse means every result of getInterestingList comes back
        // through onQaSuccess or onQaFailure.
        qaPresenter = new QaPresenter(this);
    }

    /**
     * Starts the screen with no extras, since the list is fetched once the screen is shown.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,InterestingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_interesting;
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initView() {
        super.initView();
        XEvent.onEvent(this, "QA_ProgramaPage_Viewed");
        action_bar = (XActionBar) findViewById(R.id.action_bar);
        action_bar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        action_bar.setTitle("精彩栏目");
        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        // A span count of 3 lays the items out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new InterestingAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Wrapping the recycler view lets the loading view switch between showing the list and
        // showing the no-network state.
        loadingView = XLoadingView.wrap(recyclerView);
        recyclerView.setEmptyView(R.layout.empty_answer_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // Retry sends the same list request again, and its result goes through the usual success
        // and failure callbacks.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                qaPresenter.getInterestingList();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Pull-to-refresh repeats the full list request rather than loading a further page.
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                qaPresenter.getInterestingList();
            }
        });
        // This is the first load, sent once the views, adapter and listeners are all set up.
        qaPresenter.getInterestingList();
    }

    @Override
    public void onQaSuccess(final XNetEntity entity) {
        // Posting to the UI thread keeps view updates there, whichever thread the presenter calls
        // back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 82 is the api id of the interesting-list request
                if (entity.getApi() == 82) {
                    InterestingBean interestingEntity = JSON.parseObject(entity.getData(),InterestingBean.class);
                    // If the parsed bean is empty, neither showContent nor bindData is called, so
                    // the current loading state stays on screen.
                    if (!Judge.isEmpty(interestingEntity)){
                        loadingView.showContent();
                        adapter.bindData(true,interestingEntity.getContent());
                    }
                }
            }
        });
    }

    @Override
    public void onQaFailure(final ErrorEntity errorEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failure shows the no-network state, whose retry button calls
                // getInterestingList again, and the error message is also shown as a toast.
                loadingView.showNoNetwork();
                ToastUtil.ShowToast(errorEntity.getMsg());
            }
        });
    }

    @Override
    public void onItemChildClick(BaseUltimateViewAdapter baseUltimateViewAdapter, BaseUltimateViewAdapter.ViewHolder viewHolder, View view, int position) {
        // Only taps on the item image are handled, and clicks on any other child view do nothing.
        switch (view.getId()) {
            case R.id.iv_interest_item:
                // The title is wrapped in hash marks before it is passed on, so a title of "X" is
                // sent as "#X#".
                MyAnswerBannerActivity.open(this, "#" + adapter.getItem(position).getTitle() + "#");
                break;
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override notifies the tracing engine with the class name first and then
        // calls super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop events are reported to the application state monitor under this
        // activity's class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
