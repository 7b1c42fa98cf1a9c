package com.quavirio.carcenter.widget;

import android.content.Context;

public class BadgeFactory {

    /**
     * A round badge, a plain dot until a count is set.
     */
    public static BadgeView createDot(Context context) {
        return new BadgeView(context);
    }

    /**
     * A round badge for a count.
     */
    public static BadgeView createCircle(Context context) {
        return new BadgeView(context);
    }
}
