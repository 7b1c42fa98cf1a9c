/*
 * Shows a promotion detail page in the web view from BaseWebActivity, using a bundled local HTML
 * file and feeding it the string passed as the "id" extra. open stores that string, onPre reads it
 * and points bean at the local page, and loadDataFormNet pushes it into the page through
 * JavaScript calls. Login events with LOGIN_FOR_H5 copy the user token into web cookies and into
 * the page, and every login event reloads the page.
 */
package com.quavirio.carcenter.ui.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.just.agentweb.AgentWebConfig;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.ui.base.BaseWebActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.youth.xframe.utils.handler.XHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealerNewsActivity extends BaseWebActivity {

    public static void open(Context context, String id) {
        Intent intent = new Intent(context, DealerNewsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Holds the "id" extra; it is placed unquoted inside setDate(...), so it must be a valid
     * JavaScript expression such as a JSON object.
     */
    private String mJson;
    private XHandler mhandler;

    @Override
    public String getActionBarTitle() {
        return "促销详情";
    }

    @Override
    protected void onPre() {
        super.onPre();
        isRegisteredEventBus = true;
        mJson = getIntent().getStringExtra("id");
        bean = WebBean.getLocalFile("html/promotionModels.html", getActionBarTitle());
        mhandler = new XHandler();
    }

    @Override
    public void loadDataFormNet() {
        mXab.hasFinishBtn(this);
        if (!Judge.isEmpty(mJson)) {
            mAgentWeb.getUrlLoader().loadUrl("javascript:setDate(" + mJson + ")");
            // After a 1000 ms delay the loading view is hidden and getHeadMenuInfo(1) is called on
            // the page.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.GONE);
                    mAgentWeb.getUrlLoader().loadUrl("javascript:getHeadMenuInfo(1)");

                }
            }, 1000);
        } else {
            // With no data there is nothing to pass to setDate, so the error state is shown
            // instead.
            mLoadingView.showError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginBean loginBean) {
        switch (loginBean.getReqCode()) {
            case LoginBean.LOGIN_FOR_H5:
                // Sets the token cookie for the local page; if the event carries a param, it
                // routes to that page and sets the same cookie for its URL.
                AgentWebConfig.syncCookie(bean.getUrl(), "xy_usertoken=" + getToken());
                if (!Judge.isEmpty(loginBean.getParam())) {
                    RouteManager.getInstance(this).route(WebBean.getWebPage(loginBean.getParam().toString()));
                    AgentWebConfig.syncCookie(loginBean.getParam().toString(), "xy_usertoken=" + getToken());
                }
                mAgentWeb.getUrlLoader().loadUrl("javascript:setTokenApp('" + getToken() + "')");
                break;
        }
        // Outside the switch, so the page reloads for every login event, whatever its request
        // code.
        mAgentWeb.getUrlLoader().reload();
    }
}
