/*
 * Click handler for the guide screen: each click opens the splash screen through
 * SplashActivity.open and then finishes the guide activity. The body is wrapped in the NBS
 * click-trace enter and exit calls.
 */
package com.quavirio.carcenter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GuideClickListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideClickListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        SplashActivity.open(guideActivity.getContext());
        guideActivity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
