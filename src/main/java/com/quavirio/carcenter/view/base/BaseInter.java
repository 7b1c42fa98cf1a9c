/*
 * Marker interface that adds no members to ActivityHelper.
 */
package com.quavirio.carcenter.view.base;

import com.quavirio.xframe.view.ActivityHelper;

public interface BaseInter extends ActivityHelper {
}
