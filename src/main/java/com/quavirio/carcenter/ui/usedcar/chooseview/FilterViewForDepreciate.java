/*
 * Builds a filter panel with a price range slider and a single-choice car level grid, and reports
 * nothing until the confirm button is tapped. Slider callbacks update the price label and the
 * stored range mStartPrice/mEndPrice, and reset restores 0 to 120 and clears the grid. On confirm,
 * the stored range and the first selected level go to OnConfirmClick, so setListener must be
 * called before that tap.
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
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.filter.PriceSeerView;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车筛选条件页面
 */
public class FilterViewForDepreciate extends LinearLayout{
    private TextView mTvReset;
    private TextView mTvSearch;
    private TextView mTvAge;
    private OnConfirmClick mListener;
    private PriceSeerView psv;

    private GridView mGv;
    /**
     * Created near the end of init, after the button handlers that use it are attached; those
     * handlers only reach it on a click.
     */
    private FilterGridAdapter adapter;

    /**
     * 0 and 120 form the full range the panel starts with; reset writes them back.
     */
    private int mStartPrice = 0;
    private int mEndPrice = 120;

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
     * 设置筛选结果页面监听
     *
     * @param listener
     */
    public void setListener(OnConfirmClick listener) {
        this.mListener = listener;
    }

    private void init(Context context) {
        inflate(context, R.layout.view_filter_for_depreciate, this);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        LayoutParams params = (LayoutParams)rl.getLayoutParams();
        // Same sizing as FilterView: two thirds of the screen height in integer math.
        params.height = XDensityUtils.getScreenHeight() *2/3;
        rl.setLayoutParams(params);

        mTvReset = (TextView) findViewById(R.id.tv_reset);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        psv = (PriceSeerView) findViewById(R.id.psv);
        psv.setReset();

        mTvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the grid, slider, label and stored range are reset here. Nothing is sent to
                // the listener until the search button is tapped.
                adapter.clearSelected();
                // Only the grid, slider, label and stored range are reset, so nothing reaches the
                // listener here.
                psv.setReset();
                mStartPrice = 0;
                mEndPrice = 120;
                mTvAge.setText("不限");
            }
        });

        mTvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses only the first selected level. With none selected, it sends an empty string
                // and 0 along with the stored range.
                List<FilterEntity> tmp = adapter.getSelectedItems();
                if (!Judge.isEmpty(tmp)) {
                    FilterEntity fe = tmp.get(0);
                    // The entity's name is passed as levelId and its id, cast to int, as isSuv.
                    mListener.onConfirmClick(mStartPrice, mEndPrice, fe.getName(), (int) fe.getId());
                } else {
                    mListener.onConfirmClick(mStartPrice, mEndPrice, "", 0);
                }
            }
        });

        psv.setOnClickCall(new PriceSeerView.ClickCall() {
            @Override
            public void OnClickCall(float startPos, float endPos, int startPrice, int endPrice) {
                // The label reads the slider's own startPrice/endPrice fields, while the stored
                // range takes the callback arguments. Any end above 100 counts as no upper limit:
                // 0/120 shows 不限, 0/50 shows 50万以下, 20/120 shows 20万以上 and 20/50 shows 20-50万.
                if (psv.startPrice <= 0 && psv.endPrice > 100) {
                    mTvAge.setText("不限");
                } else if (psv.startPrice <= 0 && psv.endPrice <= 100) {
                    mTvAge.setText(psv.endPrice + "万以下");
                } else if (psv.startPrice > 0 && psv.endPrice > 100) {
                    mTvAge.setText(psv.startPrice + "万以上");
                } else {
                    mTvAge.setText(psv.startPrice + "-" + psv.endPrice + "万");
                }
                psv.setStartPostion(startPos);
                psv.setEndPostion(endPos);

                mStartPrice = startPrice;
                mEndPrice = endPrice;
            }
        });

        mGv = (GridView) findViewById(R.id.gv);
        // No item listener is set on this adapter, so grid taps change only its selection, which
        // the confirm handler reads when tapped.
        adapter = new FilterGridAdapter();
        List<FilterEntity> dataList3 = new ArrayList<>();
        // The id sent on confirm comes from each entity's own numbers, not its grid position; some
        // entries carry two different numbers, e.g. 中型车 has 5 and 4.
        dataList3.add(new FilterEntity("微型车", 1, 1, false, R.drawable.btn_che_1_nor, R.drawable.btn_che_1_hl));
        dataList3.add(new FilterEntity("小型车", 2, 2, false, R.drawable.btn_che_2_nor, R.drawable.btn_che_2_hl));
        dataList3.add(new FilterEntity("紧凑型", 3, 3, false, R.drawable.btn_che_3_nor, R.drawable.btn_che_3_hl));
        dataList3.add(new FilterEntity("中型车", 5, 4, false, R.drawable.btn_che_4_nor, R.drawable.btn_che_4_hl));
        dataList3.add(new FilterEntity("中大型", 4, 5, false, R.drawable.btn_che_5_nor, R.drawable.btn_che_5_hl));
        dataList3.add(new FilterEntity("豪华型", 6, 6, false, R.drawable.btn_che_6_nor, R.drawable.btn_che_6_hl));
        dataList3.add(new FilterEntity("MPV", 7, 7, false, R.drawable.btn_che_7_nor, R.drawable.btn_che_7_hl));
        dataList3.add(new FilterEntity("SUV", 8, 8, false, R.drawable.btn_che_8_nor, R.drawable.btn_che_8_hl));
        dataList3.add(new FilterEntity("跑车", 9, 9, false, R.drawable.btn_che_9_nor, R.drawable.btn_che_9_hl));
        dataList3.add(new FilterEntity("皮卡", 12, 12, false, R.drawable.btn_che_10_nor, R.drawable.btn_che_10_hl));
        dataList3.add(new FilterEntity("面包车", 11, 11, false, R.drawable.btn_che_11_nor, R.drawable.btn_che_11_hl));
        dataList3.add(new FilterEntity("客车", 15, 10, false, R.drawable.btn_che_12_nor, R.drawable.btn_che_12_hl));
        adapter.setData(dataList3);
        // Radio mode on the one grid pairs with the confirm handler reading only the first
        // selected entry.
        adapter.setRadio(true);
        mGv.setAdapter(adapter);
    }

    public interface OnConfirmClick {
        void onConfirmClick(int startPrice, int endPrice, String levelId, int isSuv);
    }

}
