package com.quavirio.xframe.common;

/**
 * Implemented by the screen that hosts the main tabs; the tab fragments keep it from onAttach.
 */
public interface MainInter {
}
