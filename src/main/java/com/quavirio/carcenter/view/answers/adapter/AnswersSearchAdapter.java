/*
 * Lists question search results, each showing highlighted content and its answer count, and
 * reports a tapped result both to a click-statistics event and to the listener. The data lives in
 * an internal list that setData replaces and addItems extends; both refresh the whole list.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersSearch;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswersSearchAdapter extends UltimateViewAdapter{

    /**
     * The adapter owns this list; callers' lists are copied in rather than kept.
     */
    private List<AnswersSearch> mData=new ArrayList<>();
    private OnSearchClick mListener;

    /**
     * Clears and copies, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(List<AnswersSearch> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        this.notifyDataSetChanged();
    }

    public void setListener(OnSearchClick mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answers_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the data size are not bound from the list, so extra rows the base
        // adapter adds after the data stay as inflated.
        if (position<mData.size()){
            ((SearchHolder)holder).buildData(position);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // No header holder is created here; headers are not used by this adapter.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public void addItems(List<AnswersSearch> list) {
        // Appends without clearing, for loading further result pages.
        mData.addAll(list);
        this.notifyDataSetChanged();
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside the data.
     */
    public AnswersSearch getItem(int position){
        return mData.get(position);
    }
    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new SearchHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new SearchHolder(view);
    }
    @Override
    public long generateHeaderId(int i) {
        return -1;
    }

    class SearchHolder extends UltimateRecyclerviewViewHolder{
        private TextView mTvName;
        private TextView mTvNum;
        private RelativeLayout mRl;
        public SearchHolder(View itemView) {
            super(itemView);
            mTvName= (TextView) itemView.findViewById(R.id.tv_name);
            mTvNum= (TextView) itemView.findViewById(R.id.tv_num);
            mRl= (RelativeLayout) itemView.findViewById(R.id.rl);
        }
        /**
         * The position is captured at bind time and the item is read from the list again when the
         * click happens.
         */
        private  void buildData(final int position){
            //关键词以#FF3131红色高亮
            mTvName.setText(StringUtils.getHighlightedText("#FF3131",mData.get(position).getContent()));
            mTvNum.setText(mData.get(position).getAnswerCount()+"");
            mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the click with the 1-based rank (position + 1) and the question id
                    // before notifying the listener.
                    XEvent.getInstance().addClickEvent("23", "", (position + 1) + "", "askid", mData.get(position).getQuestionId() + "");
                    mListener.onItemClick(mData.get(position));
                }
            });
        }
    }

    public  interface  OnSearchClick{
        void onItemClick(AnswersSearch search);
    }
}
