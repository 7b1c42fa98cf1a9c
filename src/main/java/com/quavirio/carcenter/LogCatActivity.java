/*
 * Shows a single "logcat" button whose click goes to LogCatClickListener. printLog writes one line
 * at each Android log level.
 */
package com.quavirio.carcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

/**
 * Test tool: writes sample lines of every level to the log, then opens the log viewer.
 */
public class LogCatActivity extends Activity {

    private static final String TAG = "LogCatActivity";

    public static void open(Context context) {
        context.startActivity(new Intent(context, LogCatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button fills the whole screen, and no layout resource is used.
        Button button = new Button(this);
        button.setText("logcat");
        button.setOnClickListener(new LogCatClickListener(this));
        setContentView(button);
    }

    /**
     * Writes five lines under TAG, in the order verbose, debug, info, warn, error, so that each
     * level's filter in a log viewer shows one of them.
     */
    public void printLog() {
        Log.v(TAG, "verbose");
        Log.d(TAG, "debug");
        Log.i(TAG, "info");
        Log.w(TAG, "warn");
        Log.e(TAG, "error");
    }
}
