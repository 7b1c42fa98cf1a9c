/*
 * Shows received messages in item_my_message rows, starting from an empty list that callers fill
 * later. Each row gets the sender's circular avatar, name and comment text, plus the quoted title
 * and summary of the content that was commented on, and a formatted time. Long comments get a fold
 * toggle that is handled inside the row. Taps on the reply icon and the avatar go to the host
 * through bound child clicks.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.MyMessage;
import com.quavirio.carcenter.utils.UIUtils;
import com.quavirio.carcenter.utils.image.GlideImageLoader;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class MyMessageAdapter extends XRecyclerViewAdapter<MyMessage> {

    private static final String TAG = "MyMessageAdapter";

    public MyMessageAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<MyMessage>(), R.layout.item_my_message);
    }

    @Override
    protected void bindData(XViewHolder holder, final MyMessage data, int position) {

        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), data.getUserimg(), R.drawable.avatar_142, GlideImageLoader.circleTransform);

        final RelativeLayout mRlMore = (RelativeLayout) holder.getView(R.id.rl_more);


        holder.setText(R.id.tv_name, data.getUsername());

        final TextView mTvContent = (TextView) holder.getView(R.id.tv_content);

        // When calLines estimates more than three lines, the text starts clamped to 3 with the
        // toggle shown. Otherwise the toggle is hidden and 100 lines are allowed.
        if (calLines(mTvContent, data.getComment_summary())) {  //是否需要展开全部

            mRlMore.setVisibility(View.VISIBLE);

            mTvContent.setMaxLines(3);

        } else {

            mRlMore.setVisibility(View.GONE);

            mTvContent.setMaxLines(100);
        }

        final TextView mTvMore = (TextView) holder.getView(R.id.tv_more);
        final ImageView mIvMore = (ImageView) holder.getView(R.id.iv_more);

        // The label and arrow are reset on every bind, because a recycled row may still show the
        // collapsed state left by an earlier item.
        mTvMore.setText("展开全部");

        mIvMore.setBackgroundResource(R.drawable.btn_down_press);


        mTvContent.setText(data.getComment_summary());

        // The toggle reads the current max line count. A value of 3 means folded, so it expands to
        // 100 and switches to the up arrow; anything else folds back to 3. Each bind replaces the
        // listener, so it captures this row's views.
        mRlMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTvContent.getMaxLines() == 3) {
                    mTvContent.setMaxLines(100);
                    mTvMore.setText("收起");
                    mIvMore.setBackgroundResource(R.drawable.btn_up_press);

                } else {
                    mTvContent.setMaxLines(3);
                    mTvMore.setText("展开全部");
                    mIvMore.setBackgroundResource(R.drawable.btn_down_press);

                }
            }

        });

        TextView mTv = (TextView) holder.getView(R.id.tv_content_bottom);

        TextView mTv1 = (TextView) holder.getView(R.id.tv_content_bottom1);

        mTv.setText("你在《" + data.getQuotetitle() + "》发表的内容：");

        mTv1.setText(data.getQuotesummary());


        // create_time is in milliseconds and is divided by 1000 before formatting; for example
        // 1500000000000 becomes 1500000000.
        holder.setText(R.id.tv_time, XDateUtils.getDataFormat(data.getCreate_time() / 1000L)); // 时间戳为毫秒

        holder.bindChildClick(R.id.iv_comment);//回复评论
        holder.bindChildClick(R.id.iv);
    }

    /**
     * Estimates line count without measuring the text. It divides the usable width (screen width
     * minus 15dp on each side) by the pixel size of 17sp, treating that as one character's width.
     * Example: if 17sp maps to 51px and 15dp to 45px on a 1080px screen, that gives 990 / 51 = 19
     * characters per line. A 76-character string gives 76 / 19 = 4 > 3 and folds; 75 gives 3 and
     * does not.
     */
    private boolean calLines(TextView textView, String string) {
        int txtWidth = UIUtils.sp2px(textView.getContext(), 17);
        int winWidth = UIUtils.getScreenWidth(textView.getContext());
        int viewWidth = winWidth - UIUtils.dip2px(textView.getContext(), 15) * 2;
        int maxWords = viewWidth / txtWidth;
        int stringLen = string.length();
        return (stringLen / maxWords) > 3;
    }
}
