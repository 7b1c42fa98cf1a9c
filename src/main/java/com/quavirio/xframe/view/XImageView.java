/*
 * An AppCompatImageView subclass with no behaviour of its own: each of its three constructors
 * forwards its context, attributes and default style straight to the superclass.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The image view of the older screens' layouts.
 */
public class XImageView extends AppCompatImageView {

    public XImageView(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one LayoutInflater calls when this view is declared in XML.
     */
    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
