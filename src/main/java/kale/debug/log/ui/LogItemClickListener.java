/*
 * Opens the detail screen for a tapped log row. The item at the clicked position in the adapter's
 * data is cast to LogBean and passed to LogDetailActivity.withIntent, and the fragment starts the
 * resulting activity.
 */
package kale.debug.log.ui;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import kale.debug.log.model.LogBean;

@NBSInstrumented
class LogItemClickListener implements AdapterView.OnItemClickListener {

    final LogListFragment fragment;
    final LogAdapter adapter;

    LogItemClickListener(LogListFragment fragment, LogAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position indexes the adapter's data list directly, so it must match that list's
        // order. The start call sits between the NBS enter and exit trace calls.
        fragment.startActivity(
                LogDetailActivity.withIntent(fragment.getActivity(),
                        (LogBean) adapter.getData().get(position)));
        NBSEventTraceEngine.onItemClickExit();
    }

}
