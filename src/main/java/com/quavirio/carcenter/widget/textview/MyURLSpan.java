/*
 * A clickable span carrying one string that decides both its colour and its click action. Strings
 * starting with "http" open a web page, strings starting with "xycar" are routed as a protocol,
 * and anything else is handled as a topic. SnsTxtStyleUtil creates these spans, and the touch
 * listener reads them back through getUrl.
 */
package com.quavirio.carcenter.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.qa.fragment.MyAnswerBannerActivity;
import com.quavirio.xframe.utils.Logger;
import com.quavirio.carcenter.ui.base.ActivityHelper;

@NBSInstrumented
public class MyURLSpan extends ClickableSpan {
    /**
     * Used without a null check in updateDrawState and in the xycar branch of onClick, so it must
     * not be null.
     */
    String text;
    private static final String TAG = "MyURLSpan";

    public MyURLSpan(String text) {
        this.text = text;

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (text.startsWith("http")) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false); //去掉下划线
        } else {
            ds.setColor(Color.parseColor("#2896fe"));
        }

    }

    public String getUrl() {
        return text;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Context context = view.getContext();
        Logger.i(TAG, "span-onClick");
        if (!TextUtils.isEmpty(text)&& text.toLowerCase().startsWith("http")) {
            // The view's context is cast to ActivityHelper, so a span shown under any other kind
            // of context throws ClassCastException here.
            RouteManager.getInstance((ActivityHelper) context).route(WebBean.getWebPage(text));
        }else
        if (text.toLowerCase().startsWith("xycar")) {
            WebBean bean = WebBean.getProtocol(text);
            RouteManager.getInstance((ActivityHelper) context).route(bean);
        }else{
            // Any string that is neither a web link nor an xycar link, such as a "#abcd#" topic
            // span, logs the event and is passed to MyAnswerBannerActivity.open as given, hash
            // signs included.
            XEvent.onEvent(context, "QA_Topic_Clicked");
            MyAnswerBannerActivity.open(context, text);

        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
