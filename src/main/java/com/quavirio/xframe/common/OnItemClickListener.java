package com.quavirio.xframe.common;

import android.view.View;

/**
 * Click on a list row: the row's view and its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
