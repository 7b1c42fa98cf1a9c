/*
 * Common contract for screens and fragments that start activities with an optional ActivityAnim
 * choice, which the implementations carry in the intent under KEY_ACTIVITY_ANIM.
 */
package com.quavirio.carcenter.ui.base;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public interface ActivityHelper extends Serializable {
    String KEY_ACTIVITY_ANIM = "activity_anim";

    void startActivity(Intent intent);

    void startActivity(Intent intent, @ActivityAnim int activityAnim);

    void startActivityForResult(Intent intent, int requestCode);

    void startActivityForResult(Intent intent, int requestCode, @ActivityAnim int activityAnim);

    void finish();

    Context getContext();
}
