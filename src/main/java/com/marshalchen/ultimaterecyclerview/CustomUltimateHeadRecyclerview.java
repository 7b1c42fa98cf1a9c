package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * UltimateRecyclerView whose pull-to-refresh is a PtrFrameLayout (mPtrFrameLayout, set up by
 * setCustomSwipeToRefresh()) that takes a custom header.
 */
public class CustomUltimateHeadRecyclerview extends CustomUltimateRecyclerview {

    public CustomUltimateHeadRecyclerview(Context context) {
        super(context);
    }

    public CustomUltimateHeadRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
