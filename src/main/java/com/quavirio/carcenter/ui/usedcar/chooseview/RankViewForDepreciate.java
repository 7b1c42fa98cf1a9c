/*
 * Works like RankView and inflates the same view_rank layout, but offers only three sort orders,
 * with the largest price drop first and selected by default. Picks and the clear() reset both go
 * to this class's own OnRankSelectListener. That listener must be set beforehand, since neither
 * path checks it for null.
 */
package com.quavirio.carcenter.ui.usedcar.chooseview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavirio.carcenter.R;

import java.util.ArrayList;
import java.util.List;

public class RankViewForDepreciate extends LinearLayout {

    private GridView mGv;
    private OnRankSelectListener mListener;
    private FilterGridAdapter mAdapter;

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

    public void clear() {
        List<FilterEntity> list = new ArrayList<>();
        // Here code 2 means highest price and code 3 lowest price, the reverse of RankView, so
        // listeners for the two views cannot read the codes alike.
        list.add(new FilterEntity("降幅最大", 1, 1, true, 0, 0));
        list.add(new FilterEntity("价格最高", 2, 2, false, 0, 0));
        list.add(new FilterEntity("价格最低", 3, 3, false, 0, 0));
        mAdapter.setData(list);
        mListener.onRankSelected(list.get(0));
    }

    /**
     * Declared separately from RankView.OnRankSelectListener, so one object serving both views
     * must implement both interfaces.
     */
    public interface OnRankSelectListener {
        void onRankSelected(FilterEntity filterEntity);
    }

    public void setListener(OnRankSelectListener listener) {
        this.mListener = listener;
    }

    private void init(Context context) {
        inflate(context, R.layout.view_rank, this);
        mGv = (GridView) findViewById(R.id.gv);
        mAdapter = new FilterGridAdapter();
        mAdapter.setCancel(true);
        mAdapter.setRadio(true);
        mAdapter.setListener(new FilterGridAdapter.OnFilterItemClick() {
            @Override
            public void onSelected(FilterEntity fe) {
                mListener.onRankSelected(fe);
            }
        });
        List<FilterEntity> list = new ArrayList<>();
        // Same three entries as clear() builds, with the first entry as the only one constructed
        // with true.
        list.add(new FilterEntity("降幅最大", 1, 1, true, 0, 0));
        list.add(new FilterEntity("价格最高", 2, 2, false, 0, 0));
        list.add(new FilterEntity("价格最低", 3, 3, false, 0, 0));
        mAdapter.setData(list);
        mGv.setAdapter(mAdapter);
    }
}
