/*
 * Changes when the drawer layout intercepts touches: a press that lands on the content child while
 * the end drawer is open is left to the content, and every other event is handled by DrawerLayout
 * as usual.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class XDrawerLayout extends DrawerLayout {

    public XDrawerLayout(Context context) {
        super(context);
    }

    public XDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = ev.getX();
                float y = ev.getY();
                View touchedView = findTopChildUnder((int) x, (int) y);
                // When this test fails, there is no break, so execution falls through to default
                // and DrawerLayout decides.
                if (touchedView != null && isContentView(touchedView) && isDrawerOpen(Gravity.END)) {
                    result = false;
                    break;
                }
            default:
                result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    public View findTopChildUnder(int x, int y) {
        final int childCount = getChildCount();
        // Walks the children from the last index down, so where children overlap the one added
        // last wins; right and bottom edges are exclusive, and the result is null when no child
        // contains the point.
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (x >= child.getLeft()
                && x < child.getRight()
                && y >= child.getTop()
                && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    boolean isContentView(View child) {
        // Drawers carry a layout gravity such as START or END; a child with no gravity counts as
        // content.
        return ((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY;
    }
}
