package com.quavirio.carcenter.widget.banner_mz.holder;

import android.content.Context;
import android.view.View;

/**
 * createView runs before onBind, and implementations may keep the created views for binding.
 */
public interface MZViewHolder<T> {

    /**
     * 创建页面,可以动态创建,也可以findViewById
     *
     * @param context
     * @return
     */
    View createView(Context context);

    /**
     * 根据返回数据e绑定view
     *
     * @param context
     * @param position
     * @param e       返回数据
     */
    void onBind(Context context, int position, T e);
}
