/*
 * Hosts three car-browsing tabs in a ViewPager driven by a SlidingTabLayout, and a side layer that
 * shows a series list. The top bar shows the current city name and opens city selection or search.
 * An OpenLayerEvent fills and slides open the layer. A CloseLayerEvent closes it; that event is
 * posted on tab change and on pause. The city label is refreshed on resume, on a CityChangeEvent
 * and when the city picker returns a result. The view fields are filled by ButterKnife, so
 * initViewLazy must run after binding.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.event.CityChangeEvent;
import com.quavirio.carcenter.event.CloseLayerEvent;
import com.quavirio.carcenter.event.OpenLayerEvent;
import com.quavirio.carcenter.event.TabTwoScrollTopEvent;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.car.AllSerialFragment;
import com.quavirio.carcenter.ui.car.TabTwoNewCarFragment;
import com.quavirio.carcenter.ui.car.TabTwoNewEnergyFragment;
import com.quavirio.carcenter.ui.car.TabTwoSUVFragment;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.search.SearchFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选车
 */
public class TabTwoFragment extends BaseLazyFragment {
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    ViewPager mVp;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    /**
     * Side panel holding the series fragment that openSerialLayer places in R.id.framelayout; the
     * three layer handlers and onBackPressed read its open state.
     */
    @BindView(R.id.layer)
    XSlidingLayer mLayer;

    /**
     * Tab labels; their count drives TabAdapter.getCount, and their order must match the fragment
     * order in TabAdapter.getItem.
     */
    private List<String> titles = new ArrayList<>();

    public static TabTwoFragment newInstance() {
        TabTwoFragment fragment = new TabTwoFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewLazy(View view) {
        initLayer();
        // The list is cleared before refilling so a repeated call still yields exactly three
        // titles instead of appending duplicates.
        titles.clear();
        titles.add("新车");
        titles.add("新能源");
        titles.add("SUV");

        //处理ViewPager预加载的问题
        mVp.setOffscreenPageLimit(3);
        // Children go through getChildFragmentManager so the tab pages belong to this fragment
        // rather than to the activity.
        TabAdapter mAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);

        mStl.setViewPager(mVp);
        // Moving to tab 1 and back leaves tab 0 current by way of a real selection change rather
        // than the initial state.
        mStl.setCurrentTab(1);
        mStl.setCurrentTab(0);

        mTvLocation.setText(getCity().getCityName());

        mTvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityActivity.openforResult(TabTwoFragment.this);
            }
        });

        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before SearchFragment is opened.
                XEvent.onEvent(getContext(), "SelectCar_SearchButton_Clicked");
                SearchFragment.open(TabTwoFragment.this);
            }
        });

        // The first tab is reported once up front, because no select callback fires for the tab
        // that is showing at start.
        XEvent.onEvent("SelectCar_Segment", HashMapUtil.getHashMapStr("Segment", "新车"));
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position maps to the segment label in the same order as titles: 0 新车, 1 新能源, 2
                // SUV. Any other value falls to 新车.
                if (position == 2) {
                    XEvent.onEvent("SelectCar_Segment", HashMapUtil.getHashMapStr("Segment", "SUV"));
                } else if (position == 1) {
                    XEvent.onEvent("SelectCar_Segment", HashMapUtil.getHashMapStr("Segment", "新能源"));
                } else {
                    XEvent.onEvent("SelectCar_Segment", HashMapUtil.getHashMapStr("Segment", "新车"));
                }
                //关闭车系浮层
                CloseLayerEvent.post();
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the tab that is already selected asks the page at that position to
                // scroll to its top, rather than switching pages.
                TabTwoScrollTopEvent.post(position);
            }
        });
    }

    @Override
    public void onPauseLazy() {
        super.onPause();
        //关闭车系浮层
        CloseLayerEvent.post();
    }

    @Override
    public void onResumeLazy() {
        super.onResume();
        // The label is rewritten only when Judge.isEmpty reports the view as present. The city may
        // have changed while this screen was hidden.
        if (!Judge.isEmpty(mTvLocation)) {
            mTvLocation.setText(getCity().getCityName());
        }

        XEvent.onEvent(getContext(), "tab", HashMapUtil.getHashMapStr("Tab", "新选车"));
    }

    @Override
    protected void onPre() {
        // The @Subscribe handlers below receive EventBus events only while this object is
        // registered, and this flag requests that registration.
        isRegisteredEventBus = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_filter_car;
    }

    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 yields TabTwoNewCarFragment, 1 yields TabTwoNewEnergyFragment, and any
            // other position yields TabTwoSUVFragment. Each call creates a fresh instance.
            return position == 0 ? TabTwoNewCarFragment.newInstance() :
                    position == 1 ? TabTwoNewEnergyFragment.newInstance() :
                            TabTwoSUVFragment.newInstance();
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
            // With POSITION_NONE, the pager treats every page as gone when notifyDataSetChanged
            // runs, and it requests the pages again from getItem.
            return POSITION_NONE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 9999 to count as a city-picker result; any other pair is ignored
        // apart from the super call.
        if (requestCode == 9999
                && resultCode == 9999) {
            if (!Judge.isEmpty(data)) {
                // The chosen city arrives as a serializable CityEntity under "city_name". It is
                // shown in the label and passed to updateCity.
                CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                mTvLocation.setText(cityName.getCityName());
                updateCity(cityName);
            }
        }
    }

    private void initLayer() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        // The layer takes 80% of the screen width; on a 1080 px wide screen, 1080 × 0.8 = 864 px.
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);
    }

    /**
     * The series fragment goes into the activity's fragment manager, replacing whatever occupies
     * R.id.framelayout. Each open builds a new AllSerialFragment.
     */
    private void openSerialLayer(int masterId, String masterLogo, String masterName) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        AllSerialFragment mSerialFragment = AllSerialFragment.newInstance(3);
        mSerialFragment.setHomePage(true);
        transaction.replace(R.id.framelayout, mSerialFragment);
        transaction.commit();
        // commit() only schedules the replacement, so load is called on the new instance directly,
        // and then the layer slides open with animation.
        mSerialFragment.load(masterId, masterLogo, masterName);
        mLayer.openLayer(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layer(OpenLayerEvent event) {
        openSerialLayer(event.getMasterId(), event.getMasterLogo(), event.getMasterName());
    }

    /**
     * Also receives the events this fragment posts itself on tab change and pause. The isOpened
     * check avoids closing a layer that is already shut.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layer(CloseLayerEvent event) {
        if (mLayer.isOpened()) {
            mLayer.closeLayer(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layer(CityChangeEvent event) {
        mTvLocation.setText(getCity().getCityName());
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before views are bound. The super call still runs
        // after the layer closes, so one press does both.
        if (mLayer != null && mLayer.isOpened()) {
            mLayer.closeLayer(true);
        }
        super.onBackPressed();
    }
}
