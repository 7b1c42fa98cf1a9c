/*
 * Shows browsing history as four tabbed pages in a ViewPager that is linked to a SlidingTabLayout.
 * The clear button in the action bar posts a ClearEvent carrying the index of the visible page.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.ClearEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.adapter.MyTabAdapter;
import com.quavirio.carcenter.widget.XActionBar;

public class HistoryFragment extends BaseFragment {
    private static final String TAG = "HistoryFragment";
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.vp)
    ViewPager mVp;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, HistoryFragment.class.getName(), null, 0);
    }

    /**
     * Tab labels in page order; the index sent with ClearEvent follows this order, for example 0
     * for the first tab.
     */
    private String[] titles = new String[]{"车型", "车款", "经销商","视频"};

    @Override
    public void initView(View view) {
        mXab.setTitle("浏览历史");
        mXab.hasFinishBtn(getActivity());
        mXab.setRightOne("清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index of the current page is posted; the event carries no list data.
                ClearEvent.post(mVp.getCurrentItem());

            }
        });
        // The child fragment manager is used so the tab pages belong to this fragment.
        mVp.setAdapter(new MyTabAdapter(getChildFragmentManager(), titles,1,3));
        mStl.setViewPager(mVp);

    }

    @Override
    protected void onPre() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_list;
    }
}
