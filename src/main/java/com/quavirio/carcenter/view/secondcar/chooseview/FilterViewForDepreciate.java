/*
 * Shows a filter panel that combines a price range slider with a grid of vehicle body types, and
 * reports the chosen range and type to a registered listener. The panel is built in init: it sizes
 * the container, wires the reset and search buttons, keeps the price label and stored range in
 * step with the slider, and fills the grid adapter. mStartPrice and mEndPrice are shared between
 * the slider callback, which writes them, and the reset and search handlers, which restore or read
 * them.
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

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterEntity;
import com.quavirio.carcenter.view.selectcar.view.PriceSeerView;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterViewForDepreciate extends LinearLayout{

    private GridView mGv;
    private TextView mTvReset,mTvSearch,mTvAge;
    private PriceSeerView psv;

    /**
     * These defaults match the values the reset handler restores, so a search before any slider
     * move reports 0 to 120.
     */
    private int mStartPrice = 0,mEndPrice = 120;
    private FilterGridAdapter adapter;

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
     * setListener must be called before the search button is tapped, since the search handler
     * calls this listener without a null check.
     */
    private OnConfirmClick mListener;

    public void setListener(OnConfirmClick listener){
        mListener=listener;
    }

    private void init(Context context) {
        inflate(context, R.layout.view_filter_for_depreciate, this);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
        // The container is set to two thirds of the screen height; multiplying before dividing
        // keeps precision, e.g. 1920*2/3 gives 1280.
        params.height = UIUtils.getScreenHeight(getContext())*2 / 3;
        rl.setLayoutParams(params);

        mTvReset = (TextView) findViewById(R.id.tv_reset);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        psv= (PriceSeerView) findViewById(R.id.psv);
        // Resetting the slider here makes its starting state agree with the default range fields.
        psv.setReset();

        mTvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the grid selection, the slider, the stored range and the label
                // together so none of them is left showing an old filter.
                adapter.clearSelected();
                psv.setReset();
                mStartPrice = 0;
                mEndPrice = 120;
                mTvAge.setText("不限");
            }
        });
        mTvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<FilterEntity> list=adapter.getSelectedItems();
                // With no selected type the listener gets an empty name and id 0; otherwise only
                // the first selected item is passed on.
                if (!Judge.isEmpty(list)) {
                    FilterEntity fe = list.get(0);
                    mListener.onConfirmClick(mStartPrice, mEndPrice, fe.getName(), (int) fe.getId());
                }else {
                    mListener.onConfirmClick(mStartPrice, mEndPrice, "", 0);
                }
            }
        });

        psv.setOnClickCall(new PriceSeerView.ClickCall(){
            @Override
            public void OnClickCall(float start, float end, int startStage, int endStage) {

                // The label is built from the slider's own startPrice and endPrice fields, not the
                // callback arguments: 0 at the low end with above 100 at the high end is
                // unlimited, e.g. start 0 and end 50 gives an upper bound label of 50.
                if(psv.startPrice<=0&&psv.endPrice>100){
                    mTvAge.setText("不限");
                }else if(psv.startPrice<=0&&psv.endPrice<=100){
                    mTvAge.setText(psv.endPrice + "万以下");
                }else if(psv.startPrice>0&&psv.endPrice>100){
                    mTvAge.setText(psv.startPrice + "万以上");
                }else{
                    mTvAge.setText(psv.startPrice + "-" + psv.endPrice + "万");
                }

                // The callback positions are written back into the slider so it keeps the handles
                // where the user left them.
                psv.setStartPostion(start);
                psv.setEndPostion(end);

                // The stored range uses the stage values, so the listener receives stages rather
                // than the float positions.
                mStartPrice=startStage;
                mEndPrice=endStage;
            }
        });

        mGv = (GridView) findViewById(R.id.gv);
        adapter = new FilterGridAdapter();
        List<FilterEntity> list=new ArrayList<>();
        // The list order here sets the order of cells in the grid.
        list.add(new FilterEntity("微型车",1,1,false,R.mipmap.btn_che_1_nor,R.mipmap.btn_che_1_hl));
        list.add(new FilterEntity("小型车",2,2,false,R.mipmap.btn_che_2_nor,R.mipmap.btn_che_2_hl));
        list.add(new FilterEntity("紧凑型",3,3,false,R.mipmap.btn_che_3_nor,R.mipmap.btn_che_3_hl));
        list.add(new FilterEntity("中型车",5,4,false,R.mipmap.btn_che_4_nor,R.mipmap.btn_che_4_hl));
        list.add(new FilterEntity("中大型",4,5,false,R.mipmap.btn_che_5_nor,R.mipmap.btn_che_5_hl));
        list.add(new FilterEntity("豪华型",6,6,false,R.mipmap.btn_che_6_nor,R.mipmap.btn_che_6_hl));
        list.add(new FilterEntity("MPV",7,7,false,R.mipmap.btn_che_7_nor,R.mipmap.btn_che_7_hl));
        list.add(new FilterEntity("SUV",8,8,false,R.mipmap.btn_che_8_nor,R.mipmap.btn_che_8_hl));
        list.add(new FilterEntity("跑车",9,9,false,R.mipmap.btn_che_9_nor,R.mipmap.btn_che_9_hl));
        list.add(new FilterEntity("皮卡",12,12,false,R.mipmap.btn_che_10_nor,R.mipmap.btn_che_10_hl));
        list.add(new FilterEntity("面包车",11,11,false,R.mipmap.btn_che_11_nor,R.mipmap.btn_che_11_hl));
        list.add(new FilterEntity("客车",15,10,false,R.mipmap.btn_che_12_nor,R.mipmap.btn_che_12_hl));
        adapter.setData(list);
        adapter.setRadio(true);

        mGv.setAdapter(adapter);

    }

    public interface OnConfirmClick{
        /**
         * startPrice and endPrice carry the slider stage values; type is empty and mBrandId is 0
         * when no grid item is selected.
         */
        void onConfirmClick(int startPrice, int endPrice, String type, int mBrandId);
    }
}
