/*
 * Shows a pager of video lists, one page per tag, under a sliding tab strip and an action bar
 * whose back button finishes the host activity. Callers build it through open or getInstance,
 * which pack tab names, tag beans and the starting index into arguments that onPre unpacks.
 * initView then builds the adapter, binds the tab strip to the pager, jumps to the starting page
 * and highlights its title. Each page selection reaches two listeners: one logs the viewed segment
 * name, the other moves the title highlight.
 */
package com.quavirio.carcenter.view.news.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.CarVideoTagBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.XViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class VideosFragment extends XBaseFragment implements ViewPager.OnPageChangeListener {

    private XViewPager mVp;
    private TabAdapter mAdapter;
    private XActionBar mActioBar;
    private SlidingTabLayout tab;
    /**
     * Title view currently highlighted; it stays null until the first changeTitle call, which is
     * how changeTitle knows there is no earlier title to reset.
     */
    private TextView mLast;
    /**
     * names and tagBeans are parallel lists indexed by page: names gives the tab titles and the
     * page count, tagBeans the data for each page, so tagBeans must hold at least as many entries
     * as names.
     */
    private ArrayList<String> names;
    private List<CarVideoTagBean> tagBeans;
    /**
     * Page to open first and to highlight in initView.
     */
    private int position;

    public static void open(ActivityHelper ah, List<String> names,List<CarVideoTagBean> tagBeans,int position) {
        // Opens the fragment inside the container activity with the same arguments getInstance
        // uses.
        XFragmentContainerActivity.open(ah,VideosFragment.class.getName(), arguments(names, tagBeans, position),1);
    }

    public static VideosFragment getInstance(List<String> names,List<CarVideoTagBean> tagBeans,int position) {
        VideosFragment fragment = new VideosFragment();
        fragment.setArguments(arguments(names, tagBeans, position));
        return fragment;
    }

    /** The arguments that onPre reads, for both open and getInstance. */
    private static Bundle arguments(List<String> names,List<CarVideoTagBean> tagBeans,int position) {
        Bundle args=new Bundle();
        // The casts require callers to pass an ArrayList of names and a Serializable list of tags,
        // or this throws ClassCastException; onPre later reads tagBeans back as an ArrayList.
        args.putStringArrayList("names", (ArrayList<String>) names);
        args.putSerializable("tagBeans", (Serializable) tagBeans);
        args.putInt("position",position);
        return args;
    }

    @Override
    public void onPre() {
        // initView and the adapter read these fields, so this must run before them; getArguments
        // must be non-null, which holds for instances made by open or getInstance.
        names=getArguments().getStringArrayList("names");
        tagBeans= (ArrayList<CarVideoTagBean>) getArguments().getSerializable("tagBeans");
        position=getArguments().getInt("position");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_car_videos;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mActioBar = (XActionBar) view.findViewById(R.id.xabf);
        tab= (SlidingTabLayout) view.findViewById(R.id.tab);
        mVp = (XViewPager) view.findViewById(R.id.xvp);
        // Keeps up to six pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their fragments.
        mVp.setOffscreenPageLimit(6);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSEventTraceEngine.onPageSelectedEnter(i, this);
                // Logs the tab name of the newly selected page; i is a pager index below getCount,
                // so it is valid in names.
                XEvent.onEvent(getContext(), "Video_Segment_Viewed", HashMapUtil.getHashMap("Segment", names.get(i)));
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // initTabs must come before changeTitle: the tab strip creates its title views only when
        // bound to the pager, and changeTitle looks them up by index.
        initActionBar();
        initTabs();
        changeTitle(position);
    }

    private void initActionBar() {
        mActioBar.setTitle("视频");
        mActioBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initTabs() {
        if (mAdapter==null){
            mAdapter=new TabAdapter(getChildFragmentManager());
        }
        mVp.setAdapter(mAdapter);
        tab.setViewPager(mVp);
        // Example: a position of 2 opens the third tag's page directly instead of the first.
        mVp.setCurrentItem(position);
    }

    @Override
    public void bindListener() {
        // setOnPageChangeListener fills a slot separate from the list used by
        // addOnPageChangeListener, so both this fragment and the logging listener in initView
        // receive page selections.
        mVp.setOnPageChangeListener(this);
    }

    @Override
    public void fetchData() {

    }

    // Highlights the selected tab title and resets the previously selected one
    private void changeTitle(int position){
        // Example: opened at 2, tab 2 becomes 17sp black; selecting 0 then makes tab 0 17sp black
        // and returns tab 2 to 15sp gray.
        TextView textView=tab.getTitleView(position);
        if (mLast==null){
            textView.setTextSize(17.0f);
            textView.setTextColor(getResources().getColor(R.color.public_black_one_txt));
            mLast=textView;
        }else{
            textView.setTextSize(17.0f);
            textView.setTextColor(getResources().getColor(R.color.public_black_one_txt));
            mLast.setTextSize(15.0f);
            mLast.setTextColor(getResources().getColor(R.color.colorGrayFont));
            mLast=textView;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        changeTitle(i);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private Fragment getFragment(int nav_pos) {
        // Uses the subject id and data type of the tag at the same index as the tab, so each page
        // lists the videos of one tag.
        return VideoTypeFragment.getInstance(tagBeans.get(nav_pos).getSubjectId(), tagBeans.get(nav_pos).getDataType());
    }

    private class TabAdapter extends FragmentPagerAdapter{

        /**
         * Caches one fragment per position so repeated getItem calls hand back the same instance
         * instead of building a new VideoTypeFragment.
         */
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            if (null == fragment) {
                fragment = getFragment(position);
                mFragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows names, not tagBeans.
            return names.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed whenever
            // notifyDataSetChanged is called, so all pages are attached again.
            return POSITION_NONE;
        }
    }
}
