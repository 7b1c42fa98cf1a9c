package com.quavirio.carcenter.widget;

import com.youth.xframe.adapter.decoration.GridSpacingDecoration;

/**
 * The framework's grid spacing under the name some screens import.
 */
public class GridSpacingItemDecoration extends GridSpacingDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
