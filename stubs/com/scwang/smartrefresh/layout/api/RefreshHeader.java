// Replacement for SmartRefreshLayout's RefreshHeader (library not served): a view the layout
// shows above its content while pulled or refreshing.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    /** percent is offset / height; 1 means far enough to refresh. */
    void onMoving(RefreshLayout layout, boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
