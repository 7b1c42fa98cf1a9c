// Replacement for the older AgentWeb's AgentWebConfig (com.just.library, not served): cookies
// through CookieManager.
package com.just.library;

import android.webkit.CookieManager;

public class AgentWebConfig {
    public static void syncCookie(String url, String cookies) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(url, cookies);
        cm.flush();
    }

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }
}
