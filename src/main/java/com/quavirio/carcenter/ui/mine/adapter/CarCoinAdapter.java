/*
 * Renders car-coin task rows: name, score, optional description, an action label, an optional
 * section header and an icon. Completed tasks hide the action label, grey the name and load the
 * completed-state image. The base XRecyclerViewAdapter inflates item_carcoin and calls bindData
 * for each visible row.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.TaskBean;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

/**
 * 车币任务
 */
public class CarCoinAdapter extends XRecyclerViewAdapter<TaskBean> {
    public CarCoinAdapter(@NonNull RecyclerView mRecyclerView, List<TaskBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_carcoin);
    }

    @Override
    protected void bindData(XViewHolder holder, TaskBean taskBean, int position) {
        TextView tvTaskName = holder.getView(R.id.xtv_carcoin_task_name);
        TextView tvTaskScore = holder.getView(R.id.xtv_carcoin_task_score);
        TextView tvTaskDesc = holder.getView(R.id.xtv_carcoin_task_desc);
        TextView tvTaskGo = holder.getView(R.id.xtv_carcoin_task_go);
        View section = holder.getView(R.id.ll_carcoin_section);
        TextView tvSection = holder.getView(R.id.xtv_carcoin_section);
        ImageView ivIcon = holder.getView(R.id.xiv_carcoin_task_logo);

        tvTaskName.setText(taskBean.getName());
        tvTaskScore.setText(taskBean.getScore());

        // Visibility is set in both branches because recycled rows keep the state of the task
        // bound before.
        if (!Judge.isEmpty(taskBean.getDesc())) {
            tvTaskDesc.setVisibility(View.VISIBLE);
            tvTaskDesc.setText(taskBean.getDesc());
        } else {
            tvTaskDesc.setVisibility(View.GONE);
        }

        tvTaskGo.setText(taskBean.getJump());
        // A non-empty type shows the header block on this row with the type as its title; an empty
        // type hides the block, so only rows carrying a type start a visible section.
        if (!Judge.isEmpty(taskBean.getType())) {
            section.setVisibility(View.VISIBLE);
            tvSection.setText(taskBean.getType());
        } else {
            section.setVisibility(View.GONE);
        }

        // Only a complete value of exactly 1 counts as done; 0 or any other value takes the
        // unfinished branch. The icon URL also switches here: getOut_img when done, getImg
        // otherwise, with zhanwei_full as the placeholder.
        if (taskBean.getComplete() == 1) {//完成
            tvTaskGo.setVisibility(View.GONE);
            tvTaskName.setTextColor(Color.parseColor("#b9b9b9"));
            tvTaskScore.setTextColor(Color.parseColor("#b9b9b9"));
            XImage.getInstance().load(ivIcon, taskBean.getOut_img(), R.drawable.zhanwei_full);
        } else {//未完成
            tvTaskGo.setVisibility(View.VISIBLE);
            tvTaskName.setTextColor(Color.parseColor("#333333"));
            tvTaskScore.setTextColor(Color.parseColor("#b9b9b9"));
            XImage.getInstance().load(ivIcon, taskBean.getImg(), R.drawable.zhanwei_full);
        }
    }
}
