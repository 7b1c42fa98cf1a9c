/*
 * A SeekBar subclass that adds no behaviour; its three constructors pass their arguments straight
 * to SeekBar.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class XSeekBar extends SeekBar {

    public XSeekBar(Context context) {
        super(context);
    }

    public XSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
