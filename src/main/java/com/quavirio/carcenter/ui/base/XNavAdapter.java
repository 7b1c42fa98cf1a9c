package com.quavirio.carcenter.ui.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter of the tab screens: subclasses give the pages, their count and titles.
 */
public abstract class XNavAdapter extends FragmentPagerAdapter {

    public XNavAdapter(FragmentManager fm) {
        super(fm);
    }
}
