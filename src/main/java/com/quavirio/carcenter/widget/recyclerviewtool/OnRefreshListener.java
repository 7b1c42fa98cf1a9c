/*
 * RefreshView calls this when a pull or an auto refresh starts.
 */
package com.quavirio.carcenter.widget.recyclerviewtool;

public interface OnRefreshListener {
    void onRefresh();
}
