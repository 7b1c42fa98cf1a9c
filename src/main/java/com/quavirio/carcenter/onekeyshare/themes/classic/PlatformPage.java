/*
 * Shows the theme's cells in a GridView inside a Dialog and forwards a tapped cell to
 * OnekeyShareThemeImpl.onCellClick. Subclasses supply the adapter through newAdapter, which also
 * fixes the column count. They may also request a sensor-driven portrait or landscape orientation.
 * onCreate must run before any click, because it creates the dialog that the click handler
 * dismisses.
 */
package com.quavirio.carcenter.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quavirio.carcenter.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

/** 平台选择页面: 主题的格子排成网格, 点击一格即关闭页面并分享 */
public abstract class PlatformPage {

    protected final OnekeyShareThemeImpl impl;
    private Dialog dialog;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public void onCreate() {
        Context context = impl.getContext();
        final PlatformPageAdapter adapter = newAdapter(impl.getCells());
        GridView grid = new GridView(context);
        grid.setNumColumns(adapter.getNumColumns());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog field is assigned below, before show(), so it is set by the time a
                // click can arrive. Dismissing first closes the picker before sharing starts.
                dialog.dismiss();
                impl.onCellClick(view, adapter.getItem(position));
            }
        });
        dialog = new Dialog(context);
        dialog.setContentView(grid);
        dialog.show();
    }

    protected void requestSensorPortraitOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    protected void requestSensorLandscapeOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    private void requestOrientation(int orientation) {
        // Only an Activity can change orientation; with any other context the request is not
        // applied.
        if (impl.getContext() instanceof Activity) {
            ((Activity) impl.getContext()).setRequestedOrientation(orientation);
        }
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);
}
