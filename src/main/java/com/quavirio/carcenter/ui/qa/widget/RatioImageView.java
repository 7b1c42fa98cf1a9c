/*
 * Adds nothing to ImageView: both constructors only forward to ImageView's, so cells measure and
 * draw like any ImageView.
 */
package com.quavirio.carcenter.ui.qa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One picture cell of NineGridLayout.
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
