/*
 * Same no-drop callback as OnNotDropListener, but with an int position.
 */
package com.quavirio.carcenter.widget.dropdownview.interfaces;

public interface  OnNotDropPositionListener {
    //没有下拉的监听器
    void onNotDrop( int position);
}
