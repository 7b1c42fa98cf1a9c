/*
 * Builds a price filter panel with a single-choice grid of preset ranges, plus two text fields and
 * a button for a custom range. It reports the chosen range to an OnPriceClickListener as a start
 * and end pair. Picking from the grid empties the text fields, and submitting a custom range
 * clears the grid selection, so only one of the two inputs is in effect at a time. Wherever no
 * upper bound is given, 9999 is passed as the end value.
 */
package com.quavirio.carcenter.ui.usedcar.chooseview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class PriceView extends LinearLayout {

    private GridView mGv;
    private Button mBt;
    /**
     * Set through setListener before clear() runs or the user picks anything, since clear(), grid
     * clicks and the button all call it without a null check.
     */
    private OnPriceClickListener mListener;
    private EditText mEt1;
    private EditText mEt2;
    private FilterGridAdapter mAdapter;

    public PriceView(Context context) {
        super(context);
        init(context);
    }

    public PriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(OnPriceClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Empties both fields, restores the preset grid, and reports (0, 9999, false), which the
     * listener can tell apart from a user choice because every other path passes true.
     */
    public void clear() {
        mEt1.setText("");
        mEt2.setText("");
        List<FilterEntity> list = new ArrayList<>();
        // Repeats the list from init entry for entry; the second and third arguments become start
        // and end when an item is picked, so "3-5万" reports (3, 5).
        list.add(new FilterEntity("不限价格", 0, 9999, true, 0, 0));
        list.add(new FilterEntity("3万以下", 0, 3, false, 0, 0));
        list.add(new FilterEntity("3-5万", 3, 5, false, 0, 0));
        list.add(new FilterEntity("5-8万", 5, 8, false, 0, 0));
        list.add(new FilterEntity("8-10万", 8, 10, false, 0, 0));
        list.add(new FilterEntity("10-15万", 10, 15, false, 0, 0));
        list.add(new FilterEntity("15-20万", 15, 20, false, 0, 0));
        list.add(new FilterEntity("20-30万", 20, 30, false, 0, 0));
        list.add(new FilterEntity("30-35万", 30, 35, false, 0, 0));
        list.add(new FilterEntity("35-50万", 35, 50, false, 0, 0));
        list.add(new FilterEntity("50万以上", 50, 9999, false, 0, 0));
        mAdapter.setData(list);
        mListener.onPriceSelected(0, 9999, false);
    }

    public interface OnPriceClickListener {
        /**
         * isUser is false only for the reset from clear(); start and end use the same numbers as
         * the preset labels.
         */
        void onPriceSelected(int start, int end, boolean isUser);
    }

    private void init(Context context) {
        // Logs this analytics event on every construction of the view.
        XEvent.onEvent(context, "SecondHandCar_PriceTerm_Clicked");
        inflate(context, R.layout.view_price, this);
        mEt1 = (EditText) findViewById(R.id.et1);
        mEt2 = (EditText) findViewById(R.id.et2);
        mBt = (Button) findViewById(R.id.bt);
        mGv = (GridView) findViewById(R.id.gv);
        mAdapter = new FilterGridAdapter();
        mAdapter.setCancel(true);
        mAdapter.setRadio(true);
        mAdapter.setListener(new FilterGridAdapter.OnFilterItemClick() {
            @Override
            public void onSelected(FilterEntity fe) {
                // Reports the entry's id and value as start and end, then empties the custom
                // fields so a previously typed range is not left beside the grid pick.
                mListener.onPriceSelected((int) fe.getId(), (int) fe.getValue(), true);
                mEt1.setText("");
                mEt2.setText("");
            }
        });
        mBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With both fields empty, a warning is shown and nothing is reported.
                if (Judge.isEmpty(mEt1.getText().toString()) && Judge.isEmpty(mEt2.getText().toString())) {
                    XToast.warning("请填写价格区间");
                } else if (mEt1.getText().toString().equals("0") && mEt2.getText().toString().equals("0")) {
                    // Reached when both fields read exactly "0"; again nothing is reported.
                    XToast.error("输入有误");
                } else {
                    // Only the lower bound was typed, so the end becomes 9999; typing 8 reports
                    // (8, 9999).
                    if (!Judge.isEmpty(mEt1.getText().toString()) && Judge.isEmpty(mEt2.getText().toString())) {
                        mAdapter.clearSelected();
                        mListener.onPriceSelected(Integer.parseInt(mEt1.getText().toString()), 9999, true);
                    } else if (Judge.isEmpty(mEt1.getText().toString()) && !Judge.isEmpty(mEt2.getText().toString())) {
                        // Only the upper bound was typed, so the start becomes 0; typing 20
                        // reports (0, 20).
                        mAdapter.clearSelected();
                        mListener.onPriceSelected(0, Integer.parseInt(mEt2.getText().toString()), true);
                    } else {
                        // The custom-range event is logged only when both bounds are typed, not
                        // for the one-sided cases above.
                        XEvent.onEvent(getContext(), "SecondHandCar_PriceTerm_Submitted", HashMapUtil.getHashMapStr("Price","自定义"));
                        // swap the bounds when the lower one was entered larger
                        if (Integer.parseInt(mEt1.getText().toString()) > Integer.parseInt(mEt2.getText().toString())) {
                            // Writing the swapped texts back into the fields lets the parse below
                            // read them in order: entering 20 and 5 shows 5 and 20 and reports (5,
                            // 20).
                            String et1 = mEt1.getText().toString();
                            String et2 = mEt2.getText().toString();
                            mEt1.setText(et2);
                            mEt2.setText(et1);
                        }
                        mAdapter.clearSelected();
                        mListener.onPriceSelected(Integer.parseInt(mEt1.getText().toString()), Integer.parseInt(mEt2.getText().toString()), true);
                    }
                }
            }
        });
        // Initial presets, with the first entry as the only one built with true; clear() rebuilds
        // the same list.
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("不限价格", 0, 9999, true, 0, 0));
        list.add(new FilterEntity("3万以下", 0, 3, false, 0, 0));
        list.add(new FilterEntity("3-5万", 3, 5, false, 0, 0));
        list.add(new FilterEntity("5-8万", 5, 8, false, 0, 0));
        list.add(new FilterEntity("8-10万", 8, 10, false, 0, 0));
        list.add(new FilterEntity("10-15万", 10, 15, false, 0, 0));
        list.add(new FilterEntity("15-20万", 15, 20, false, 0, 0));
        list.add(new FilterEntity("20-30万", 20, 30, false, 0, 0));
        list.add(new FilterEntity("30-35万", 30, 35, false, 0, 0));
        list.add(new FilterEntity("35-50万", 35, 50, false, 0, 0));
        list.add(new FilterEntity("50万以上", 50, 9999, false, 0, 0));
        mAdapter.setData(list);
        mGv.setAdapter(mAdapter);
    }

}
