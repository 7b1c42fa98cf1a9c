/*
 * Test screen that shows a toolbar over a tab strip and a ViewPager with six pages. initView
 * installs the toolbar as the action bar, fills the shared titles list, and wires the pager's
 * adapter and then the tab layout. The inner adapter reads that same titles list for its page
 * count and tab labels. Every page is a fresh MainListFragment.
 */
package com.quavirio.carcenter.ui.test;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar bar;
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.vp)
    ViewPager mVp;
    private List<String> titles = new ArrayList<>();

    /**
     * Opens this fragment inside the container activity by class name, with no arguments and the
     * trailing value 1.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MainFragment.class.getName(), null, 1);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_head;
    }

    @Override
    public void initView(View view) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(bar);
        // Clearing first keeps a repeated initView from appending a second set of titles, so the
        // list always ends with exactly six entries.
        titles.clear();
        titles.add("测试1");
        titles.add("测试2");
        titles.add("测试3");
        titles.add("测试4");
        titles.add("测试5");
        titles.add("测试6");
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when they scroll off.
        mVp.setOffscreenPageLimit(3);
        TabAdapter mAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);
        // The tab layout reads the adapter's count and page titles, so this must run after
        // setAdapter.
        mStl.setViewPager(mVp);
    }


    /**
     * Uses the child fragment manager, so the page fragments belong to this fragment rather than
     * to the activity.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is ignored; every page gets the same kind of list fragment. The pager
            // adapter only calls this when no fragment exists yet for that position.
            return MainListFragment.newInstance();
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as changed makes the pager drop and recreate its pages on
            // notifyDataSetChanged instead of keeping the existing ones.
            return POSITION_NONE;
        }
    }
}
