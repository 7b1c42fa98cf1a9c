/*
 * Shows comment messages in an UltimateRecyclerView. Each row has an avatar, a name, collapsible
 * comment text, the quoted source, a time and a reply icon. setData replaces the list and addItems
 * appends to it, and both then refresh every row. On bind, the adapter estimates from string
 * length whether a comment runs past three lines and shows an expand/collapse row if so. Taps go
 * to three callbacks of the OnMessageListener set through setListener, which must be set before
 * any row is tapped.
 */
package com.quavirio.carcenter.view.tabfive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.MyMessage;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends UltimateViewAdapter {

    /**
     * The adapter owns this list. setData and addItems copy elements in, so later changes to the
     * caller's list are not seen.
     */
    private List<MyMessage> mData = new ArrayList<>();
    private OnMessageListener mListener;

    public MyMessageAdapter() {
    }

    public OnMessageListener getListener() {
        return mListener;
    }

    public void setListener(OnMessageListener listener) {
        mListener = listener;
    }

    public void setData(List<MyMessage> data) {
        // Clearing first makes this a replacement rather than an append. Passing a null list makes
        // addAll throw.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, but notifyDataSetChanged still rebinds every row, not just
     * the new range.
     */
    public void addItems(List<MyMessage> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Header and footer views are wrapped in MessageHolder only as a container.
        // onBindViewHolder's bounds check keeps buildData from running for positions past the
        // data.
        return new MessageHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new MessageHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message, parent, false));
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or beyond the data size are left unbound, because buildData would index
        // past the list.
        if (position < mData.size()) {
            ((MessageHolder) holder).buildData(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class MessageHolder extends UltimateRecyclerviewViewHolder {

        private ImageView iv;
        private TextView mTvName;
        private TextView mTvContent;
        private RelativeLayout mRlMore;
        private TextView mTv;
        private TextView mTvTime;
        private ImageView mIvReply;
        private TextView mTv1;
        private TextView mTvMore;
        private ImageView mIvMore;

        public MessageHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mRlMore = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            mTv = (TextView) itemView.findViewById(R.id.tv_content_bottom);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvReply = (ImageView) itemView.findViewById(R.id.iv_comment);
            mTv1 = (TextView) itemView.findViewById(R.id.tv_content_bottom1);
            mTvMore = (TextView) itemView.findViewById(R.id.tv_more);
            mIvMore = (ImageView) itemView.findViewById(R.id.iv_more);

        }

        private void buildData(final int position) {
            final MyMessage message = mData.get(position);
            // The avatar URL holds a "{0}x{1}" size placeholder, which is replaced with 300x300
            // before loading. A null image URL throws here.
            ImageUtils.loadNetCircleImage(getContext(), message.getUserimg().replace("{0}x{1}", "300x300"), iv);
            mTvName.setText(message.getUsername());

            // A long comment starts collapsed at 3 lines with the toggle row shown. A short one
            // may use up to 100 lines with the toggle hidden.
            if (calLines(mTvContent, message.getComment_summary())) {
                mRlMore.setVisibility(View.VISIBLE);
                mTvContent.setMaxLines(3);
            } else {
                mRlMore.setVisibility(View.GONE);
                mTvContent.setMaxLines(100);
            }
            // The label and arrow are reset on every bind because holders are recycled. Without
            // this, a row expanded earlier would show the collapse label on a newly bound
            // collapsed item.
            mTvMore.setText("展开全部");
            mIvMore.setBackgroundResource(R.drawable.btn_down_press);

            mTvContent.setText(message.getComment_summary());
            mRlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The current max-lines value is the toggle state: 3 means collapsed, so the
                    // tap expands to 100, and any other value collapses. The state lives only in
                    // the view, so rebinding the row collapses it again.
                    if (mTvContent.getMaxLines() == 3) {
                        mTvContent.setMaxLines(100);
                        mTvMore.setText("收起");
                        mIvMore.setBackgroundResource(R.drawable.btn_up_press);
                    } else {
                        mTvContent.setMaxLines(3);
                        mTvMore.setText("展开全部");
                        mIvMore.setBackgroundResource(R.drawable.btn_down_press);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mTv.setText("你在《" + message.getQuotetitle() + "》发表的内容：");
            mTv1.setText(message.getQuotesummary());
            // create_time is divided by 1000 with integer division before being passed to
            // DateUtils.
            mTvTime.setText(DateUtils.getDataFormat(message.getCreate_time() / 1000));

            // The reply icon goes to onReplyClick. The quote lines and comment text go to
            // onItemClick, and the avatar goes to onImageClick. None of these checks mListener for
            // null.
            mIvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onReplyClick(message);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onItemClick(message);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mTv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onItemClick(message);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onItemClick(message);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onImageClick(message);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }

    /**
     * Estimates the line count without measuring text. It assumes each character is 17sp wide and
     * the text spans the screen width minus 15dp on each side. Example at density 3 on a 1080 px
     * screen: char width 51, view width 990, 990/51 = 19 characters per line. Then 76 characters
     * give 76/19 = 4, which is greater than 3, so true; 75 characters give 3, so false. A null
     * string throws, and a maxWords of 0 would throw ArithmeticException.
     */
    private boolean calLines(TextView textView, String string) {
        int txtWidth = UIUtils.sp2px(textView.getContext(), 17);
        int winWidth = UIUtils.getScreenWidth(textView.getContext());
        int viewWidth = winWidth - UIUtils.dip2px(textView.getContext(), 15) * 2;
        int maxWords = viewWidth / txtWidth;
        int stringLen = string.length();
        return stringLen / maxWords > 3;
    }

    public interface OnMessageListener {
        void onItemClick(MyMessage message);

        void onImageClick(MyMessage message);

        void onReplyClick(MyMessage message);
    }
}
