/*
 * Supplies an id, a name and an initial through three getters.
 */
package com.quavirio.carcenter.ui.base;

public interface Initialable {
	int getStickId();
	String getStickName();
	String getInitial();
}
