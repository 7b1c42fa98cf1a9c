/*
 * Reports a banner tap to its listener, passing the clicked page's index.
 */
package com.quavirio.carcenter.widget.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
