/*
 * Shows the user's favorites as three tabs (car type, car series, dealer) in a ViewPager that is
 * linked to a sliding tab strip. The action bar's right button switches between "edit" and
 * "finish" labels. Each tap swaps the label and listener and posts a CollectionEditEvent with the
 * current page index and the new edit flag. Other screens start it through
 * XFragmentContainerActivity, passing no arguments.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.CollectionEditEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.adapter.CollectionVpTabAdapter;
import com.quavirio.carcenter.widget.XActionBar;

/**
 * 收藏夹Fragment
 */
public class CollectionFragment extends BaseFragment {
    private final static String TAG = CollectionFragment.class.getSimpleName().toString();
    @BindView(R.id.ab_collection)
    XActionBar mAbCollection;
    @BindView(R.id.stl_collection)
    SlidingTabLayout mStlCollection;
    @BindView(R.id.vp_collection)
    ViewPager mVpCollection;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, CollectionFragment.class.getName(), null, 0);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initView(View view) {
        initActionBar();
        // With only three pages, a limit of 3 keeps every tab alive, so tab state survives while
        // the user switches between them.
        mVpCollection.setOffscreenPageLimit(3);
        // The array order sets the tab order, so page index 0 is car type, 1 is car series and 2
        // is dealer.
        String[] titles = new String[]{getString(R.string.my_car_type), getString(R.string.my_car_series), getString(R.string.my_car_dealer)};
        mVpCollection.setAdapter(new CollectionVpTabAdapter(getFragmentManager(), titles, 0, 3));
        // The strip reads its titles from the adapter, so it must be linked after setAdapter.
        mStlCollection.setViewPager(mVpCollection);
    }

    //初始化标题栏
    private void initActionBar() {
        mAbCollection.setTitle("收藏夹");
        mAbCollection.hasFinishBtn(getActivity());
        // The screen starts out of edit mode, so the bar first offers the "edit" button.
        finishEditView();//显示编辑
    }

    /**
     * 标题栏-显示 完成
     */
    private void showEditView() {
        // Each call replaces the previous right button and listener, so showEditView and
        // finishEditView keep handing the button back and forth as a two-state toggle.
        mAbCollection.setRightOne(getString(R.string.text_finish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEditView();//恢复显示编辑
                // The event carries the page index (0 to 2) shown at the moment of the tap,
                // together with edit mode off.
                CollectionEditEvent.post(mVpCollection.getCurrentItem(), false);//编辑模式为false
            }
        });
    }

    /**
     * 标题栏-显示 编辑
     */
    private void finishEditView() {
        mAbCollection.setRightOne(getString(R.string.my_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditView();//显示完成
                CollectionEditEvent.post(mVpCollection.getCurrentItem(), true);
            }
        });
    }


}
