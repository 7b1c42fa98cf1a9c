/*
 * Holds one shared ShareParams, a list of platform names and any custom logos. It turns them into
 * the cells of a platform picker and into the action taken when a cell is clicked. getCells builds
 * a fresh list on every call and looks each platform up by name with ShareSDK. onCellClick
 * dispatches on the cell's runtime type.
 */
package com.quavirio.carcenter.onekeyshare;

import android.content.Context;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享主题: 平台选择页面的格子(平台和自定义图标)和点击格子后的分享
 */
public class OnekeyShareThemeImpl {

    private final Context context;
    private final Platform.ShareParams params;
    private final String[] platforms;
    /**
     * Shown after all platforms, in the order added; duplicates are kept.
     */
    private final ArrayList<CustomerLogo> customerLogos = new ArrayList<>();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public OnekeyShareThemeImpl(Context context, Platform.ShareParams params, String... platforms) {
        this.context = context;
        this.params = params;
        this.platforms = platforms;
    }

    public Context getContext() {
        return context;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void addCustomerLogo(CustomerLogo logo) {
        customerLogos.add(logo);
    }

    /**
     * 页面的格子: 先是各平台, 然后是自定义图标
     */
    public ArrayList<Object> getCells() {
        ArrayList<Object> cells = new ArrayList<>();
        for (String name : platforms) {
            cells.add(ShareSDK.getPlatform(name));
        }
        cells.addAll(customerLogos);
        return cells;
    }

    /**
     * 点击格子: 平台则分享到该平台, 自定义图标则调它的点击事件
     */
    public void onCellClick(android.view.View view, Object cell) {
        // A cell that is neither a Platform nor a CustomerLogo with a listener falls through, and
        // the click does nothing.
        if (cell instanceof Platform) {
            Platform platform = (Platform) cell;
            // Runs before share and gets the same params object, so any change it makes stays on
            // that object for later clicks too.
            if (customizeCallback != null) {
                customizeCallback.onShare(platform, params);
            }
            platform.setPlatformActionListener(callback);
            platform.share(params);
        } else if (cell instanceof CustomerLogo && ((CustomerLogo) cell).listener != null) {
            ((CustomerLogo) cell).listener.onClick(view);
        }
    }
}
