/*
 * Portrait variant of PlatformPage: onCreate requests sensor portrait orientation before calling
 * the base onCreate, and newAdapter returns a PlatformPageAdapterPort built from this page and the
 * given cells, so the inherited page works through the portrait adapter.
 */
package com.quavirio.carcenter.onekeyshare.themes.classic.port;

import com.quavirio.carcenter.onekeyshare.OnekeyShareThemeImpl;
import com.quavirio.carcenter.onekeyshare.themes.classic.PlatformPage;
import com.quavirio.carcenter.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏平台选择页面 */
public class PlatformPagePort extends PlatformPage {

    public PlatformPagePort(OnekeyShareThemeImpl pTheme) {
        super(pTheme);
    }

    @Override
    public void onCreate() {
        // 屏幕竖向
        requestSensorPortraitOrientation();
        super.onCreate();
    }

    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterPort(this, cells);
    }

}
