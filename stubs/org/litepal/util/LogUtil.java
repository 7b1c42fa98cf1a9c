// Small replacement of LitePal (org.litepal): its debug logger.
package org.litepal.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tagName, String message) {
        Log.d(tagName, message);
    }
}
