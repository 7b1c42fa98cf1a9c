/*
 * Reports a RangeSeekBar's left and right value changes, flagged as user-made or not, and when
 * dragging a thumb starts or stops.
 */
package com.quavirio.carcenter.widget.seekbar;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
