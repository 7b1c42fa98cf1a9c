// Stand-in for the LinkedME deep-link SDK: keeps its settings, opens no link by itself.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME instance;
    private boolean immediate = true;
    private String handleActivity;

    public static LinkedME getInstance(Context context) {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    public static LinkedME getInstance() {
        return instance;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void setHandleActivity(String activityName) {
        handleActivity = activityName;
    }
}
