package com.quavirio.carcenter.ui.car.compare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroller of the compare sheet.
 */
public class CHScrollView extends HorizontalScrollView {

    public CHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
