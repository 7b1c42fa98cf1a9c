/*
 * Shows AnswerBean.ListBean items in a RecyclerView through the XRecyclerViewAdapter base, with
 * each row inflated from item_answer_news and the caller's list passed straight to the base class.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class CarBuyUseAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {
    public CarBuyUseAdapter(@NonNull RecyclerView mRecyclerView, List<AnswerBean.ListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_answer_news);
    }

    @Override
    protected void bindData(XViewHolder holder, AnswerBean.ListBean data, int position) {

    }
}
