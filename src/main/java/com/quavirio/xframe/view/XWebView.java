/*
 * Wraps WebView with a fixed settings profile and routes page events to one optional listener.
 * init configures the settings, tags the user agent and installs both clients. After that, each
 * navigation is reported to onInterceptAll and then dispatched by URL scheme: the configurable
 * intercept scheme goes to onInterceptLocal, tel opens the dialer, and http or https loads in
 * place. File-input requests and page-finished events go to the same listener, and each of these
 * callbacks is skipped when no listener is set.
 */
package com.quavirio.xframe.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
 * 重写WebView
 */
public class XWebView extends WebView {

    private onUrlInterceptListener listener;

    private String interceptName = "xycar";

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

    /**
     * 初始化webview
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void init(String h5Version) {
        final WebSettings ws = XWebView.this.getSettings();
        //文字大小
        ws.setTextZoom(100);
        //支持viewport
        ws.setUseWideViewPort(true);
        //支持缩放
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true); //将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //启用数据库
        ws.setDatabaseEnabled(true);
        //启用地理定位
        ws.setGeolocationEnabled(true);
        //开启DomStorage缓存
        ws.setDomStorageEnabled(true);
        // 启用支持文件访问
        ws.setAllowFileAccess(true);
        //启用应用缓存
        ws.setAppCacheEnabled(true);
        // 5.0以上开启混合模式加载
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setSupportZoom(false);// 不允许缩放
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setSaveFormData(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true); // 支持JavaScript弹窗window.open()
        // 添加标识头 方便h5判断客户端版本
        String ua = ws.getUserAgentString();
        // Pages can read the client tag and h5Version from the user agent; for h5Version "2.1" the
        // string gains a space, the tag, a slash and 2.1.
        ws.setUserAgentString(ua + " XingYuanCar/" + h5Version);
        // The clients are inner classes that read listener and interceptName when they are called,
        // so setListener and setInterceptName can come before or after init.
        setWebViewClient(new CommonWebViewClient());
        //对文件上传的支持
        setWebChromeClient(new CommonWebChromeClient());
    }

    /**
     * 获得一个url替换监听器 如果被执行说明此次url仅是地址栏更变
     */
    public interface onUrlInterceptListener {
        /**
         * 拦截所有的url
         *
         * @param wb
         * @param url
         */
        void onInterceptAll(WebView wb, String url);

        /**
         * 拦截App内部处理的Url
         *
         * @param mWebView
         * @param url
         */
        void onInterceptLocal(WebView mWebView, String url);

        /**
         * 对于file控件的处理
         *
         * @param valueCallback
         */
        void onFileChoose(ValueCallback<Uri> valueCallback);

        void onFileChooseAboveL(ValueCallback<Uri[]> valueCallbacks);

        /**
         * 页面加载完毕
         */
        void onPageFinish(WebView wb, String url);
    }

    /**
     * 重写WebViewClient
     */
    public class CommonWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {

            final Uri uri = Uri.parse(url);
            // 页面内跳转即为地址栏更变 依据此可以来更变标题栏内容

            if (listener != null) {
                // Runs for every URL, whatever its scheme, before the scheme dispatch below.
                listener.onInterceptAll(view, url);
            }

            if (uri.getScheme().equals(interceptName)) {
                // 单纯内部跳转
                if (listener != null){
                    System.out.println(url);
                    listener.onInterceptLocal(view, url);
                }
            } else if (uri.getScheme().equals("tel")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                // NEW_TASK lets the dial screen start from the view's context even when that
                // context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } else if (uri.getScheme().equals("youku")) {
            } else if (uri.getScheme().startsWith("http")) {
                // startsWith matches both "http" and "https", and the page loads in this same
                // view.
                view.loadUrl(url);
            }
            // Every URL is treated as handled: http and https are loaded above, and every other
            // scheme, including youku and unknown ones, is not loaded.
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Delegates to the default, which returns null, so WebView fetches every resource
            // itself.
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * 证书错误时取消加载
         */
        @Override
        public void onReceivedSslError(
                WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the page load without asking the user.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                // The listener runs before the base class's handler.
                listener.onPageFinish(view, url);
            }
            super.onPageFinished(view, url);
        }
    }

    public class CommonWebChromeClient extends WebChromeClient {

        /**
         * These openFileChooser overloads are not overrides of public WebChromeClient methods. All
         * three forward the single-Uri callback to onFileChoose and ignore acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            if (listener != null) {
                listener.onFileChoose(valueCallback);
            }
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            if (listener != null) {
                listener.onFileChoose(valueCallback);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (listener != null) {
                listener.onFileChoose(valueCallback);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (listener != null) {
                listener.onFileChooseAboveL(filePathCallback);
            }
            // Returning true tells WebView that filePathCallback will be invoked; true is returned
            // whether or not a listener exists.
            return true;
        }
    }
}
