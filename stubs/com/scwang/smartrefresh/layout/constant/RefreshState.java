// Replacement for SmartRefreshLayout's RefreshState (library not served): states of the header.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, ReleaseToTwoLevel, TwoLevelReleased, TwoLevel, Refreshing, RefreshFinish
}
