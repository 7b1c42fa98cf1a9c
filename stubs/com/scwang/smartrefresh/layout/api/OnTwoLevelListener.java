// Replacement for SmartRefreshLayout's OnTwoLevelListener (library not served).
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface OnTwoLevelListener {
    /** @return true to open the second floor */
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
