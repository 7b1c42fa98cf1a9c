// Replacement for AgentWeb 4.x (library not served): builds a WebView into the given parent with
// the given WebViewClient and loads the url; the accessors the app calls work on that WebView.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    private final WebView mWebView;

    private AgentWeb(final Builder b) {
        mWebView = new WebView(b.activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        b.parent.addView(mWebView, b.lp);
        mWebView.setWebViewClient(new WebViewClient() {
            private final WebViewClient c = b.client != null ? b.client : new WebViewClient();

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return c.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                c.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                c.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                c.onReceivedError(view, request, error);
                if (request.isForMainFrame() && b.errorLayout != 0) {
                    View err = LayoutInflater.from(view.getContext()).inflate(b.errorLayout, b.parent, false);
                    b.parent.addView(err, b.lp);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                boolean denied = b.interceptor != null && b.interceptor.intercept(mWebView.getUrl(),
                        new String[]{"android.permission.ACCESS_FINE_LOCATION"}, "location");
                callback.invoke(origin, !denied, false);
            }
        });
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }

        public void reload() {
            mWebView.reload();
        }
    }

    public class JsAccessEntrace {
        public void callJs(String js) {
            mWebView.evaluateJavascript(js, null);
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object o) {
            mWebView.addJavascriptInterface(o, name);
            return this;
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() {
            return mWebView.getSettings();
        }
    }

    public class WebLifeCycle {
        public void onDestroy() {
            if (mWebView.getParent() != null) ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
    }

    /** All steps of the builder chain: with(...).setAgentWebParent(...)...createAgentWeb().ready().go(url). */
    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams lp;
        private WebViewClient client;
        private PermissionInterceptor interceptor;
        private int errorLayout;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup v, ViewGroup.LayoutParams lp) {
            this.parent = v;
            this.lp = lp;
            return this;
        }

        /**
         * The colour is ignored and no progress indicator is drawn, unlike AgentWeb, which shows a
         * progress bar in this colour.
         */
        public Builder useDefaultIndicator(int color) {
            return this;
        }

        /**
         * The controller is ignored in this stub.
         */
        public Builder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            return this;
        }

        /**
         * clickViewId is ignored here, so clicking the error view does nothing; AgentWeb reloads
         * the page when that view is clicked.
         */
        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        /**
         * Ignored in this stub; AgentWeb uses it to choose whether links to other apps open
         * directly, ask first or are refused.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            AgentWeb agentWeb = new AgentWeb(this);
            agentWeb.mWebView.loadUrl(url);
            return agentWeb;
        }
    }
}
