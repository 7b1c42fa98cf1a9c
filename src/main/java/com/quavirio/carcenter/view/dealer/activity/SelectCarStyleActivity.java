/*
 * Shows a list of car styles under a row of model-year tabs. The tabs are drawn twice: once as a
 * header that scrolls inside the RecyclerView, and once as a fixed strip from the layout that
 * appears only after the list has scrolled past the header's height. initView builds both tab rows
 * with addTab and measures the scrolling header after layout. The scroll listener then toggles the
 * fixed strip using getScollYDistance. A tab click in either row is mirrored into the other
 * through simulationClick, and the shared isPerformClick flag stops the echo.
 */
package com.quavirio.carcenter.view.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.dealer.adapter.SelectCarStyleAdapter;
import com.quavirio.carcenter.widget.TabTitleTextView;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;

import java.util.ArrayList;

/**
 * Each lifecycle override below reports to the NBS tracing classes by class name before calling
 * super, and _nbs_trace is the field kept alongside the TraceFieldInterface it implements.
 */
@NBSInstrumented
public class SelectCarStyleActivity extends XBaseActivity implements TraceFieldInterface {

    /**
     * Intent extra keys written by the lauch methods and read back in initView.
     */
    private static final String TITLE = "title";
    private static final String REQUESTCODE = "requestCode";

    /**
     * Result code passed to setResult when a list row is clicked.
     */
    private final int resultCode = 101;
    /**
     * Tab labels. addTab makes one tab per entry in each header, and the click handler walks the
     * same count of children, so the two counts must stay equal. The handler mirrors only indices
     * 0 to 2.
     */
    private String[] itemTab = {"2016款", "2015款", "2014款"};
    /**
     * rvHeader is built in code and given to the adapter as the list header; contentHeader is the
     * fixed strip from the layout that is toggled on scroll.
     */
    private LinearLayout rvHeader, contentHeader;
    /**
     * Measured height of rvHeader. It stays 0 until the first global layout, so until then any
     * scroll offset shows the fixed strip.
     */
    private int headerHeight = 0;
    private XHeadRecyclerView mRecyclerView;
    /**
     * True when the next tab click comes from the user and should be mirrored. A mirrored click
     * finds it false, resets it to true and does not mirror back.
     */
    private boolean isPerformClick = true;

    @Override
    public int getLayout() {
        return R.layout.activity_selectcarstyle;
    }

    @Override
    public void initView() {
        super.initView();
        XActionBar actionBar = (XActionBar) findViewById(R.id.actionBar);
        actionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        String title = getIntent().getStringExtra(TITLE);
        getIntent().getIntExtra(REQUESTCODE, 0);
        actionBar.setTitle(title);
        // White background, tagged so simulationClick can tell which row a click came from.
        rvHeader = new LinearLayout(this);
        rvHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff));
        rvHeader.setTag(headerType.rvHeader);
        addTab(rvHeader);

        contentHeader = (LinearLayout) findViewById(R.id.group);
        contentHeader.setTag(headerType.contentHeader);
        addTab(contentHeader);
        LinearLayout content = (LinearLayout) findViewById(R.id.content);
        // The listener is never removed, so the height is re-measured on every layout pass.
        // measure(0, 0) passes UNSPECIFIED specs, giving the header's wrap-content height.
        ViewTreeObserver vto = content.getViewTreeObserver();
        //一旦布局完成可以开始调用其中测量view宽高的方法
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rvHeader.measure(0, 0);
                headerHeight = rvHeader.getMeasuredHeight();
            }
        });

        mRecyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with headerHeight 120, an offset of 130 shows the fixed strip and an
                // offset of 80 hides it. The visibility checks skip setting a state that is
                // already current.
                int offsetY = getScollYDistance(mRecyclerView);
                if (offsetY >= headerHeight) {
                    if (contentHeader.getVisibility() == View.GONE) {
                        contentHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (offsetY < headerHeight) {
                        if (contentHeader.getVisibility() == View.VISIBLE) {
                            contentHeader.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // rvHeader becomes the adapter's header view, so it scrolls with the rows while
        // contentHeader stays in place.
        final SelectCarStyleAdapter adapter = new SelectCarStyleAdapter();
        adapter.setHeaderView(rvHeader);
        adapter.setOnItemClickListener(new BaseUltimateViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View v, int position) {
                // Reports resultCode with an empty Intent to the caller.
                Intent intent = new Intent();
                setResult(resultCode, intent);

            }
        });
        mRecyclerView.setAdapter(adapter);
        // Sample data: 30 rows, where indices 0, 7, 14, 21 and 28 get type 100 and the other 25
        // get type 101.
        ArrayList<CarStyle> list = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            CarStyle car = new CarStyle();
            if (i % 7 == 0) {
                car.type = 100;
            } else {
                car.type = 101;
            }
            list.add(car);
        }
        adapter.bindData(true, list);
    }


    /**
     * Estimates the scroll offset as the number of rows above the first visible one times that
     * row's height, plus how far it is pushed above the top. Example: position 3, height 200 and
     * top -50 give 3 * 200 + 50 = 650. This treats every row as having the first visible row's
     * height.
     */
    public int getScollYDistance(XHeadRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Adds one TabTitleTextView per label, with a 13dp left margin on the first and 30dp on the
     * rest, and 10dp vertical padding. Index 0 starts selected (dark text with blue underline) and
     * the others start grey without underline.
     */
    private void addTab(final LinearLayout header) {
        for (int i = 0; i < itemTab.length; i++) {
            TabTitleTextView tv = new TabTitleTextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp.leftMargin = DensityUtil.dip2px(this, 30);
            } else {
                lp.leftMargin = DensityUtil.dip2px(this, 13);
            }

            lp.topMargin = 0;
            lp.bottomMargin = 0;
            tv.setLayoutParams(lp);
            tv.setText(itemTab[i]);
            tv.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            // Highlights the clicked tab and greys the rest in this header. Before highlighting, a
            // user click (flag true) clears the flag and clicks the same index in the other
            // header. Example: tapping tab 1 in rvHeader sets the flag false and clicks tab 1 in
            // contentHeader. That handler sets the flag back to true and only restyles, so both
            // rows end with tab 1 selected.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    for (int i = 0; i < itemTab.length; i++) {
                        TabTitleTextView child = (TabTitleTextView) header.getChildAt(i);
                        if (child == v) {
                            if (i == 0) {
                                if (isPerformClick) {
                                    isPerformClick = false;
                                    simulationClick(header,0);
                                } else {
                                    isPerformClick = true;
                                }
                            } else if (i == 1) {
                                if (isPerformClick) {
                                    isPerformClick = false;
                                    simulationClick(header,1);
                                } else {
                                    isPerformClick = true;
                                }
                            } else if (i == 2) {
                                if (isPerformClick) {
                                    isPerformClick = false;
                                    simulationClick(header,2);
                                } else {
                                    isPerformClick = true;
                                }
                            }
                            child.setTextColor(ContextCompat.getColor(SelectCarStyleActivity.this, R.color.color_333333));
                            child.setIsHorizontaline(true);
                            child.setHorizontalineColor(ContextCompat.getColor(SelectCarStyleActivity.this, R.color.color_2896fe));
                        } else {
                            child.setTextColor(ContextCompat.getColor(SelectCarStyleActivity.this, R.color.color_999999));
                            child.setIsHorizontaline(false);
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            if (i == 0) {
                tv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                tv.setHorizontalineColor(ContextCompat.getColor(this, R.color.color_2896fe));
                tv.setIsHorizontaline(true);
            } else {
                tv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                tv.setIsHorizontaline(false);
            }
            header.addView(tv);
        }
    }

    /**
     * Clicks the tab at index in whichever header is not the given one, chosen by the header's
     * headerType tag.
     */
    private void simulationClick(LinearLayout header,int index) {
        if (header.getTag() == headerType.rvHeader) {
            contentHeader.getChildAt(index).performClick();
        }else{
            rvHeader.getChildAt(index).performClick();
        }
    }

    public enum headerType {
        rvHeader, contentHeader
    }


    /**
     * Starts the screen with only a title; no result is requested.
     */
    public static void lauch(Context context, String title) {
        Intent intent = new Intent(context, SelectCarStyleActivity.class);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Requests a result only when context is an XBaseActivity; any other Context gets a plain
     * start, so no result comes back.
     */
    public static void lauch(Context context, String title, int requestCode) {
        Intent intent = new Intent(context, SelectCarStyleActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(REQUESTCODE, requestCode);
        if (context instanceof XBaseActivity) {
            ((XBaseActivity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }



    @Override
    public void bindListener() {

    }



    /**
     * Row model for the sample list; type defaults to 100, and initView sets 100 or 101 per row.
     */
    public class CarStyle {
        public String name;
        public int type = 100;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }


    /**
     * Start and stop are reported to NBSApplicationStateMonitor by class name before super runs.
     */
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

    public NBSTraceUnit _nbs_trace;
}
