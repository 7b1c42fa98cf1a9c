/*
 * Shows AnswerBean.ListBean entries as consultant cards in a RecyclerView: dealer tag, circular
 * avatar, name, title, service count, years of experience and dealer name. The list starts empty
 * and is filled through the XRecyclerViewAdapter base.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class AnswerMoreConsultantAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {
    public AnswerMoreConsultantAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<AnswerBean.ListBean>(), R.layout.item_more_consultant);
    }

    @Override
    protected void bindData(XViewHolder holder, AnswerBean.ListBean listBean, int position) {
        ImageView iv_user = (ImageView) holder.getView(R.id.iv_user);
        TextView tv_answer_name = (TextView) holder.getView(R.id.tv_answer_name);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_follow_count = (TextView) holder.getView(R.id.tv_follow_count);
        TextView tv_seniority = (TextView) holder.getView(R.id.tv_seniority);
        TextView tv_word = (TextView) holder.getView(R.id.tv_word);
        TextView view = (TextView) holder.getView(R.id.btn_ask);
        TextView tv_property = (TextView) holder.getView(R.id.tv_property);
        // Dealer type 1 gives a red "[4S]". Type 2 gives a black "[特许]". Any other value gives a
        // black "[综合]". The colour is set on every branch so a recycled row never keeps the red.
        if (listBean.getDealer_type() == 1) {
            tv_property.setText("[4S]");
            tv_property.setTextColor(0xffff0000);
        } else if (listBean.getDealer_type() == 2) {
            tv_property.setText("[特许]");
            tv_property.setTextColor(0xff000000);
        } else {
            tv_property.setText("[综合]");
            tv_property.setTextColor(0xff000000);
        }
          XImage.getInstance().load(iv_user, listBean.getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        tv_answer_name.setText(listBean.getName());
        tv_title.setText(listBean.getTitle());
        // For example, a service count of 12 reads "服务:12人".
        tv_follow_count.setText("服务:" + listBean.getService_count() + "人");
        // For example, 3 years reads "3年经验".
        tv_seniority.setText(listBean.getWork_seniority() + "年经验");
        // The tv_word field holds the dealer name, not a personal phrase.
        tv_word.setText(listBean.getDealer_name());
    }
}
