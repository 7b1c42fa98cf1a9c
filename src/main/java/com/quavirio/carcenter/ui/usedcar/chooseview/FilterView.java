/*
 * Builds the used-car filter panel: an age range slider plus grids for mileage, level, country,
 * gearbox, displacement and emission, all folded into one FilterParamEntity (fpe). Each grid
 * adapter reports taps back to this view. The view then rebuilds fpe from every current selection
 * and hands it to the host through onSelectedNow. Slider moves write the age range into fpe and
 * report it the same way. The host must call setListener before any interaction, and setSearchText
 * with a nonzero count before the search button does anything; reset and clear restore the
 * defaults and report them through onResetClick.
 */
package com.quavirio.carcenter.ui.usedcar.chooseview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车筛选条件页面
 */
public class FilterView extends LinearLayout implements FilterGridAdapter.OnFilterItemClick{
    private TextView mTvReset;
    private TextView mTvSearch;
    private TextView mTvAge;
    private OnFilterItemClick mListener;
    private PriceSeerNewView psv;

    private GridView mGv1;
    private GridView mGv2;
    private GridView mGv3;
    private GridView mGv4;
    private GridView mGv5;
    private GridView mGv6;
    private GridView mGv7;
    /**
     * The single filter state sent with every listener call; it is assigned once in init, so the
     * host always receives the same instance.
     */
    private FilterParamEntity fpe;
    /**
     * One adapter per grid, gv1 to gv7; each is built with the view and gets this view as its item
     * listener in initAdapter.
     */
    private FilterGridAdapter adapter1 = new FilterGridAdapter();
    private FilterGridAdapter adapter2 = new FilterGridAdapter();
    private FilterGridAdapter adapter3 = new FilterGridAdapter();
    private FilterGridAdapter adapter4 = new FilterGridAdapter();
    private FilterGridAdapter adapter5 = new FilterGridAdapter();
    private FilterGridAdapter adapter6 = new FilterGridAdapter();
    private FilterGridAdapter adapter7 = new FilterGridAdapter();
    /**
     * Result count last passed to setSearchText; while it is 0 the search button does nothing.
     */
    private int mNum = 0;
    /**
     * Slider positions from the last slider callback, kept for setSeekBarPosition; both are set
     * back to 0 by reset and clear.
     */
    private float start, end;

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
     * 设置筛选结果页面监听
     *
     * @param listener
     */
    public void setListener(OnFilterItemClick listener) {
        this.mListener = listener;
    }

    private void init(Context context) {
        // The analytics event is logged each time a FilterView is constructed, not on each
        // display.
        XEvent.onEvent(getContext(), "SecondHandCar_FilterTerm_Clicked");
        inflate(context, R.layout.view_filter, this);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        LayoutParams params = (LayoutParams)rl.getLayoutParams();
        // The panel body is fixed at two thirds of the screen height in integer math, e.g. 1920 px
        // gives 1280.
        params.height = XDensityUtils.getScreenHeight() *2/3;
        rl.setLayoutParams(params);

        mTvReset = (TextView) findViewById(R.id.tv_reset);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        psv = (PriceSeerNewView) findViewById(R.id.psv);
        // The slider is put in its reset state before its callback is attached, so this call
        // cannot reach the listener.
        psv.setReset();
        initAdapter();

        mTvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "SecondHandCar_FilterTerm_ResetButton_Clicked");
                // Clears every grid and the slider, then restores the full age range 0 to 10, the
                // same pair the slider callback shows as 不限. Only then is fpe rebuilt from the now
                // empty grids.
                adapter1.clearSelected();
                adapter2.clearSelected();
                adapter3.clearSelected();
                adapter4.clearSelected();
                adapter5.clearSelected();
                adapter6.clearSelected();
                adapter7.clearSelected();
                psv.setReset();
                start = 0;
                end = 0;
                mTvAge.setText("不限");
                fpe.setStartDate("0");
                fpe.setEndDate("10");
                updateFilterParamEntity();
                // true marks a user reset; clear() sends the same defaults with false and logs no
                // event.
                mListener.onResetClick(fpe, true);
            }
        });

        mTvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mNum comes only from setSearchText, so a zero count, including before that
                // method is first called, keeps the tap from logging or searching.
                if (mNum != 0) {
                    // Logs the current filter as seven values matched in order to the seven
                    // '#'-separated keys, e.g. the Carage value '0-10年' after a reset.
                    XEvent.onEvent(getContext(), "SecondHandCar_FilterTerm_ResultButton_Clicked", HashMapUtil.getHashMapStr("Carage#Mileage#Level#Country#Gearbox#Displacement#Emission",
                            fpe.getStartDate() + "-" + fpe.getEndDate() + "年",
                            fpe.getMilage() + "万公里内",
                            fpe.getLevelName(),
                            fpe.getCountryName(),
                            fpe.getGearBox(),
                            fpe.getDisplacement(),
                            fpe.getEmissionVal()));
                    mListener.onSearchClick(fpe);
                }
            }
        });

        psv.setOnClickCall(new PriceSeerNewView.ClickCall() {
            @Override
            public void OnClickCall(float startPos, float endPos, int startPrice, int endPrice) {
                start = startPos;
                end = endPos;
                // An endPrice of 10 is treated as no upper limit: 0/10 shows 不限, 0/6 shows 6年以下,
                // 3/10 shows 3年以上 and 2/5 shows 2-5年.
                if (startPrice == 0 && endPrice == 10){
                    mTvAge.setText("不限");
                } else if (startPrice == 0 && endPrice != 10) {
                    mTvAge.setText(endPrice + "年以下");
                } else if (startPrice != 0 && endPrice == 10) {
                    mTvAge.setText(startPrice + "年以上");
                } else {
                    mTvAge.setText(startPrice + "-" + endPrice + "年");
                }
                // Pins the thumbs at the positions the slider reported.
                psv.setStartPostion(startPos);
                psv.setEndPostion(endPos);
                // The age range is stored as whole-number strings, e.g. "3" and "10".
                fpe.setStartDate(startPrice + "");
                fpe.setEndDate(endPrice + "");
                // Slider moves notify the host right away, as grid taps do through onSelected.
                mListener.onSelectedNow(fpe);
            }
        });
        // The callbacks registered above all read fpe, and fpe only exists from this line on.
        fpe = new FilterParamEntity();
    }

    /**
     * 恢复滑块位置
     */
    public void setSeekBarPosition() {
        if (null == psv) {
            return;
        }
        // Restores only when both stored positions are nonzero. After reset or clear both are 0,
        // so the slider keeps its reset state.
        if (start != 0 && end != 0) {
            psv.setStartPostion(start);
            psv.setEndPostion(end);
        }
    }

    /**
     * 设置TextView文字
     * @param num 筛选出车辆个数
     */
    public void setSearchText(int num){
        mNum = num;
        // The count is shown on the search button itself, e.g. 12 gives "共12辆符合要求".
        mTvSearch.setText("共" + num + "辆符合要求");
    }

    /**
     * 清空数据
     */
    public void clear(){
        // Same steps as the reset button, minus its analytics event.
        adapter1.clearSelected();
        adapter2.clearSelected();
        adapter3.clearSelected();
        adapter4.clearSelected();
        adapter5.clearSelected();
        adapter6.clearSelected();
        adapter7.clearSelected();
        psv.setReset();
        start = 0;
        end = 0;
        mTvAge.setText("不限");
        fpe.setStartDate("0");
        fpe.setEndDate("10");
        updateFilterParamEntity();
        mListener.onResetClick(fpe, false);
    }

    @Override
    public void onSelected(FilterEntity fe) {
        // Ignores which entity changed and rebuilds fpe from every grid, so a tap on any grid
        // refreshes every grid-based field.
        updateFilterParamEntity();
        mListener.onSelectedNow(fpe);
    }

    private void updateFilterParamEntity() {
        String tmp;
        // Mileage reads only the first selected entry and stores its value truncated to an int, or
        // an empty string when nothing is selected.
        List<FilterEntity> fe2 = adapter2.getSelectedItems();
        if(!Judge.isEmpty(fe2)){
            fpe.setMilage((int) fe2.get(0).getValue() + "");
        }else{
            fpe.setMilage("");
        }
        // Each multi-choice grid below is joined with commas and the trailing comma is cut, e.g.
        // 微型车 plus SUV gives "微型车,SUV". With nothing selected tmp stays empty and the field is set
        // to an empty string.
        tmp = "";
        List<FilterEntity> fe3 = adapter3.getSelectedItems();
        if (!Judge.isEmpty(fe3)) {
            for (FilterEntity entity : fe3) {
                tmp += entity.getName() + ",";
            }
        }
        if (!Judge.isEmpty(tmp)) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        fpe.setLevelName(tmp);

        tmp = "";
        List<FilterEntity> fe4 = adapter4.getSelectedItems();
        if (!Judge.isEmpty(fe4)) {
            for (FilterEntity entity : fe4) {
                tmp += entity.getName() + ",";
            }
        }
        if (!Judge.isEmpty(tmp)) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        fpe.setCountryName(tmp);

        tmp = "";
        List<FilterEntity> fe5 = adapter5.getSelectedItems();
        if (!Judge.isEmpty(fe5)) {
            for (FilterEntity entity : fe5) {
                tmp += entity.getName() + ",";
            }
        }
        if (!Judge.isEmpty(tmp)) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        fpe.setGearBox(tmp);

        tmp = "";
        List<FilterEntity> fe6 = adapter6.getSelectedItems();
        if (!Judge.isEmpty(fe6)) {
            for (FilterEntity entity : fe6) {
                // Displacement sends id_value pairs instead of names, in the same comma-joined
                // form.
                tmp += entity.getId() + "_" + entity.getValue() + ",";
            }
        }
        if (!Judge.isEmpty(tmp)) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        fpe.setDisplacement(tmp);

        tmp = "";
        List<FilterEntity> fe7 = adapter7.getSelectedItems();
        if (!Judge.isEmpty(fe7)) {
            for (FilterEntity entity : fe7) {
                tmp += entity.getName() + ",";
            }
        }
        if (!Judge.isEmpty(tmp)) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        fpe.setEmissionVal(tmp);
    }

    private void initAdapter() {
        mGv1 = (GridView) findViewById(R.id.gv1);
        // The age grid is hidden and updateFilterParamEntity never reads it; age reaches fpe only
        // through the slider.
        mGv1.setVisibility(GONE);
        mGv2 = (GridView) findViewById(R.id.gv2);
        mGv3 = (GridView) findViewById(R.id.gv3);
        mGv4 = (GridView) findViewById(R.id.gv4);
        mGv5 = (GridView) findViewById(R.id.gv5);
        mGv6 = (GridView) findViewById(R.id.gv6);
        mGv7 = (GridView) findViewById(R.id.gv7);

        // Every grid routes its taps into onSelected on this view.
        adapter1.setListener(this);
        adapter2.setListener(this);
        adapter3.setListener(this);
        adapter4.setListener(this);
        adapter5.setListener(this);
        adapter6.setListener(this);
        adapter7.setListener(this);

        List<FilterEntity> dataList1 = new ArrayList<>();
        dataList1.add(new FilterEntity("1年内", 0.0, 1.0, false, 0, 0));
        dataList1.add(new FilterEntity("2年内", 0.0, 2.0, false, 0, 0));
        dataList1.add(new FilterEntity("3年内", 0.0, 3.0, false, 0, 0));
        dataList1.add(new FilterEntity("3-5年", 3.0, 5.0, false, 0, 0));
        dataList1.add(new FilterEntity("5-8年", 5.0, 8.0, false, 0, 0));
        dataList1.add(new FilterEntity("8年以上", 8.0, 20.0, false, 0, 0));
        adapter1.setData(dataList1);
        // Only the age and mileage grids are set to radio mode; the other five are left in the
        // adapter's default mode.
        adapter1.setRadio(true);
        mGv1.setAdapter(adapter1);

        List<FilterEntity> dataList2 = new ArrayList<>();
        dataList2.add(new FilterEntity("1万公里内", 0.0, 1.0, false, 0, 0));
        dataList2.add(new FilterEntity("3万公里内", 0.0, 3.0, false, 0, 0));
        dataList2.add(new FilterEntity("5万公里内", 0.0, 5.0, false, 0, 0));
        dataList2.add(new FilterEntity("10万公里内", 0.0, 10.0, false, 0, 0));
        adapter2.setData(dataList2);
        adapter2.setRadio(true);
        mGv2.setAdapter(adapter2);

        List<FilterEntity> dataList3 = new ArrayList<>();
        // Level entries carry a normal and a highlighted icon; the other grids pass 0 for both.
        dataList3.add(new FilterEntity("微型车", 0, 0, false, R.drawable.btn_che_1_nor, R.drawable.btn_che_1_hl));
        dataList3.add(new FilterEntity("小型车", 0, 0, false, R.drawable.btn_che_2_nor, R.drawable.btn_che_2_hl));
        dataList3.add(new FilterEntity("紧凑型", 0, 0, false, R.drawable.btn_che_3_nor, R.drawable.btn_che_3_hl));
        dataList3.add(new FilterEntity("中型车", 0, 0, false, R.drawable.btn_che_4_nor, R.drawable.btn_che_4_hl));
        dataList3.add(new FilterEntity("中大型", 0, 0, false, R.drawable.btn_che_5_nor, R.drawable.btn_che_5_hl));
        dataList3.add(new FilterEntity("豪华型", 0, 0, false, R.drawable.btn_che_6_nor, R.drawable.btn_che_6_hl));
        dataList3.add(new FilterEntity("MPV", 0, 0, false, R.drawable.btn_che_7_nor, R.drawable.btn_che_7_hl));
        dataList3.add(new FilterEntity("SUV", 0, 0, false, R.drawable.btn_che_8_nor, R.drawable.btn_che_8_hl));
        dataList3.add(new FilterEntity("跑车", 0, 0, false, R.drawable.btn_che_9_nor, R.drawable.btn_che_9_hl));
        dataList3.add(new FilterEntity("皮卡", 0, 0, false, R.drawable.btn_che_10_nor, R.drawable.btn_che_10_hl));
        dataList3.add(new FilterEntity("面包车", 0, 0, false, R.drawable.btn_che_11_nor, R.drawable.btn_che_11_hl));
        dataList3.add(new FilterEntity("客车", 0, 0, false, R.drawable.btn_che_12_nor, R.drawable.btn_che_12_hl));
        adapter3.setData(dataList3);
        mGv3.setAdapter(adapter3);

        List<FilterEntity> dataList4 = new ArrayList<>();
        dataList4.add(new FilterEntity("中国", 0, 0, false, 0, 0));
        dataList4.add(new FilterEntity("德国", 0, 0, false, 0, 0));
        dataList4.add(new FilterEntity("美国", 0, 0, false, 0, 0));
        dataList4.add(new FilterEntity("日本", 0, 0, false, 0, 0));
        dataList4.add(new FilterEntity("韩国", 0, 0, false, 0, 0));
        dataList4.add(new FilterEntity("法国", 0, 0, false, 0, 0));
        dataList4.add(new FilterEntity("其他", 0, 0, false, 0, 0));
        adapter4.setData(dataList4);
        mGv4.setAdapter(adapter4);

        List<FilterEntity> dataList5 = new ArrayList<>();
        dataList5.add(new FilterEntity("手动", 0, 0, false, 0, 0));
        dataList5.add(new FilterEntity("自动", 0, 0, false, 0, 0));
        adapter5.setData(dataList5);
        mGv5.setAdapter(adapter5);

        List<FilterEntity> dataList6 = new ArrayList<>();
        dataList6.add(new FilterEntity("1.3L以下", 0.0, 1.3, false, 0, 0));
        dataList6.add(new FilterEntity("1.3-1.6L", 1.3, 1.6, false, 0, 0));
        dataList6.add(new FilterEntity("1.7-2.0L", 1.7, 2.0, false, 0, 0));
        dataList6.add(new FilterEntity("2.1-3.0L", 2.1, 3.0, false, 0, 0));
        dataList6.add(new FilterEntity("3.1-5.0L", 3.1, 5.0, false, 0, 0));
        dataList6.add(new FilterEntity("5.0L以上", 5.0, 10.0, false, 0, 0));
        adapter6.setData(dataList6);
        mGv6.setAdapter(adapter6);

        List<FilterEntity> dataList7 = new ArrayList<>();
        dataList7.add(new FilterEntity("国4", 0, 0, false, 0, 0));
        dataList7.add(new FilterEntity("国5", 0, 0, false, 0, 0));
        dataList7.add(new FilterEntity("欧4", 0, 0, false, 0, 0));
        dataList7.add(new FilterEntity("欧5", 0, 0, false, 0, 0));
        dataList7.add(new FilterEntity("京5", 0, 0, false, 0, 0));
        adapter7.setData(dataList7);
        mGv7.setAdapter(adapter7);
    }


    /**
     * 筛选内容回调事件
     */
    public interface OnFilterItemClick {
        /**
         * 立即选择车时动作
         *
         * @param fpe
         */
        void onSelectedNow(FilterParamEntity fpe);

        /**
         * 重置车时动作
         *
         * @param fpe
         */
        void onResetClick(FilterParamEntity fpe, boolean isReset);

        /**
         * 有结果时去详情列表
         *
         * @param fpe
         */
        void onSearchClick(FilterParamEntity fpe);
    }
}
