/*
 * One method that turns vertical scrolling on or off.
 */
package com.quavirio.carcenter.widget;

public interface LayoutManagerInter {
	public void setCanVerScroll(boolean flag);
}
