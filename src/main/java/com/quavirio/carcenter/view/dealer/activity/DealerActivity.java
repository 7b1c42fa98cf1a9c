/*
 * Shows one car model's detail screen as four tabs (price, parameters, depreciation, seller map)
 * whose fragments share one frame container and are switched by hiding and showing. The static
 * launcher packs the CarType and a source label into the Intent. initView reads them back to build
 * the action bar title, and creates or recovers the four fragments by tag. currentFragment is
 * shared by initView, the tab listeners and switchContent, and must name the visible fragment so
 * the next switch can hide it. A city button opens city selection, and onActivityResult relabels
 * it and posts an update event.
 */
package com.quavirio.carcenter.view.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.dealer.fragment.CarDepreciateFragment;
import com.quavirio.carcenter.view.dealer.fragment.CarParameterFragment;
import com.quavirio.carcenter.view.dealer.fragment.CarPriceFragment;
import com.quavirio.carcenter.view.dealer.fragment.SellerMapFragment;
import com.quavirio.carcenter.widget.TabTitleTextView;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.event.CarTypeMapEvent;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseFragment;

/**
 * Lifecycle overrides at the end report start, stop, post-create and post-resume to the tracing
 * library before delegating to the base activity.
 */
@NBSInstrumented
public class DealerActivity extends XBaseActivity implements TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;
    /**
     * Filled in initView from the Intent extra, so it stays null until initView has run.
     */
    private CarType carType;
    /**
     * Used only as the Intent extra key under which the CarType travels, not as a title string.
     */
    private static final String TITLE = "title";
    /**
     * Holds the fragment now shown, so switchContent knows which one to hide; it starts as the
     * price fragment.
     */
    private XBaseFragment currentFragment;
    private XActionBar mAb;
    /**
     * Index order must match the order of tab children in the viewgroup, because a click on child
     * i looks up mTabTagNames[i]; the tags also let initView find fragments the manager restored.
     */
    private String[] mTabTagNames = {"priceFragment", "parameterFragment", "depreciateFragment", "sellerMapFragment"};

    /**
     * The "str" extra is the source label that onResume sends to analytics as "From".
     */
    public static void lauch(Context context, CarType carType, String from) {
        Intent intent = new Intent(context, DealerActivity.class);
        intent.putExtra(TITLE, carType);
        intent.putExtra("str", from);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dealer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, not only on first open, so returning from city selection logs
        // another view.
        XEvent.onEvent(getContext(), "ModelPage_Viewed", HashMapUtil.getHashMap("From", getIntent().getStringExtra("str")));
    }

    @Override
    public void initView() {
        super.initView();
        // addTab runs before mAb is assigned; its listeners only touch mAb when clicked, which is
        // after initView finishes.
        addTab();
        mAb = (XActionBar) findViewById(R.id.actionBar);
        mAb.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The first label comes from getCity(); onActivityResult replaces it with the chosen city.
        mAb.setRightOne(getCity().getCityName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SelectCityFragment.openforResult(DealerActivity.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Title rule: with caryear 0 and no serial name only the model name is shown. With caryear
        // 0 and a serial name, both are shown as a two-part title. Any nonzero caryear N gives the
        // serial name plus "N款 " before the model name, even if the serial name is empty.
        carType = (CarType) getIntent().getSerializableExtra(TITLE);
        if (carType.getCaryear() == 0 && Judge.isEmpty(carType.getSerialname())){
            mAb.setTitle(carType.getName());
        } else if (carType.getCaryear() == 0) {
            mAb.setMultiTitle(carType.getSerialname(), carType.getName());
        } else {
            mAb.setMultiTitle(carType.getSerialname(), carType.getCaryear() + "款 " + carType.getName());
        }

        CarDepreciateFragment depreciateFragment;
        CarParameterFragment parameterFragment;
        SellerMapFragment sellerMapFragment;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After the activity is recreated, the manager restores the tagged fragments. Finding the
        // price tag therefore means all four exist, and adding them again would stack duplicates
        // in the same container.
        CarPriceFragment priceFragment = (CarPriceFragment) fm.findFragmentByTag(mTabTagNames[0]);
        if (priceFragment == null) {
            depreciateFragment = CarDepreciateFragment.newInstance(carType);
            parameterFragment = CarParameterFragment.newInstance(carType);
            priceFragment = CarPriceFragment.newInstance(carType);
            sellerMapFragment = SellerMapFragment.newInstance(carType);
            ft.add(R.id.framelayout, priceFragment, mTabTagNames[0]);
            ft.add(R.id.framelayout, parameterFragment, mTabTagNames[1]);
            ft.add(R.id.framelayout, depreciateFragment, mTabTagNames[2]);
            ft.add(R.id.framelayout, sellerMapFragment, mTabTagNames[3]);
        } else {
            parameterFragment = (CarParameterFragment) fm.findFragmentByTag(mTabTagNames[1]);
            depreciateFragment = (CarDepreciateFragment) fm.findFragmentByTag(mTabTagNames[2]);
            sellerMapFragment = (SellerMapFragment) fm.findFragmentByTag(mTabTagNames[3]);
        }
        // Hiding all four before showing price clears any visibility state carried over from a
        // restore, so exactly one fragment is visible. This matches the highlight that addTab
        // gives tab 0.
        ft.hide(priceFragment).hide(parameterFragment).hide(depreciateFragment).hide(sellerMapFragment).show(priceFragment);
        ft.commit();
        currentFragment = priceFragment;
    }

    private void addTab() {
        // Every child of this layout must be a TabTitleTextView or the cast throws. Only indices 0
        // to 3 have fragments.
        final LinearLayout mViewGroup = (LinearLayout) findViewById(R.id.viewgroup);
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            TabTitleTextView tv = (TabTitleTextView) mViewGroup.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // This loop's i shadows the outer one. The clicked view is found by identity,
                    // and every other tab is greyed out and loses its underline.
                    for (int i = 0; i < mViewGroup.getChildCount(); i++) {
                        TabTitleTextView child = (TabTitleTextView) mViewGroup.getChildAt(i);
                        if (child == view) {
                            XBaseFragment totFragment = null;
                            /**选报价*/
                            if (i == 0) {
                                // The third visibility flag is false only for the parameter tab;
                                // the price, depreciation and map tabs pass true.
                                mAb.setVisible(false, true, true);
                                totFragment = (XBaseFragment) getSupportFragmentManager().findFragmentByTag(mTabTagNames[0]);
                                XEvent.onEvent(getContext(), "ModelPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "报价"));
                            } else if (i == 1) {
                                mAb.setVisible(false, true, false);
                                totFragment = (XBaseFragment) getSupportFragmentManager().findFragmentByTag(mTabTagNames[1]);
                                XEvent.onEvent(getContext(), "ModelPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "参数"));
                            } else if (i == 2) {
                                mAb.setVisible(false, true, true);
                                totFragment = (XBaseFragment) getSupportFragmentManager().findFragmentByTag(mTabTagNames[2]);
                                XEvent.onEvent(getContext(), "ModelPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "降价"));
                            } else if (i == 3) {
                                mAb.setVisible(false, true, true);
                                totFragment = (XBaseFragment) getSupportFragmentManager().findFragmentByTag(mTabTagNames[3]);
                                XEvent.onEvent(getContext(), "ModelPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "商家地图"));
                            }
                            // If no fragment is found (a child past index 3, or a missing tag),
                            // nothing switches and the clicked tab stays grey, while the others
                            // have already been greyed.
                            if (totFragment != null) {
                                switchContent(currentFragment, totFragment);
                                child.setTextColor(ContextCompat.getColor(DealerActivity.this ,R.color.color_333333));
                                child.setIsHorizontaline(true);
                                child.setHorizontalineColor(ContextCompat.getColor(DealerActivity.this ,R.color.color_2896fe));
                            }
                        } else {
                            child.setTextColor(ContextCompat.getColor(DealerActivity.this ,R.color.color_999999));
                            child.setIsHorizontaline(false);
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Child 0 starts highlighted to match the price fragment that initView shows.
            if (i == 0) {
                tv.setTextColor(ContextCompat.getColor(this ,R.color.color_333333));
                tv.setHorizontalineColor(ContextCompat.getColor(this ,R.color.color_2896fe));
                tv.setIsHorizontaline(true);
            } else {
                tv.setTextColor(ContextCompat.getColor(this ,R.color.color_999999));
                tv.setIsHorizontaline(false);
            }
        }

    }

    /**
     * A null target is ignored and currentFragment is left unchanged.
     */
    public void switchContent(XBaseFragment from, XBaseFragment to) {
        if (to != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Fragments added here get no tag, so tab clicks could not find them later by tag. The
            // four tabs are all added in initView, so the normal path is the show branch.
            if (!to.isAdded()) { // 先判断是否被add过
                if (from != null) {
                    ft.hide(from);
                }
                ft.add(R.id.framelayout, to);
            } else {
                if (from != null) {
                    ft.hide(from);
                }
                ft.show(to);
            }
            // commit is asynchronous, but currentFragment is updated at once, so a quick second
            // click still hides the right fragment.
            ft.commit();
            currentFragment = to;
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code is 9999 and Judge reports the data non-empty; any other
        // result leaves the city label unchanged.
        if (resultCode == 9999 && !Judge.isEmpty(data)) {
            CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
            // The same city-picker listener is registered again, so only the label text really
            // changes.
            mAb.setRightOne(cityEntity.getCityName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    SelectCityFragment.openforResult(DealerActivity.this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The city is stored through updateCity before CarTypeMapEvent is posted, so the event
            // follows the stored change.
            updateCity(cityEntity);
            CarTypeMapEvent.post();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace call comes before super so the event is recorded even if the base class call
        // fails.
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
