package com.marshalchen.ultimaterecyclerview.customrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * UltimateRecyclerView for the customrecyclerview adapters; their header and footer views are
 * wrapped in its CustomRelativeWrapper.
 */
public class UltimateHeadRecyclerView extends UltimateRecyclerView {

    public UltimateHeadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class CustomRelativeWrapper extends UltimateRecyclerView.CustomRelativeWrapper {
        public CustomRelativeWrapper(Context context) {
            super(context);
        }
    }
}
