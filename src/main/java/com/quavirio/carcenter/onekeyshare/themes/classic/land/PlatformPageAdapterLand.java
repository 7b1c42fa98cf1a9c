/*
 * Fixes the grid at 6 columns, the value PlatformPage.onCreate passes to GridView.setNumColumns;
 * the cells pass through unchanged.
 */
package com.quavirio.carcenter.onekeyshare.themes.classic.land;

import com.quavirio.carcenter.onekeyshare.themes.classic.PlatformPage;
import com.quavirio.carcenter.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 横屏平台格子: 每行 6 个 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells, 6);
    }
}
