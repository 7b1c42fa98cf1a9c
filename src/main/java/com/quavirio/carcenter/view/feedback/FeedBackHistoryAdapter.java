/*
 * Renders feedback messages as a chat-like RecyclerView with two row layouts chosen per message by
 * its data type. Each row shows either text or an image loaded from the content URL. A time label
 * appears only on the first row or after a gap from the previous message. Clicks on a row are
 * forwarded to the registered onItemClickListener with the bound message and position.
 */
package com.quavirio.carcenter.view.feedback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.FeedBackMessage;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /*
    *左右数据标识
    */
    private static final int ITEM_LEFT = 101;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int ITEM_RIGHT = 102;

    /**
     * The adapter's own list; addData copies elements in, so later changes to the caller's list
     * don't show until addData runs again.
     */
    private List<FeedBackMessage> messageArrayList;
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(FeedBackHistoryAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FeedBackHistoryAdapter(Context context) {
        this.context = context;
        messageArrayList = new ArrayList<>();
    }

    /**
     * With isFirstPage true the rows are replaced, otherwise appended; notifyDataSetChanged
     * redraws every row either way.
     */
    public void addData(boolean isFirstPage, List<FeedBackMessage> arrayList) {
        if (isFirstPage) {
            messageArrayList.clear();
        }
        messageArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_LEFT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_left, parent, false);
            holder = new LeftHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_right, parent, false);
            holder = new RightHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Kept final so the click listener below reports the message and position current at bind
        // time.
        final FeedBackMessage message = messageArrayList.get(position);
        if (holder instanceof LeftHolder) {
            LeftHolder holderLeft = (LeftHolder) holder;
            if (!Judge.isEmpty(message)) {
                // For picture messages the content string is an image URL loaded with a
                // placeholder, and the text view is hidden.
                if (message.isIsPic()) {
                    holderLeft.pic.setVisibility(View.VISIBLE);
                    holderLeft.content.setVisibility(View.GONE);
                    PicassoUtil.load(message.getContent(), R.drawable.zhanwei_full, holderLeft.pic);
                } else {
                    holderLeft.pic.setVisibility(View.GONE);
                    holderLeft.content.setVisibility(View.VISIBLE);
                    holderLeft.content.setText(message.getContent());
                }

                //显示条件; 为第一条消息||距离上一条消息时间超过一小时;
                if (position == 0
                        || ((position > 0) && !Judge.isEmpty(messageArrayList.get(position - 1))
                        && (message.getDateTime() - messageArrayList.get(position - 1).getDateTime()) > DateUtils.getHourLong(1))) {
                    // Example: previous message at 10:00, this one at 11:30, a 90-minute gap, so
                    // the label shows; at 10:40 it is hidden.
                    holderLeft.time.setVisibility(View.VISIBLE);
                    holderLeft.time.setText(DateUtils.formatDateTime(message.getDateTime()));
                } else {
                    holderLeft.time.setVisibility(View.GONE);
                }
            }

            // The listener is replaced on every bind, so a recycled view never reports an older
            // message.
            holderLeft.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, message, position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else if (holder instanceof RightHolder) {
            RightHolder holderRight = (RightHolder) holder;

            if (!Judge.isEmpty(message)) {
                if (message.isIsPic()) {
                    holderRight.pic.setVisibility(View.VISIBLE);
                    holderRight.content.setVisibility(View.GONE);
                    PicassoUtil.load(message.getContent(), R.drawable.zhanwei_full, holderRight.pic);
                } else {
                    holderRight.pic.setVisibility(View.GONE);
                    holderRight.content.setVisibility(View.VISIBLE);
                    holderRight.content.setText(message.getContent());
                }

                //显示条件; 为第一条消息||距离上一条消息时间超过五小时;
                if (position == 0
                        || ((position > 0) && !Judge.isEmpty(messageArrayList.get(position - 1))
                        && (message.getDateTime() - messageArrayList.get(position - 1).getDateTime()) > DateUtils.getHourLong(5))) {
                    // On the right side the gap must exceed five hours: 10:00 then 16:00 shows the
                    // label, 10:00 then 14:00 does not.
                    holderRight.time.setVisibility(View.VISIBLE);
                    holderRight.time.setText(DateUtils.formatDateTime(message.getDateTime()));

                } else {
                    holderRight.time.setVisibility(View.GONE);
                }
            }
            holderRight.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, message, position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null; the constructor always creates it.
        return messageArrayList != null ? messageArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Data type 2 maps to the left layout; every other value, including unknown ones, maps to
        // the right.
        return messageArrayList.get(position).getDataType() == 2 ?
                ITEM_LEFT : ITEM_RIGHT;
    }

    /**
     * Both holders use the shared tv_time id but side-specific ids for content and picture.
     */
    class LeftHolder extends RecyclerView.ViewHolder {

        ImageView pic;
        TextView time;
        TextView content;

        public LeftHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content_left);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic_left);


        }
    }

    class RightHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView time;
        TextView content;

        public RightHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content_right);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic_right);
        }
    }

    /**
     * Implemented by the activity to open picture messages; postion is the adapter position
     * captured at bind time.
     */
    public interface onItemClickListener {
        void onItemClick(View view, FeedBackMessage message, int postion);
    }
}
