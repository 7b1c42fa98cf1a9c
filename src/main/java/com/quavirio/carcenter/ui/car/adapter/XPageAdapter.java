/*
 * Supplies page titles from a list of tab strings. setTabs keeps the given list itself and
 * refreshes the pager, and the count is 0 whenever Judge.isEmpty reports the list empty.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

public class XPageAdapter extends PagerAdapter {

    private List<String> mTabs=new ArrayList<>();
    public void setTabs(List<String> tabs){
        this.mTabs=tabs;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return !Judge.isEmpty(mTabs)?mTabs.size():0;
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
