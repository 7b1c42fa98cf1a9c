// Small replacement of LitePal (org.litepal): opens the app's database (tables are made per model class on
// first use, so no litepal.xml is read).
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Connector {
    public static final String DB_NAME = "litepal.db";
    private static volatile SQLiteDatabase db;
    private static volatile Context openedFor;

    // Not synchronized: a background task holding a lock while it opens the database could block
    // the main thread's open (a deadlock seen when a test starts the app again).
    public static SQLiteDatabase getDatabase() {
        Context app = application();
        SQLiteDatabase d = db;
        if (d == null || !d.isOpen() || app != openedFor) {
            d = app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            db = d;
            openedFor = app;
        }
        return d;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context for the database", e);
        }
    }
}
