/*
 * Contract for dropdown menus: the menu count, and for each position a title, a bottom margin and
 * a content view that is given a FrameLayout mask.
 */
package com.quavirio.carcenter.widget.dropdownview.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 功能描述：下拉菜单Adapter
 */
public interface MenuAdapter {


    int getMenuCount();

    int getBottomMargin(int menuPosition);

    String getMenuTitle(int position);

    View getView(int position, FrameLayout mMaskView);
}
