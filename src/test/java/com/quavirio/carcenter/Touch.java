package com.quavirio.carcenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

/** A person's tap: the view is scrolled into sight, shows with a size inside its window, and a touch at its centre goes through the window. */
public final class Touch {

    private Touch() {
    }

    /** Ends the smooth scroll of a pager or tab strip: a drawn frame moves it, and Robolectric draws none. */
    public static void settle(View scroller) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroller.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    public static void tap(View v) {
        shadowOf(getMainLooper()).idle();
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(getMainLooper()).idle();
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // the centre as the view's own rotation or scale places it (at is its turned top-left corner)
        float[] p = {0, 0, v.getWidth() / 2f, v.getHeight() / 2f};
        v.getMatrix().mapPoints(p);
        int x = at[0] + Math.round(p[2] - p[0]);
        int y = at[1] + Math.round(p[3] - p[1]);
        String what = String.valueOf(v);
        assertTrue(what + " shows", v.isShown());
        assertTrue(what + " has a size: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(what + " lies in the window at " + x + "," + y,
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A list or grid row's item click runs once the pressed state has shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }
}
