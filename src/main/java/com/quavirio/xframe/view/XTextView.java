/*
 * An AppCompatTextView subclass with no behaviour of its own: each constructor only forwards to
 * the superclass, and XSlashTextView draws its slash on top of it.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text view of the older screens' layouts.
 */
public class XTextView extends AppCompatTextView {

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
