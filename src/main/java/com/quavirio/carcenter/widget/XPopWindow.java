/*
 * Adds nothing to PopupWindow: each of the three constructors hands its arguments straight to the
 * matching PopupWindow constructor, so the window behaves exactly as a PopupWindow.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class XPopWindow extends PopupWindow {

    public XPopWindow(Context context) {
        super(context);
    }

    public XPopWindow(int width, int height) {
        super(width, height);
    }

    public XPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
