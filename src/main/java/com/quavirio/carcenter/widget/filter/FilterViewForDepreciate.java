/*
 * Filter panel that combines a PriceSeerView price range with a single-choice grid of car levels.
 * init runs from every constructor: it inflates the layout, sizes it, and wires the reset, search
 * and slider handlers. The slider callback stores the chosen range in mStartPrice and mEndPrice
 * and updates the label. Search reports that range together with the first selected level. Reset
 * returns the slider, grid, label and range to their defaults, a range of 0 to 120.
 */
package com.quavirio.carcenter.widget.filter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：降价筛选view（价格区间与车型级别）
 */


public class FilterViewForDepreciate extends LinearLayout {
    private GridView mGv;
    private FilterGridAdapter adapter;

    private TextView mTvReset;
    private TextView mTvSearch;

    /**
     * Range reported on search; 0 and 120 are the defaults that reset restores, and apart from
     * reset only the slider callback changes them.
     */
    private int mStartPrice = 0;
    private int mEndPrice = 120;
    private TextView mTvAge;
    private PriceSeerView psv;

    public FilterViewForDepreciate(Context context) {
        super(context);
        init(context);
    }

    public FilterViewForDepreciate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterViewForDepreciate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Must be set before the search button is tapped, because the search handler calls it without
     * a null check.
     */
    private OnConfirmClick mListener;

    public void setListener(OnConfirmClick listener) {
        mListener = listener;
    }

    private void init(Context context) {
        inflate(context, R.layout.view_filter_for_depreciate, this);

        RelativeLayout rl = findViewById(R.id.rl);

        // The cast requires rl's layout params to be LinearLayout.LayoutParams. The height becomes
        // two thirds of the screen height, so 1920 px gives 1280.
        LinearLayout.LayoutParams params = (LayoutParams) rl.getLayoutParams();
        params.height = XDensityUtils.getScreenHeight() * 2 / 3;
        rl.setLayoutParams(params);

        mTvReset = (TextView) findViewById(R.id.tv_reset);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvAge = findViewById(R.id.tv_age);

        psv = findViewById(R.id.psv);
        psv.setReset();

        // These handlers use adapter, which is assigned later in init; they only run on taps,
        // after init has finished.
        mTvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clearSelected();
                psv.setReset();
                mStartPrice = 0;
                mEndPrice = 120;
                mTvAge.setText("不限");
            }
        });

        mTvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                List<FilterEntity> list = adapter.getSelectedItems();
                // The grid is in radio mode, so taps leave at most one level selected and index 0
                // is that choice; with none selected, an empty name and id 0 are sent.
                if (!Judge.isEmpty(list)) {
                    FilterEntity fe = list.get(0);
                    mListener.onConfirmClick(mStartPrice, mEndPrice, fe.getName(), (int) fe.getId());
                } else {
                    mListener.onConfirmClick(mStartPrice, mEndPrice, "", 0);
                }
            }
        });

        psv.setOnClickCall(new PriceSeerView.ClickCall() {
            @Override
            public void OnClickCall(float startPos, float endPos, int startPrice, int endPrice) {
                // The label reads the slider's own startPrice and endPrice, and an end above 100
                // counts as open-ended. Examples: 0 and 120 give 不限, 0 and 50 give 50万以下, 20 and
                // 120 give 20万以上, 20 and 50 give 20-50万.
                if (psv.startPrice <= 0 && psv.endPrice > 100) {
                    mTvAge.setText("不限");
                } else if (psv.startPrice <= 0 && psv.endPrice <= 100) {
                    mTvAge.setText(psv.endPrice + "万以下");
                } else if (psv.startPrice > 0 && psv.endPrice > 100) {
                    mTvAge.setText(psv.startPrice + "万以上");
                } else {
                    mTvAge.setText(psv.startPrice + "-" + psv.endPrice + "万");
                }

                // Feeds the reported positions back into the slider, then stores the prices passed
                // to the callback.
                psv.setStartPostion(startPos);
                psv.setEndPostion(endPos);

                mStartPrice = startPrice;
                mEndPrice = endPrice;
            }
        });


        mGv = (GridView) findViewById(R.id.gv);
        adapter = new FilterGridAdapter();

        // Each level is built from a name, two numbers, an unselected flag and a pair of
        // drawables; because the drawables are non-zero, the adapter shows image cells.
        List<FilterEntity> list3 = new ArrayList<FilterEntity>();
        list3.add(new FilterEntity("微型车", 1, 1, false, R.drawable.btn_che_1_nor, R.drawable.btn_che_1_hl));
        list3.add(new FilterEntity("小型车", 2, 2, false, R.drawable.btn_che_2_nor, R.drawable.btn_che_2_hl));
        list3.add(new FilterEntity("紧凑型", 3, 3, false, R.drawable.btn_che_3_nor, R.drawable.btn_che_3_hl));
        list3.add(new FilterEntity("中型车", 5, 4, false, R.drawable.btn_che_4_nor, R.drawable.btn_che_4_hl));
        list3.add(new FilterEntity("中大型", 4, 5, false, R.drawable.btn_che_5_nor, R.drawable.btn_che_5_hl));
        list3.add(new FilterEntity("豪华型", 6, 6, false, R.drawable.btn_che_6_nor, R.drawable.btn_che_6_hl));
        list3.add(new FilterEntity("MPV", 7, 7, false, R.drawable.btn_che_7_nor, R.drawable.btn_che_7_hl));
        list3.add(new FilterEntity("SUV", 8, 8, false, R.drawable.btn_che_8_nor, R.drawable.btn_che_8_hl));
        list3.add(new FilterEntity("跑车", 9, 9, false, R.drawable.btn_che_9_nor, R.drawable.btn_che_9_hl));
        list3.add(new FilterEntity("皮卡", 12, 12, false, R.drawable.btn_che_10_nor, R.drawable.btn_che_10_hl));
        list3.add(new FilterEntity("面包车", 11, 11, false, R.drawable.btn_che_11_nor, R.drawable.btn_che_11_hl));
        list3.add(new FilterEntity("客车", 15, 10, false, R.drawable.btn_che_12_nor, R.drawable.btn_che_12_hl));
        adapter.setData(list3);
        // Radio mode is read at tap time, so setting it after setData still takes effect.
        adapter.setRadio(true);
        mGv.setAdapter(adapter);

    }

    public interface OnConfirmClick {
        void onConfirmClick(int s, int e, String level, int levlevelIddd);
    }

}
