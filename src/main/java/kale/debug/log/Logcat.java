/*
 * Opens the log viewer screen from an activity.
 */
package kale.debug.log;

import android.app.Activity;
import android.content.Intent;

import kale.debug.log.ui.LogActivity;

/**
 * Entry of the log viewer.
 */
public class Logcat {

    public static void jumpToLogcatActivity(Activity activity) {
        // An explicit intent, so LogActivity has to be declared in the app's manifest.
        activity.startActivity(new Intent(activity, LogActivity.class));
    }
}
