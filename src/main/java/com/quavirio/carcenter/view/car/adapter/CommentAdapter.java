/*
 * Binds each comment to the item_comment row of a recycler list. It picks the comment from the
 * adapter's data list by position, then fills in the name, text, relative time and avatar. When
 * the comment refers to another user's comment, it also shows a quoted block. Reply-button taps
 * are forwarded to an optional listener, which is read at tap time.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XButton;
import com.quavirio.xframe.view.XCircleImageView;
import com.quavirio.xframe.view.XTextView;

/**
 * 评论列表的适配器
 */
public class CommentAdapter extends BaseArrayUltimateViewAdapter<Comment> {
    /**
     * When true, adapter position 0 is a header, so the data index is position - 1; for example,
     * position 3 binds getData().get(2).
     */
    private boolean hasHead = false;
    /**
     * Read only when the button is tapped, so setting or replacing it after rows are bound still
     * takes effect; while it is null, the reply button does nothing.
     */
    private onReplyButtonClickListener onReplyButtonClickListener;

    public CommentAdapter(boolean hasHead) {
        this.hasHead = hasHead;
    }

    public void setOnReplyButtonClickListener(onReplyButtonClickListener onReplyButtonClickListener) {
        this.onReplyButtonClickListener = onReplyButtonClickListener;
    }

    @Override
    public int bindView(int viewType) {
        // Every view type inflates the same row layout.
        return R.layout.item_comment;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, final Comment cmt, int position) {
        // Only view type 0 is filled in; rows of any other type are left as inflated.
        int viewType = getItemViewType(position);

        if (viewType == 0) {

            // The comment is looked up from the data list by position, with the header offset
            // applied, instead of being taken from the cmt argument.
            final Comment comment;
            if (hasHead) {
                comment = getData().get(position - 1);

            } else {
                comment = getData().get(position);
            }
            // An empty or missing comment leaves the row unbound.
            if (Judge.isEmpty(comment)) return;
            XTextView name = (XTextView) holder.obtainView(R.id.xtv_name);
            XTextView content = (XTextView) holder.obtainView(R.id.xtv_content);
            XTextView time = (XTextView) holder.obtainView(R.id.xtv_time);
            XCircleImageView icon = (XCircleImageView) holder.obtainView(R.id.xci);
            XButton bt_comment = (XButton) holder.obtainView(R.id.xbt_comment);

            RelativeLayout rl_old_comment = (RelativeLayout) holder.obtainView(R.id.rl_old_comment);
            XTextView old_name = (XTextView) holder.obtainView(R.id.xtv_old_name);
            XTextView old_content = (XTextView) holder.obtainView(R.id.xtv_old_content);

            name.setText(comment.getUserName());
            content.setText(comment.getCommentSummary());
            time.setText(DateUtils.fromTodaySimple(comment.getCreateTime()));

            // With no avatar URL, the default head image is loaded directly; with a URL, the same
            // image is the fallback if the download fails.
            if (!Judge.isEmpty(comment.getUserHeadurl())) {
                Picasso.with(holder.getContext()).load(comment.getUserHeadurl())
                        .error(R.drawable.head_m)
                        .into(icon);
            } else {
                Picasso.with(holder.getContext()).load(R.drawable.head_m)
                        .into(icon);
            }

            // The quoted block is shown only when a referred user name exists, with the label
            // "posted a comment" (发表评论) appended. Otherwise it is hidden, so a recycled row never
            // keeps an earlier comment's quote.
            if (!Judge.isEmpty(comment.getReferUserName())) {
                rl_old_comment.setVisibility(View.VISIBLE);
                old_name.setText(comment.getReferUserName() + "发表评论");
                old_content.setText(comment.getReferSummary());
            } else {
                rl_old_comment.setVisibility(View.GONE);
            }
            // A new click listener is set on every bind, replacing the one left from the row's
            // previous comment, and it captures this row's final comment.
            bt_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onReplyButtonClickListener != null) {
                        onReplyButtonClickListener.onReplyButtonClick(comment);
                    }
                }
            });
        }
    }

    /**
     * Callback that receives the comment whose reply button was tapped.
     */
    public interface onReplyButtonClickListener {
        void onReplyButtonClick(Comment cmt);
    }
}
