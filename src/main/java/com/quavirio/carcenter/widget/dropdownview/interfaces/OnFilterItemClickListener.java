/*
 * Callback that hands over the clicked item's data, typed by DATA.
 */
package com.quavirio.carcenter.widget.dropdownview.interfaces;

/**
 * 功能描述：条目点击监听器
 */
public interface OnFilterItemClickListener<DATA> {
    void onItemClick(DATA data);
}
