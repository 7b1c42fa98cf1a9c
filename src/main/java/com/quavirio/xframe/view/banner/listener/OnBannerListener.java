/*
 * Callback that a banner calls when the page at a given position is tapped.
 */
package com.quavirio.xframe.view.banner.listener;

public interface OnBannerListener {
	void OnBannerClick(int position);
}
