/*
 * WebView subclass that applies a fixed set of settings and routes navigation, file-chooser and
 * page-finished events to one listener. init must run before content loads; it sets the settings,
 * appends a token with the given version to the user agent and installs both client classes. The
 * view client shows every URL to the listener and hands custom-scheme URLs to it. It opens tel:
 * links in the dialer and reloads http(s) links in place. The chrome client forwards file-chooser
 * requests in both the single-Uri and Uri[] callback forms.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * web view wrapper
 * add local intercept method
 */

public class XWebView extends WebView {
    /**
     * Scheme, compared exactly with the parsed URL scheme, that sends a link to onInterceptLocal.
     */
    private String interceptName = "xycar";
    /**
     * Shared by both clients; every call site checks for null, so without a listener links still
     * follow the scheme rules but nothing is reported.
     */
    private onUrlInterceptListener listener;

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public XWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setListener(onUrlInterceptListener listener) {
        this.listener = listener;
    }

    public String getInterceptName() {
        return interceptName;
    }

    public void setInterceptName(String interceptName) {
        this.interceptName = interceptName;
    }

    public void init(String version) {
        WebSettings ws = getSettings();
        // Held at 100 so the system font size setting does not scale page text.
        ws.setTextZoom(100);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDatabaseEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop, hence the version check.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setSaveFormData(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        String ua = ws.getUserAgentString();
        // Each init call appends the token again, so calling init twice repeats it.
        ws.setUserAgentString(ua + " XingYuanCar/" + version);


        //add client
        setWebViewClient(new CommonWebViewClient());
        setWebChromeClient(new CommonWebChromeClient());
    }

    public class CommonWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            if (XWebView.this.listener != null) {
                XWebView.this.listener.onFileChoose(valueCallback);
            }
        }

        public void openFileChooser(ValueCallback valueCallback, String s) {
            if (XWebView.this.listener != null) {
                XWebView.this.listener.onFileChoose(valueCallback);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (XWebView.this.listener != null) {
                XWebView.this.listener.onFileChooseAboveL(filePathCallback);
            }
            // Returning true claims the request, so the listener must eventually invoke
            // filePathCallback.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            if (XWebView.this.listener != null) {
                XWebView.this.listener.onFileChoose(uploadMsg);
            }
        }
    }

    public class CommonWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean bUserEvent = true;

            Uri uri = Uri.parse(url);
            if (listener != null) {
                // onInterceptAll sees every URL before the scheme branches, tel and http ones
                // included.
                listener.onInterceptAll(view, url);
            }
            if (uri.getScheme().equals(interceptName)) {
                if (XWebView.this.listener != null) {
                    System.out.println(url);
                    XWebView.this.listener.onInterceptLocal(view, url);
                }
            } else if (uri.getScheme().equals("tel")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                // NEW_TASK lets the dialer start even when the view's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } else if (uri.getScheme().equals("youku")) {

            } else {
                if (uri.getScheme().startsWith("http")) {
                    // http(s) links are loaded by this view itself; other unmatched schemes are
                    // dropped.
                    view.loadUrl(url);
                    bUserEvent = true;
                }
            }

            // Always true, so the WebView never follows a link itself; every navigation goes
            // through the branches above.
            return bUserEvent;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The listener is told before the base class runs.
            if (XWebView.this.listener != null) {
                XWebView.this.listener.onPageFinish(view, url);
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * onFileChoose gets the single-Uri callback from openFileChooser; onFileChooseAboveL gets the
     * Uri[] one from onShowFileChooser.
     */
    public interface onUrlInterceptListener {
        public void onInterceptLocal(WebView view, String url);

        public void onInterceptAll(WebView view, String url);

        public void onFileChoose(ValueCallback<Uri> file);

        public void onFileChooseAboveL(ValueCallback<Uri[]> file);

        public void onPageFinish(WebView view, String url);
    }
}
