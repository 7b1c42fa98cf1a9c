/*
 * Screen that builds two placeholder groups and hands them, along with the fragment manager and a
 * tap handler, to the PictureBrowsView in its layout. Tapping an image opens
 * PictureBrowsDetailActivity with the whole list from the tapped grid and the tapped index. The
 * start, stop, post-create and post-resume overrides report each event to the NBS agent before
 * calling super.
 */
package com.quavirio.xframe.view.picturebrows;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.xframe.R;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.xframe.view.XBaseActivity;

import java.util.ArrayList;

/**
 * Desc 图片展示
 */
@Deprecated
@NBSInstrumented
public class PictureBrowsActivity extends XBaseActivity implements TraceFieldInterface {
    /**
     * Public trace unit field that goes with TraceFieldInterface. Nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private ArrayList<PictureBrowsBean> list_title; // 标题列表
    /**
     * lunch activity
     *
     * @param context
     */
    public static void lauch(Context context) {
        // Starts the screen with no extras. All of its data is built in initView.
        Intent intent = new Intent(context, PictureBrowsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onPre() {
    }
    @Override
    public int getLayout() {
        return R.layout.activity_picturebrows;
    }

    @Override
    public void initView() {
        list_title = new ArrayList<>();
        // Creates two groups named "名字0" and "名字1", each with an empty image list.
        for (int i = 0; i < 2; i++) {
            PictureBrowsBean bean = new PictureBrowsBean();
            bean.title = new PictureBrowsBean.PictureBrowsTitleBean();
            bean.title.name = "名字" + i;
            // Read before any images are added to the fresh urlList, so each count is 0.
            bean.title.number = bean.urlList.size();
            list_title.add(bean);
        }
		PictureBrowsView pbv = (PictureBrowsView)findViewById(R.id.pbv);
		pbv.setSpanSpacing(2,50,10);
		pbv.setData(this, list_title, getSupportFragmentManager(),new BaseUltimateViewAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
				// PictureBrowsFragmentItem hands its own PictureBrowsAdapter to this listener,
				// which is why the cast holds. The data is copied into a new ArrayList because
				// lauch needs an ArrayList to put in the intent as a Serializable extra.
				PictureBrowsDetailActivity.lauch(PictureBrowsActivity.this, new ArrayList<CarDetails>(((PictureBrowsAdapter) adapter).getData()), position);
			}
		},null,null);
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The agent event is sent before super in this and each of the following lifecycle
        // overrides.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
