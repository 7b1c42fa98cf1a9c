/*
 * Shows a tabbed detail screen for one car series: a pager of child fragments (CarTypeFragment,
 * CarPriceFragment, CarArticleFragment, an optional VideoTypeFragment, CarDealerFragment and
 * AnswersNewsFragment) under an action bar whose right-side controls change with the selected tab.
 * The series comes from arguments that onPre reads, either a serialized Serial or a separate title
 * and id. The static open overloads start it in a container activity, and getInstance builds it
 * directly. The stored VIDEO_OPEN preference decides whether the video tab exists, and both
 * TabAdapter and initActionBar branch on that same flag, so their position numbering must stay in
 * step. While started, the fragment listens on EventBus: a SendCarTypeEvent delivers the model
 * list, generateData groups it into year, displacement and gearbox options for a
 * DepSelectPopWindow, and onSelectResult turns the chosen options back into a filtered list posted
 * as an UpdateCompareEvent.
 */
package com.quavirio.carcenter.view.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.fragment.AnswersNewsFragment;
import com.quavirio.carcenter.event.BadgeChangeEvent;
import com.quavirio.carcenter.view.car.even.CityChangeEvent;
import com.quavirio.carcenter.view.car.even.MapEnterEvent;
import com.quavirio.carcenter.view.car.even.SendCarTypeEvent;
import com.quavirio.carcenter.view.news.fragment.VideoTypeFragment;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.view.tabtwo.CompareListFragment;
import com.quavirio.carcenter.view.tabtwo.compare.UpdateCompareEvent;
import com.quavirio.carcenter.widget.DepSelectPopWindow;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.BadgeFactory;
import com.quavirio.carcenter.widget.BadgeView;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.CarTypeFragment;
import com.quavirio.carcenter.widget.XViewPager;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the page-change listener so that a tab switch restyles the tab titles and rebuilds
 * the action bar. It implements the pop-window listener so that filter choices come back through
 * onSelectResult.
 */
@NBSInstrumented
public class CarFragment extends XBaseFragment implements ViewPager.OnPageChangeListener, DepSelectPopWindow.OnSelectResultListener {

    private XActionBar mActioBar;
    /**
     * Argument keys shared by the open overloads, getInstance and onPre; a key written by a
     * launcher must be the same constant that onPre reads, or the value is silently missing.
     */
    private static final String KEY_TITLE = "TITLE";

    private static final String KEY_URLSPELL = "KEY_URLSPELL";

    private static final String KEY_SERIALID = "KEY_SERIALID";

    /**
     * KEY_SERIAL carries a whole Serial; when it is present, onPre lets its fields override the
     * title, id and spell read from the other keys.
     */
    private static final String KEY_SERIAL = "SERIAL";

    private static final String KEY_FROM = "KEY_FROM";
    private static final String KEY_PAGE = "KEY_PAGE";

    /**
     * Tab to show first, read from KEY_PAGE; when the key is absent, Bundle.getInt yields 0, which
     * is the first tab.
     */
    private int mCurrentPage;

    /**
     * Set by generateData to whether at least one filter group survived, that is, whether
     * mMainList is non-empty.
     */
    private boolean showCompare = false;
    private String mTitle;

    private String mUrlSpell;

    private Serial mSerial;

    private int mSerialId;

    /**
     * Label for the right action-bar control; initActionBar reassigns it for each tab before using
     * it.
     */
    private String mRight;

    private String mFrom;
    private XViewPager mVp;
    private TabAdapter mAdapter;
    private SlidingTabLayout tab;

    /**
     * Each overload packs its values into a Bundle and passes the class name, the bundle and 1 to
     * XFragmentContainerActivity.open. This one writes only title and id, so onPre leaves mFrom
     * null and mCurrentPage at 0.
     */
    public static void open(ActivityHelper helper, String title, int serialId) {
        Bundle arg = new Bundle();
        arg.putString(KEY_TITLE, title);
        arg.putInt(KEY_SERIALID, serialId);
        XFragmentContainerActivity.open(helper, CarFragment.class.getName(), arg, 1);
    }

    /**
     * Same as the two-value launch plus KEY_FROM, which onPre stores in mFrom.
     */
    public static void open(ActivityHelper helper, String title, int serialId, String from) {
        Bundle arg = new Bundle();
        arg.putString(KEY_TITLE, title);
        arg.putInt(KEY_SERIALID, serialId);
        arg.putString(KEY_FROM, from);
        XFragmentContainerActivity.open(helper, CarFragment.class.getName(), arg, 1);
    }

    /**
     * Same launch but with KEY_PAGE, so initView selects that tab first. The value must be a valid
     * index for the tab set that VIDEO_OPEN chooses: 0 to 5 with the video tab, 0 to 4 without.
     */
    public static void open(ActivityHelper helper, String title, int serialId, int currentPage) {
        Bundle arg = new Bundle();
        arg.putString(KEY_TITLE, title);
        arg.putInt(KEY_SERIALID, serialId);
        arg.putInt(KEY_PAGE, currentPage);
        XFragmentContainerActivity.open(helper, CarFragment.class.getName(), arg, 1);
    }

    public static void open(ActivityHelper helper, String title, int serialId, String image, String price) {
        Bundle arg = new Bundle();
        arg.putString(KEY_TITLE, title);
        arg.putInt(KEY_SERIALID, serialId);
        XFragmentContainerActivity.open(helper, CarFragment.class.getName(), arg, 1);
    }

    /**
     * Passes the whole Serial; onPre then takes the title, id and spell from it instead of
     * separate keys.
     */
    public static void open(ActivityHelper helper, Serial serial) {
        Bundle arg = new Bundle();
        arg.putSerializable(KEY_SERIAL, serial);
        XFragmentContainerActivity.open(helper, CarFragment.class.getName(), arg, 1);
    }

    /**
     * Builds an unattached instance carrying the Serial argument, for hosts that place the
     * fragment themselves instead of going through XFragmentContainerActivity.
     */
    public static CarFragment getInstance(Serial serial) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_SERIAL, serial);
        CarFragment fragment = new CarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Both the action bar and the title styling depend on the position, so every selection
     * rebuilds both. They touch separate views, so their order here does not matter.
     */
    @Override
    public void onPageSelected(int position) {
        initActionBar(position);
        changeTitle(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public CarFragment() {
        // Required empty public constructor
    }

    /**
     * Title view currently styled as selected; changeTitle reverts it to the unselected look when
     * another tab is chosen.
     */
    private TextView mLast;

    /**
     * Enlarges the title at position to size 17 in public_black_one_txt, then returns the
     * previously highlighted title to size 15 in colorGrayFont. For example, moving from tab 0 to
     * tab 2 sets tab 2 to 17 and tab 0 back to 15. On the first call there is no previous title,
     * so only the current one changes. It relies on the tab layout already being bound to the
     * pager, or getTitleView has nothing to return.
     */
    private void changeTitle(int position) {
        TextView current = (TextView) tab.getTitleView(position);
        if (mLast == null) {
            current.setTextSize(17);
            current.setTextColor(getResources().getColor(R.color.public_black_one_txt));
            mLast = current;
        } else {
            current.setTextSize(17);
            current.setTextColor(getResources().getColor(R.color.public_black_one_txt));
            int size = 15;
            mLast.setTextSize(size);
            mLast.setTextColor(getResources().getColor(R.color.colorGrayFont));
            mLast = current;
        }

    }

    /**
     * initView and TabAdapter read isShowVideo, mCurrentPage, mSerialId and mTitle from here, so
     * this must run before them. It also creates the collections that generateData and
     * onSelectResult fill, so events arriving afterwards find them non-null.
     */
    @Override
    public void onPre() {
        mRight = "对比";
        // Only a stored value of exactly 1 turns on the video tab; the default 0 or any other
        // number leaves the five-tab layout.
        isShowVideo = ((int) SPUtils.get("VIDEO_OPEN", 0)) == 1;
        if (getArguments() != null) {
            this.mTitle = getArguments().getString(KEY_TITLE);
            this.mUrlSpell = getArguments().getString(KEY_URLSPELL);
            this.mSerialId = getArguments().getInt(KEY_SERIALID);
            this.mSerial = (Serial) getArguments().getSerializable(KEY_SERIAL);
            mCurrentPage = getArguments().getInt(KEY_PAGE);
            // A Serial argument wins over separately passed title, id and spell, so a caller that
            // passes both gets the Serial's values.
            if (this.mSerial != null) {
                this.mTitle = mSerial.getShowname();
                this.mSerialId = mSerial.getId();
                this.mUrlSpell = mSerial.getUrlspell();
            }
            mFrom = getArguments().getString(KEY_FROM);
        }
        // The three choice maps are LinkedHashMaps keyed by option text, so iterating them follows
        // the order in which generateData first met each value.
        carTypes = new ArrayList<>();
        mYearChoices = new LinkedHashMap<>();
        mOilChoices = new LinkedHashMap<>();
        mGearChoices = new LinkedHashMap<>();
        mMainList = new ArrayList<>();
        mSelectCarTypes = new ArrayList<>();
        list = new ArrayList<>();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_car;
    }


    /**
     * Reacts only when the event names CarTypeFragment, showing that name as a toast; any other
     * name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionBarEvent event) {
        if (event.getName().equals(CarTypeFragment.class.getName())) {
            ToastUtil.ShowToast(event.getName());
        }
    }

    /**
     * Subscriptions are live only between onStart and onStop, so events posted while the fragment
     * is stopped, such as a SendCarTypeEvent or a BadgeChangeEvent, are not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters here. mBadgeView must exist before initActionBar, which shows or hides it. The
     * adapter must be set on mVp before changeTitle asks the tab layout for title views. mPop must
     * be set before any SendCarTypeEvent arrives, since generateData passes data to it, and
     * onDestroy dismisses it.
     */
    @Override
    public void initView(View view, LayoutInflater inflater) {
        mActioBar = (XActionBar) view.findViewById(R.id.xabf);
        tab = (SlidingTabLayout) view.findViewById(R.id.tab);
        mVp = (XViewPager) view.findViewById(R.id.xvp);
        // Keeps up to six pages on each side of the current one alive, which covers every tab in
        // both the five-tab and six-tab layouts, so child fragments keep their state while the
        // user swipes.
        mVp.setOffscreenPageLimit(6);
        // A 15 by 15 circle with size-9 text attached to the action bar; updateBadge decides its
        // visibility and count.
        mBadgeView = BadgeFactory.createCircle(getContext())
                .setWidthAndHeight(15, 15)
                .setTextSize(9)
                .bind(mActioBar);
        initActionBar(mCurrentPage);
        initTabs();
        changeTitle(mCurrentPage);
        mPop = new DepSelectPopWindow(getActivity(), true);
        mPop.setOnSelectResultListener(this);
        mPop.setFocusable(true);
    }

    /**
     * Rebuilds the action bar for the tab at position: the title and back button always, then the
     * right-side controls per tab. The two switch branches hold the same layouts, except that with
     * the video tab every index from 3 upward is shifted by one. As a result, the map-and-city
     * layout sits at 4 instead of 3. A position outside the cases leaves the right side as it was.
     */
    private void initActionBar(int position) {

        mActioBar.setTitle(mTitle);
        mActioBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });
        if (isShowVideo) {
            switch (position) {
                // The right button opens the compare list and logs a click event, and the badge
                // shows the stored count.
                case 0://车型
                    mRight = "对比";
                    mActioBar.setVisible(false, true, true);
                    mActioBar.setVisible(false, false, false);
                    mActioBar.setRightOne(mRight, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CompareListFragment.open(CarFragment.this, "3");
                            XEvent.onEvent(getContext(), "SubBrandPage_PKButton_Clicked");
                        }
                    });
                    mBadgeView.setVisibility(View.VISIBLE);
                    // Passing false refreshes the count without the scale and shake animations.
                    updateBadge(false);
                    break;
                case 1: //车价
                    // The city name from getCity labels the right button, and tapping it opens
                    // city selection for a result.
                    mRight = getCity().getCityName();
                    mActioBar.setVisible(false, true, true);
                    mActioBar.setVisible(false, false, false);
                    mActioBar.setRightOne(mRight, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectCityFragment.openforResult(CarFragment.this);
                        }
                    });
                    mBadgeView.setVisibility(View.GONE);

                    break;
                case 2://文章
                    mRight = "";
                    mActioBar.setVisible(false, true, false);
                    mActioBar.setVisible(false, false, false);
                    mBadgeView.setVisibility(View.GONE);

                    break;
                case 3://视频
                    mRight = "";
                    mActioBar.setVisible(false, true, false);
                    mActioBar.setVisible(false, false, false);
                    mBadgeView.setVisibility(View.GONE);

                    break;
                // The first right control posts a MapEnterEvent, and the second shows the city and
                // opens city selection. The map analytics event is recorded whenever this layout
                // is built, which includes each selection of this tab and each rebuild after a
                // city change.
                case 4:
                    mRight = getCity().getCityName();
                    mActioBar.setVisible(false, true, true);
                    mActioBar.setVisible(false, false, true);
                    mActioBar.setRightOne(R.drawable.selector_btn_map, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MapEnterEvent.post();
                        }
                    });
                    mActioBar.setRightTwo(mRight, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectCityFragment.openforResult(CarFragment.this);

                        }
                    });
                    mBadgeView.setVisibility(View.GONE);
                    XEvent.onEvent(getContext(), "SubBrandPage_Dealer_Map_Clicked");
                    break;
                case 5:
                    mRight = "";
                    mActioBar.setVisible(false, true, false);
                    mActioBar.setVisible(false, false, false);
                    mBadgeView.setVisibility(View.GONE);

                    break;
                default:
                    break;
            }
        } else {
            // Layout without the video tab: the same cases as above, but with the map-and-city
            // layout at 3 and the last tab at 4.
            switch (position) {
                case 0://车型
                    mRight = "对比";
                    mActioBar.setVisible(false, true, true);
                    mActioBar.setVisible(false, false, false);
                    mActioBar.setRightOne(mRight, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CompareListFragment.open(CarFragment.this, "3");
                            XEvent.onEvent(getContext(), "SubBrandPage_PKButton_Clicked");
                        }
                    });
                    mBadgeView.setVisibility(View.VISIBLE);
                    updateBadge(false);
                    break;
                case 1: //车价
                    mRight = getCity().getCityName();
                    mActioBar.setVisible(false, true, true);
                    mActioBar.setVisible(false, false, false);
                    mActioBar.setRightOne(mRight, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectCityFragment.openforResult(CarFragment.this);
                        }
                    });
                    mBadgeView.setVisibility(View.GONE);

                    break;
                case 2://文章
                    mRight = "";
                    mActioBar.setVisible(false, true, false);
                    mActioBar.setVisible(false, false, false);
                    mBadgeView.setVisibility(View.GONE);

                    break;
                case 3:
                    mRight = getCity().getCityName();
                    mActioBar.setVisible(false, true, true);
                    mActioBar.setVisible(false, false, true);
                    mActioBar.setRightOne(R.drawable.selector_btn_map, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MapEnterEvent.post();
                        }
                    });
                    mActioBar.setRightTwo(mRight, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectCityFragment.openforResult(CarFragment.this);

                        }
                    });
                    mBadgeView.setVisibility(View.GONE);
                    XEvent.onEvent(getContext(), "SubBrandPage_Dealer_Map_Clicked");
                    break;
                case 4:
                    mRight = "";
                    mActioBar.setVisible(false, true, false);
                    mActioBar.setVisible(false, false, false);
                    mBadgeView.setVisibility(View.GONE);

                    break;
                default:
                    break;
            }

        }
    }

    private BadgeView mBadgeView;

    /**
     * Counts every CarType row stored through LitePal and shows that count only while the pager is
     * on the first tab; otherwise the badge is hidden. When click is true, the badge plays the
     * scale animation and the right button shakes. Both animations are loaded once and reused.
     */
    private void updateBadge(boolean click) {
        int count = LitePal.count(CarType.class);
        if (count > 0 && mVp.getCurrentItem() == 0) {
            mBadgeView.setVisibility(View.VISIBLE);
            if (click) {
                if (Judge.isEmpty(scale_anim)) {
                    scale_anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_badge);
                }
                if (Judge.isEmpty(shake_anim)) {
                    shake_anim = AnimationUtils.loadAnimation(getContext(), R.anim.shake_badge);
                }
                mBadgeView.startAnimation(scale_anim);
                // A repeat count of 2 in REVERSE mode plays the shake three times in all: forward,
                // back, then forward.
                shake_anim.setRepeatCount(2);
                shake_anim.setRepeatMode(Animation.REVERSE);
                mActioBar.getmRightOne().startAnimation(shake_anim);
            }
            // Counts up to 99 show as they are, and larger counts show as 99+. For example, 5
            // shows "5" and 120 shows "99+".
            mBadgeView.setBadgeCount(count <= 99 ? (count + "") : "99+");
        } else {
            mBadgeView.setVisibility(View.GONE);
        }
    }

    private Animation scale_anim;
    private Animation shake_anim;

    /**
     * isAdd only decides whether the refresh animates; the count itself is always reread from the
     * database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BadgeChangeEvent event) {
        updateBadge(event.isAdd());
    }

    /**
     * The adapter is created once and reused if initTabs runs again. setViewPager needs the
     * adapter already set, since the tab layout builds its titles from it. The starting page is
     * selected last.
     */
    private void initTabs() {

        if (mAdapter == null) {
            mAdapter = new TabAdapter(getChildFragmentManager());
        }
        mVp.setAdapter(mAdapter);
        tab.setViewPager(mVp);
        mVp.setCurrentItem(mCurrentPage);
    }


    @Override
    public void bindListener() {
        // Page changes reach onPageSelected only after this listener is set, which is why initView
        // styles the initial tab directly.
        mVp.setOnPageChangeListener(this);
    }

    @Override
    public void fetchData() {

    }

    private DepSelectPopWindow mPop;
    private ArrayList<SelectCar> mMainList;
    private ArrayList<CarType> carTypes;
    /**
     * Each map goes from an option value (year, displacement or gearbox text) to the car types
     * having that value. generateData fills them and onSelectResult reads them.
     */
    private LinkedHashMap<String, LinkedHashSet<CarType>> mYearChoices;
    private LinkedHashMap<String, LinkedHashSet<CarType>> mOilChoices;
    private LinkedHashMap<String, LinkedHashSet<CarType>> mGearChoices;
    /**
     * Group keys used as SelectCar names and values in generateData; onSelectResult switches on
     * the same constants, so the keys in the pop window's result map must equal them.
     */
    public static final String k_year = "年款";
    public static final String k_oil = "排量";
    public static final String k_gear = "变速箱";

    /**
     * Dismisses the pop window so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPop.dismiss();
    }

    /**
     * Reused output list of onSelectResult; it is cleared at the start of each call and then
     * posted in an UpdateCompareEvent.
     */
    private ArrayList<CarType> mSelectCarTypes;

    /**
     * Works in two passes. First, for each group it collects every car type listed under any
     * chosen value of that group, which is a union within the group, and builds comma-joined
     * strings of the chosen values for logging. Then it combines groups by taking the candidates
     * of the first non-empty group in year, displacement, gearbox order. Each candidate is kept
     * only if it also matches the chosen values of the later groups. When no group yields
     * candidates, the full list from the last SendCarTypeEvent is posted instead.
     */
    @Override
    public void onSelectResult(LinkedHashMap<String, List<String>> result, float low, float high, float lowpos, float highpos) {
        mSelectCarTypes.clear();
        List<Map.Entry<String, List<String>>> slist = new ArrayList<>(result.entrySet());
        List<CarType> yct = new ArrayList<>();
        List<CarType> oct = new ArrayList<>();
        List<CarType> gct = new ArrayList<>();
        // Each chosen value is followed by a comma. For example, choosing 2019 and 2020 gives
        // "2019,2020," including the trailing comma, and an untouched group stays an empty string.
        String pointYear = "", pointGear = "", pointExhaust = "";
        for (Map.Entry<String, List<String>> item : slist) {
            switch (item.getKey()) {
                case k_year:
                    for (String s : item.getValue()) {
                        pointYear = pointYear + s + ",";
                        // A chosen value with no entry or an empty set in the map adds no
                        // candidates.
                        if (!Judge.isEmpty(mYearChoices.get(s))) {
                            yct.addAll(mYearChoices.get(s));
                        }
                    }
                    break;
                case k_oil:
                    for (String s : item.getValue()) {
                        pointExhaust = pointExhaust + s + ",";
                        if (!Judge.isEmpty(mOilChoices.get(s))) {
                            oct.addAll(mOilChoices.get(s));
                        }
                    }
                    break;
                case k_gear:
                    for (String s : item.getValue()) {
                        pointGear = pointGear + s + ",";
                        if (!Judge.isEmpty(mGearChoices.get(s))) {
                            gct.addAll(mGearChoices.get(s));
                        }
                    }
                    break;
            }
        }
        // With year candidates and any other group chosen, a year candidate survives only if its
        // gearbox is among the chosen gearbox values (when there are any) and its displacement is
        // among the chosen displacement values (when there are any). For example, years {2020}
        // with gearbox {A} keep only the 2020 types whose getUnderpanTransmissionType is A.
        if (yct.size() > 0) {
            if (gct.size() > 0 || oct.size() > 0) {

                List<String> gs = null;
                List<String> os = null;
                if (result.containsKey(k_gear)) {
                    gs = result.get(k_gear);
                }
                if (result.containsKey(k_oil)) {
                    os = result.get(k_oil);
                }

                boolean isg = false, iso = false;
                if (!Judge.isEmpty(gs)) {
                    isg = true;
                }
                if (!Judge.isEmpty(os)) {
                    iso = true;
                }
                for (CarType carType : yct) {
                    boolean canGoOn = true;
                    if (isg) {
                        canGoOn = gs.contains(carType.getUnderpanTransmissionType());
                    }
                    // The displacement test runs only while the candidate is still in, so a
                    // gearbox mismatch skips it.
                    if (iso && canGoOn) {
                        canGoOn = os.contains(carType.getEngineExhaustForFloat());
                    }
                    if (canGoOn) {
                        mSelectCarTypes.add(carType);
                    }
                }
            } else {
                mSelectCarTypes.addAll(yct);
            }
        } else if (oct.size() > 0) {
            if (gct.size() > 0) {
                List<String> gs = null;
                if (result.containsKey(k_gear)) {
                    gs = result.get(k_gear);
                }
                boolean isg = false;
                if (!Judge.isEmpty(gs)) {
                    isg = true;
                }
                for (CarType carType : oct) {
                    // gct being non-empty means some gearbox value was chosen, so gs is non-empty
                    // here and isg holds.
                    if (isg && gs.contains(carType.getUnderpanTransmissionType())) {
                        mSelectCarTypes.add(carType);
                    }
                }
            } else {
                mSelectCarTypes.addAll(oct);
            }
        } else if (gct.size() > 0) {
            mSelectCarTypes.addAll(gct);
        } else {
            // Fallback when no group produced candidates, including when nothing was chosen. The
            // list is empty until the first SendCarTypeEvent, since onPre starts it empty.
            mSelectCarTypes.addAll(list);
        }
        // Listeners receive the filtered list itself, which the next call clears and refills.
        UpdateCompareEvent.post(mSelectCarTypes);
        // Logs the three comma-joined selection strings in year, displacement, gearbox order.
        XEvent.onEvent(getContext(), "",
                HashMapUtil.getHashMap("Year#Exhaust#Gearbox", pointYear, pointExhaust, pointGear));
    }

    /**
     * Latest full car type list from a SendCarTypeEvent; onSelectResult falls back to it when the
     * selection yields no candidates.
     */
    private List<CarType> list;

    /**
     * Stores the list, first broadcasts it unfiltered, then rebuilds the filter options from it.
     * Runs on the main thread because generateData updates the pop window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(SendCarTypeEvent event) {
        list = event.getList();
        UpdateCompareEvent.post(list);
        generateData();
    }

    /**
     * Adds each car type to the year, displacement and gearbox maps under its own value, skipping
     * empty values. It then builds one SelectCar group per map, whose options are that map's keys,
     * and hands the pop window only the groups with more than one option. The maps are not cleared
     * here, so a later event adds to the keys already present.
     */
    private void generateData() {
        for (CarType carType : list) {
            // Concatenating with "" gives the year's text form; a year of 2020 becomes the key
            // "2020".
            String key_year = carType.getCaryear() + "";
            String key_oil = "";
            if (!Judge.isEmpty(carType.getEngineExhaustForFloat())) {
                key_oil = (carType.getEngineExhaustForFloat());
            }
            String key_gear = "";
            if (!Judge.isEmpty(carType.getUnderpanTransmissionType())) {
                key_gear = (carType.getUnderpanTransmissionType());
            }
            // An empty year text means the type is left out of the year map, so it can never be
            // picked through a year choice.
            if (!Judge.isEmpty(key_year)) {
                if (!mYearChoices.containsKey(key_year) && !Judge.isEmpty(key_year)) {
                    LinkedHashSet<CarType> yearList = new LinkedHashSet<>();
                    yearList.add(carType);
                    mYearChoices.put(key_year, yearList);
                } else {
                    LinkedHashSet<CarType> yearList = mYearChoices.get(key_year);
                    yearList.add(carType);
                    mYearChoices.put(key_year, yearList);
                }
            }
            if (!Judge.isEmpty(key_oil)) {
                if (!mOilChoices.containsKey(key_oil)) {
                    LinkedHashSet<CarType> yearList = new LinkedHashSet<>();
                    yearList.add(carType);
                    mOilChoices.put(key_oil, yearList);
                } else {
                    LinkedHashSet<CarType> yearList = mOilChoices.get(key_oil);
                    yearList.add(carType);
                    mOilChoices.put(key_oil, yearList);
                }
            }

            if (!Judge.isEmpty(key_gear)) {
                if (!mGearChoices.containsKey(key_gear)) {
                    LinkedHashSet<CarType> yearList = new LinkedHashSet<>();
                    yearList.add(carType);
                    mGearChoices.put(key_gear, yearList);
                } else {
                    LinkedHashSet<CarType> yearList = mGearChoices.get(key_gear);
                    yearList.add(carType);
                    mGearChoices.put(key_gear, yearList);
                }
            }

        }
        // This local list is separate from the list field iterated above; it collects the
        // SelectCar groups offered to the pop window.
        ArrayList<SelectCar> list = new ArrayList<>();
        SelectCar carTypeYear = new SelectCar();
        SelectCar carTypeOil = new SelectCar();
        SelectCar carTypeGear = new SelectCar();

        carTypeYear.setName(k_year);
        carTypeYear.setValue(k_year);
        carTypeYear.setType(1);
        carTypeYear.setMore(true);

        carTypeOil.setValue(k_oil);
        carTypeOil.setName(k_oil);
        carTypeOil.setType(1);
        carTypeOil.setMore(true);

        carTypeGear.setValue(k_gear);
        carTypeGear.setName(k_gear);
        carTypeGear.setType(1);
        carTypeGear.setMore(true);
        List<Map.Entry<String, LinkedHashSet<CarType>>> lyear = new ArrayList<>(mYearChoices.entrySet());
        List<Map.Entry<String, LinkedHashSet<CarType>>> loil = new ArrayList<>(mOilChoices.entrySet());
        List<Map.Entry<String, LinkedHashSet<CarType>>> lgear = new ArrayList<>(mGearChoices.entrySet());
        Collections.sort(lyear, new Comparator<Map.Entry<String, LinkedHashSet<CarType>>>() {

            @Override
            public int compare(Map.Entry<String, LinkedHashSet<CarType>> o1, Map.Entry<String, LinkedHashSet<CarType>> o2) {
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });
        Collections.sort(loil, new Comparator<Map.Entry<String, LinkedHashSet<CarType>>>() {

            @Override
            public int compare(Map.Entry<String, LinkedHashSet<CarType>> o1, Map.Entry<String, LinkedHashSet<CarType>> o2) {
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });
        Collections.sort(lgear, new Comparator<Map.Entry<String, LinkedHashSet<CarType>>>() {

            @Override
            public int compare(Map.Entry<String, LinkedHashSet<CarType>> o1, Map.Entry<String, LinkedHashSet<CarType>> o2) {
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });
        // Options start in the map's insertion order. Collections.sort then applies OptionsBean's
        // natural ordering, and the year list alone is reversed so that it runs opposite to that
        // ordering.
        List<SelectCar.OptionsBean> optionsYear = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<CarType>> i : mYearChoices.entrySet()) {
            SelectCar.OptionsBean item = new SelectCar.OptionsBean();
            item.setName(i.getKey());
            item.setId(i.getKey());
            item.setValue(k_year);
            optionsYear.add(item);
        }
        Collections.sort(optionsYear);
        Collections.reverse(optionsYear);
        carTypeYear.setOptions(optionsYear);

        List<SelectCar.OptionsBean> optionsOil = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<CarType>> i : mOilChoices.entrySet()) {
            SelectCar.OptionsBean item = new SelectCar.OptionsBean();
            item.setName(i.getKey());
            item.setId(i.getKey());
            item.setValue(k_oil);
            optionsOil.add(item);
        }
        Collections.sort(optionsOil);
        carTypeOil.setOptions(optionsOil);

        List<SelectCar.OptionsBean> optionsGear = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<CarType>> i : mGearChoices.entrySet()) {
            SelectCar.OptionsBean item = new SelectCar.OptionsBean();
            item.setName(i.getKey());
            item.setId(i.getKey());
            item.setValue(k_gear);
            optionsGear.add(item);
        }
        Collections.sort(optionsGear);
        carTypeGear.setOptions(optionsGear);
        // A group is offered only when it has at least two values, since a single value cannot
        // narrow the list. For example, types that all share one gearbox produce no gearbox group.
        if (carTypeYear.getOptions().size()>1){
            list.add(carTypeYear);
        }
        if (carTypeOil.getOptions().size()>1){
            list.add(carTypeOil);
        }
        if (carTypeGear.getOptions().size()>1){
            list.add(carTypeGear);
        }
        // mMainList is replaced, not merged, and showCompare records whether any group survived;
        // setData receives the list even when it is empty.
        mMainList = list;
        showCompare = !Judge.isEmpty(mMainList);
        mPop.setData(mMainList, false);
    }

    private Fragment mCurrentFragment;

    /**
     * Supplies the pages. The tab count and the position-to-fragment mapping both depend on
     * isShowVideo when the adapter is constructed, so the flag must be set before initTabs.
     * Fragments are cached by position in mFragments, so later getItem calls for a position return
     * the same instance.
     */
    private class TabAdapter extends FragmentPagerAdapter {

        private String[] mTabs;
        private SparseArray<Fragment> mFragments;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            // Six titles with the video tab and five without; getCount returns this array's
            // length.
            if (isShowVideo) {
                mTabs = new String[]{
                        getString(R.string.car_info),
                        getString(R.string.car_price),
                        getString(R.string.car_article),
                        getString(R.string.car_video),
                        getString(R.string.car_dealer),
                        getString(R.string.car_qa)
                };
            } else {
                mTabs = new String[]{
                        getString(R.string.car_info),
                        getString(R.string.car_price),
                        getString(R.string.car_article),
                        getString(R.string.car_dealer),
                        getString(R.string.car_qa)
                };
            }


            mFragments = new SparseArray<>();
        }

        @Override
        public Fragment getItem(int position) {
            // Creates the page on its first request and caches it; later calls for the same
            // position return the cached fragment.
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                // Video layout: the video page sits at 3, which moves the dealer page to 4 and the
                // answers page to 5. This numbering must match initActionBar.
                if (isShowVideo) {
                    switch (position) {
                        case 0://车型
                            fragment = CarTypeFragment.getInstance(mSerialId, mTitle);
                            break;
                        case 1: //车价
                            fragment = CarPriceFragment.newInstance(mSerialId);
                            break;
                        case 2://文章
                            fragment = CarArticleFragment.getInstance(true, mSerialId);
                            break;
                        case 3: //视频
                            fragment = VideoTypeFragment.getInstance(mSerialId);
                            break;
                        case 4:
                            fragment = CarDealerFragment.getInstance(mSerialId, mTitle);
                            break;
                        case 5:
                            fragment = AnswersNewsFragment.getInstance(mSerialId, mTitle);
                            break;
                        case 6:
                            fragment = CarDealerFragment.getInstance(mSerialId, mTitle);
                            break;

                        default:
                            fragment = CarTypeFragment.getInstance(mSerialId, mTitle);
                            break;
                    }
                } else {
                    // Without video, the dealer page is at 3 and the answers page at 4, matching
                    // the second branch of initActionBar.
                    switch (position) {
                        case 0://车型
                            fragment = CarTypeFragment.getInstance(mSerialId, mTitle);
                            break;
                        case 1: //车价
                            fragment = CarPriceFragment.newInstance(mSerialId);
                            break;
                        case 2://文章
                            fragment = CarArticleFragment.getInstance(true, mSerialId);
                            break;
                        case 3: //经销商
                            fragment = CarDealerFragment.getInstance(mSerialId, mTitle);
                            break;
                        case 4: //问答
                            fragment = AnswersNewsFragment.getInstance(mSerialId, mTitle);
                            break;
                        case 5:
                            fragment = CarDealerFragment.getInstance(mSerialId, mTitle);
                            break;
                        default:
                            fragment = CarTypeFragment.getInstance(mSerialId, mTitle);
                            break;
                    }
                }

                mFragments.put(position, fragment);
            }
            mCurrentFragment = mFragments.get(position - 1);

            return fragment;
        }

        @Override
        public int getCount() {
            return mTabs.length;
        }

        /**
         * Each call also logs a segment-viewed event with the title, so the number of these events
         * depends on how often the tab layout asks for titles.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            XEvent.onEvent(getContext(), "SubBrandPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", mTabs[position]));
            return mTabs[position];
        }

        /**
         * Reporting POSITION_NONE makes the pager treat every page as changed whenever
         * notifyDataSetChanged is called, so it rebuilds its pages then.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Set in onPre from VIDEO_OPEN; it chooses between the five-tab and six-tab layouts in both
     * TabAdapter and initActionBar.
     */
    private boolean isShowVideo = false;

    /**
     * Event type received by onEvent(ActionBarEvent). As an inner non-static class, each instance
     * needs an enclosing CarFragment.
     */
    public class ActionBarEvent {

        public String name;

        public ActionBarEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private static final int REQCODE = 12321;

    /**
     * Request code 9999 with a CityEntity under city_name stores the city through updateCity. It
     * then rebuilds the action bar for the current tab, so the city control shows the new name,
     * and posts a CityChangeEvent. A missing intent or entity leaves everything unchanged.
     * Separately, the photo and city results below are forwarded to the answers page when it is
     * the tab on screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9999:
                if (!Judge.isEmpty(data)) {
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityEntity)) {
                        updateCity(cityEntity);
                        mRight = cityEntity.getCityName();
                        initActionBar(mVp.getCurrentItem());
                        CityChangeEvent.post(cityEntity);
                    }
                }
                break;
            default:
                break;
        }
        getActivity();
        // For a successful request 233, only the last path in SELECTED_PHOTOS is passed on; for
        // example, three selected photos send the third.
        if (resultCode == Activity.RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // mAdapter.getItem returns the cached fragment for the current position, so the
                // path reaches the page on screen and not a new instance.
                if (result != null && result.size() > 0 && mVp != null && mAdapter.getItem(mVp.getCurrentItem()) instanceof AnswersNewsFragment) {
                    ((AnswersNewsFragment) mAdapter.getItem(mVp.getCurrentItem())).setDiaLogImg(result.get(result.size() - 1));
                }
            }
        } else if (resultCode == 9999 && resultCode == 9999) {
            // A city result is forwarded unchanged to the answers page only while that page is the
            // current tab.
            if (data != null) {
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                if (!Judge.isEmpty(cityEntity) && mAdapter.getItem(mVp.getCurrentItem()) instanceof AnswersNewsFragment) {
                    ((AnswersNewsFragment) mAdapter.getItem(mVp.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }
}
