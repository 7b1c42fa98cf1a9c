/*
 * Shows a car comparison screen. The car types come either from the launch arguments or from the
 * presenter, which loads them by an id string. The cars are handed to an embedded DuiBiFragment
 * and broadcast with UpdateCompareEvent. generateData groups the cars by year, displacement and
 * gearbox into insertion-ordered maps, and it feeds the filter groups that result to a
 * DepSelectPopWindow. When the user submits a selection, onSelectResult narrows the cars by the
 * chosen groups and posts the subset. EventBus registration happens in onPre and is paired with
 * unregistration in onDestroy.
 */
package com.quavirio.carcenter.ui.car.compare;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.presenter.ComparePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.DepSelectPopWindow;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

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

public class CompareFragment extends BaseFragment<ComparePresenter> implements DepSelectPopWindow.OnSelectResultListener, ComparePresenter.Inter {

    /**
     * These are the group keys that onSelectResult switches on to route each selected group.
     * generateData names its filter groups with the same literal text, so the two must stay
     * identical.
     */
    public static final String k_year = "年款";
    public static final String k_oil = "排量";
    public static final String k_gear = "变速箱";

    private XActionBar mAb;
    private FrameLayout mFl;

    private DepSelectPopWindow mPop;
    private ArrayList<SelectCar> mMainList;
    /**
     * generateData sets this to true once at least one filter group has two or more options.
     * initView reads it to decide whether to show the filter button.
     */
    private boolean showCompare = false;
    private DuiBiFragment mFragment;
    private ArrayList<CarType> mListCar;
    /**
     * Holds every loaded car type. generateData groups these cars, and onSelectResult falls back
     * to them when nothing is selected.
     */
    private List<CarType> list;
    /**
     * Holds the result of the last filter submission. It is cleared at the start of each
     * onSelectResult and posted as a whole.
     */
    private ArrayList<CarType> mSelectCarTypes;
    /**
     * Each map goes from one attribute value to the cars that have it. The LinkedHashSet keeps
     * first-seen order and ignores a car that is equal to one already in the set.
     */
    private LinkedHashMap<String, LinkedHashSet<CarType>> mYearChoices;// 年份
    private LinkedHashMap<String, LinkedHashSet<CarType>> mOilChoices;// 排量
    private LinkedHashMap<String, LinkedHashSet<CarType>> mGearChoices;// 变速箱
    /**
     * A value of 1 gives the parameter-configuration title and allows the filter button. With any
     * other value the comparison title is used, and 0 also gets the share button.
     */
    private int isParam;
    private String ids;


    /**
     * Opens the screen with a ready list of cars, so no loading is needed and the filters are
     * built straight away.
     */
    public static void openForResult(ActivityHelper activityHelper, ArrayList<CarType> list, int isParam) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carlist", list);
        bundle.putInt("isParam", isParam);
        XFragmentCompareActivity.openForResult(activityHelper, CompareFragment.class.getName(), bundle,
                135, 0);
    }

    /**
     * Opens the screen with only an id string, so the car list is fetched by the presenter after
     * initView.
     */
    public static void openForResult(ActivityHelper activityHelper, String ids, int isParam) {
        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        bundle.putInt("isParam", isParam);
        XFragmentCompareActivity.openForResult(activityHelper, CompareFragment.class.getName(), bundle, 135, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_compare_xab;
    }

    @Override
    public ComparePresenter getPresenter() {
        return new ComparePresenter(this);
    }

    @Override
    protected void onPre() {
        // Only one of carlist and ids is present, depending on which openForResult was used. The
        // other one reads as null.
        mListCar = (ArrayList<CarType>) getArguments().getSerializable("carlist");
        list = new ArrayList<>();
        isParam = getArguments().getInt("isParam");
        ids = getArguments().getString("ids");
        // This registration is what lets updateEvent receive ResultAddEvent. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        mFl = (FrameLayout) view.findViewById(R.id.framelayout);
        mAb = (XActionBar) view.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle(isParam == 1 ? "参数配置" : "对比结果");
        //初始化对比控件
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mFragment = DuiBiFragment.newInstance(mListCar, isParam == 1 ? true : false, "对比结果竖屏");
        ft.add(R.id.framelayout, mFragment);
        ft.commit();
        mSelectCarTypes = new ArrayList<>();
        mYearChoices = new LinkedHashMap<>();
        mOilChoices = new LinkedHashMap<>();
        mGearChoices = new LinkedHashMap<>();
        // Reassigning list here drops the list created in onPre. From this point, list is the one
        // that generateData and onSelectResult read.
        list = new ArrayList<>();
        mMainList = new ArrayList<>();
        // The pop window has to exist before generateData runs, because generateData ends by
        // calling mPop.setData.
        mPop = new DepSelectPopWindow(getActivity(), true);
        mPop.setOnSelectResultListener(this);
        mPop.setFocusable(true);
        // Passed-in cars are copied into list, broadcast, and grouped right away. Otherwise
        // mListCar becomes an empty list so that onCarTypeListSuccess can append to it, and the
        // load is started.
        if (!Judge.isEmpty(mListCar)) {
            list.addAll(mListCar);
            UpdateCompareEvent.post(list);
            generateData();
        } else {
            mListCar = new ArrayList<>();
            presenter.getCarTypeList(ids);
        }
        // The right button text ends up as the filter label only when showCompare is already true
        // and isParam is 1. In every other case it is empty.
        String mRight = "";
        if (showCompare) {
            mRight = "筛选";
        }
        if (isParam == 1) {
        } else {
            mRight = "";
        }
        mAb.setVisible(false, true, true);
        mAb.setVisible(false, false, false);
        // The click toggles the filter pop window, which drops down under the action bar.
        mAb.setRightOne(mRight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent("SubBrandPage_Parameter_FilterButton_Clicked");
                if (!mPop.isShowing()) {
                    mPop.showAsDropDown(mAb);
                } else {
                    mPop.dismiss();
                }
            }
        });
        // In comparison mode, with no filter label, the right slot is set again with a share icon,
        // and tapping it posts DuibiShareEvent.
        if (isParam == 0 && mRight.equals("")) {
            mAb.setRightOne(R.drawable.btn_dibu_share_nor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享
                    DuibiShareEvent.post();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The action bar is shown in portrait and hidden in landscape. No other orientation value
        // changes it.
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            mAb.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            mAb.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSelectResult(LinkedHashMap<String, List<String>> selected, float minPrice, float maxPrice, float MinPi, float MaxPi) {
        // Each selected value is looked up in its attribute map, and the matching cars are
        // gathered into one list per dimension: yct, oct or gct. At the same time, comma-joined
        // strings of the choices are built for the analytics event.
        mSelectCarTypes.clear();
        List<Map.Entry<String, List<String>>> slist = new ArrayList<>(selected.entrySet());
        List<CarType> yct = new ArrayList<>();//选中年份的车型
        List<CarType> oct = new ArrayList<>();//选中排量的车型
        List<CarType> gct = new ArrayList<>();//选中变速箱的车型
        String pointYear = "";
        String pointExhaust = "";
        String pointGear = "";
        for (Map.Entry<String, List<String>> item : slist) {
            switch (item.getKey()) {
                case k_year:
                    for (String s : item.getValue()) {
                        // Choosing 2018 and 2019, for example, builds "2018,2019," with a trailing
                        // comma.
                        pointYear = pointYear + s + ",";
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
        //有一个容器有数据开始找车型
        if (yct.size() > 0) {
            // Year takes priority, then displacement, then gearbox. The first dimension that has
            // cars becomes the base list, and only the later dimensions narrow it.
            if (gct.size() > 0 || oct.size() > 0) {
                //有变速箱或排量筛选
                List<String> gs = null;
                List<String> os = null;
                if (selected.containsKey(k_gear)) {
                    gs = selected.get(k_gear);
                }
                if (selected.containsKey(k_oil)) {
                    os = selected.get(k_oil);
                }
                boolean isg = false;
                boolean iso = false;
                boolean cango = true;
                // A dimension limits the base cars only if its own selection list is non-empty, so
                // an unselected dimension lets every car through.
                if (!Judge.isEmpty(gs)) {
                    isg = true;
                }
                if (!Judge.isEmpty(os)) {
                    iso = true;
                }
                // Suppose the selected year yields car A (automatic, 1.5) and car B (manual, 2.0).
                // Choosing gearbox "automatic" keeps only A. Adding displacement "2.0" as well
                // then drops A, and the result is empty.
                for (CarType c : yct) {
                    cango = true;
                    if (isg) {
                        cango = gs.contains(c.getUnderPanTransMissionType());
                    }
                    if (iso && cango) {
                        // Displacement is matched as a string. That works because the option ids
                        // were built from the same getEngineExhaustForFloat values in
                        // generateData.
                        cango = os.contains(c.getEngineExhaustForFloat());
                    }
                    if (cango) {
                        mSelectCarTypes.add(c);
                    }
                }
            } else {
                //只选年份
                mSelectCarTypes.addAll(yct);
            }
        } else if (oct.size() > 0) {
            if (gct.size() > 0) {
                //有变速箱筛选
                List<String> gs = null;
                boolean isg = false;
                if (selected.containsKey(k_gear)) {
                    gs = selected.get(k_gear);
                }
                if (!Judge.isEmpty(gs)) {
                    isg = true;
                }
                for (CarType c : oct) {
                    // When no year is chosen, the displacement cars are kept only if their gearbox
                    // is in the gearbox selection.
                    if (isg && gs.contains(c.getUnderPanTransMissionType())) {
                        mSelectCarTypes.add(c);
                    }
                }
            } else {
                //只选排量
                mSelectCarTypes.addAll(oct);
            }
        } else if (gct.size() > 0) {
            //只选变速箱
            mSelectCarTypes.addAll(gct);
        } else {
            // With nothing selected in any dimension, the full list is restored.
            mSelectCarTypes.addAll(list);
        }
        // The same list object is posted each time, and the next submission clears and refills it.
        UpdateCompareEvent.post(mSelectCarTypes);
        XEvent.onEvent(getContext(), "SubBrandPage_Parameter_Filter_Submitted",
                HashMapUtil.getHashMapStr("Year#Exhaust#Gearbox", pointYear, pointExhaust, pointGear));
    }

    /**
     * Builds the three attribute maps from list, then turns each map into a filter group of
     * options for the pop window.
     */
    private void generateData() {
        for (CarType carType : list) {
            String key_year = carType.getCarYear() + "";
            String key_oil = "";
            // A car with an empty displacement or gearbox is left out of that map. Such a car can
            // therefore never match a filter on that dimension.
            if (!Judge.isEmpty(carType.getEngineExhaustForFloat())) {
                key_oil = carType.getEngineExhaustForFloat();
            }
            String key_gear = "";
            if (!Judge.isEmpty(carType.getUnderPanTransMissionType())) {
                key_gear = carType.getUnderPanTransMissionType();
            }
            if(!Judge.isEmpty(key_year)){
                if (!mYearChoices.containsKey(key_year) && !Judge.isEmpty(key_year)) {
                    LinkedHashSet<CarType> yearList = new LinkedHashSet<>();
                    yearList.add(carType);
                    mYearChoices.put(key_year, yearList);
                } else {
                    // The existing set is updated in place, so putting it back does not change
                    // which object the key maps to.
                    LinkedHashSet<CarType> yearList = mYearChoices.get(key_year);
                    yearList.add(carType);
                    mYearChoices.put(key_year, yearList);
                }
            }

            if(!Judge.isEmpty(key_oil)){
                //生成排量数据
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

            if(!Judge.isEmpty(key_gear)){
                //生成变速箱数据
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
        // This local list shadows the field list and holds the filter groups that will be shown.
        ArrayList<SelectCar> list = new ArrayList<>();
        SelectCar carTypeYear = new SelectCar();
        SelectCar carTypeOil = new SelectCar();
        SelectCar carTypeGear = new SelectCar();
        carTypeYear.setName("年款");
        carTypeYear.setValue("年款");
        carTypeYear.setType(1);
        carTypeYear.setMore(true);
        carTypeOil.setValue("排量");
        carTypeOil.setName("排量");
        carTypeOil.setType(1);
        carTypeOil.setMore(true);
        carTypeGear.setValue("变速箱");
        carTypeGear.setName("变速箱");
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
        // Options are built from the map's first-seen key order, then sorted by OptionsBean's own
        // ordering. Years are then reversed, so they appear in the opposite of that ordering.
        List<SelectCar.OptionsBean> optionsYear = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<CarType>> i : mYearChoices.entrySet()) {
            SelectCar.OptionsBean item = new SelectCar.OptionsBean();
            item.setName(i.getKey());
            item.setId(i.getKey());
            item.setValue("年款");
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
            item.setValue("排量");
            optionsOil.add(item);
        }
        Collections.sort(optionsOil);
        carTypeOil.setOptions(optionsOil);


        List<SelectCar.OptionsBean> optionsGear = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<CarType>> i : mGearChoices.entrySet()) {
            SelectCar.OptionsBean item = new SelectCar.OptionsBean();
            item.setName(i.getKey());
            item.setId(i.getKey());
            item.setValue("变速箱");
            optionsGear.add(item);
        }
        Collections.sort(optionsGear);
        carTypeGear.setOptions(optionsGear);
        // A group is offered only when it has at least two options. If every car is from 2019, for
        // example, a year group would match the whole list, so it is left out.
        if (carTypeYear.getOptions().size() > 1) {
            list.add(carTypeYear);
        }
        if (carTypeOil.getOptions().size() > 1) {
            list.add(carTypeOil);
        }
        if (carTypeGear.getOptions().size() > 1) {
            list.add(carTypeGear);
        }
        mMainList = list;
        // showCompare becomes true only when at least one group survived the two-option rule.
        showCompare = !Judge.isEmpty(mMainList);
        // The computed groups replace whatever data the pop window held before.
        mPop.setData(mMainList, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause event reports the serial id of the first car, or 0 when no cars are loaded.
        XEvent.getInstance().onPause("8", "sid", (Judge.isEmpty(mListCar) ? 0 : mListCar.get(0).getSerialId()) + "");
    }

    /**
     * Runs on the main thread. It sets the hosting activity's result with extra add=1, so the
     * caller sees it when this screen finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(ResultAddEvent event) {
        Intent intent = new Intent();
        intent.putExtra("add", 1);
        getActivity().setResult(111, intent);
    }

    @Override
    public void onCarTypeListSuccess(List<CarType> carTypes) {
        if (!Judge.isEmpty(carTypes)) {
            mListCar.addAll(carTypes);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            mFragment = DuiBiFragment.newInstance(mListCar, isParam == 1 ? true : false, "对比结果竖屏");
            ft.replace(R.id.framelayout, mFragment);
            ft.commit();
            list.addAll(mListCar);
            UpdateCompareEvent.post(list);
            generateData();
        } else {
            XToast.error("数据错误");
        }
    }

    @Override
    public void onCarTypeListFailure(String msg) {
        XToast.error(msg);
    }
}
