package com.quavirio.carcenter;

import android.app.Application;

/**
 * Holds the running application so code without a context can reach it.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
