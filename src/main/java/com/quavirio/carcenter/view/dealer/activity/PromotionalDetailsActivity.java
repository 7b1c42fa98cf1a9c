/*
 * Shows a promotion page in a WebView with JavaScript turned on, at the URL passed in the
 * launcher's intent extra. initView checks the URL and configures the view. Page script can call
 * back into the app through the js2java bridge, which opens the enquiry screen. The lifecycle
 * overrides report start, stop, post-create and post-resume to the tracing hooks.
 */
package com.quavirio.carcenter.view.dealer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;

@NBSInstrumented
public class PromotionalDetailsActivity extends XBaseActivity implements TraceFieldInterface {

    /**
     * Trace field required by the tracing interface.
     */
    public NBSTraceUnit _nbs_trace;
    private WebView webview;
    /**
     * The only way the URL reaches the page; the extra key must match the one read in initView.
     */
    public static void lauch(Context context,String url){
        Intent intent=new Intent(context, PromotionalDetailsActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    @Override
    public int getLayout() {
        return R.layout.acivity_promotionaldetails;
    }
    @SuppressLint("JavascriptInterface")
	@Override
    public void initView() {
        super.initView();
        XActionBar mActionBar = (XActionBar) findViewById(R.id.actionBar);
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        String url=getIntent().getStringExtra("url");
        // A missing or empty URL shows a short toast and leaves the title and web view
        // unconfigured.
        if(TextUtils.isEmpty(url)){
            Toast.makeText(this,"url error",Toast.LENGTH_SHORT).show();
        }else{
            mActionBar.setTitle(getString(R.string.pomotionaldetails));
            webview=(WebView)findViewById(R.id.webview);
            webview.setVerticalScrollbarOverlay(true);
            WebSettings settings=webview.getSettings();
            settings.setSupportZoom(true);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            // The bridge is registered only from API 17, where page script can reach only methods
            // annotated with @JavascriptInterface.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webview.addJavascriptInterface(new JSInvokeClass(),"js2java");
            }
            webview.loadUrl(url);
        }
    }

    /**
     * Object exposed to page script under the name js2java.
     */
    class JSInvokeClass{
        @JavascriptInterface
        public void back(){
            // Values come from freshly created CarType and Dealer objects, so the enquiry screen
            // gets their initial field values and an empty source tag.
            EnquiryActivity.lauch(PromotionalDetailsActivity.this,new CarType().getCarid(),new Dealer().getDealerId(),new Dealer().getShortName(),"");
        }
    }
    @Override
    public void bindListener() {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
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
        // Each lifecycle override reports to the tracing monitor before calling super.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
