/*
 * Drives WebActivity under Robolectric by building it with a WebBean for a URL. The tests then
 * call its WebView's clients and the xyCar JavaScript interface directly through ShadowWebView,
 * which also records the last loaded URL and the last evaluated script. They cover scheme-less
 * links, cookies written when a page starts, payment results posted on the default EventBus and
 * returned to the page, removal of the interface per host, location permission, and share links.
 * The payment and share tests poll with until, since their results are not checked within the
 * triggering call.
 */
package com.quavirio.carcenter.web;

import static com.quavirio.carcenter.ui.mine.Mine.login;
import static com.quavirio.carcenter.ui.mine.Mine.main;
import static com.quavirio.carcenter.ui.mine.Mine.next;
import static com.quavirio.carcenter.ui.mine.Mine.toast;
import static com.quavirio.carcenter.ui.mine.Mine.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.common.WebActivity;
import com.quavirio.carcenter.event.PayEvent;
import com.quavirio.carcenter.ui.news.AndroidInterface;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The web page (links, cookies, the xyCar object, payment) and sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * The platform value is left empty here. Tests append 1 to share directly or 7 to open the
     * share sheet. callback=shared() is the script evaluated on the page after a share.
     */
    static final String SHARE = "xycar://share?title=T&desc=D&link=http://h5.example/a&img_url=http://img1.cdn.example/s.png&callback=shared()&platform=";

    private static WebActivity page(String url) {
        Intent i = new Intent().putExtra("bean", WebBean.getWebPage(url));
        return Robolectric.buildActivity(WebActivity.class, i).setup().get();
    }

    /**
     * Shadow of the WebView inside AgentWeb. It exposes the clients, the registered JavaScript
     * interfaces, the last loaded URL and the last evaluated script.
     */
    private static ShadowWebView web(WebActivity a) {
        return shadowOf(a.mAgentWeb.getWebCreator().getWebView());
    }

    public static class Payments {
        int code;

        @Subscribe
        public void on(PayEvent e) {
            code = e.getCode();
        }
    }

    @Test
    public void wwwLinkOpensTheWebPageOverHttp() {
        MainActivity main = main();
        RouteManager.getInstance(main).route(WebBean.getWebPage("www.carsite.example/a.html"));
        FragmentActivity a = next(main);
        assertTrue(a instanceof WebActivity);
        assertEquals("http://www.carsite.example/a.html", web((WebActivity) a).getLastLoadedUrl());
    }

    @Test
    public void pageGetsTheUsersCookiesAndPaymentsAnswerUnpaid() {
        main();
        login(1001);
        WebActivity a = page("http://h5.example/pay.html");
        WebView view = a.mAgentWeb.getWebCreator().getWebView();
        // onPageStarted is called directly so the page's cookies get written. They are then read
        // back for the same URL, and the token must match the user signed in above.
        web(a).getWebViewClient().onPageStarted(view, "http://h5.example/pay.html", null);
        String cookies = CookieManager.getInstance().getCookie("http://h5.example/pay.html");
        assertTrue(cookies.contains("xy_usertoken=" + LoginUtil.getInstance().getToken()));
        assertTrue(cookies.contains("xy_city=201"));

        Payments payments = new Payments();
        // Registered before the call so the event is not missed. It is unregistered before the
        // assertions, so a failing assert leaves no subscriber on the shared default bus.
        EventBus.getDefault().register(payments);
        ((AndroidInterface) web(a).getJavascriptInterface("xyCar")).getPayInfoForApp("{\"payType\":\"2\",\"payInfo\":\"x\"}");
        // For payType 2 the posted code is -1, and the page is answered by loading a javascript:
        // URL that passes 1.
        until(() -> payments.code != 0);
        EventBus.getDefault().unregister(payments);
        assertEquals(-1, payments.code);
        assertEquals("javascript:setPayResultForBitautoApp(1)", web(a).getLastLoadedUrl());
    }

    /** A link to another site loads without the xyCar object; a link back to the page's own host has it again. */
    @Test
    public void linkToAnotherSiteLoadsWithoutTheXyCarObject() {
        WebActivity a = page("http://h5.example/act.html");
        WebView view = a.mAgentWeb.getWebCreator().getWebView();
        // Called directly, as the WebView would call it for a link. The other host's page loads in
        // the same view.
        web(a).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/a.html");
        assertEquals("http://other.example/a.html", web(a).getLastLoadedUrl());
        assertNull(web(a).getJavascriptInterface("xyCar"));
        web(a).getWebViewClient().shouldOverrideUrlLoading(view, "http://h5.example/b.html");
        assertTrue(web(a).getJavascriptInterface("xyCar") instanceof AndroidInterface);
    }

    /** A page asking for location is refused while the app lacks it (it is asked for) and gets it once the app holds it. */
    @Test
    public void pageGetsLocationOnlyWhileTheAppHoldsIt() {
        WebActivity a = page("http://h5.example/map.html");
        // A one-element array lets the lambda store the answer, since a captured local variable
        // must be effectively final.
        boolean[] allowed = new boolean[1];
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> allowed[0] = allow;
        web(a).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://h5.example", callback);
        assertFalse(allowed[0]);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted on the application's shadow, the same prompt and callback
        // now receive true.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        web(a).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://h5.example", callback);
        assertTrue(allowed[0]);
    }

    @Test
    public void shareLinkOnAPageSharesToOnePlatformAndCallsThePageBack() {
        WebActivity a = page("http://h5.example/act.html");
        WebView view = a.mAgentWeb.getWebCreator().getWebView();
        // platform=1 shares straight away without a sheet. until waits for the success toast,
        // after which the link's callback has been evaluated on the page.
        web(a).getWebViewClient().shouldOverrideUrlLoading(view, SHARE + "1");
        assertTrue(until(() -> "分享成功".equals(toast())));
        assertEquals("shared()", web(a).getLastEvaluatedJavascript());
    }

    @Test
    public void shareLinkForAllPlatformsOpensTheSheet() {
        WebActivity a = page("http://h5.example/act.html");
        WebView view = a.mAgentWeb.getWebCreator().getWebView();
        // platform=7 shows a dialog instead of sharing: tv_weibo is visible and ll is hidden.
        // Clicking tv_qq shares and then closes the sheet.
        web(a).getWebViewClient().shouldOverrideUrlLoading(view, SHARE + "7");
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(android.view.View.VISIBLE, sheet.findViewById(R.id.tv_weibo).getVisibility());
        assertEquals(android.view.View.GONE, sheet.findViewById(R.id.ll).getVisibility());
        sheet.findViewById(R.id.tv_qq).performClick();
        assertTrue(until(() -> "分享成功".equals(toast())));
        assertTrue(!sheet.isShowing());
    }
}
