/*
 * Reads and writes one private SharedPreferences file through static methods. Each read supplies a
 * default for a missing key; get(key) uses "". save() uses its own editor and applies at once.
 * put() adds to one static editor that stays open across calls until commit(), so every put made
 * before that commit lands in the same write.
 */
package com.quavirio.carcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavirio.carcenter.AutoApplication;

/**
 * The app's saved settings, one preferences file. save() writes at once; put() collects
 * changes until commit().
 */
public class SPUtils {

    private static final String FILE_NAME = "carcenter_sp";
    /**
     * Editor shared by put() and commit(); it is null when no changes are pending.
     */
    private static SharedPreferences.Editor sEditor;

    public static SharedPreferences getSP() {
        return AutoApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String defValue) {
        return getSP().getString(key, defValue);
    }

    public static int get(String key, int defValue) {
        return getSP().getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return getSP().getLong(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = getSP().edit();
        putValue(editor, key, value);
        // apply() updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static void put(String key, Object value) {
        if (sEditor == null) {
            sEditor = getSP().edit();
        }
        putValue(sEditor, key, value);
    }

    public static void commit() {
        if (sEditor != null) {
            // commit() writes synchronously. Clearing the field makes the next put() start a fresh
            // editor.
            sEditor.commit();
            sEditor = null;
        }
    }

    /**
     * The typed setter is chosen from the value's runtime class. Any other type, such as a Double,
     * is stored as its toString() text and can then be read only as a String.
     */
    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
    }
}
