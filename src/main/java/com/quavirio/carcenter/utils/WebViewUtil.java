package com.quavirio.carcenter.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.quavirio.carcenter.widget.XWebView;

/**
 * Adds a WebView to a container at run time (live copy of view.common.WebViewUtil.addWebView).
 */
public class WebViewUtil {

    public static XWebView addWebView(Context context, ViewGroup container) {
        XWebView wv = new XWebView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(wv, lp);
        return wv;
    }
}
