/*
 * Binds each system notice to the item_answer_system_notice layout. A row shows the notice text,
 * the formatted time, a swipe delete button and a selection checkbox. When the context is an
 * AnswersNoticeActivity, its isEdit flag switches between checkbox selection and swipe-to-delete.
 * Read notices are drawn in a lighter color than unread ones.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AnswersNotice;
import com.quavirio.carcenter.view.answers.activity.AnswersNoticeActivity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.view.XTextView;

public class AnswersNoticeAdapter extends BaseArrayUltimateViewAdapter<AnswersNotice.ListBean> {


    Context mContext;


    /**
     * The context gives the text colors and, when it is an AnswersNoticeActivity, the edit flag.
     */
    public AnswersNoticeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, AnswersNotice.ListBean bean, final int position) {

        // Only type 0 rows are bound. Unlike the answer adapters, the data comes from the bean
        // argument directly.
        if (getItemViewType(position) == 0) {
            XTextView content = (XTextView) holder.obtainView(R.id.content);
            XTextView title = (XTextView) holder.obtainView(R.id.title);



            // A notice without a content object shows an empty string.
            if(bean.getContent()!=null){
                content.setText(bean.getContent().getContent());
            }else{
                content.setText("");
            }

            XTextView time = (XTextView) holder.obtainView(R.id.time);
            time.setText(DateUtils.getDataFormat(bean.getCreated_at()));

            SwipeMenuLayout SwipeMenuLayout_layput = (SwipeMenuLayout)holder.obtainView(R.id.SwipeMenuLayout_layput);
            LinearLayout content_layput = (LinearLayout)holder.obtainView(R.id.content_layput);


           final CheckBox edit = (CheckBox) holder.obtainView(R.id.edit);

            // In edit mode the checkbox shows bean.isSelect() and swiping is turned off, so the
            // two actions cannot both be used. For any other context, neither the checkbox nor
            // swiping is changed.
            if(mContext instanceof AnswersNoticeActivity){

                if( ((AnswersNoticeActivity)mContext).isEdit){
                    edit.setVisibility(View.VISIBLE);
                    edit.setChecked(bean.isSelect());
                    SwipeMenuLayout_layput.setSwipeEnable(false);
                } else{
                    edit.setVisibility(View.GONE);
                    SwipeMenuLayout_layput.setSwipeEnable(true);
                }
            }

            // Registers the delete button, the checkbox and the content area as clickable children
            // through the holder.
            holder.bindChildClick(R.id.btnDelete);
            holder.bindChildClick(R.id.edit);
            holder.bindChildClick(content_layput);

           // Read notices use color_848484 for the time, content and title. Unread ones use
           // color_333333. Both branches set all three views, so a recycled row never keeps the
           // previous row's color.
           if(bean.isRead()){
               time.setTextColor(ContextCompat.getColor(mContext, R.color.color_848484));
               content.setTextColor(ContextCompat.getColor(mContext, R.color.color_848484));
               title.setTextColor(ContextCompat.getColor(mContext, R.color.color_848484));
           }else {
               time.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
               content.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
               title.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
           }
        }

    }


    @Override
    public int bindView(int viewType) {
        return R.layout.item_answer_system_notice;
    }

}
