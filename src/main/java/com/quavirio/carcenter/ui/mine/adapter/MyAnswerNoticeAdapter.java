/*
 * Binds answer-notice entries into swipeable rows with content, time, an edit checkbox and a
 * delete button. Edit mode is not held here: every bind reads the owning fragment's isEdit field,
 * so a change to it shows only after rows are rebound. Read state picks the text colour of the
 * time, content and title.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AnswersNotice;
import com.quavirio.carcenter.ui.mine.fragments.MyAnswerNoticeFragment;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;

import java.util.List;

public class MyAnswerNoticeAdapter extends XRecyclerViewAdapter<AnswersNotice.ListBean> {
    private MyAnswerNoticeFragment mMyAnswerNoticeFragment;
    public MyAnswerNoticeAdapter(@NonNull RecyclerView mRecyclerView, List<AnswersNotice.ListBean> dataLists, MyAnswerNoticeFragment myAnswerNoticeFragment) {
        super(mRecyclerView, dataLists, R.layout.item_answer_system_notice);
        mMyAnswerNoticeFragment=myAnswerNoticeFragment;
    }

    @Override
    protected void bindData(XViewHolder holder, AnswersNotice.ListBean bean, int position) {
        TextView content=holder.getView(R.id.content);
        TextView title=holder.getView(R.id.title);
        // Setting an empty string when the nested content is null stops a recycled row from
        // keeping another entry's text.
        if(bean.getContent()!=null){
            content.setText(bean.getContent().getContent());
        }else{
            content.setText("");
            }
        TextView time=holder.getView(R.id.time);
        // created_at is formatted by XDateUtils.getDataFormat. The title view is only recoloured
        // below and is never given text here.
        time.setText(XDateUtils.getDataFormat(bean.getCreated_at()));

        SwipeMenuLayout SwipeMenuLayout_layput=holder.getView(R.id.SwipeMenuLayout_layput);
        LinearLayout content_layput=holder.getView(R.id.content_layput);
        CheckBox edit=holder.getView(R.id.edit);
        // In edit mode the checkbox mirrors the bean's isSelect and swiping is disabled, so the
        // delete menu cannot be opened while selecting. Leaving edit mode hides the box and
        // re-enables swiping.
        if(mMyAnswerNoticeFragment.isEdit){
            edit.setVisibility(View.VISIBLE);
            edit.setChecked(bean.isSelect());
            SwipeMenuLayout_layput.setSwipeEnable(false);
        }else{
            edit.setVisibility(View.GONE);
            SwipeMenuLayout_layput.setSwipeEnable(true);
        }
        // The delete button, checkbox and content area are all registered for child clicks, so the
        // handler receives taps from each of them.
        holder.bindChildClick(R.id.btnDelete);
        holder.bindChildClick(R.id.edit);
        holder.bindChildClick(content_layput);
        // Read rows use color_848484 and unread rows use color_333333 for all three texts. Both
        // branches set every colour because rows are recycled.
        if(bean.isRead()){
            time.setTextColor(ContextCompat.getColor(getContext(),R.color.color_848484));
            content.setTextColor(ContextCompat.getColor(getContext(),R.color.color_848484));
            title.setTextColor(ContextCompat.getColor(getContext(),R.color.color_848484));
        }else{
            time.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            content.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            title.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));

        }
    }



}
