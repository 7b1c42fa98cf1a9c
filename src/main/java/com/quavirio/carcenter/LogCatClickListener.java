/*
 * Click handler bound to a LogCatActivity: each click has the activity print its log and then
 * jumps to the Logcat viewer. The body is wrapped in the NBS click-trace enter and exit calls.
 */
package com.quavirio.carcenter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import kale.debug.log.Logcat;

@NBSInstrumented
class LogCatClickListener implements View.OnClickListener {
    final LogCatActivity logCatActivity;

    LogCatClickListener(LogCatActivity logCatActivity) {
        this.logCatActivity = logCatActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        logCatActivity.printLog();
        Logcat.jumpToLogcatActivity(logCatActivity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
