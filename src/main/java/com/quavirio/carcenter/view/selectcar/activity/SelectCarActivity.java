/*
 * Opens a car-selection screen through the static lauch helper and inflates its layout, with no
 * listeners bound and no views set up beyond what the layout itself provides. The lifecycle
 * overrides only report post-create, post-resume, start and stop to the NBS tracing agent, each
 * before handing control to the base activity.
 */
package com.quavirio.carcenter.view.selectcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.selectcar.adapter.SelectCarAdapter;
import com.quavirio.xframe.view.XBaseActivity;

/**
 * 选车
 */
@Deprecated
@NBSInstrumented
public class SelectCarActivity extends XBaseActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    int spanCount = 3;
    int spacing = 15;
    int includeEdge = 13;
    int topEdge = 8;
    int bottomEdge = 8;
    private PopupWindow popupWindow;
    private SelectCarAdapter selectCarAdapter;
    private int showPosition = -1;
    private int screenHeight;
    /**
     * Starts this screen from any context with an explicit intent carrying no extras.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent(context, SelectCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_selectcar;
    }

    @Override
    public void bindListener() {}

    @Override
    public void initView() {
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace event is recorded before super runs, so the agent logs the step ahead of the
        // base class's own handling.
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
        // Start and stop are reported to the application state monitor by class name, each before
        // the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
