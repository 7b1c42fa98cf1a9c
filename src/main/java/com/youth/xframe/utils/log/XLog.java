/*
 * Writes debug, info and error lines to logcat under one tag, and pretty-prints JSON text when it
 * parses.
 */
package com.youth.xframe.utils.log;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * Logcat under the tag "XLog"; the arguments are joined by spaces.
 */
public class XLog {

    private static final String TAG = "XLog";

    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msgs) {
            // A space goes only between items, never at the start.
            if (sb.length() > 0) sb.append(' ');
            // append(Object) writes "null" for a null argument, so one null does not drop the
            // line.
            sb.append(o);
        }
        return sb.toString();
    }

    public static void d(Object... msgs) {
        Log.d(TAG, join(msgs));
    }

    public static void i(Object... msgs) {
        Log.i(TAG, join(msgs));
    }

    public static void e(Object... msgs) {
        Log.e(TAG, join(msgs));
    }

    public static void json(String json) {
        try {
            // fastjson parses the text and writes it back out indented; on a parse error the raw
            // text is logged instead, with null shown as "null".
            Log.d(TAG, JSON.toJSONString(JSON.parse(json), true));
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(json));
        }
    }
}
