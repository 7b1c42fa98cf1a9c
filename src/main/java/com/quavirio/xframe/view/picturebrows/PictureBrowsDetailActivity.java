/*
 * Full-screen viewer that receives a list of CarDetails and a start index through the intent, then
 * shows them in a PictureBrowsDetailView pager. Paging updates a "n/total" title. The price and
 * car name are filled once, from the start item. The three buttons only record NBS click events,
 * and the lifecycle overrides report to the NBS agent before calling super.
 */
package com.quavirio.xframe.view.picturebrows;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.xframe.R;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.carcenter.widget.picturebrows.PictureBrowsDetailView;
import com.quavirio.xframe.view.XBaseActivity;

import java.util.ArrayList;

/**
 * Desc 图片详情
 */
@Deprecated
@NBSInstrumented
public class PictureBrowsDetailActivity extends XBaseActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    /**
     * Deserialized copy of the list passed to lauch. Used for the page count and the price and
     * name fields.
     */
    private ArrayList<CarDetails> list_title;
    /**
     * Index of the page now shown. It starts as the intent's index and is updated by
     * onPageSelected.
     */
    private int position = 0;
    private TextView title;

    /**
     * lunch activity
     *
     * @param context
     */
    public static void lauch(Context context, ArrayList<CarDetails> list, int position) {
        // The keys "position" and "CarDetails" must match the ones read back in initView.
        Intent intent = new Intent(context, PictureBrowsDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("CarDetails", list);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_picturebrowsdetail;
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        // Unchecked cast from the Serializable extra. It must hold an item at the given position,
        // because the price and name lookups below index it directly.
        list_title = (ArrayList<CarDetails>) getIntent().getSerializableExtra("CarDetails");
        position = getIntent().getIntExtra("position", 0);

        PictureBrowsDetailView pb = (PictureBrowsDetailView) findViewById(R.id.pb);
        // Replaces any earlier items and asks the pager for the launch position.
        pb.setList(list_title, position, true);
        // Registered after setList has already moved the pager to the start page.
        pb.setViewPagerListenter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                PictureBrowsDetailActivity.this.position = position;
                // Shows the position one-based. Selecting index 2 of 5 items gives "3/5".
                title.setText((position + 1) + "/" + list_title.size());
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TextView inquirerice = (TextView) findViewById(R.id.inquirerice);
        // This handler, like the down and share handlers, only records click enter and exit with
        // the trace engine.
        inquirerice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        TextView price = (TextView) findViewById(R.id.price);
        // Filled once from the start item. Paging changes only the title text, not the price or
        // the name.
        price.setText(list_title.get(position).price);
        TextView carname = (TextView) findViewById(R.id.carname);
        carname.setText(list_title.get(position).title);
        ImageView down = (ImageView) findViewById(R.id.down);
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ImageView share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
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
