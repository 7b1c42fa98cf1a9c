/*
 * Demo screen hosting MyMapView. bindListener asks the view which location and storage permissions
 * are missing and requests them under code 300. If none are missing, it adds one sample marker and
 * starts location at once. The permission-success handler takes the same two steps. The lifecycle
 * overrides forward to the map view or report to a tracing agent before calling super.
 */
package com.quavirio.carcenter.widget.mapview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.view.XBaseActivity;

import java.util.ArrayList;

@NBSInstrumented
public class MyMapViewActivity extends XBaseActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void lauch(Context context) {
        Intent ii = new Intent(context, MyMapViewActivity.class);
        context.startActivity(ii);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mapview;
    }

    @Override
    public void bindListener() {
        // The lifecycle overrides use mv without a null check, so it must be set before they run.
        mv = (MyMapView) findViewById(R.id.mv);
        mv.checkPermission(new PermissionUtils.CheckPermissionCall() {
            @Override
            public void Call(ArrayList<? extends Object> list) {
                if (list != null && list.size() > 0) {
                    // The cast holds because checkPermission fills the list only with permission
                    // name strings.
                    ArrayList<String> listStr = (ArrayList<String>)list;
                    // Code 300 ties this request to the PermissionFail and PermissionSuccess
                    // handlers below.
                    permissionReq(300, listStr.toArray(new String[listStr.size()]));
                } else {
                    // All permissions are already granted, so markers load straight away and
                    // location is started.
                    initData();
                    mv.setLocal(true);
                }
            }
        });
    }

    private MyMapView mv;

    /**
     * Builds one sample entry. Each call adds another marker, and another copy to the view's
     * mData, because setOverayInfo appends.
     */
    private void initData() {
        ArrayList<MapViewOverayInfo> list = new ArrayList<>();
        MapViewOverayInfo moi = new MapViewOverayInfo();
        moi.img = R.mipmap.ic_launcher;
        moi.lat = 39.963175;
        moi.lng = 116.400244;
        TextView tv = new TextView(this);
        tv.setText("测试");
        moi.view = tv;
        list.add(moi);
        mv.setOverayInfo(list);
    }

    /**
     * On denial nothing is loaded, so the map shows no marker and no location.
     */
    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {

    }

    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {
        Toast.makeText(this, "call", Toast.LENGTH_SHORT).show();
        initData();
        mv.setLocal(true);
    }

    @Override
    protected void onResume() {

        super.onResume();
        mv.onResume();
    }

    @Override
    protected void onDestroy() {
        // Tears down the map view and stops location before the base class is destroyed.
        mv.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mv.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing agent is told about each lifecycle event before the superclass handles it.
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
