/*
 * Builds a filter panel for used-car search from one age-range slider and seven choice grids, and
 * keeps a single FilterParamEntity in step with them. Taps in the grids come back through
 * onSelected, which rebuilds the entity from the mileage, level, country, gearbox, displacement
 * and emission adapters and passes it to the listener through onSelectedNow. The slider callback
 * writes the age range into the same entity directly. The reset button and clear() empty all
 * grids, restore the slider and the age fields, then report through onResetClick. The search
 * button forwards the entity only after setSearchText has stored a non-zero count, and every path
 * calls the listener without a null check, so setListener must come first.
 */
package com.quavirio.carcenter.view.secondcar.chooseview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterEntity;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is the item-click listener for all seven grid adapters, so every grid tap ends up in
 * onSelected.
 */
public class FilterView extends LinearLayout implements FilterGridAdapter.OnFilterItemClick {

    /**
     * Each callback receives the same FilterParamEntity field instance, so later changes made here
     * show through any reference a caller keeps; onResetClick gets true from the reset button and
     * false from clear().
     */
    public interface OnFilterItemClick {
        void onResetClick(FilterParamEntity fpe , boolean call);
        void onSearchClick(FilterParamEntity fpe);
        void onSelectedNow(FilterParamEntity fpe);
    }
    /**
     * Stays null until setListener is called, and every click path and clear() dereference it.
     */
    private OnFilterItemClick mListener;
    public void setListener(OnFilterItemClick listener) {
        this.mListener = listener;
    }
    private TextView mTvReset;
    private TextView mTvSearch;
    /**
     * Shows the age range label built in the slider callback, or the unrestricted label after a
     * reset.
     */
    private TextView mTvAge;
    private PriceSeerNewView psv;
    private GridView mGv1;
    private GridView mGv2;
    private GridView mGv3;
    private GridView mGv4;
    private GridView mGv5;
    private GridView mGv6;
    private GridView mGv7;
    /**
     * All three constructors end in init, so a panel built in code or inflated from XML gets the
     * same wiring.
     */
    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated before any findViewById call, and the adapters must be bound
     * before the reset handler can reach them; fpe is assigned last because nothing in init reads
     * it synchronously, and the handlers only read it when they fire later.
     */
    private void init(Context context) {
        // Sends this analytics event each time a panel is constructed, not on a user tap.
        XEvent.onEvent(getContext(), "SecondHandCar_FilterTerm_Clicked");
        inflate(context, R.layout.view_filter, this);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        // The cast needs rl's params to be LinearLayout.LayoutParams, so rl must sit directly
        // inside a LinearLayout.
        LayoutParams params = (LayoutParams) rl.getLayoutParams();
        // Multiplying before dividing keeps the integer result exact to one pixel: a screen height
        // of 1920 gives 3840 / 3 = 1280.
        params.height = UIUtils.getScreenHeight(getContext()) * 2 / 3;
        rl.setLayoutParams(params);
        mTvReset = (TextView) findViewById(R.id.tv_reset);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        psv = (PriceSeerNewView) findViewById(R.id.psv);
        psv.setReset();//重置SeekBar
        initAdapter();
        mTvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each enter call must be matched by onClickEventExit on every way out of the
                // handler.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                XEvent.onEvent(getContext(), "SecondHandCar_FilterTerm_ResetButton_Clicked");
                // This handler repeats clear(), but it also logs the reset event and passes true
                // to onResetClick.
                adapter1.clearSelected();
                adapter2.clearSelected();
                adapter3.clearSelected();
                adapter4.clearSelected();
                adapter5.clearSelected();
                adapter6.clearSelected();
                adapter7.clearSelected();
                FilterView.this.psv.setReset();
                // A value of 0 for both start and end marks that no slider position is stored.
                // setSeekBarPosition then skips the restore.
                start = 0;
                end = 0;
                mTvAge.setText("不限");
                // Age bounds 0 and 10 span the slider's full range, which the slider callback also
                // shows as the unrestricted label.
                fpe.setStartDate("0");
                fpe.setEndDate("10");
                // Rebuilds the grid-derived fields, which are now all empty strings, so the entity
                // matches the cleared grids.
                updateFilterParamEntity();
                mListener.onResetClick(fpe,true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mTvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // A count of zero ignores the tap, whether no car matched or setSearchText was
                // never called; exit is called before returning so the trace pair stays balanced.
                if (mNum == 0) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The key string is split on '#' and paired in order with the seven values, so age
                // bounds 0 and 10 log as "0-10年", and an empty mileage logs as "万公里内".
                XEvent.onEvent(getContext(), "SecondHandCar_FilterTerm_ResultButton_Clicked",
                        HashMapUtil.getHashMap("Carage#Mileage#Level#Country#Gearbox#Displacement#Emission",
                                fpe.getStartDate() + "-" + fpe.getEndDate() + "年",
                                fpe.getMilage() + "万公里内",
                                fpe.getLevelName(),
                                fpe.getCountryName(),
                                fpe.getGearBox(),
                                fpe.getDisplacement(),
                                fpe.getEmissionVal()
                        )
                );
                mListener.onSearchClick(fpe);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        psv.setOnClickCall(new PriceSeerNewView.ClickCall() {
            @Override
            public void OnClickCall(float startPos, float endPos, int startPrice, int endPrice) {
                // Keeps the raw positions so setSeekBarPosition can put the thumbs back later.
                start = startPos;
                end = endPos;
                if(startPrice == 0 && endPrice == 10){
                    mTvAge.setText("不限");
                }else if (startPrice == 0 && endPrice != 10){
                    mTvAge.setText(endPrice + "年以下");
                }else if(startPrice != 0 && endPrice == 10) {
                    mTvAge.setText(startPrice + "年以上");
                }else {
                    mTvAge.setText(startPrice + "-" + endPrice +"年");
                }
                FilterView.this.psv.setStartPostion(startPos);
                FilterView.this.psv.setEndPostion(endPos);
                // Bounds are stored as strings, matching the "0" and "10" written on reset.
                fpe.setStartDate(startPrice + "");
                fpe.setEndDate(endPrice + "");
                mListener.onSelectedNow(fpe);
            }
        });
        // Created after the callbacks are wired; each one reads fpe only when it fires later, so
        // it is never null there.
        fpe = new FilterParamEntity();

    }

    /**
     * Last slider positions reported by the callback; both default to 0, the same state a reset
     * leaves.
     */
    private float start, end;

    public void setSeekBarPosition() {
        // The restore is skipped only when both stored positions are zero, the state left by a
        // reset. A range that starts at position 0 is still restored.
        if (psv == null || (start == 0 && end == 0)) return;
        psv.setStartPostion(start);
        psv.setEndPostion(end);
    }
    
    /**
     * The count both labels the search button and gates it: 12 shows "共12辆符合要求" and enables
     * search, 0 shows "共0辆符合要求" and search taps are ignored.
     */
    public void setSearchText(int num) {
        mNum = num;
        mTvSearch.setText("共" + num + "辆符合要求");
    }

    /**
     * Performs the same reset as the reset button, without the analytics event, and passes false
     * to onResetClick.
     */
    public void clear() {
        adapter1.clearSelected();
        adapter2.clearSelected();
        adapter3.clearSelected();
        adapter4.clearSelected();
        adapter5.clearSelected();
        adapter6.clearSelected();
        adapter7.clearSelected();
        FilterView.this.psv.setReset();
        start = 0;
        end = 0;
        mTvAge.setText("不限");
        fpe.setStartDate("0");
        fpe.setEndDate("10");
        updateFilterParamEntity();
        mListener.onResetClick(fpe,false);
    }

    @Override
    public void onSelected(FilterEntity fe) {
        updateFilterParamEntity();
        mListener.onSelectedNow(fpe);
    }

    /**
     * Adapter1 is never read here, so age in fpe comes only from the slider. Each multi-choice
     * field joins names with a trailing comma and then cuts the last character, so "SUV," plus
     * "MPV," becomes "SUV,MPV", while no selection leaves an empty string.
     */
    private void updateFilterParamEntity() {
        List<FilterEntity> selectedItems;
        //mileageList
        selectedItems = adapter2.getSelectedItems();
        if (!Judge.isEmpty(selectedItems)) {
            fpe.setMilage((int) (selectedItems.get(0).getValue()) + "");
        } else {
            fpe.setMilage("");
        }
        //levelNames
        String levelNames = "";
        selectedItems = adapter3.getSelectedItems();
        if (!Judge.isEmpty(selectedItems)) {
            for (FilterEntity fe : selectedItems) {
                levelNames = levelNames + fe.getName() + ",";
            }
        }
        if (!Judge.isEmpty(levelNames)) {
            levelNames = levelNames.substring(0, levelNames.length() - 1);
        }
        fpe.setLevelName(levelNames);
        String conutryNames = "";
        selectedItems = adapter4.getSelectedItems();
        if (!Judge.isEmpty(selectedItems)) {
            for (FilterEntity fe : selectedItems) {
                conutryNames = conutryNames + fe.getName() + ",";
            }
        }
        if (!Judge.isEmpty(conutryNames)) {
            conutryNames = conutryNames.substring(0, conutryNames.length() - 1);
        }
        fpe.setCountryName(conutryNames);
        String gearBox = "";
        selectedItems = adapter5.getSelectedItems();
        if (!Judge.isEmpty(selectedItems)) {
            for (FilterEntity fe : selectedItems) {
                gearBox = gearBox + fe.getName() + ",";
            }
        }
        if (!Judge.isEmpty(gearBox)) {
            gearBox = gearBox.substring(0, gearBox.length() - 1);
        }
        fpe.setGearBox(gearBox);
        String displacement = "";
        selectedItems = adapter6.getSelectedItems();
        if (!Judge.isEmpty(selectedItems)) {
            for (FilterEntity fe : selectedItems) {
                // Unlike the other fields, displacement entries are written as id and value joined
                // by '_' instead of the display name.
                displacement = displacement + fe.getId() + "_" + fe.getValue() + ",";
            }
        }
        if (!Judge.isEmpty(displacement)) {
            displacement = displacement.substring(0, displacement.length() - 1);
        }
        fpe.setDisplacement(displacement);
        String emissionVal = "";
        selectedItems = adapter7.getSelectedItems();
        if (!Judge.isEmpty(selectedItems)) {
            for (FilterEntity fe : selectedItems) {
                emissionVal = emissionVal + fe.getName() + ",";
            }
        }
        if (!Judge.isEmpty(emissionVal)) {
            emissionVal = emissionVal.substring(0, emissionVal.length() - 1);
        }
        fpe.setEmissionVal(emissionVal);
    }

    /**
     * Field initializers run after super() and before the constructor body, so these adapters
     * already exist when init calls initAdapter.
     */
    private FilterGridAdapter adapter1 = new FilterGridAdapter();
    private FilterGridAdapter adapter2 = new FilterGridAdapter();
    private FilterGridAdapter adapter3 = new FilterGridAdapter();
    private FilterGridAdapter adapter4 = new FilterGridAdapter();
    private FilterGridAdapter adapter5 = new FilterGridAdapter();
    private FilterGridAdapter adapter6 = new FilterGridAdapter();
    private FilterGridAdapter adapter7 = new FilterGridAdapter();
    /**
     * Result count from setSearchText; zero blocks the search button.
     */
    private int mNum = 0;

    /**
     * The one shared entity handed to every listener callback.
     */
    private FilterParamEntity fpe;

    /**
     * Gives each adapter this view as its listener and a fixed option list, then binds it to its
     * grid.
     */
    private void initAdapter() {
        /*
         车龄
        */
        mGv1 = (GridView) findViewById(R.id.gv1);
        // The age grid is hidden but still filled and cleared; its selections never reach fpe, so
        // the slider alone sets the age.
        mGv1.setVisibility(View.GONE);
        mGv2 = (GridView) findViewById(R.id.gv2);
        mGv3 = (GridView) findViewById(R.id.gv3);
        mGv4 = (GridView) findViewById(R.id.gv4);
        mGv5 = (GridView) findViewById(R.id.gv5);
        mGv6 = (GridView) findViewById(R.id.gv6);
        mGv7 = (GridView) findViewById(R.id.gv7);
        adapter1.setListener(this);
        adapter2.setListener(this);
        adapter3.setListener(this);
        adapter4.setListener(this);
        adapter5.setListener(this);
        adapter6.setListener(this);
        adapter7.setListener(this);
        List<FilterEntity> ageList = new ArrayList<>();
        ageList.add(new FilterEntity("1年内", 0, 1, false, 0, 0));
        ageList.add(new FilterEntity("2年内", 0, 2, false, 0, 0));
        ageList.add(new FilterEntity("3年内", 0, 3, false, 0, 0));
        ageList.add(new FilterEntity("3-5年", 3, 5, false, 0, 0));
        ageList.add(new FilterEntity("5-8年", 5, 8, false, 0, 0));
        ageList.add(new FilterEntity("8年以上", 8, 20, false, 0, 0));
        adapter1.setData(ageList);
        // Only the age and mileage adapters are set to radio mode, which is why mileage takes only
        // item 0.
        adapter1.setRadio(true);
        mGv1.setAdapter(adapter1);
        /*
         公里数
        */
        List<FilterEntity> mileageList = new ArrayList<>();
        mileageList.add(new FilterEntity("1万公里内", 0, 1, false, 0, 0));
        mileageList.add(new FilterEntity("3万公里内", 0, 3, false, 0, 0));
        mileageList.add(new FilterEntity("5万公里内", 0, 5, false, 0, 0));
        mileageList.add(new FilterEntity("10万公里内", 0, 10, false, 0, 0));
        adapter2.setData(mileageList);
        adapter2.setRadio(true);
        mGv2.setAdapter(adapter2);
        /*
         车辆级别
        */
        List<FilterEntity> levelList = new ArrayList<>();
        // Level entries carry a normal and a highlighted icon resource, while every other list
        // passes 0 for both.
        levelList.add(new FilterEntity("微型车", 0, 0, false, R.mipmap.btn_che_1_nor, R.mipmap.btn_che_1_hl));
        levelList.add(new FilterEntity("小型车", 0, 0, false, R.mipmap.btn_che_2_nor, R.mipmap.btn_che_2_hl));
        levelList.add(new FilterEntity("紧凑型", 0, 0, false, R.mipmap.btn_che_3_nor, R.mipmap.btn_che_3_hl));
        levelList.add(new FilterEntity("中型车", 0, 0, false, R.mipmap.btn_che_4_nor, R.mipmap.btn_che_4_hl));
        levelList.add(new FilterEntity("中大型", 0, 0, false, R.mipmap.btn_che_5_nor, R.mipmap.btn_che_5_hl));
        levelList.add(new FilterEntity("豪华型", 0, 0, false, R.mipmap.btn_che_6_nor, R.mipmap.btn_che_6_hl));
        levelList.add(new FilterEntity("MPV", 0, 0, false, R.mipmap.btn_che_7_nor, R.mipmap.btn_che_7_hl));
        levelList.add(new FilterEntity("SUV", 0, 0, false, R.mipmap.btn_che_8_nor, R.mipmap.btn_che_8_hl));
        levelList.add(new FilterEntity("跑车", 0, 0, false, R.mipmap.btn_che_9_nor, R.mipmap.btn_che_9_hl));
        levelList.add(new FilterEntity("皮卡", 0, 0, false, R.mipmap.btn_che_10_nor, R.mipmap.btn_che_10_hl));
        levelList.add(new FilterEntity("面包车", 0, 0, false, R.mipmap.btn_che_11_nor, R.mipmap.btn_che_11_hl));
        levelList.add(new FilterEntity("客车", 0, 0, false, R.mipmap.btn_che_12_nor, R.mipmap.btn_che_12_hl));
        adapter3.setData(levelList);
        mGv3.setAdapter(adapter3);

        /*
         国别
        */
        List<FilterEntity> countryList = new ArrayList<>();
        countryList.add(new FilterEntity("中国", 0, 0, false, 0, 0));
        countryList.add(new FilterEntity("德国", 0, 0, false, 0, 0));
        countryList.add(new FilterEntity("美国", 0, 0, false, 0, 0));
        countryList.add(new FilterEntity("日本", 0, 0, false, 0, 0));
        countryList.add(new FilterEntity("韩国", 0, 0, false, 0, 0));
        countryList.add(new FilterEntity("法国", 0, 0, false, 0, 0));
        countryList.add(new FilterEntity("其他", 0, 0, false, 0, 0));
        adapter4.setData(countryList);
        mGv4.setAdapter(adapter4);


        /**
         * 变速箱
         */
        List<FilterEntity> gearBoxList = new ArrayList<>();
        gearBoxList.add(new FilterEntity("手动", 0, 0, false, 0, 0));
        gearBoxList.add(new FilterEntity("自动", 0, 0, false, 0, 0));
        adapter5.setData(gearBoxList);
        mGv5.setAdapter(adapter5);

        /*
         排量
        */
        List<FilterEntity> displacementList = new ArrayList<>();
        // Displacement entries carry numeric lower and upper bounds as doubles, unlike the
        // name-only country, gearbox and emission lists.
        displacementList.add(new FilterEntity("1.3L以下", 0d, 1.3, false, 0, 0));
        displacementList.add(new FilterEntity("1.3-1.6L", 1.3, 1.6, false, 0, 0));
        displacementList.add(new FilterEntity("1.7-2.0L", 1.7, 2.0, false, 0, 0));
        displacementList.add(new FilterEntity("2.1-3.0L", 2.1, 3.0, false, 0, 0));
        displacementList.add(new FilterEntity("3.1-5.0L", 3.1, 5.0, false, 0, 0));
        displacementList.add(new FilterEntity("5.0L以上", 5d, 10d, false, 0, 0));
        adapter6.setData(displacementList);
        mGv6.setAdapter(adapter6);

        /*
         排放标准
        */
        List<FilterEntity> emissionList = new ArrayList<>();
        emissionList.add(new FilterEntity("国4", 0, 0, false, 0, 0));
        emissionList.add(new FilterEntity("国5", 0, 0, false, 0, 0));
        emissionList.add(new FilterEntity("欧4", 0, 0, false, 0, 0));
        emissionList.add(new FilterEntity("欧5", 0, 0, false, 0, 0));
        emissionList.add(new FilterEntity("京5", 0, 0, false, 0, 0));
        adapter7.setData(emissionList);
        mGv7.setAdapter(adapter7);
    }
}
