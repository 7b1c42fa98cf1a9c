/*
 * Static helpers for a plain WebView outside AgentWeb: appending to the user agent, writing and
 * clearing cookies through the shared CookieManager, and adding or removing a full-size XWebView
 * in a container. None of them keeps state. The cookie helpers create the sync manager before
 * using the cookie manager.
 */
package com.quavirio.carcenter.view.common;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavirio.xframe.view.XWebView;

/**
 * WebView工具类
 */
public class WebViewUtil {
    public static final String TAG = "WebViewUtil";

    /**
     * 给WebView添加userAgent
     *
     * @param userAgent 自定义的userAgent
     */
    public static void addUserAgent(WebView webView, String userAgent) {
        // The text is appended with no separator, so callers must supply any leading space; if the
        // settings are null nothing changes.
        WebSettings ws = webView.getSettings();
        if (null != ws) {
            ws.setUserAgentString(ws.getUserAgentString() + userAgent);
        }
    }

    /**
     * 设置WebView的cookie
     *
     * @param domain  域名
     * @param cookie  Cookie
     */
    public static void setCookie(Context context, String domain, String cookie) {
        // domain is passed as the cookie URL, and cookie as a single "name=value; attributes"
        // string.
        CookieManager cookieManager = createCookieManager(context);
        cookieManager.setCookie(domain, cookie);
    }

    /**
     * 删除WebView的cookie
     */
    public static void removeCookie(Context context, String domain) {
        CookieManager cookieManager = createCookieManager(context);
        // Clears only that one named cookie by overwriting it with an empty value and a past
        // expiry; other cookies for the domain stay.
        cookieManager.setCookie(domain, "iphonecookie=;expires=Mon, 03 Jun 0000 07:01:29 GMT;");
    }

    /**
     * 创建CookieManager
     */
    private static CookieManager createCookieManager(Context context) {
        // Older Android versions require the sync manager to be created before CookieManager is
        // used.
        CookieSyncManager.createInstance(context);
        return CookieManager.getInstance();
    }

    /**
     * 动态添加WebView
     */
    public static XWebView addWebView(Context context, ViewGroup container) {
        XWebView wv = new XWebView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The view fills the container and is added as its last child.
        container.addView(wv, lp);
        return wv;
    }

    /**
     * 动态删除WebView
     */
    public static void destroyWebView(ViewGroup container) {
        // Only the first child is handled, and it is cast to XWebView, matching a view added by
        // addWebView into an otherwise empty container.
        if (container.getChildCount() > 0) {
            XWebView wv = (XWebView) container.getChildAt(0);
            if (wv != null) {
                // Detached from the container before it is stopped and destroyed, since a WebView
                // should not be destroyed while still attached.
                container.removeView(wv);
                wv.stopLoading();
                wv.removeAllViews();
                wv.destroy();
            }
        }
    }
}
