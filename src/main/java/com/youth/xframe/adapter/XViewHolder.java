/*
 * Holds one row's views for XRecyclerViewAdapter and offers chainable setters that find children
 * by id. Every lookup goes through getView, which caches each found view per id, so binding a
 * recycled row again skips findViewById. Image setters pass the view to XImage's shared instance.
 * Child clicks are routed back to whatever listener the adapter holds at the moment of the click.
 */
package com.youth.xframe.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.youth.xframe.utils.imageload.XImage;

import android.graphics.Bitmap;

/**
 * Row holder of XRecyclerViewAdapter: caches child views by id; bindChildClick reports to the
 * adapter's OnItemChildClickListener with the adapter position (header rows counted).
 */
public class XViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final XRecyclerViewAdapter mAdapter;
    /**
     * A free slot for callers; the holder itself never reads it.
     */
    private Object mTag;

    public XViewHolder(XRecyclerViewAdapter adapter, View itemView) {
        super(itemView);
        mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id absent from the row caches null, and SparseArray.get returns null for that too, so
        // the search runs again on each call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Because of erasure, a wrong V fails with ClassCastException at the caller's assignment,
        // not here.
        return (V) view;
    }

    public XViewHolder setText(int viewId, CharSequence text) {
        // An id not in this row leaves view null and throws NullPointerException.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public XViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public XViewHolder setVisible(int viewId, boolean visible) {
        // false gives GONE, so the hidden view also gives up its space, unlike INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public XViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public XViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public XViewHolder setImageUrl(int viewId, Object url) {
        // The view must be an ImageView or the cast throws.
        XImage.getInstance().load((ImageView) getView(viewId), url);
        return this;
    }

    public XViewHolder setImageUrl(int viewId, Object url, int placeholder) {
        XImage.getInstance().load((ImageView) getView(viewId), url, placeholder);
        return this;
    }

    public XViewHolder setImageUrl(int viewId, Object url, int placeholder, Transformation<Bitmap> transformation) {
        XImage.getInstance().load((ImageView) getView(viewId), url, placeholder, transformation);
        return this;
    }

    public XViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public XViewHolder bindChildClick(int viewId) {
        return bindChildClick(getView(viewId));
    }

    public XViewHolder bindChildClick(View view) {
        // A null view, such as one from an id missing in this row, is skipped.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one set after binding still
                    // receives clicks.
                    XRecyclerViewAdapter.OnItemChildClickListener listener = mAdapter.getOnItemChildClickListener();
                    if (listener != null) {
                        // The position counts header rows, and it is NO_POSITION (-1) while the
                        // row is being removed or its adapter position is not yet known.
                        listener.onItemChildClick(XViewHolder.this, v, getAdapterPosition());
                    }
                }
            });
        }
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }
}
