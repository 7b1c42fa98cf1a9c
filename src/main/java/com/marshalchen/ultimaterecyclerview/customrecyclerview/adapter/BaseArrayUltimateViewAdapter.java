/*
 * Keeps a list of items in an adapter and pairs each edit to that list with the matching
 * RecyclerView change notification, so only the affected rows are redrawn. Adds reject null input
 * and items already present by equals. Single-item edits check the index against the list size and
 * report success as a boolean, and getItem returns null outside the list. Binding passes each
 * row's item from getItem to the abstract onBindHoder. Header and footer views are wrapped in a
 * CustomRelativeWrapper before being handed to the base adapter.
 */
package com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseArrayUltimateViewAdapter<T> extends BaseUltimateViewAdapter {
    /**
     * Shared backing list; getData returns this same instance, so callers that change it directly
     * must send their own notification.
     */
    public final List<T> dataList = new ArrayList<T>();

    public List<T> getData() {
        return dataList;
    }

    /**
     * With clean true the list is emptied first, so the call replaces the data; otherwise it
     * appends. A null list changes nothing and returns false, and a full refresh is sent rather
     * than a range insert.
     */
    public boolean bindData(boolean clean, List<T> data) {
        if (data != null) {
            if (clean) {
                dataList.clear();
            }
            boolean result = dataList.addAll(data);
            notifyDataSetChanged();
            return result;
        }
        return false;
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * position may equal the size, which appends at the end; for a list of 3, positions 0 to 3 are
     * accepted.
     */
    public boolean addItem(int position, T dataObj) {
        if (dataObj != null && position >= 0 && position <= dataList.size()) {
            if (!dataList.contains(dataObj)) {
                dataList.add(position, dataObj);
                notifyItemInserted(position);
                return true;
            }
        }
        return false;
    }

    public boolean addItems(int position, List<? extends T> dataObj) {
        if (dataObj != null) {
            // The whole batch is rejected if even one element is already in the list, so no
            // partial insert happens.
            if (Collections.disjoint(dataList, dataObj)) {
                dataList.addAll(position, dataObj);
                notifyItemRangeInserted(position, dataObj.size());
                return true;
            }
        }
        return false;
    }

    public boolean addItems( List<? extends T> dataObj) {
        if (dataObj != null) {
            if (Collections.disjoint(dataList, dataObj)) {
                dataList.addAll(dataObj);
                // The inserted range is counted back from the end: if getItemCount returns 5 after
                // adding 2 items, rows 3 and 4 are notified. The start is clamped to 0 if the
                // count is smaller than the batch.
                int pos = getItemCount() - dataObj.size() >= 0 ? getItemCount() - dataObj.size() : 0;
                notifyItemRangeInserted(pos, dataObj.size());
                return true;
            }
        }
        return false;
    }
    public boolean addItem(T dataObj) {
        if (dataObj != null && !dataList.contains(dataObj)) {
            boolean result = dataList.add(dataObj);
            // size - 1 is the index just filled by the append.
            notifyItemInserted(dataList.size() - 1);
            return result;
        }
        return false;
    }

    /**
     * Only sends the notification; the item at position must already have been changed by the
     * caller.
     */
    public boolean updateItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            notifyItemChanged(position);
            return true;
        } else {
            return false;
        }
    }

    public boolean updateItem(T dataObj) {
        if (dataObj != null) {
            // indexOf matches by equals, so the stored element is replaced by the passed object,
            // which may carry newer fields while still comparing equal.
            int index = dataList.indexOf(dataObj);
            if (index >= 0) {
                dataList.set(index, dataObj);
                notifyItemChanged(index);
                return true;
            }
        }
        return false;
    }

    public boolean updateItem(int position, T dataObj) {
        if (position >= 0 && position < dataList.size() && dataObj != null) {
            dataList.set(position, dataObj);
            notifyItemChanged(position);
            return true;
        } else {
            return false;
        }
    }

    public boolean removeItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position);
            return true;
        } else {
            return false;
        }
    }
    
    // position counts the header, so data index is position - 1
    public boolean removeHeadItem(int position) {
        // Valid positions run from 1 to the list size, since 0 is the header; the notification
        // uses the adapter position, not the list index.
        if (position > 0 && position <= dataList.size()) {
            dataList.remove(position-1);
            notifyItemRemoved(position);
            return true;
        } else {
            return false;
        }
    }

    public boolean removeItem(T dataObj) {
        if (dataObj != null) {
            int index = dataList.indexOf(dataObj);
            if (index >= 0) {
                dataList.remove(index);
                // Only the first element equal to dataObj is removed.
                notifyItemRemoved(index);
                return true;
            }
        }
        return false;
    }
    /**
     * The view is placed inside a wrapper created from its own context before it becomes the
     * header.
     */
    public void setHeaderView(View holder) {
        UltimateHeadRecyclerView.CustomRelativeWrapper headerwp = new UltimateHeadRecyclerView.CustomRelativeWrapper(holder.getContext());
        headerwp.addView(holder);
        setCustomHeaderView(headerwp);
    }

    public void setHeaderView(Context context,int holder){
        // Inflated with no parent, so the layout's root is not measured against a container at
        // this point.
        View v =  View.inflate(context,holder,null);
        UltimateHeadRecyclerView.CustomRelativeWrapper headerwp = new UltimateHeadRecyclerView.CustomRelativeWrapper(context);
        headerwp.addView(v);
        setCustomHeaderView(headerwp);
    }
    public void setFooterView(View footer) {
        UltimateHeadRecyclerView.CustomRelativeWrapper headerwp = new UltimateHeadRecyclerView.CustomRelativeWrapper(footer.getContext());
        headerwp.addView(footer);
        setCustomFooterView(headerwp);
    }

    public void setFooterView(Context context,int holder){
        View v =  View.inflate(context,holder,null);
        UltimateHeadRecyclerView.CustomRelativeWrapper headerwp = new UltimateHeadRecyclerView.CustomRelativeWrapper(context);
        headerwp.addView(v);
        setCustomFooterView(headerwp);
    }
    /**
     * Called from onBindViewHolder with the item at position, which is null when the position is
     * outside the list.
     */
    public abstract void onBindHoder(ViewHolder holder, T item, int position);

    /**
     * Returns 0 for every position, so all rows report the same header id.
     */
    public long generateHeaderId(int position) {
        return 0;
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        this.onBindHeaderHoder((ViewHolder) viewHolder, i);
    }

    public void onBindHeaderHoder(ViewHolder viewHolder, int i) {
    }

    public void onBindViewHolder( ViewHolder holder, int position) {
        onBindHoder(holder, getItem(position), position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public ViewHolder newFooterHolder(View view) {
        // A null view gives a null holder rather than a holder without an item view.
        return (view != null ? new ViewHolder(view) : null);
    }
    public ViewHolder newHeaderHolder(View view) {
        return  (view != null ? new ViewHolder(view) : null);
    }
}
