// Replacement for hongyang's FlowLayout library (com.zhy:flowlayout-lib, not served): the base of
// TagFlowLayout, laying its tags out as the app's com.youth.xframe.widget.FlowLayout does.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.youth.xframe.widget.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
