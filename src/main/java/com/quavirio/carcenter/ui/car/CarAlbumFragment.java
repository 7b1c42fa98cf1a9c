/*
 * Shows a car serial's photo album as swipeable tabs, one page per picture type, with optional
 * filtering by car model or by color. open and getInstance put the title and serial id into the
 * arguments, and onPre reads them back. initView asks the presenter for colors and picture types,
 * and the presenter callbacks fill the lists, attach the pager adapter and rebuild the action bar
 * so its filter buttons match the loaded data. A model chosen through an event or a color chosen
 * in the popup sets the filter mode, and load() then posts it as a CarPicEvent.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarColor;
import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.carcenter.bean.car.CarPicType;
import com.quavirio.carcenter.bean.json.CarColorJsonEntity;
import com.quavirio.carcenter.event.AlbumCarTypeEvent;
import com.quavirio.carcenter.event.CarPicEvent;
import com.quavirio.carcenter.presenter.CarPicPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.ColorChoosePopWindow;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.picturebrows.PictureBrowsFragmentItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车系相册
 */
public class CarAlbumFragment extends BaseFragment<CarPicPresenter> implements CarPicPresenter.Inter, ColorChoosePopWindow.onColorClickListener {


    public static final String ARG_TITLE = "arg_title";

    public static final String ARG_SERIALID = "arg_serialid";

    private String mTitle;

    private int mSerialId;

    /**
     * Selects what load() posts: true sends mCarId (model filter), false sends mYear and mWg
     * (color filter).
     */
    private boolean isByCar = true;

    private int mCarId;

    private int mYear;

    /**
     * Id of the CarColor last picked in the popup; it is sent together with mYear.
     */
    private int mWg;

    private ColorChoosePopWindow popWindow;

    @BindView(R.id.xab)
    XActionBar mXab;

    @BindView(R.id.stl)
    SlidingTabLayout mStl;

    @BindView(R.id.viewPager)
    ViewPager mVp;

    private List<CarColorJsonEntity> mColorList;

    private List<CarPicType> mCarPicTypes;

    private TabAdapter mAdapter;

    /**
     * Title of the selected tab, reported in onPause; only getPageTitle writes it.
     */
    private String mCurrentTypeName;

    /**
     * Set by onCarPicTypeSuccess; when true, initActionBar shows the model ("车款") filter button.
     */
    private boolean showCarColorBt = false;

    public static void open(ActivityHelper activityHelper, String title, int serialId) {
        Bundle arg = new Bundle();
        arg.putString(ARG_TITLE, title);
        arg.putInt(ARG_SERIALID, serialId);
        // Launches the container activity, which builds this fragment from its class name and the
        // argument bundle.
        XFragmentContainerActivity.open(activityHelper, CarAlbumFragment.class.getName(), arg, 1);
    }


    /**
     * Builds the same arguments as open, for hosts that embed the fragment directly.
     */
    public static CarAlbumFragment getInstance(String title, int serialid) {
        Bundle arg = new Bundle();
        CarAlbumFragment fragment = new CarAlbumFragment();
        arg.putString(ARG_TITLE, title);
        arg.putInt(ARG_SERIALID, serialid);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public CarPicPresenter getPresenter() {
        return new CarPicPresenter(this);
    }


    @Override
    public void onPre() {
        isRegisteredEventBus = true;
        if (!Judge.isEmpty(getArguments())) {
            mTitle = getArguments().getString(ARG_TITLE);
            mSerialId = getArguments().getInt(ARG_SERIALID);
        }
        // Both lists start empty, so the adapter reports zero pages and initActionBar hides the
        // color button until the presenter callbacks arrive.
        mColorList = new ArrayList<>();
        mCarPicTypes = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_album;
    }

    @Override
    public void initView(View root) {

        initActionBar();
        initPopWindow();
        // Keeps up to 8 pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        mVp.setOffscreenPageLimit(8);
        // The adapter is created only once, so its cached child fragments survive a rebuilt view.
        if (mAdapter == null) {
            mAdapter = new TabAdapter(getChildFragmentManager());
        }
        // Colors are fetched only for a positive serial id, but picture types are always
        // requested.
        if (mSerialId > 0) {
            presenter.getSerialCarColor(mSerialId);
        }
        presenter.getCarPicTypes(mSerialId);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                XEvent.onEvent("SubBrandPage_ImageList_Segment_Viewed", HashMapUtil.getHashMapStr("Type", mAdapter.getPageTitle(position)));
            }

            @Override
            public void onPageSelected(int position) {
                XEvent.onEvent("SubBrandPage_ImageList_Segment_Viewed", HashMapUtil.getHashMapStr("Type", mAdapter.getPageTitle(position)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        mXab.setTitle(mTitle);
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Whether the model button shows depends on the first picture type; see
        // onCarPicTypeSuccess.
        if (showCarColorBt) {
            mXab.getmRightTwo().setVisibility(View.VISIBLE);
            mXab.setRightTwo("车款", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarAlbumCarTypeFragment.open(CarAlbumFragment.this, mSerialId);
                    XEvent.onEvent(getContext(), "SubBrandPage_ImageList_ModelFilter_Clicked");
                }
            });
        } else {
            mXab.getmRightTwo().setVisibility(View.GONE);
        }

        // The color button appears only once a non-empty color list has arrived; tapping it
        // toggles the popup below the action bar.
        if (!Judge.isEmpty(mColorList)) {
            mXab.getmRightOne().setVisibility(View.VISIBLE);
            mXab.setRightOne("颜色", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!popWindow.isShowing()) {
                        popWindow.showAsDropDown(mXab);
                        XEvent.onEvent(getContext(), "SubBrandPage_ImageList_ColorFilter_Clicked");
                    } else {
                        popWindow.dismiss();
                    }
                }
            });
        } else {
            mXab.getmRightOne().setVisibility(View.GONE);
        }
    }


    /**
     * 初始化PopWindow
     */
    private void initPopWindow() {
        popWindow = new ColorChoosePopWindow(getActivity());
        popWindow.setOnColorClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    /**
     * Receives the model picked in CarAlbumCarTypeFragment on the main thread, switches to model
     * filtering and posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarTypeChoose(AlbumCarTypeEvent event) {
        isByCar = true;
        mCarId = event.getCarId();
        load();
    }

    @Override
    public void onColorSuccess(List<CarColorJsonEntity> colors) {
        // Stores the colors, hands them to the popup and rebuilds the action bar so the color
        // button becomes visible.
        mColorList = colors;
        mXab.getmRightTwo().setClickable(true);
        popWindow.setColorEntities(mColorList);
        initActionBar();
    }

    @Override
    public void onCarPicPageSuccess(ArrayList<CarDetails> carDetailsList, Page page) {

    }

    @Override
    public void onCarPicTypeSuccess(List<CarPicType> carPicTypes) {
        // The list is refilled in place rather than replaced, because the adapter reads this same
        // list for its count and titles.
        mCarPicTypes.clear();
        mCarPicTypes.addAll(carPicTypes);
        // The adapter is attached only after the types arrive, so the tab strip is built from the
        // real titles.
        mVp.setAdapter(mAdapter);
        mStl.setViewPager(mVp);
        XEvent.onEvent(getContext(), "SubBrandPage_ImageList_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "外观"));
        // For example, types whose first entry has type 1 give true, while an empty list or a
        // first type of 2 gives false and hides the model button.
        if (Judge.isEmpty(carPicTypes) || carPicTypes.get(0).getType() != 1) {
            showCarColorBt = false;
        } else {
            showCarColorBt = true;
        }
        initActionBar();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports the serial id and the selected tab's title for analytics when the page leaves
        // the foreground.
        XEvent.getInstance().onPause("4", "sid#tab", mSerialId + "", mCurrentTypeName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the popup if it is still open when the fragment is destroyed.
        if (popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

    @Override
    public void onCarPicPageFailure(String msg) {

    }

    /**
     * Only posts the current filter as a CarPicEvent; this fragment does not reload anything
     * itself.
     */
    private void load() {
        if (isByCar) {
            CarPicEvent.postCarType(mCarId);
        } else {
            CarPicEvent.postColor(mYear, mWg);
        }

    }

    @Override
    public void onColorClick(int year, CarColor carColor) {
        // A color pick switches to color filtering, keeping the chosen year and the color's id.
        isByCar = false;
        mYear = year;
        mWg = carColor.getId();
        load();
    }

    private Fragment getFragment(int position) {
        // Creates the page for the picture type at this position, scoped to the serial.
        return PictureBrowsFragmentItem.getInstance(mCarPicTypes.get(position), mSerialId);
    }

    private class TabAdapter extends FragmentPagerAdapter {

        /**
         * Caches one fragment per position, so getItem returns the same instance each time it is
         * asked for a page.
         */
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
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
            return mCarPicTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Side effect: a title lookup for the selected tab, including the analytics calls in
            // the page listener, overwrites mCurrentTypeName, so it holds the selected tab's title.
            String name = mCarPicTypes.get(position).getName();
            if (position == mVp.getCurrentItem()) {
                mCurrentTypeName = name;
            }
            return name;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every existing page as removed on a data
            // change, so pages are requested again for the new list.
            return POSITION_NONE;
        }
    }
}
