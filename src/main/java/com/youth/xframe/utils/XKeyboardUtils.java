/*
 * Hides the soft keyboard of an activity through the input method service.
 */
package com.youth.xframe.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class XKeyboardUtils {

    public static void closeKeyboard(Activity activity) {
        if (activity == null) return;
        // The window token comes from the focused view, so with nothing focused the call does
        // nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
