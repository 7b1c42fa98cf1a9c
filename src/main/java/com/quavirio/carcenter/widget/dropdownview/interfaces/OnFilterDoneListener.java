package com.quavirio.carcenter.widget.dropdownview.interfaces;

/**
 * Reports a finished filter choice: index, display name and detail value.
 */
public interface OnFilterDoneListener {

    /**
     * 功能描述：筛选监听器
     *
     * @param position 筛选项
     * @param name     项目名称
     * @param value    筛选详情
     */
    void onFilterDone(int position, String name, String value);
}
