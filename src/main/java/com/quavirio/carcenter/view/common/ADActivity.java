/*
 * Shows an ad web page. The URL is read from the "url" intent extra in onPre, the XWebView is set
 * up in initView, and fetchData loads the URL, so onPre must run before fetchData. Both the title
 * bar's back button and the hardware back key open MainActivity and finish this screen.
 */
package com.quavirio.carcenter.view.common;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XWebView;

public class ADActivity extends XBaseActivity {
    private XWebView webViewWV;
    private XActionBar mActionBar;

    private String mUrl;

    @Override
    public void onPre() {
        super.onPre();
        // Null when the extra is absent.
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_webview_ad;
    }

    @Override
    public void initView() {
        super.initView();
        webViewWV = (XWebView) findViewById(R.id.xwv);
        webViewWV.init("2.8.4");
        mActionBar = (XActionBar) findViewById(R.id.xab);
        initActionBar();
    }

    private void initActionBar() {
        mActionBar.setTitle("详情");
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpMain();
            }
        });
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {
        super.fetchData();
        webViewWV.loadUrl(mUrl);
    }

    private void jumpMain() {
        // Starts MainActivity and finishes this activity, so the ad page does not stay on the back
        // stack.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by jumpMain; every other key falls through to the base handling.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpMain();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
