/*
 * Pager adapter whose page count and titles come from a tab list that can be replaced at runtime.
 * setTabs swaps the list and notifies the pager so the titles refresh.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持改变tab后动态刷新的适配器
 */
public class XPageAdapter extends PagerAdapter {
    private List<String> mTabs = new ArrayList<>();

    public void setTabs(List<String> mTabs) {
        // Holds the caller's list itself rather than a copy.
        this.mTabs = mTabs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty tab list gives zero pages.
        return !Judge.isEmpty(mTabs) ? mTabs.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position);
    }
}
