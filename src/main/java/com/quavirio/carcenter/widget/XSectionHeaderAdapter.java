/*
 * An abstract adapter that flattens a list of items and ordered (letter, count) pairs into one row
 * list. It holds section rows and content rows, plus an optional top header row at index 0.
 * setLetterPairs must be called before setList. setList walks the pairs and takes the next count
 * items from the list for each one. It also records each letter's row index for getSectionPosition
 * and the letters in order for an indexer. Each row's type decides which holder is created and how
 * it is bound. Subclasses create and bind the content, top header and sticky section holders.
 * generateHeaderId returns a row's pair index, so all rows of one letter share one sticky header.
 */
package com.quavirio.carcenter.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.gridSection.HeaderViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带Header的内容adapter
 */
public abstract class XSectionHeaderAdapter<H extends UltimateRecyclerviewViewHolder, VH extends UltimateRecyclerviewViewHolder, T> extends UltimateViewAdapter {

    /**
     * Row types stored in HandlerEntity and returned by getItemViewType.
     */
    private static final int TYPE_SECTION = 1;// 头部
    private static final int TYPE_HEADER = 2;//顶部header
    private static final int TYPE_CONTENT = 3;//项目

    private OnItemClickListener mRecyclerItemClickListener;

    /**
     * When false, section rows use slm_header and show their letter themselves. When true, they
     * are empty placeholders and the sticky header holder shows the letter.
     */
    public void setNeedSection(boolean needSection) {
        this.needSection = needSection;
    }

    public boolean isHasTopHeader() {
        return needTopHeader;
    }

    /**
     * Only read in setList, so a change shows after the next setList.
     */
    public void setNeedTopHeader(boolean needTopHeader) {
        this.needTopHeader = needTopHeader;
    }

    private boolean needTopHeader = true;
    /**
     * Last row index found by getSectionPosition, returned again for letters that are not in the
     * map.
     */
    private int oldPos = 0;


    public void setOnItemClickListener(final OnItemClickListener mRecyclerItemClickListener) {
        this.mRecyclerItemClickListener = mRecyclerItemClickListener;
    }

    /**
     * Flattened rows; every position passed to the other methods is an index into this list.
     */
    private List<HandlerEntity> mHandleList = new ArrayList<>();
    private boolean needSection = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        UltimateRecyclerviewViewHolder vh;
        switch (type) {
            case TYPE_SECTION:
                // The opposite choice from onCreateHeaderViewHolder, so each letter is drawn by
                // only one of the two holders.
                vh = new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(!needSection ? R.layout.slm_header : R.layout.item_compare_content_empty, parent, false), type);
                break;
            case TYPE_CONTENT:
                vh = onCreateItemViewHolder(parent, type);
                break;
            case TYPE_HEADER:
                vh = onCreateTopHeaderViewHolder(parent, type);
                break;
            default:
                // Any other view type gets the empty placeholder layout.
                vh = new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_content_empty, parent, false), type);
                break;
        }
        return vh;
    }

    class EmptyHolder extends UltimateRecyclerviewViewHolder {

        private int type;

        public EmptyHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    // return header's title according to the position
    public String getSection(int position) {
        // For a section row this is its letter; for a content row it is the item's toString.
        return mHandleList.get(position).getData().toString();
    }

    //return Item's T object according to the position
    public T getItemContent(int position) {
        // Unchecked cast; only content rows hold a T, section rows hold a String.
        return (T) mHandleList.get(position).getData();
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract H onCreateTopHeaderViewHolder(ViewGroup parent, int viewType);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == TYPE_CONTENT) {
            final VH vh = (VH) holder;

            // The listener reports the position this row had when it was bound.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The outside click call is wrapped in the tracing engine's enter and exit
                    // calls.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (mRecyclerItemClickListener != null) {
                        mRecyclerItemClickListener.onItemClick(view, position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            onBindItemViewHolder((VH) holder, position);

        }
        if (getItemViewType(position) == TYPE_HEADER) {
            onBindTopHeaderViewHolder((H) holder, position);
        }
        // Section titles are bound here only when the row used slm_header, i.e. needSection is
        // false, matching onCreateViewHolder.
        if (getItemViewType(position) == TYPE_SECTION && !needSection) {
            TextView tv = (TextView) holder.itemView.findViewById(R.id.title_text);
            tv.setText(getSection(position));
        }
    }

    protected abstract void onBindItemViewHolder(VH holder, int position);

    protected abstract void onBindTopHeaderViewHolder(H holder, int position);

    /**
     * Letter to row index, cleared and rebuilt by setList.
     */
    private HashMap<String, Integer> mPreSectionCompute = new HashMap<>();

    /**
     * With pairs [(A,2), (B,1)] and the top header on, the rows are header, A, a1, a2, B, b1, so
     * "A" gives 1 and "B" gives 4.
     */
    public int getSectionPosition(String section) {
        if (mPreSectionCompute.containsKey(section)) {
            oldPos = mPreSectionCompute.get(section);
        }
        return oldPos;
    }

    /**
     * One row. data is the letter for a section row, the item for a content row, or "" for the top
     * header. map is the index of its pair (-1 for the top header).
     */
    public class HandlerEntity {
        private int type;
        private Object data;
        private int map;

        public HandlerEntity(int type, Object data, int map) {
            this.type = type;
            this.data = data;
            this.map = map;
        }

        public int getMap() {
            return map;
        }

        public void setMap(int map) {
            this.map = map;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    private List<String> mletters = new ArrayList<>();

    public String[] getLetters() {
        return mletters.toArray(new String[mletters.size()]);
    }

    /**
     * Returns the live list that setList clears and refills, so a caller that keeps it sees later
     * changes.
     */
    public List<String> getLetterArray() {
        return mletters;
    }

    private List<Map.Entry<String, Integer>> mLetterPairs = new ArrayList<>();
    private List<T> mList = new ArrayList<>();

    /**
     * Kept by reference, not copied; setList reads it.
     */
    public void setLetterPairs(List<Map.Entry<String, Integer>> mLetterPairs) {
        this.mLetterPairs = mLetterPairs;
    }

    public List<Map.Entry<String, Integer>> getLetterPairs() {
        return mLetterPairs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        if (needSection) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.slm_header, parent, false);
            return new HeaderViewHolder(v, R.id.title_text);
        } else {
            return new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_content_empty, parent, false), TYPE_SECTION);
        }

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // When needSection is false, the holder is an EmptyHolder and nothing is bound.
        if (needSection)
            onBindSectionHeaderViewHolder((HeaderViewHolder) viewholder, position);
    }

    // Refresh the UI
    public abstract void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int position);

    /**
     * If the list is empty, no section rows are built, and only the top header row remains when
     * needTopHeader is true.
     */
    public void setList(List<T> list) {
        this.mList = list;
        int total = 0;
        mHandleList.clear();
        mletters.clear();
        mPreSectionCompute.clear();
        if (list.size() > 0) {
            for (int i = 0; i < mLetterPairs.size(); i++) {//遍历各个字母
                Map.Entry<String, Integer> section = mLetterPairs.get(i);

                //首字母栏
                int pretotal = total;

                // total is the running end index into the list. For counts [2, 1], section A takes
                // items 0..1 and B takes item 2.
                total += section.getValue();

                HandlerEntity entity = new HandlerEntity(TYPE_SECTION, section.getKey(), i);
                mHandleList.add(entity);//加入首字母
                mletters.add(section.getKey());
                //需要计算位置的top
                mPreSectionCompute.put(section.getKey(), mHandleList.indexOf(entity) + (needTopHeader ? 1 : 0));
                //item栏
                for (int j = pretotal; j < total && j < mList.size(); j++) {
                    HandlerEntity entity1 = new HandlerEntity(TYPE_CONTENT, mList.get(j), i);
                    mHandleList.add(entity1);//加入列表项目
                }
            }
        }

        // Inserted last, so the index math above already allows for it.
        if (needTopHeader)
            mHandleList.add(0, new HandlerEntity(TYPE_HEADER, "", -1));

        // Row 0 is marked changed, then the whole list is refreshed.
        notifyItemChanged(0);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //返回position的type
        return mHandleList.get(position).getType();
    }

    @Override
    public int getAdapterItemCount() {
        return mHandleList.size();
    }

    /**
     * Rows from the same pair return the same id, so they share one sticky header; the top header
     * gives -1.
     */
    @Override
    public long generateHeaderId(int position) {
        // 返回的结果用于计算悬停的section item
        return mHandleList.get(position).getMap();
    }

    /**
     * Same value as getAdapterItemCount.
     */
    public int getTotalCount() {
        return mHandleList.size();
    }

    public void clear() {
    }

}
