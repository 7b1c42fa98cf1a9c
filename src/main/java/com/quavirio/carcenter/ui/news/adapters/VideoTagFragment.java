/*
 * Shows a swipeable set of video categories, one page per tag bean, with a sliding tab strip above
 * a ViewPager. open packs the tag list and a start index into a Bundle and launches the container
 * activity. onPre unpacks them into tagsBeanList, position and titlesList, and initView then
 * builds the action bar and the tabs from those fields. Pages are VideoTypeFragment instances
 * built per tag and cached by index in the inner adapter, while a page listener logs a view event
 * and restyles the selected tab title.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarVideoTagBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.news.VideoTypeFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.widget.XActionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoTagFragment extends BaseFragment {
    private static final String TAG = VideoTagFragment.class.getSimpleName().toString();
    @BindView(R.id.xav_video_tag)
    XActionBar mActionBar;
    @BindView(R.id.stl_video_tags)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_video_tags)
    ViewPager mVp;
    private TabAdapter mTabAdapter;
    private List<CarVideoTagBean> tagsBeanList;
    private int position;
    private TextView mLastTv;
    private List<String> titlesList;

    /**
     * The list is cast to Serializable, so callers must pass a serializable List such as
     * ArrayList; the keys "tagBeans" and "position" must match the ones read back in onPre.
     */
    public static void open(ActivityHelper activityHelper, List<CarVideoTagBean> tagBeans, int postion) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tagBeans", (Serializable) tagBeans);
        bundle.putInt("position", postion);
        XFragmentContainerActivity.open(activityHelper,
                VideoTagFragment.class.getName(),
                bundle, 1);
    }

    @Override
    public void initView(View view) {
        initActionBar();
        initTabs();
    }

    private void initTabs() {
        // Reusing an existing adapter means a second call to initTabs keeps the fragments that
        // adapter has already cached.
        if (mTabAdapter == null)
            mTabAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mTabAdapter);
        // The tab strip reads its titles through the adapter's getPageTitle, so the adapter has to
        // be on the pager before the two are linked.
        mTabLayout.setViewPager(mVp);

        //默认页面
        mVp.setCurrentItem(position);

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // titlesList lines up index for index with tagsBeanList, so the event label is the
                // subject name of the page just selected.
                XEvent.onEvent(getContext(), "Video_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", titlesList.get(position)));
                TextView textView = mTabLayout.getTitleView(position);
                // With no earlier title only the new one gets the selected size 17 and colour;
                // afterwards the previous title is first reset to size 15 and the unselected
                // colour, then replaced as mLastTv.
                if (mLastTv == null) {
                    textView.setTextSize(17);
                    textView.setTextColor(Color.parseColor("#333333"));
                    mLastTv = textView;
                } else {
                    textView.setTextSize(17);
                    textView.setTextColor(Color.parseColor("#333333"));
                    mLastTv.setTextSize(15);
                    mLastTv.setTextColor(Color.parseColor("#a4a4a4"));
                    mLastTv = textView;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initActionBar() {
        mActionBar.setTitle("视频");
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the hosting activity, not only this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void onPre() {
        titlesList = new ArrayList<>();
        // The adapter, the tab titles and the page listener all read these fields, so they have to
        // be filled from the arguments before the tabs are built.
        tagsBeanList = (List<CarVideoTagBean>) getArguments().getSerializable("tagBeans");
        position = getArguments().getInt("position");
        // The loop expects a non-null list and adds titles in list order, so title i belongs to
        // page i.
        for (CarVideoTagBean c :
                tagsBeanList) {
            titlesList.add(c.getSubjectName());
        }
        Log.d(TAG, "onPre: ");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_videos_tags;
    }

    private class TabAdapter extends FragmentPagerAdapter {
        /**
         * Holds one page per index so that getItem hands back the same fragment instance for a tag
         * each time.
         */
        private SparseArray<Fragment> mTagFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // For example, the first getItem(2) builds a fragment from tag 2's subject id and data
            // type and stores it, and later calls for 2 return that stored instance.
            Fragment fragment = mTagFragments.get(position);
            if (null == fragment) {
                fragment = getTagFragments(position);
                mTagFragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages rather than an error.
            return tagsBeanList == null ? 0 : tagsBeanList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so it removes and re-adds pages instead of keeping them in
            // place.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titlesList.get(position);
        }
    }

    private VideoTypeFragment getTagFragments(int position) {
        // A page is set up only from its tag's subject id and data type.
        return VideoTypeFragment.getInstance(tagsBeanList.get(position).getSubjectId(), tagsBeanList.get(position).getDataType());
    }
}
