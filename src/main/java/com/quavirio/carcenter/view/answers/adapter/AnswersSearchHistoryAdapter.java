/*
 * Shows search history as one list in which the first row is always a header, the last row is a
 * clear-all footer and every row between shows a past search with a delete icon. The row's three
 * sections are toggled on each bind by position, so the data list's first and last entries only
 * fill header and footer slots. Taps go to the OnHistoryClick listener as delete, clear-all or
 * select.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersSearch;

import java.util.ArrayList;
import java.util.List;

public class AnswersSearchHistoryAdapter extends UltimateViewAdapter{
    private List<AnswersSearch> mData=new ArrayList<>();

    private OnHistoryClick mListener;

    public void setListener(OnHistoryClick mListener) {
        this.mListener = mListener;
    }

    /**
     * Clears and copies the given list, then refreshes every row.
     */
    public void setData(List<AnswersSearch> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        this.notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AnswerSearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_search_history, parent, false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the data size are skipped, so extra rows the base adapter appends
        // are not bound from the list.
        if (position<mData.size()){
            ((AnswerSearchHolder)holder).buildData(position);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public void addItems(List<AnswersSearch> list) {
        // Appends to the current list; the footer then moves to the new last index on the next
        // bind.
        mData.addAll(list);
        notifyDataSetChanged();
    }
    public AnswersSearch getItem(int position){
        return mData.get(position);
    }
    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new AnswerSearchHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new AnswerSearchHolder(view);
    }
    @Override
    public long generateHeaderId(int i) {
        return -1;
    }

    /**
     * One holder carries header, content and footer sections; buildData shows exactly one of them
     * per bind.
     */
    class AnswerSearchHolder extends UltimateRecyclerviewViewHolder{
        private RelativeLayout mRlHeader;
        private RelativeLayout mRlContent;
        private RelativeLayout mRlFooter;
        private TextView mTvName;
        private ImageView mIvCancel;
        public AnswerSearchHolder(View itemView) {
            super(itemView);
            mRlHeader= (RelativeLayout) itemView.findViewById(R.id.rl_header);
            mRlContent= (RelativeLayout) itemView.findViewById(R.id.rl_content);
            mRlFooter= (RelativeLayout) itemView.findViewById(R.id.rl_footer);
            mTvName= (TextView) itemView.findViewById(R.id.tv_name);
            mIvCancel= (ImageView) itemView.findViewById(R.id.iv_cancel);
        }

        private void buildData(final int position) {
            // Position 0 is checked first, so a one-entry list shows only the header and never the
            // footer.
            if (position==0){
                mRlHeader.setVisibility(View.VISIBLE);
                mRlContent.setVisibility(View.GONE);
                mRlFooter.setVisibility(View.GONE);
            }else if(position==mData.size()-1) {
                mRlHeader.setVisibility(View.GONE);
                mRlContent.setVisibility(View.GONE);
                mRlFooter.setVisibility(View.VISIBLE);
                mRlFooter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears all history through the listener; the adapter's own list is not
                        // changed here.
                        mListener.onClearAll();
                    }
                });
            }else{
                mRlHeader.setVisibility(View.GONE);
                mRlContent.setVisibility(View.VISIBLE);
                mRlFooter.setVisibility(View.GONE);
                // Strips the two marker sequences from the stored content before display, so only
                // the search text shows.
                mTvName.setText(getItem(position).getContent().replace("}&>","").replace("<&{",""));
                mIvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion is delegated; the listener must update the data and call
                        // setData for the row to disappear.
                        mListener.onItemDelete(getItem(position));
                    }
                });
                mRlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(getItem(position));
                    }
                });
            }
        }
    }

    public  interface  OnHistoryClick{
        void onItemDelete(AnswersSearch b);
        void onClearAll();
        void onItemClick(AnswersSearch search);
    }


}
