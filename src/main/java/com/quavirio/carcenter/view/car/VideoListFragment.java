/*
 * Shows a vertical list of videos in a RecyclerView, filled by a RecyclerViewVideoAdapter built
 * with the activity; this class registers no listeners and fetches no data itself. The fragment
 * can be created directly with getInstance, or opened inside the container activity through open
 * (ActivityHelper) or lunch (plain Context). The lifecycle overrides report each event to the NBS
 * monitoring library before calling super.
 */
package com.quavirio.carcenter.view.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.car.adapter.RecyclerViewVideoAdapter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

@NBSInstrumented
public class VideoListFragment extends XBaseFragment {

    private RecyclerView mXrv;
    RecyclerViewVideoAdapter adapterVideoList;

    /**
     * Returns a fragment whose argument bundle is set but empty.
     */
    public static VideoListFragment getInstance() {
        Bundle args = new Bundle();
        VideoListFragment f = new VideoListFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Opens the container activity with this class name and an empty bundle, passing 1 as the last
     * argument, as CommentFragment.open does.
     */
    public static void open(ActivityHelper context) {
        Bundle args = new Bundle();
        XFragmentContainerActivity.open(context, VideoListFragment.class.getName(), args,
                1);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mXrv = (RecyclerView) findViewById(R.id.xrv);
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterVideoList = new RecyclerViewVideoAdapter(getActivity());
        mXrv.setAdapter(adapterVideoList);
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void fetchData() {
    }

    /**
     * Builds an explicit Intent for the container activity, naming this fragment under
     * KEY_CLASS_NAME and adding no argument bundle.
     */
    public static void lunch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, XFragmentContainerActivity.class);
        intent.putExtra(XFragmentContainerActivity.KEY_CLASS_NAME, VideoListFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The monitoring event is recorded before super runs. The same order is used in
        // onResume, onStart and onStop.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor under the fragment's class
        // name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
