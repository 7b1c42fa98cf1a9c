/*
 * Landscape variant of PlatformPage: onCreate requests sensor landscape orientation before calling
 * the base onCreate, and newAdapter returns a PlatformPageAdapterLand built from this page and the
 * given cells, so the inherited page works through the landscape adapter.
 */
package com.quavirio.carcenter.onekeyshare.themes.classic.land;

import com.quavirio.carcenter.onekeyshare.OnekeyShareThemeImpl;
import com.quavirio.carcenter.onekeyshare.themes.classic.PlatformPage;
import com.quavirio.carcenter.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏平台选择页面 */
public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl pTheme) {
        super(pTheme);
    }

    @Override
    public void onCreate() {
        // 屏幕横向
        requestSensorLandscapeOrientation();
        super.onCreate();
    }

    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterLand(this, cells);
    }

}
