/*
 * Full-screen picture browser started by one of two lauch helpers with a list of image strings and
 * a start position. initView reads the extras, requests storage permissions when they are missing,
 * and hands the list to PictureBrowsDetailView, where a tap closes the screen. An empty or absent
 * list only shows a toast. onPause reports a statistics event with the id extra, and the lifecycle
 * overrides call tracing-agent hooks before calling super.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.view.PictureBrowsDetailView;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.view.XBaseActivity;

import java.util.ArrayList;

@NBSInstrumented
public class AnswerPictureBrowsActivity extends XBaseActivity implements TraceFieldInterface {
    /**
     * Trace unit field for the tracing agent; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private ArrayList<String> list;
    /**
     * Comes from the "id" extra, defaulting to 0, and is reported in onPause.
     */
    private int mId;
    private boolean isShowBottom;
    private String mFrom;

    /**
     * This variant sends name, shareurl and id but no "showBottom" or "from" extra, so initView
     * shows the bottom and mFrom is null.
     */
    public static void lauch(Context context, ArrayList<String> list, int position,String name,String shareurl,int id) {
        Intent it = new Intent(context, AnswerPictureBrowsActivity.class);
        it.putExtra("list", list);
        it.putExtra("name",name);
        it.putExtra("shareurl",shareurl);
        it.putExtra("position", position);
        it.putExtra("id",id);
        context.startActivity(it);
    }
    /**
     * This variant sends no name, shareurl or id, so those read as null, null and 0. The boolean
     * is sent as the int 1 or 0.
     */
    public static void lauch(Context context, ArrayList<String> list, int position,String from,boolean showBottom) {
        Intent it = new Intent(context, AnswerPictureBrowsActivity.class);
        it.putExtra("list", list);
        it.putExtra("from",from);
        it.putExtra("position", position);
        it.putExtra("showBottom",showBottom?1:0);
        context.startActivity(it);
    }
    @Override
    public int getLayout() {
        return R.layout.activity_answerpicturebrowsdetail;
    }

    @Override
    public void initView() {
       StatusBarCompat.setStatusBarColor(AnswerPictureBrowsActivity.this,Color.BLACK);
        mFrom = getIntent().getStringExtra("from");
        list = getIntent().getStringArrayListExtra("list");
        mId = getIntent().getIntExtra("id",0);
        // A missing extra defaults to 1, so it reads as true. For example, the first lauch variant
        // always shows the bottom.
        isShowBottom = getIntent().getIntExtra("showBottom",1)==1;
        int position = getIntent().getIntExtra("position", 0);
        // A null or empty list leaves the view unconfigured and the activity open, with only a
        // toast shown.
        if (list != null && list.size() > 0) {

            String username = getIntent().getStringExtra("name");
            String shareurl = getIntent().getStringExtra("shareurl");

            // Only the permissions not yet granted are requested. Request code 300 links the
            // result to failure and call.
            ArrayList<String> listPermission = new ArrayList<>();
            if (!PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                listPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (listPermission.size() > 0) {
                // The request does not block; the viewer is configured whatever the outcome.
                permissionReq(300, listPermission.toArray(new String[listPermission.size()]));
            }
            PictureBrowsDetailView pb = (PictureBrowsDetailView) findViewById(R.id.pb);
            pb.setList(list, position, true,  username, shareurl,mFrom);
            pb.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit hooks bracket finish for click tracing.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            pb.setViewPagerListenter(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    NBSEventTraceEngine.onPageSelectedEnter(position, this);
                    NBSEventTraceEngine.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            pb.setShowBottom(isShowBottom);
        } else {
            Toast.makeText(AnswerPictureBrowsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Denial only shows a toast; browsing still works.
     */
    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {
        Toast.makeText(this, "权限获取失败", Toast.LENGTH_SHORT).show();
    }

    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {
    }
    @Override
    public void bindListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The id is sent as a string, so viewers opened through the second lauch variant report
        // "0".
        XEvent.getInstance().onPause("19","id",mId+"");
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing hooks in these four overrides run before the superclass call.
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
