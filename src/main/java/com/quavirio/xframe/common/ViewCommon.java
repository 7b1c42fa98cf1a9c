package com.quavirio.xframe.common;

/**
 * What every older presenter's view can do besides its own callbacks: show and dismiss the
 * progress shown while a request runs.
 */
public interface ViewCommon {
    void showProgress();

    void dimissProgress();
}
