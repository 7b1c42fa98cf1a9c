/*
 * A clickable span that colours its text. When tapped, it routes http and xycar targets through
 * RouteManager as web pages and opens the topic answer screen for any other text.
 */
package com.quavirio.carcenter.ui.qa.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.qa.fragment.MyAnswerBannerActivity;
import com.quavirio.carcenter.utils.manager.RouteManager;

public class MyURLSpan extends ClickableSpan {
    private static final String TAG = "MyURLSpan";
    String text;

    public MyURLSpan(String parse) {
        text = parse;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // This check is case-sensitive, unlike the one in onClick, so an HTTP target gets the
        // fixed blue colour.
        if (text.startsWith("http")) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        } else {
            ds.setColor(Color.parseColor("#2896fe"));
        }
    }

    public String getUrl() {
        return text;
    }

    @Override
    public void onClick(View widget) {
        Context ctx = widget.getContext();
        if (!TextUtils.isEmpty(text) && text.toLowerCase().startsWith("http")) {
            // The widget's context must be an ActivityHelper, or this cast throws
            // ClassCastException.
            ActivityHelper helper = (ActivityHelper) ctx;
            RouteManager.getInstance(helper).route(WebBean.getWebPage(text));
        } else if (text.toLowerCase().startsWith("xycar")) {
            WebBean xy = WebBean.getWebPage(text);
            RouteManager.getInstance((ActivityHelper) ctx).route(xy);
        } else {
            // Text that is neither http nor xycar is treated as a topic. The click is logged, then
            // the text is passed to MyAnswerBannerActivity.
            XEvent.onEvent(ctx,"QA_Topic_Clicked");
            MyAnswerBannerActivity.open(ctx, text);
        }
    }
}
