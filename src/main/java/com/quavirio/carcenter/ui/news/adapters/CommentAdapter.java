/*
 * Lists Comment items in a RecyclerView with item_comment rows. Each row shows the author, the
 * text, the time relative to today and a circular avatar, plus the quoted comment it replies to
 * when there is one. The adapter is created with its own empty list. A tap on a row's reply button
 * is passed, with that row's Comment, to the listener set through setOnReplyButtonClickListener.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class CommentAdapter extends XRecyclerViewAdapter<Comment> {
    /**
     * Optional: while it is null, taps on a reply button do nothing.
     */
    private onReplyButtonClickListener onReplyButtonClickListener;

    public CommentAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<Comment>(), R.layout.item_comment);

    }

    public void setOnReplyButtonClickListener(CommentAdapter.onReplyButtonClickListener onReplyButtonClickListener) {
        this.onReplyButtonClickListener = onReplyButtonClickListener;
    }

    @Override
    protected void bindData(XViewHolder holder, final Comment comment, int position) {
        TextView name = (TextView) holder.getView(R.id.tv_name);
        TextView content = (TextView) holder.getView(R.id.tv_content);
        TextView time = (TextView) holder.getView(R.id.tv_time);
        ImageView icon = (ImageView) holder.getView(R.id.iv_avatar);
        Button bt_comment = (Button) holder.getView(R.id.bt_comment);
        RelativeLayout rl_old_comment = (RelativeLayout) holder.getView(R.id.rl_old_comment);
        TextView old_name = (TextView) holder.getView(R.id.tv_old_name);
        TextView old_content = (TextView) holder.getView(R.id.tv_old_content);

        name.setText(comment.getUserName());
        content.setText(comment.getCommentSummary());
        time.setText(DateUtils.fromTodaySimple(comment.getCreateTime()));
        // The avatar is cropped to a circle by GlideCircleTransform.
        XImage.getInstance().load(icon, comment.getUserHeadurl(), new GlideCircleTransform(getContext()));
        // The quote block is shown only when there is a referred user name, and hidden otherwise
        // so a recycled row does not show an old quote. Example: a referred name of A is shown as
        // A发表评论.
        if (!Judge.isEmpty(comment.getReferUserName())) {
            rl_old_comment.setVisibility(View.VISIBLE);
            old_name.setText(comment.getReferUserName() + "发表评论");
            old_content.setText(comment.getReferSummary());
        } else {
            rl_old_comment.setVisibility(View.GONE);
        }
        // A new click listener is set on every bind, so the recycled button always carries the
        // current comment. The listener field is read at tap time, so it can be set after rows are
        // bound.
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplyButtonClickListener != null) {
                    onReplyButtonClickListener.onReplyButtonClick(comment);
                }
            }
        });
    }

    /**
     * Callback that receives the comment whose reply button was tapped.
     */
    public interface onReplyButtonClickListener {
        void onReplyButtonClick(Comment comment);
    }

}
