/*
 * Fixes the grid at 4 columns, the value PlatformPage.onCreate passes to GridView.setNumColumns;
 * the cells pass through unchanged.
 */
package com.quavirio.carcenter.onekeyshare.themes.classic.port;

import com.quavirio.carcenter.onekeyshare.themes.classic.PlatformPage;
import com.quavirio.carcenter.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 竖屏平台格子: 每行 4 个 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells, 4);
    }
}
