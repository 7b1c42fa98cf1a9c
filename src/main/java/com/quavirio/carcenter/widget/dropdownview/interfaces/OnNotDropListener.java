/*
 * Argument-free variant of the no-drop callback; OnNotDropPositionListener also passes a position.
 */
package com.quavirio.carcenter.widget.dropdownview.interfaces;

public interface OnNotDropListener {
    //没有下拉的监听器
    void onNotDrop();
}
