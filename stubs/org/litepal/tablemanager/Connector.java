// Small replacement of LitePal (org.litepal): opens the app's database (tables are made per model class on
// first use, so no litepal.xml is read).
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Connector {
    public static final String DB_NAME = "litepal.db";
    private static SQLiteDatabase db;
    private static Context openedFor;

    public static synchronized SQLiteDatabase getDatabase() {
        Context app = application();
        if (db == null || !db.isOpen() || app != openedFor) {
            db = app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            openedFor = app;
        }
        return db;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context for the database", e);
        }
    }
}
