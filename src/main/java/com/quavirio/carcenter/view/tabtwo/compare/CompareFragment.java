/*
 * Shows a car comparison screen. A DuiBiFragment child displays the passed cars, and an optional
 * drop-down narrows the cars being compared by model year, displacement and gearbox. openForResult
 * packs the car list and the isParam flag into arguments, which onCreate reads back. initView
 * hosts the child, posts the full list through UpdateCompareEvent, and calls generateData to group
 * the cars into three lookup maps and give the popup its option sections. When the popup reports a
 * choice, onSelectResult reads those maps, builds the filtered list and posts it the same way; a
 * ResultAddEvent sets the host activity's result to code 111.
 */
package com.quavirio.carcenter.view.tabtwo.compare;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.widget.DepSelectPopWindow;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.car.compare.XFragmentCompareActivity;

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

public class CompareFragment extends XBaseFragment implements DepSelectPopWindow.OnSelectResultListener{

    /**
     * onCreate reads the arguments back under the same keys "carlist" and "isParam". The list must
     * be non-null, because initView walks it in generateData. isParam 1 gives the parameter view,
     * which can show a filter button; 0 gives the comparison view, which shows a share icon.
     */
    public static void openForResult(ActivityHelper helper, ArrayList<CarType> list,int isParam){
        Bundle bundle = new Bundle();
        bundle.putSerializable("carlist", list);
        bundle.putInt("isParam",isParam);
        XFragmentCompareActivity.openForResult(helper, CompareFragment.class.getName(), bundle,135,0);
    }

    private XActionBar mAb;
    private FrameLayout mFl;

    private DuiBiFragment mFragment;
    private  ArrayList<CarType> mListCar;
    private DepSelectPopWindow mPop;
    /**
     * Set by generateData to true when at least one filter section has two or more values.
     * initView reads it only after generateData has run.
     */
    private boolean showCompare = false;
    /**
     * Filter sections given to the popup; generateData replaces this list rather than appending to
     * it.
     */
    private ArrayList<SelectCar> mMainList ;
    /**
     * Result of the latest filter: the same list instance is cleared and refilled on each
     * selection, then posted.
     */
    private ArrayList<CarType>  mSelectCarTypes;
    /**
     * Each of the three maps goes from an option value to the cars that have it, in first-seen
     * order; onSelectResult looks the picked values up here.
     */
    private LinkedHashMap<String,LinkedHashSet<CarType>> mOilChoices;
    private LinkedHashMap<String,LinkedHashSet<CarType>> mYearChoices;
    private LinkedHashMap<String,LinkedHashSet<CarType>> mGearChoices;
    /**
     * Full unfiltered car list, set to mListCar in initView. It is what gets posted when a
     * selection matches no car.
     */
    private List<CarType> list;
    private int isParam;

    @Override
    public int getLayout() {
        return R.layout.fragment_compare_xab;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the bundle built by openForResult, because getArguments() is null for a fragment
        // created without one.
        mListCar = (ArrayList<CarType>) getArguments().getSerializable("carlist");
        isParam = getArguments().getInt("isParam");
        // Registered here and unregistered in onDestroy, so updateEvent receives ResultAddEvent
        // for the whole lifetime between them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mFl = (FrameLayout) view.findViewById(R.id.framelayout);
        mAb = (XActionBar) view.findViewById(R.id.xab);

        mAb.hasFinishBtn(getActivity());
        // The title follows the same isParam test that decides between the filter and share
        // buttons below.
        mAb.setTitle(isParam == 1 ?"参数配置":"对比结果");

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mFragment = DuiBiFragment.newInstance(mListCar,isParam==1,"对比结果竖屏");
        ft.add(R.id.framelayout,mFragment);
        ft.commit();
        mSelectCarTypes = new ArrayList<>();
        mYearChoices = new LinkedHashMap<>();
        mOilChoices = new LinkedHashMap<>();
        mGearChoices = new LinkedHashMap<>();
        list = new ArrayList<>();
        mMainList = new ArrayList<>();
        // The popup must exist before generateData runs, because generateData hands it the
        // sections through setData.
        mPop = new DepSelectPopWindow(getActivity(),true);
        mPop.setOnSelectResultListener(this);
        mPop.setFocusable(true);
        list = mListCar;
        // The complete list is posted before any filtering, so the comparison starts unfiltered.
        UpdateCompareEvent.post(list);
        generateData();
        // This line reads showCompare, so it must stay after generateData; moved earlier, it would
        // always get the false default and the text would be empty.
        String mRight = showCompare ? "筛选" :"";

        // Filter text is offered only in the parameter view; any other isParam value clears it.
        if(isParam!=1){
            mRight ="";
        }
        mAb.setVisible(false,true,true);
        mAb.setVisible(false,false,false);
        // A click toggles the popup, dropping it below the action bar or dismissing it if it is
        // already showing.
        mAb.setRightOne(mRight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(!mPop.isShowing()){
                    mPop.showAsDropDown(mAb);
                }else{
                    mPop.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // In the comparison view the right slot is set again, this time with a share icon. Its
        // click only posts DuibiShareEvent, and the sharing itself is left to subscribers.
        if(isParam==0&& mRight.equals("")){
            mAb.setRightOne(R.drawable.ic_airticle_share, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    DuibiShareEvent.post();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The action bar is hidden in landscape and shown again when the device returns to
        // portrait.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            mAb.setVisibility(View.VISIBLE);
        }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            mAb.setVisibility(View.GONE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(ResultAddEvent event) {
        Intent intent = new Intent(); //Intent就是我们要发送的内容
        intent.putExtra("add",1);
        getActivity().setResult(111, intent);
    }

    /**
     * These labels (model year, displacement, gearbox) are the section names given to the popup
     * and the keys that onSelectResult switches on, so both places must use the same text.
     */
    public static final String k_year="年款";
    public static final String k_oil ="排量";
    public static final String k_gear="变速箱";

    @Override
    public void onSelectResult(LinkedHashMap<String, List<String>> result, float low, float high,float lowpos ,float highpos) {
        mSelectCarTypes.clear();
        List<Map.Entry<String,List<String>>> slist = new ArrayList<>(result.entrySet());
        List<CarType> yct = new ArrayList<>();
        List<CarType> oct = new ArrayList<>();
        List<CarType> gct = new ArrayList<>();
        // Comma-terminated lists of the picked values, used for analytics; for example, picking
        // 2018 and 2019 gives "2018,2019,".
        String pointYear="";
        String pointExhaust="";
        String pointGear="";
            for(Map.Entry<String,List<String>> item:slist){
                switch (item.getKey()){
                    case k_year:
                        for(String s:item.getValue()){
                            pointYear=pointYear +s+",";
                            // A picked value with no entry in the map adds nothing. If a section's
                            // whole union stays empty, the next section becomes the base.
                            if(!Judge.isEmpty(mYearChoices.get(s))){
                                yct.addAll(mYearChoices.get(s));
                            }
                        }
                        break;
                    case k_oil:
                        for(String s:item.getValue()){
                            pointExhaust=pointExhaust +s+",";
                            if(!Judge.isEmpty(mOilChoices.get(s))){
                                oct.addAll(mOilChoices.get(s));
                            }
                        }
                        break;
                    case k_gear:
                        for(String s:item.getValue()){
                            pointGear=pointGear +s+",";
                            if(!Judge.isEmpty(mGearChoices.get(s))){
                                gct.addAll(mGearChoices.get(s));
                            }
                        }
                        break;
                }
            }

            // Example: cars A (2019, AT), B (2019, MT) and C (2020, AT). Picking year 2019 and
            // gear AT gives yct [A, B] and gct [A, C], and only A passes the gear check.
            if(yct.size()>0){
                // The other sections narrow the result only when their union is non-empty;
                // otherwise every car of the picked years is kept.
                if(gct.size()>0 || oct.size()>0) {
                    boolean isg = false;
                    boolean iso = false;
                    // containsKey guards the lookups: a section that was not picked gives null,
                    // and its flag stays false.
                    List<String> gs = result.containsKey(k_gear)?result.get(k_gear):null;
                    List<String> os = result.containsKey(k_oil)?result.get(k_oil):null;
                    if (!Judge.isEmpty(gs)) {
                        isg = true;
                    }
                    if (!Judge.isEmpty(os)) {
                        iso = true;
                    }
                    for (CarType carType : yct) {
                        boolean canGoOn = false;

                        // With no gear picked, every car passes this check. The displacement check
                        // then runs only on cars that passed it.
                        if (isg){
                            canGoOn = gs.contains(carType.getUnderpanTransmissionType());
                        }else {
                            canGoOn = true;
                        }
                        if(iso){
                            if(canGoOn){
                                // The picked strings are compared with getEngineExhaustForFloat,
                                // the same value generateData used as the displacement map key.
                                canGoOn= os.contains(carType.getEngineExhaustForFloat());
                            }
                        }
                        if (canGoOn) {
                            mSelectCarTypes.add(carType);
                        }
                    }
                }else{
                    mSelectCarTypes.addAll(yct);
                }
            }else if(oct.size()>0){
                if(gct.size()>0) {
                    boolean isg = false;
                    List<String> gs = result.containsKey(k_gear)?result.get(k_gear):null;
                    if (!Judge.isEmpty(gs)) {
                        isg = true;
                    }
                    for (CarType carType : oct) {
                        // gct can be non-empty only when some gear was picked, so isg is true
                        // whenever this loop runs.
                        if (isg && gs.contains(carType.getUnderpanTransmissionType())) {
                            mSelectCarTypes.add(carType);
                        }
                    }
                }else{
                    mSelectCarTypes.addAll(oct);
                }
            }else if (gct.size()>0){
                mSelectCarTypes.addAll(gct);
            }else{
                // Reached when nothing was picked or no picked value matched a car, so the whole
                // list is shown again.
                mSelectCarTypes.addAll(list);
            }
        // Posted on every selection, including the fallback to the full list.
        UpdateCompareEvent.post(mSelectCarTypes);
        // The three strings follow the order of the '#'-separated names in the key.
        XEvent.onEvent(getContext(),"SubBrandPage_Parameter_Filter_Submitted",
                HashMapUtil.getHashMap("Year#Exhaust#Gearbox",pointYear,pointExhaust,pointGear));
    }

    /**
     * Called once from initView. It fills the three maps from list, then builds one popup section
     * per dimension whose options are the distinct map keys.
     */
    private void generateData() {
        for (CarType carType : list) {
                // Built by string concatenation, so the year key is never null. A car whose
                // displacement or transmission Judge.isEmpty rejects is left out of that one map
                // only.
                String key_year = ""+carType.getCaryear();
                String key_oil = "";
                if (!Judge.isEmpty(carType.getEngineExhaustForFloat())) {
                    key_oil = carType.getEngineExhaustForFloat();
                }
                String key_gear = "";
                if (!Judge.isEmpty(carType.getUnderpanTransmissionType())) {
                    key_gear = (carType.getUnderpanTransmissionType());
                }

                if (!Judge.isEmpty(key_year)) {
                    // A LinkedHashSet keeps first-seen order and stores an equal car only once per
                    // value.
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

        List<Map.Entry<String, LinkedHashSet<CarType>>> lyear = new ArrayList<Map.Entry<String, LinkedHashSet<CarType>>>(mYearChoices.entrySet());
        List<Map.Entry<String, LinkedHashSet<CarType>>> loil = new ArrayList<Map.Entry<String, LinkedHashSet<CarType>>>(mOilChoices.entrySet());
        List<Map.Entry<String, LinkedHashSet<CarType>>> lgear = new ArrayList<Map.Entry<String, LinkedHashSet<CarType>>>(mGearChoices.entrySet());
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
        // Options come straight from the map keys, so each distinct value appears once. Each
        // option's value is its section label, which ties it back to that section.
        List<SelectCar.OptionsBean> optionsYear = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<CarType>> i : mYearChoices.entrySet()) {
            SelectCar.OptionsBean item = new SelectCar.OptionsBean();
            item.setName(i.getKey());
            item.setId(i.getKey());
            item.setValue(k_year);
            optionsYear.add(item);
        }
        // Sorted by OptionsBean's own ordering and then reversed, so years run opposite to that
        // ordering, while displacement and gearbox keep it.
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
        // A section is kept only if it has at least two distinct values; for example, if every car
        // is from 2019 the year section is left out.
        if(carTypeYear.getOptions().size()>1){
            list.add(carTypeYear);
        }
        if(carTypeOil.getOptions().size()>1){
            list.add(carTypeOil);
        }
        if(carTypeGear.getOptions().size()>1){
            list.add(carTypeGear);
        }

        // The local list here shadows the list field of cars. The popup gets the sections even
        // when none survive, and the filter button then stays without text.
        mMainList = list;
        showCompare = !Judge.isEmpty(mMainList);
        mPop.setData(mMainList,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the first car's serial id as text, or 0 when Judge.isEmpty rejects the car list.
        XEvent.getInstance().onPause("8","sid",(!Judge.isEmpty(mListCar)?mListCar.get(0).getSerialid():0)+"");
    }
}
