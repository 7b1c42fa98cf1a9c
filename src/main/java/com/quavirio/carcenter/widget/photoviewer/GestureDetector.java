/*
 * Contract for a touch handler that consumes motion events, reports whether a pinch is in
 * progress, and notifies one listener.
 */
package com.quavirio.carcenter.widget.photoviewer;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);
}
