/*
 * Marker interface that declares nothing beyond what ActivityHelper already requires.
 */
package com.quavirio.carcenter.http;

import com.quavirio.carcenter.ui.base.ActivityHelper;

public interface BaseInter extends ActivityHelper {
}
