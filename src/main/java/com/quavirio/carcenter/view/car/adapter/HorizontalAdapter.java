/*
 * Serves a given list of pre-built views as pager pages. Each page is the view itself, added to
 * the container when the pager asks for it and removed when the pager drops it.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views (the car page's video page and picture page) for a HorizontalViewPager.
 */
public class HorizontalAdapter extends PagerAdapter {

    private List<View> mViews;

    public HorizontalAdapter(List<View> views) {
        // The list is kept as given, and getCount reads its size on each call.
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so a page matches its key only by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
