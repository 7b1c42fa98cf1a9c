/*
 * Shows a single-choice grid of sort orders and forwards the picked FilterEntity to an
 * OnRankSelectListener. Each entry carries the same code as both id and value, from 1 to 6, with
 * the default order first. clear() restores the list and reports that first entry. Because neither
 * path checks mListener for null, setListener must be called before clear() or before any pick.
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

public class RankView extends LinearLayout {

    private GridView mGv;
    private OnRankSelectListener mListener;
    private FilterGridAdapter mAdapter;

    public RankView(Context context) {
        super(context);
        init(context);
    }

    public RankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rebuilds the same six entries as init and reports the default entry (code 1); unlike
     * PriceView, no flag separates this reset from a user pick.
     */
    public void clear() {
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("默认排序", 1, 1, true, 0, 0));
        // Code 2 sorts by lowest price and code 3 by highest price; RankViewForDepreciate assigns
        // these two codes the other way round.
        list.add(new FilterEntity("价格最低", 2, 2, false, 0, 0));
        list.add(new FilterEntity("价格最高", 3, 3, false, 0, 0));
        list.add(new FilterEntity("车龄最短", 4, 4, false, 0, 0));
        list.add(new FilterEntity("里程最少", 5, 5, false, 0, 0));
        list.add(new FilterEntity("最新发布", 6, 6, false, 0, 0));
        mAdapter.setData(list);
        mListener.onRankSelected(list.get(0));
    }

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
                // Passes the whole entry through, so the listener reads the sort code from it.
                mListener.onRankSelected(fe);
            }
        });
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("默认排序", 1, 1, true, 0, 0));
        list.add(new FilterEntity("价格最低", 2, 2, false, 0, 0));
        list.add(new FilterEntity("价格最高", 3, 3, false, 0, 0));
        list.add(new FilterEntity("车龄最短", 4, 4, false, 0, 0));
        list.add(new FilterEntity("里程最少", 5, 5, false, 0, 0));
        list.add(new FilterEntity("最新发布", 6, 6, false, 0, 0));
        mAdapter.setData(list);
        mGv.setAdapter(mAdapter);
    }
}
