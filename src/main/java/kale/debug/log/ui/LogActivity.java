/*
 * Shows the log viewer by placing a LogListFragment in the window's content area, with no layout
 * file of its own.
 */
package kale.debug.log.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts the list of log lines.
 */
public class LogActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LogListFragment()).commit();
        }
    }
}
