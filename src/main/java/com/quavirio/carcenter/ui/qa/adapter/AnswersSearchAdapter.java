/*
 * Lists question search results in a RecyclerView, each with highlighted text and an answer count.
 * Tapping a row first records a click event and then hands the AnswersSearch item to the listener
 * set with setListener.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersSearch;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.StringUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class AnswersSearchAdapter extends XRecyclerViewAdapter<AnswersSearch> {
    /**
     * Must be set through setListener before any row is tapped, because the click handler calls it
     * without a null check.
     */
    private OnSearchClick mListener;

    @Override
    protected void bindData(XViewHolder holder, final AnswersSearch data, final int position) {
        TextView tv_name = ((TextView) holder.getView(R.id.tv_name));
        TextView mTvNum = ((TextView) holder.getView(R.id.tv_num));
        RelativeLayout mRl = ((RelativeLayout) holder.getView(R.id.rl));
        // The content is passed through StringUtils.getHighlightedText with the colour #FF3131.
        tv_name.setText(StringUtils.getHighlightedText("#FF3131", data.getContent()));
        // Appending "" passes a String, so the count is not looked up as a resource id.
        mTvNum.setText(data.getAnswerCount() + "");
        mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries id "23", the 1-based position (row 0 is sent as "1"), the key
                // "askid" and the question id.
                XEvent.getInstance().addClickEvent("23","" , position+1+"" ,  "askid" , data.getQuestionId()+ "");
                mListener.onItemClick(data);
            }
        });
    }

    public AnswersSearchAdapter(@NonNull RecyclerView mRecyclerView, List<AnswersSearch> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_answers_search);
    }

    public void setListener(OnSearchClick mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the tapped search result after its click event has been recorded.
     */
    public interface OnSearchClick {
        void onItemClick(AnswersSearch data);
    }
}
