/*
 * Runs logcat -d as a child process once the activity exists and passes each output line through
 * LogLoader into the adapter's list as a LogBean. It refreshes the list when loading completes,
 * and sends row clicks to LogItemClickListener with the same adapter.
 */
package kale.debug.log.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import java.io.IOException;

import kale.debug.log.LogLoader;
import kale.debug.log.model.LogBean;

/**
 * The app's log (logcat -d), one line a row; a row opens its detail.
 */
public class LogListFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final LogAdapter adapter = new LogAdapter();
        setListAdapter(adapter);
        getListView().setOnItemClickListener(new LogItemClickListener(this, adapter));
        try {
            LogLoader.load(Runtime.getRuntime().exec(new String[]{"logcat", "-d"}), new LogLoader.LoadHandler() {
                @Override
                public void handLine(String line) {
                    adapter.getData().add(new LogBean(line));
                }

                @Override
                public void onComplete() {
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (IOException e) {
            // If the process cannot be started, its exception message becomes the list's empty
            // text and no rows are added.
            setEmptyText(e.getMessage());
        }
    }
}
