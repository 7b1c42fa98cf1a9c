/*
 * Contract for starting screens, with or without a result request code, and for finishing the
 * current one; each start method has an overload that takes an extra activityAnim int, and the
 * interface also declares the string constant KEY_ACTIVITY_ANIM.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.content.Intent;

public interface ActivityHelper {
    String KEY_ACTIVITY_ANIM = "activity_anim";
    Context getContext();

    void startActivity(Intent intent);


    /**
     * Same as startActivity(Intent), with an int that selects an animation, such as one of the
     * ActivityAnim values.
     */
    void startActivity(Intent intent, int activityAnim);

    void startActivityForResult(Intent intent, int requestCode);

    void startActivityForResult(Intent intent, int requestCode, int activityAnim);

    void finish();
}
