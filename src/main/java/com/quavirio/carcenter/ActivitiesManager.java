/*
 * Keeps one shared list of open activities so they can all be closed at once. getInstance creates
 * the single instance lazily. Activities are added and removed as screens come and go, and
 * finishAll finishes each tracked one and then empties the list.
 */
package com.quavirio.carcenter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were added.
 */
public class ActivitiesManager {

    private static ActivitiesManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized ActivitiesManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivitiesManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        // The same activity added twice is stored only once.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAll() {
        // Loops over a copy, so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
