/*
 * Shows one car series as a tabbed page. The static open methods pack a series id, title, origin
 * or a whole Serial into a Bundle and start a container activity. onPre unpacks those arguments,
 * and initView builds the tab title list. That list drives the rest: TabAdapter sizes and labels
 * the tabs from it and asks getFragment for each page, while initActionBar picks the action bar
 * buttons from the selected tab's title. Because the video tab is optional, positions shift, so
 * pages and buttons are chosen by title text rather than by index.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.event.ActionBarEvent;
import com.quavirio.carcenter.event.MapEnterEvent;
import com.quavirio.carcenter.event.SerialMainTitleEvent;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.main.LeadActivity;
import com.quavirio.carcenter.ui.news.VideoTypeFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.BadgeView;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.crud.callback.CountCallback;

/**
 * Listens to its own pager so that every page change re-runs the action bar setup for the newly
 * shown tab.
 */
public class SerialMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String KEY_SERIAL = "SERIAL";
    private static final String KEY_SERIALID = "KEY_SERIALID";
    private static final String TAG = SerialMainFragment.class.getSimpleName().toString();
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_URLSPELL = "KEY_URLSPELL";
    private static final String KEY_PAGE = "KEY_PAGE";
    private static final String KEY_FROM = "KEY_FROM";
    /**
     * These three views are filled by the generated binding class; they are null before binding
     * and after unbind.
     */
    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.stl)
    public SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    public XViewPager mVp;
    /**
     * The default is true, but onPre overwrites it from the stored preference before any titles
     * are built.
     */
    private boolean isShowVideo = true;

    /**
     * 车系ID
     */
    private int mSerialId;
    private String mUrlSpell;

    /**
     * Tab titles in display order, shared by the adapter (count and labels), getFragment and
     * initActionBar. All three stay consistent only while this list is not changed after initView.
     */
    private ArrayList<String> titles;
    /**
     * 车系标题
     */
    private String mTitle;
    private int mCurrentPage;
    private BadgeView mBadgeView;
    private Animation scale_anim;
    private Animation shake_anim;
    private TabAdapter mAdapter;
    private Serial mSerial;
    private String mFrom;

    /**
     * Every open variant starts the container with request code 1; onActivityResult here only
     * reacts to the city selection request.
     */
    public static void open(ActivityHelper helper, int serialID) {
        Bundle mBundle = new Bundle();
        mBundle.putInt(KEY_SERIALID, serialID);
        XFragmentContainerActivity.open(helper, SerialMainFragment.class.getName(), mBundle,
                1);
    }

    /**
     * Passing the whole Serial lets onPre take title, id and url spell from it, replacing any
     * separately passed values.
     */
    public static void open(ActivityHelper helper, Serial serial) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KEY_SERIAL, serial);
        XFragmentContainerActivity.open(helper, SerialMainFragment.class.getName(), mBundle,
                1);
    }

    public static void open(ActivityHelper helper, String title, int serialID) {
        Bundle mBundle = new Bundle();
        mBundle.putString(KEY_TITLE, title);
        mBundle.putInt(KEY_SERIALID, serialID);
        XFragmentContainerActivity.open(helper, SerialMainFragment.class.getName(), mBundle,
                1);
    }

    public static void open(ActivityHelper helper, String title, int serialID, String from) {
        Bundle mBundle = new Bundle();
        mBundle.putString(KEY_TITLE, title);
        mBundle.putInt(KEY_SERIALID, serialID);
        mBundle.putString(KEY_FROM, from);
        XFragmentContainerActivity.open(helper, SerialMainFragment.class.getName(), mBundle,
                1);
    }

    public static void open(ActivityHelper helper, String title, int serialID, int currentPage) {
        Bundle mBundle = new Bundle();
        mBundle.putString(KEY_TITLE, title);
        mBundle.putInt(KEY_SERIALID, serialID);
        mBundle.putInt(KEY_PAGE, currentPage);
        XFragmentContainerActivity.open(helper, SerialMainFragment.class.getName(), mBundle,
                1);
    }

    public static void open(ActivityHelper helper, String title, int serialID, String image, String price) {
        Bundle mBundle = new Bundle();
        mBundle.putString(KEY_TITLE, title);
        mBundle.putInt(KEY_SERIALID, serialID);
        XFragmentContainerActivity.open(helper, SerialMainFragment.class.getName(), mBundle,
                1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_serial;
    }

    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        // The stored value is cast to int, so the video tab appears only when VIDEO_OPEN holds
        // exactly 1; with the default 0 it is hidden.
        isShowVideo = (int) SPUtils.get("VIDEO_OPEN", 0) == 1;
        titles = new ArrayList<>();
        if (getArguments() != null) {
            mTitle = getArguments().getString(KEY_TITLE);
            mUrlSpell = getArguments().getString(KEY_URLSPELL);
            // getInt returns 0 when the key is absent, as when the page is opened with a Serial
            // only; the block below then replaces it.
            mSerialId = getArguments().getInt(KEY_SERIALID);
            mSerial = (Serial) getArguments().getSerializable(KEY_SERIAL);
            mCurrentPage = getArguments().getInt(KEY_PAGE);
            // A Serial argument always wins over the plain title and id keys.
            if (mSerial != null) {
                mTitle = mSerial.getShowname();
                mSerialId = mSerial.getId();
                mUrlSpell = mSerial.getUrlspell();
            }
            mFrom = getArguments().getString(KEY_FROM);
        }
    }

    @Override
    public void initView(View view) {
        // Starts LeadActivity with the value 100 each time the view is set up, before the tabs are
        // built.
        LeadActivity.open(getContext(), 100);
        titles.add(getString(R.string.car_info));
        titles.add(getString(R.string.car_price));
        titles.add(getString(R.string.car_article));
        // With the video tab there are 6 tabs, with car_dealer at index 4 and car_qa at 5. Without
        // it there are 5, and those two move to 3 and 4.
        if (isShowVideo)
            titles.add(getString(R.string.car_video));
        titles.add(getString(R.string.car_dealer));
        titles.add(getString(R.string.car_qa));

        // The listener only fires on later page changes, so initActionBar(0) configures the first
        // page directly.
        mVp.setOnPageChangeListener(this);
        initActionBar(0);
        initTabs();
    }


    private void initActionBar(int position) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle(mTitle);
        // Matches the tab by its literal title text, so these literals must equal the strings
        // loaded in initView. A title that matches no case only gets the finish button and the
        // series title.
        String title_fragment = titles.get(position);
        switch (title_fragment) {
            case "\u7efc\u8ff0":
                mXab.setVisible(false, true, false);
                mXab.setVisible(false, false, false);
                break;
            case "\u964d\u4ef7":
                mXab.setVisible(false, true, true);
                mXab.setVisible(false, false, false);

                // Shows the current city's name as a button; tapping it starts city selection,
                // whose result arrives in onActivityResult.
                mXab.setRightOne(getCity().getCityName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectCityActivity.openforResult(SerialMainFragment.this);
                    }
                });
                break;
            case "\u6587\u7ae0":
                mXab.setVisible(false, true, false);
                mXab.setVisible(false, false, false);
                break;
            case "\u89c6\u9891":
                mXab.setVisible(false, true, false);
                mXab.setVisible(false, false, false);
                break;
            case "\u7ecf\u9500\u5546":
                mXab.setVisible(false, true, true);
                mXab.setVisible(false, false, true);
                // The map button posts MapEnterEvent for whichever subscriber shows the map, then
                // records a statistics event.
                mXab.setRightOne(R.drawable.btn_position_dl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MapEnterEvent.post();
                        XEvent.onEvent("SubBrandPage_Dealer_Map_Clicked");
                    }
                });
                // On this tab the city button moves to the second right slot because the first
                // holds the map button.
                mXab.setRightTwo(getCity().getCityName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectCityActivity.openforResult(SerialMainFragment.this);
                    }
                });
                break;
            case "\u95ee\u7b54":
                mXab.setVisible(false, true, false);
                mXab.setVisible(false, false, false);
                break;
        }
    }

    private void initTabs() {
        // The adapter is created once and reused if initTabs runs again, which keeps its fragment
        // cache.
        if (mAdapter == null) {
            mAdapter = new TabAdapter(getChildFragmentManager());
        }
        mVp.setAdapter(mAdapter);
        // The tab strip is attached after the adapter is set, so it reads the adapter's count and
        // titles.
        mStl.setViewPager(mVp);
    }

    private Fragment getFragment(int position) {
        String title_fragment = titles.get(position);
        // A chained title comparison; a title that matches nothing falls back to the last fragment
        // type, so every position yields a fragment.
        return title_fragment.equals("\u7efc\u8ff0") ? CarTypeFragment.getInstance(mSerialId, mTitle) :
                title_fragment.equals("\u964d\u4ef7") ? SerialDepreciateFragment.newInstance(mSerialId) :
                        title_fragment.equals("\u6587\u7ae0") ? SerialArticleFragment.getInstance(mSerialId) :
                                title_fragment.equals("\u89c6\u9891") ? VideoTypeFragment.getInstance(mSerialId) :
                                        title_fragment.equals("\u7ecf\u9500\u5546") ? CarDealerFragment.getInstance(mSerialId, mTitle) :
                                                title_fragment.equals("\u95ee\u7b54") ? SerialAnswerNewsFragment.getInstance(mSerialId, mTitle)
                                                        : SerialAnswerNewsFragment.getInstance(mSerialId, mTitle);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The right-hand buttons depend on which tab is shown, so the bar is rebuilt on each
        // selection.
        initActionBar(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class TabAdapter extends FragmentPagerAdapter {
        /**
         * Caches one fragment per position so that getItem hands back the same instance for a
         * position instead of building a new one.
         */
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls getItem when its manager has no page for this position;
            // the cache is checked first.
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

            // POSITION_NONE makes notifyDataSetChanged treat every page as removed, but getItem
            // still returns the cached instance for each position.
            return POSITION_NONE;
        }
    }

    /**
     * Counts the stored CarType rows asynchronously. The badge is shown only when at least one row
     * exists and the first tab is current; otherwise it is hidden.
     */
    private void updateBadge(final boolean click) {
        LitePal.countAsync(CarType.class).listen(new CountCallback() {
            @Override
            public void onFinish(int count) {
                if (count > 0 && mVp.getCurrentItem() == 0) {
                    mBadgeView.setVisibility(View.VISIBLE);
                    if (click) {
                        // Each animation is loaded once and reused on later clicks.
                        if (Judge.isEmpty(scale_anim)) {
                            scale_anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_badge);
                        }
                        if (Judge.isEmpty(shake_anim)) {
                            shake_anim = AnimationUtils.loadAnimation(getContext(), R.anim.shake_badge);
                        }
                        mBadgeView.startAnimation(scale_anim);
                        // A repeat count of 2 in reverse mode plays the shake three times, the
                        // middle run backwards.
                        shake_anim.setRepeatCount(2);
                        shake_anim.setRepeatMode(Animation.REVERSE);
                        mXab.getmRightOne().startAnimation(shake_anim);
                    }
                    // Counts above 99 are capped: 42 shows "42", while 150 shows "99+".
                    mBadgeView.setBadgeCount(count <= 99 ? "" + count : "99+");
                } else {
                    mBadgeView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city selection request code is handled; other results are ignored after the
        // superclass call.
        switch (requestCode) {
            case SelectCityActivity.CITY_REQUEST_CODE:
                // A result without data or without a city entry leaves the city and the bar
                // unchanged.
                if (!Judge.isEmpty(data)) {
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityName)) {
                        // The city is stored before initActionBar runs, because the bar reads the
                        // city name through getCity().
                        updateCity(cityName);
                        initActionBar(mVp.getCurrentItem());
                        // Posts the current page index so that other listeners can refresh for the
                        // new city.
                        ActionBarEvent.post(mVp.getCurrentItem());
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTitleChange(SerialMainTitleEvent connectionEvent) {
        // Fills the title only when none is known yet, for example when the page was opened by id
        // alone, and only with a non-empty name.
        if (!Judge.isEmpty(connectionEvent.getName()) && Judge.isEmpty(mTitle)) {
            mTitle = connectionEvent.getName();
            mXab.setTitle(connectionEvent.getName());
        }
    }
}
