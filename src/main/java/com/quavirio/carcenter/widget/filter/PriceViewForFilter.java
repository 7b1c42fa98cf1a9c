/*
 * Lets the user pick a price range in three ways: a slider, a grid of preset ranges, or a reset
 * label. It keeps the slider, the grid highlight and the stored mStartPrice/mEndPrice in step.
 * Each path posts the range through FilterChangePriceEvent and puts pending text on the confirm
 * button, which setNum later overwrites with a match count. Tapping confirm passes a final range
 * to the OnConfirmClick listener. On every path an upper bound above 100 is reported as 9999, and
 * a lower bound of 0 or less is reported as 0.
 */
package com.quavirio.carcenter.widget.filter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.FilterChangePriceEvent;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.usedcar.chooseview.PriceSeerNewView;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PriceViewForFilter extends LinearLayout {
    @BindView(R.id.psv)
    PriceSeerNewView psv;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.gv)
    GridView mGv;

    /**
     * Backs the preset grid. It is created in init after the slider and reset listeners are
     * registered, which works because those listeners only read it on later user input.
     */
    private RecommendAdapter adapter;
    /**
     * Receives the confirm-button range. It is dereferenced without a check, so it must be set
     * before the user taps confirm.
     */
    private OnConfirmClick mListener;
    public void setListener(OnConfirmClick listener) {
        this.mListener = listener;
    }

    /**
     * Holds the last range chosen through any of the three inputs, on the preset scale where 120
     * is the top value. The confirm handler picks its branch from these two fields.
     */
    private int mStartPrice = 0;
    private int mEndPrice = 120;
    /**
     * Preset ranges for the grid, refilled on each init. Each entry carries a label and two bounds
     * that the grid click reads back through getId() and getValue().
     */
    private List<FilterEntity> list3 = new ArrayList<>();

    /**
     * start and end arrive already clamped: 0 for a non-positive start and 9999 for an end above
     * 100.
     */
    public interface OnConfirmClick {
        void onCheckClick(int start, int end);
    }

    public PriceViewForFilter(Context context) {
        this(context, null);
    }

    public PriceViewForFilter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceViewForFilter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * inflate and ButterKnife.bind must run before psv.setReset() or any listener setup touches
     * the bound fields.
     */
    private void init(Context context) {
        list3.clear();
        list3.add(new FilterEntity("5万以下", 0, 5, false, 0, 0));
        list3.add(new FilterEntity("5-8万", 5, 8, false, 0, 0));
        list3.add(new FilterEntity("8-12万", 8, 12, false, 0, 0));
        list3.add(new FilterEntity("12-18万", 12, 18, false, 0, 0));
        list3.add(new FilterEntity("18-25万", 18, 25, false, 0, 0));
        list3.add(new FilterEntity("25-40万", 25, 40, false, 0, 0));
        list3.add(new FilterEntity("40-80万", 40, 80, false, 0, 0));
        list3.add(new FilterEntity("80万以上", 80, 120, false, 0, 0));

        inflate(context, R.layout.view_price_for_filter, this);
        ButterKnife.bind(this);
        psv.setReset();
        psv.setOnClickCall(new PriceSeerNewView.ClickCall() {
            @Override
            public void OnClickCall(float startCity, float endCity, int startEpx, int endEpx) {
                // Moving the slider deselects every preset, so the grid no longer highlights a
                // range the slider has replaced.
                adapter.clearSelected();
                int start;
                int end;
                // Example: a slider at 5 to 110 gives start 5 and end 9999, and a slider at 0 to
                // 40 gives 0 and 40. The bounds come from psv's startPrice/endPrice fields, while
                // the callback's startEpx/endEpx are what is stored below.
                if (psv.startPrice <= 0 && psv.endPrice > 100) {
                    start = 0;
                    end = 9999;
                } else if (psv.startPrice <= 0 && psv.endPrice <= 100) {
                    start = 0;
                    end = psv.endPrice;
                } else if (psv.startPrice > 0 && psv.endPrice > 100) {
                    start = psv.startPrice;
                    end = 9999;
                } else {
                    start = psv.startPrice;
                    end = psv.endPrice;
                }
                mStartPrice = startEpx;
                mEndPrice = endEpx;

                psv.setStartPostion(startCity);
                psv.setEndPostion(endCity);
                FilterChangePriceEvent.post(start, end);
                // The pending text stays until setNum writes a count.
                mTvConfirm.setText("查询中...");
            }
        });
        mTvPrice.setText("价格不限");
        mTvPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the slider, the stored range and the grid to the full 0 to 120 span and
                // posts 0 to 9999, the same result as the widest slider range.
                psv.setPrice(0, 120);
                mStartPrice = 0;
                mEndPrice = 120;
                adapter.clearSelected();
                FilterChangePriceEvent.post(0, 9999);
                mTvConfirm.setText("查询中...");
            }
        });
        mGv = (GridView)findViewById(R.id.gv);

        adapter = new RecommendAdapter(getContext());
        adapter.addAll(list3);
        mGv.setAdapter(adapter);
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setSelected toggles, so tapping the already highlighted preset unhighlights it.
                // The code below still posts that preset's range and moves the slider to it.
                FilterEntity fe = (FilterEntity) adapter.getItem(position);
                adapter.setSelected(fe);
                int start;
                int end;
                // Example: the last preset holds 80 and 120, so it takes the third branch and
                // posts 80 to 9999. The first preset holds 0 and 5 and posts 0 to 5.
                if (fe.getId() <= 0 && fe.getValue() > 100) {
                    start = 0;
                    end = 9999;
                } else if (fe.getId() <= 0 && fe.getValue() <= 100) {
                    start = 0;
                    end = (int)fe.getValue();
                } else if (fe.getId() > 0 && fe.getValue() > 100) {
                    start = (int)fe.getId();
                    end = 9999;
                } else {
                    start = (int)fe.getId();
                    end = (int)fe.getValue();
                }
                // The range is stored unclamped, so the confirm handler sees 120 rather than 9999
                // and repeats the clamping itself.
                mStartPrice = (int)fe.getId();
                mEndPrice = (int)fe.getValue();

                psv.setPrice((int)fe.getId(), (int)fe.getValue());
                FilterChangePriceEvent.post(start, end);
                mTvConfirm.setText("查询中...");

                adapter.notifyDataSetChanged();
            }
        });
        mTvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent("SelectCar_ResultPage_PriceFilter_ResultButton_Clicked");
                int start = 0;
                int end = 0;
                // The branch is chosen from the stored mStartPrice/mEndPrice, but the reported
                // bounds come from psv's current startPrice/endPrice. After a reset, the first
                // branch posts 0 to 9999 without reading psv.
                if (mStartPrice <= 0 && mEndPrice > 100) {
                    start = 0;
                    end = 9999;
                } else if (mStartPrice <= 0) {
                    start = 0;
                    end = psv.endPrice;
                } else if (mEndPrice > 100) {
                    start = psv.startPrice;
                    end = 9999;
                } else {
                    start = psv.startPrice;
                    end = psv.endPrice;
                }
                PriceViewForFilter.this.mListener.onCheckClick(start, end);
            }
        });
    }

    /**
     * Only clears the grid highlight; the slider and the stored range keep their values.
     */
    public void resetAdatper(){
        adapter.clearSelected();
    }

    /**
     * Replaces the pending text set by the input handlers with the match count.
     */
    public void setNum(int num) {
        mTvConfirm.setText("有" + num + "款符合要求");
    }

    /**
     * Moves only the slider. mStartPrice/mEndPrice and the grid highlight are left unchanged, so
     * confirm still branches on the last user choice.
     */
    public void setPrice(int start, int end) {
        psv.setPrice(start, end);
    }

    public class RecommendAdapter extends BaseQuickAdapter<FilterEntity, RecommendAdapter.Helper> {

        public RecommendAdapter(Context context) {
            super(context, R.layout.item_filter_grid, new ArrayList<FilterEntity>());
        }

        @Override
        protected void convert(Helper helper, FilterEntity item) {
            TextView tv = helper.getView(R.id.car_name);
            tv.setText(item.getName());
            tv.setSelected(item.isSelected());
        }

        @Override
        protected Helper getAdapterHelper(int position, View convertView, ViewGroup parent) {
            return new Helper(PriceViewForFilter.this.getContext(), parent, layoutResId, position);
        }

        public void clearSelected() {
            for (FilterEntity entity : getData()) {
                entity.setSelected(false);
            }
            notifyDataSetChanged();
        }

        /**
         * Matches entries by name: the matching entry flips and every other entry is cleared. With
         * the distinct labels in list3, at most one entry stays selected.
         */
        public void setSelected(FilterEntity s) {
            for (FilterEntity fe : getData()) {
                if (fe.getName().equals(s.getName())) {
                    fe.setSelected(!fe.isSelected());
                } else {
                    fe.setSelected(false);
                }
            }
            notifyDataSetChanged();
        }

        public class Helper extends BaseAdapterHelper {

            protected Helper(Context context, ViewGroup parent, int layoutId, int position) {
                super(context, parent, layoutId, position);
            }
        }
    }
}
