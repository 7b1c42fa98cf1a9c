/*
 * Hosts the news screen: an action bar with a back button, a sliding tab strip and a view pager
 * whose tabs come from the titles list. onPre reads two saved flags and creates the list, and
 * initView fills it, so onPre must run first. The video and live tabs appear only when their flag
 * is 1. TabAdapter creates each page lazily by mapping its title to a fragment and caches it by
 * position.
 */
package com.quavirio.carcenter.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XViewPager;

import java.util.ArrayList;

/**
 * 资讯列表
 */
public class NewsFragment extends BaseFragment {
    @BindView(R.id.xab)
    public XActionBar mXab;

    @BindView(R.id.stl)
    public SlidingTabLayout mStl;

    @BindView(R.id.xvp)
    public XViewPager mVp;

    private TabAdapter mAdapter;

    private ArrayList<String> titles;

    /**
     * Opens this fragment inside the container activity with empty arguments and the value 1.
     */
    public static void open(ActivityHelper helper) {
        Bundle args = new Bundle();
        XFragmentContainerActivity.open(helper, NewsFragment.class.getName(), args, 1);
    }

    @Override
    public void initView(View view) {


        mXab.setTitle("汽车资讯");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity.
                getActivity().finish();
            }
        });


        // The tab order is fixed. With both flags off there are 4 tabs; with both on there are 6,
        // and video and live sit right after the first tab.
        titles.add("头条");
        if (isShowVideo)
            titles.add("视频");
        if (isShowLive)
            titles.add("直播");
        titles.add("新车");
        titles.add("评测");
        titles.add("导购");
        // The limit equals the tab count, so every page stays alive once created.
        mVp.setOffscreenPageLimit(titles.size());
        // The adapter is kept across repeated initView calls on the same instance.
        if (mAdapter == null)
            mAdapter = new TabAdapter(getChildFragmentManager());

        mVp.setAdapter(mAdapter);
        mStl.setViewPager(mVp);
    }

    /**
     * Set in onPre and read in initView; both default to hidden.
     */
    private boolean isShowVideo = false;
    private boolean isShowLive = false;

    @Override
    protected void onPre() {
        // A missing key reads as 0, so the tab stays hidden until the value 1 is saved.
        isShowVideo = SPUtils.get("VIDEO_OPEN", 0) == 1;
        isShowLive = SPUtils.get("LIVE_OPEN", 0) == 1;
        titles = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    private class TabAdapter extends FragmentPagerAdapter {
        /**
         * Caches fragments by position, so getItem returns the same instance for a position on
         * later calls.
         */
        private SparseArray<Fragment> mFragments;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new SparseArray<>();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                fragment = getFragment(position);
                mFragments.put(position, fragment);
            }
            return fragment;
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
            // POSITION_NONE makes the pager treat every page as changed when notifyDataSetChanged
            // is called.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Matching on the title text ties each page to its label rather than to its index, so optional
     * tabs do not shift which fragment appears. Any unknown title falls back to the headlines
     * fragment.
     */
    private Fragment getFragment(int position) {
        String title_fragment = titles.get(position);
        return
                title_fragment.equals("头条") ? HeadLinesFragment.getInstance() :
                        title_fragment.equals("视频") ? CarVideoFragment.open() :
                                title_fragment.equals("直播") ? LiveFragment.open(0) :
                                        title_fragment.equals("新车") ? NewsListFragment.open(1) :
                                                title_fragment.equals("评测") ? NewsListFragment.open(3) :
                                                        title_fragment.equals("导购") ? NewsListFragment.open(2) :
                                                                HeadLinesFragment.getInstance();
    }

}
