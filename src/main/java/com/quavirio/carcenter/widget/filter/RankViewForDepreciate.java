/*
 * Shows three sort options in a single-choice grid, starting with the first one selected, and
 * forwards each grid selection to an OnRankSelectListener. clear() swaps in a fresh list with the
 * first option selected again and reports that option to the listener right away. init sets the
 * same list without reporting it. The listener is dereferenced without a check, so setListener has
 * to come before clear() or any grid tap.
 */
package com.quavirio.carcenter.widget.filter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavirio.carcenter.R;

import java.util.ArrayList;
import java.util.List;

public class RankViewForDepreciate extends LinearLayout {
    private FilterGridAdapter mAdapter;
    private GridView mGv;

    private OnRankSelectListener mListener;
    public void setListener(OnRankSelectListener listener) {
        this.mListener = listener;
    }
    /**
     * Builds new entries rather than reusing the old ones, so earlier selection flags cannot carry
     * over.
     */
    public void clear() {
        List<FilterEntity> list3 = new ArrayList<>();
        list3.add(new FilterEntity("降幅最大", 1, 1, true, 0, 0));
        list3.add(new FilterEntity("价格最高", 2, 2, false, 0, 0));
        list3.add(new FilterEntity("价格最低", 3, 3, false, 0, 0));
        mAdapter.setData(list3);
        mListener.onRankSelected(list3.get(0));
    }
    public interface OnRankSelectListener {
        void onRankSelected(FilterEntity fe);
    }


    public RankViewForDepreciate(Context context) {
        super(context);
        init(context);
    }

    public RankViewForDepreciate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RankViewForDepreciate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_rank, this);


        mGv = (GridView)findViewById(R.id.gv);
        mAdapter = new FilterGridAdapter();
        mAdapter.setCancel(true);
        mAdapter.setRadio(true);
        mAdapter.setListener(new FilterGridAdapter.OnFilterItemClick() {
            @Override
            public void onSelected(FilterEntity fe) {
                mListener.onRankSelected(fe);
            }
        });
        List<FilterEntity> list3 = new ArrayList<>();
        // Must match the list in clear() so that a reset returns the grid to its starting state.
        list3.add(new FilterEntity("降幅最大", 1, 1, true, 0, 0));
        list3.add(new FilterEntity("价格最高", 2, 2, false, 0, 0));
        list3.add(new FilterEntity("价格最低", 3, 3, false, 0, 0));
        mAdapter.setData(list3);
        mGv.setAdapter(mAdapter);
    }
}
