/*
 * Opens the app on MainActivity, starting it only when none is running. It then routes the URL the
 * activity was launched with and closes itself.
 */
package com.quavirio.carcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.base.XBaseAppCompatActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.RouteManager;

/**
 * LinkedME's handle activity: opens the app on MainActivity and routes the link it was opened
 * with.
 */
public class MiddleActivity extends XBaseAppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getMain() returning null means no MainActivity exists, so one is started; otherwise the
        // running one is reused and not duplicated.
        if (MainActivity.getMain() == null) {
            startActivity(new Intent(this, MainActivity.class));
        }
        String url = getIntent().getDataString();
        // A launch without a data URL, or with an empty one, skips routing and only finishes.
        if (!Judge.isEmpty(url)) {
            RouteManager.getInstance(this).route(WebBean.getWebPage(url));
        }
        finish();
    }
}
