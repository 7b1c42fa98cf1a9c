/*
 * The scroll view holds a single horizontal LinearLayout. fill() clears that row and asks the
 * adapter for a new view at every position, without reusing old views. An adapter change, a
 * data-change notification or a new click listener therefore rebuilds every child. The
 * DataSetObserver connects the adapter's notifications to fill().
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views, rebuilt when the adapter's data changes.
 * With a nested parent set, a touch here keeps that parent from taking over the scroll.
 */
public class XHorizontalListView extends HorizontalScrollView {

    /**
     * This row is the scroll view's only child, and all item views go into it.
     */
    private final LinearLayout mRow;
    private ListAdapter mAdapter;
    private ViewGroup mNestedParent;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Both a change and an invalidation rebuild the whole row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public XHorizontalListView(Context context) {
        this(context, null);
    }

    public XHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter is unregistered first, so its notifications no longer rebuild this
            // view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // A null adapter leaves the row empty.
        fill();
    }

    private void fill() {
        mRow.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so the adapter builds a new view for each position.
            View child = mAdapter.getView(i, null, mRow);
            // Click handling is attached only if a listener exists at fill time, which is why
            // setOnItemClickListener calls fill.
            if (mOnItemClickListener != null) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no AdapterView here, so the parent argument is null. The item
                        // id is read from the adapter when the click happens.
                        mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                    }
                });
            }
            mRow.addView(child);
        }
    }

    /**
     * A click on an item's view is handed to the listener with the item's position.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // This rebuilds the row so that every item view gets the new listener.
        fill();
    }

    public void setNestedpParent(ViewGroup parent) {
        mNestedParent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mNestedParent != null) {
            // For every action except UP and CANCEL, the nested parent is asked not to intercept
            // touches. UP and CANCEL hand interception back to it.
            mNestedParent.requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
                    && ev.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
