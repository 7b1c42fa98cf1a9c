/*
 * Renders a search-history list in which the first entry of the data list is drawn as a header and
 * the last entry as a "clear all" footer. Every entry in between is drawn as a removable history
 * item. Each row inflates one layout that holds all three sections, and bindData chooses which
 * section is visible from the position alone. Taps are passed to the OnHistoryClick given to
 * setListener, which has to be set before any row can be tapped.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersSearch;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 * 搜索历史
 *
 */

public class AnswersSearchHistoryAdapter extends XRecyclerViewAdapter<AnswersSearch> {


    /**
     * Receives delete, clear-all and item taps. It is called from the click handlers that bindData
     * attaches, and it is held exactly as it was passed in.
     */
    private OnHistoryClick mListener;

    public void setListener(OnHistoryClick mListener) {
        this.mListener = mListener;
    }

    public AnswersSearchHistoryAdapter(@NonNull RecyclerView mRecyclerView, List<AnswersSearch> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_answer_search_history);
    }

    @Override
    protected void bindData(XViewHolder holder, AnswersSearch data, int position) {
        final RelativeLayout mRlHeader = (RelativeLayout) holder.getView(R.id.rl_header);
        final RelativeLayout mRlContent = (RelativeLayout) holder.getView(R.id.rl_content);
        final RelativeLayout mRlFooter = (RelativeLayout) holder.getView(R.id.rl_footer);
        TextView mTvName = (TextView) holder.getView(R.id.tv_name);
        ImageView mIvCancel = (ImageView) holder.getView(R.id.iv_cancel);
        // The position decides the section, not the data. With 4 entries, position 0 is the
        // header, position 3 is the footer, and positions 1 and 2 are history items. A
        // single-entry list shows only a header, because position 0 is checked first.
        if (position == 0) {
            mRlHeader.setVisibility(View.VISIBLE);
            mRlContent.setVisibility(View.GONE);
            mRlFooter.setVisibility(View.GONE);
        } else if (position == getDataLists().size() - 1) {
            mRlHeader.setVisibility(View.GONE);
            mRlContent.setVisibility(View.GONE);
            mRlFooter.setVisibility(View.VISIBLE);
            mRlFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClearAll();
                }
            });
        } else {
            mRlHeader.setVisibility(View.GONE);
            mRlContent.setVisibility(View.VISIBLE);
            mRlFooter.setVisibility(View.GONE);
            // The marker sequences "}&>" and "<&{" are removed from the stored content before it
            // is displayed. The item is fetched again by position rather than taken from the data
            // argument.
            mTvName.setText(getItem(position).getContent().replace("}&>", "").replace("<&{", ""));
            mIvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    public interface OnHistoryClick {
        void onItemDelete(AnswersSearch model);

        void onClearAll();

        void onItemClick(AnswersSearch model);
    }

}
