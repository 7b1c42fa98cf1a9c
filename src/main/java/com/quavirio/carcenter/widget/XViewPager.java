/*
 * Plain ViewPager subclass: both constructors pass straight through and no behaviour is added or
 * overridden.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class XViewPager extends ViewPager {

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
