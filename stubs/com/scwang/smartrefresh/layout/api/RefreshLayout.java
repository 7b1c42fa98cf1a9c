// Replacement for SmartRefreshLayout's RefreshLayout (library not served).
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);

    ViewGroup getLayout();

    RefreshState getState();

    /** Moves to the state; the header's offset follows it. */
    void setState(RefreshState state);
}
