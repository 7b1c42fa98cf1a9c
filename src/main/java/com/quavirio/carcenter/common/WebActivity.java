/*
 * Web page screen on BaseWebActivity: open() puts a WebBean in the intent, onPre() reads it and
 * keeps its URL for statistics, and EventBus login events push the user token into the page by
 * cookie and JavaScript before reloading.
 */
package com.quavirio.carcenter.common;

import android.content.Intent;
import android.view.View;

import com.just.agentweb.AgentWebConfig;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseWebActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.RouteManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseWebActivity {
    private String mUrl = "";

    public static void open(ActivityHelper helper, WebBean bean) {
        Intent intent = new Intent(helper.getContext(), WebActivity.class);
        // The WebBean is read back with getSerializableExtra under this same "bean" key, so both
        // sides must use that key.
        intent.putExtra("bean", bean);
        helper.startActivity(intent, 3);
    }

    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        bean = (WebBean) getIntent().getSerializableExtra("bean");
        // When no bean arrives, mUrl stays the empty string set at its declaration.
        if (!Judge.isEmpty(bean)) {
            mUrl = bean.getUrl();
        }
    }

    @Override
    public void loadDataFormNet() {
        loading.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginBean loginBean) {
        // Only H5 login requests sync cookies and call setTokenApp; the reload below runs for
        // every LoginBean received.
        if (loginBean.getReqCode() == LoginBean.LOGIN_FOR_H5) {
            AgentWebConfig.syncCookie(bean.getUrl(), "xy_usertoken=" + getToken());
            if (!Judge.isEmpty((loginBean.getParam()))) {
                RouteManager.getInstance(this).route(WebBean.getWebPage(loginBean.getParam().toString()));
                AgentWebConfig.syncCookie(loginBean.getParam().toString(), "xy_usertoken=" + getToken());
            }
            mAgentWeb.getUrlLoader().loadUrl("javascript:setTokenApp('" + getToken() + "')");
        }
        mAgentWeb.getUrlLoader().reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports page "108" with the URL captured in onPre, paired with the onResume call above.
        XEvent.getInstance().onPause("108", "url", mUrl);
    }
}
