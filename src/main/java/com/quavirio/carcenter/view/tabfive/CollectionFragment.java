/*
 * Shows the user's saved favorites as swipeable pages under a SmartTabLayout strip. There are
 * three tabs, or four when the stored "usedcar" value equals 1, in which case an extra tab sits at
 * index 2 and the dealer tab moves to index 3. Selecting a tab enlarges its title to 16 against 14
 * for the others and logs an analytics event. The action bar's right button toggles between edit
 * and finish labels, and each toggle posts a CollectionEditEvent carrying the current page index
 * and the new edit state. The fragment stays registered on the default EventBus from onCreate to
 * onDestroy, so CalculatorReset events can disable and re-enable that button.
 */
package com.quavirio.carcenter.view.tabfive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.tabfive.adapter.MyTabAdapter;
import com.quavirio.carcenter.event.CalculatorResetDownEvent;
import com.quavirio.carcenter.event.CalculatorResetUpEvent;
import com.quavirio.carcenter.event.CollectionEditEvent;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionFragment extends XBaseFragment {
    private XActionBar mAb;
    private SmartTabLayout mStl;
    private ViewPager mVp;

    /**
     * Hosts this fragment in XFragmentContainerActivity by class name, with no arguments.
     */
    public static void open(ActivityHelper mAh) {
        XFragmentContainerActivity.open(mAh, CollectionFragment.class.getName(), null, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so the two @Subscribe methods
        // below receive events for the fragment's whole created lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_collection_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mAb = view.findViewById(R.id.xab);
        mAb.setTitle(getString(R.string.my_collection));
        mAb.hasFinishBtn(getActivity());
        // Sets the initial edit label. The click listener reads mVp only when tapped, and by then
        // the assignment further down has run.
        finishEditView();
        mStl = view.findViewById(R.id.stl);
        mStl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // The flag is read again on every selection. This branch must agree with the one
                // that built the adapter, because getTabAt(3) exists only in the four-tab layout.
                if ((int) SPUtils.get("usedcar", 0) == 1) {
                    switch (i) {
                        case 0:
                            ((TextView) mStl.getTabAt(0)).setTextSize(16);
                            ((TextView) mStl.getTabAt(1)).setTextSize(14);
                            ((TextView) mStl.getTabAt(2)).setTextSize(14);
                            ((TextView) mStl.getTabAt(3)).setTextSize(14);
                            // Each case logs the same event name with a Type label naming the tab
                            // that was picked.
                            XEvent.onEvent(getContext(), "Favorites_Item_Clicked", HashMapUtil.getHashMap("Type", "车型收藏"));
                            break;
                        case 1:
                            ((TextView) mStl.getTabAt(0)).setTextSize(14);
                            ((TextView) mStl.getTabAt(1)).setTextSize(16);
                            ((TextView) mStl.getTabAt(2)).setTextSize(14);
                            ((TextView) mStl.getTabAt(3)).setTextSize(14);
                            XEvent.onEvent(getContext(), "Favorites_Item_Clicked", HashMapUtil.getHashMap("Type", "车款收藏"));
                            break;
                        case 2:
                            ((TextView) mStl.getTabAt(0)).setTextSize(14);
                            ((TextView) mStl.getTabAt(1)).setTextSize(14);
                            ((TextView) mStl.getTabAt(2)).setTextSize(16);
                            ((TextView) mStl.getTabAt(3)).setTextSize(14);
                            XEvent.onEvent(getContext(), "Favorites_Item_Clicked", HashMapUtil.getHashMap("Type", "二手车收藏"));
                            break;
                        case 3:
                            ((TextView) mStl.getTabAt(0)).setTextSize(14);
                            ((TextView) mStl.getTabAt(1)).setTextSize(14);
                            ((TextView) mStl.getTabAt(2)).setTextSize(14);
                            ((TextView) mStl.getTabAt(3)).setTextSize(16);
                            XEvent.onEvent(getContext(), "Favorites_Item_Clicked", HashMapUtil.getHashMap("Type", "经销商收藏"));
                            break;
                        default:
                            break;
                    }
                    // Every page index gets false, so whichever page was left in edit mode leaves
                    // it. For example, editing on tab 1 and then swiping to tab 2 posts false to
                    // indices 0 through 3, and finishEditView turns the button back to edit.
                    CollectionEditEvent.post(0, false);
                    CollectionEditEvent.post(1, false);
                    CollectionEditEvent.post(2, false);
                    CollectionEditEvent.post(3, false);
                    finishEditView();
                } else {
                    switch (i) {
                        case 0:
                            ((TextView) mStl.getTabAt(0)).setTextSize(16);
                            ((TextView) mStl.getTabAt(1)).setTextSize(14);
                            ((TextView) mStl.getTabAt(2)).setTextSize(14);
                            // With no used-car tab, index 2 logs the dealer label, the same one
                            // index 3 logs in the four-tab branch.
                            XEvent.onEvent(getContext(), "Favorites_Item_Clicked", HashMapUtil.getHashMap("Type", "车型收藏"));
                            break;
                        case 1:
                            ((TextView) mStl.getTabAt(0)).setTextSize(14);
                            ((TextView) mStl.getTabAt(1)).setTextSize(16);
                            ((TextView) mStl.getTabAt(2)).setTextSize(14);
                            XEvent.onEvent(getContext(), "Favorites_Item_Clicked", HashMapUtil.getHashMap("Type", "车款收藏"));
                            break;
                        case 2:
                            ((TextView) mStl.getTabAt(0)).setTextSize(14);
                            ((TextView) mStl.getTabAt(1)).setTextSize(14);
                            ((TextView) mStl.getTabAt(2)).setTextSize(16);
                            XEvent.onEvent(getContext(), "Favorites_Item_Clicked", HashMapUtil.getHashMap("Type", "经销商收藏"));
                            break;
                        default:
                            break;
                    }
                    // Only indices 0 to 2 exist in this layout, so there is no post for 3.
                    CollectionEditEvent.post(0, false);
                    CollectionEditEvent.post(1, false);
                    CollectionEditEvent.post(2, false);
                    finishEditView();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mVp = view.findViewById(R.id.vp);
        // A limit of 4 on each side keeps every page of either layout alive beside the current
        // one, so swiping never rebuilds them.
        mVp.setOffscreenPageLimit(4);
        if ((int) SPUtils.get("usedcar", 0) == 1) {
            String[] titles = new String[]{getString(R.string.my_car_type),
                    getString(R.string.my_car_series), "二手车",
                    getString(R.string.my_car_dealer)};
            mVp.setAdapter(new MyTabAdapter(getFragmentManager(), titles, 0, 4));
            // setViewPager creates one tab view per page, so getTabAt is valid only after this
            // call. The sizes are set by hand because the ViewPager does not report a selection
            // for the initial page 0. The casts rely on the tab views being TextViews.
            mStl.setViewPager(mVp);
            ((TextView) mStl.getTabAt(0)).setTextSize(16);
            ((TextView) mStl.getTabAt(1)).setTextSize(14);
            ((TextView) mStl.getTabAt(2)).setTextSize(14);
            ((TextView) mStl.getTabAt(3)).setTextSize(14);
        } else {
            String[] titles = new String[]{getString(R.string.my_car_type),
                    getString(R.string.my_car_series), getString(R.string.my_car_dealer)};
            mVp.setAdapter(new MyTabAdapter(getFragmentManager(), titles, 0, 3));
            mStl.setViewPager(mVp);
            ((TextView) mStl.getTabAt(0)).setTextSize(16);
            ((TextView) mStl.getTabAt(1)).setTextSize(14);
            ((TextView) mStl.getTabAt(2)).setTextSize(14);
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    /**
     * Switches the button to the finish label. Tapping it restores the edit label and posts false,
     * but only for the page currently shown.
     */
    private void showEditView() {
        mAb.setRightOne(getString(R.string.text_finish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEditView();
                CollectionEditEvent.post(mVp.getCurrentItem(), false);
            }
        });
    }

    /**
     * The inverse of showEditView: tapping posts true for the current page and switches the button
     * to finish.
     */
    private void finishEditView() {
        mAb.setRightOne(getString(R.string.my_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditView();
                CollectionEditEvent.post(mVp.getCurrentItem(), true);
            }
        });
    }

    /**
     * Delivered on the main thread, which the view calls need. It re-enables the right button that
     * listenerDisable turned off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerReset(CalculatorResetUpEvent event) {
        mAb.getmRightOne().setEnabled(true);
        mAb.getmRightOne().setClickable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerDisable(CalculatorResetDownEvent event) {
        // Along with disabling the button, it forces the label back to edit without posting any
        // CollectionEditEvent.
        mAb.getmRightOne().setEnabled(false);
        mAb.getmRightOne().setClickable(false);
        finishEditView();
    }
}
