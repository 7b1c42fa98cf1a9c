/*
 * Shows a feedback conversation as a two-sided list. A message whose dataType is 2 uses the left
 * layout and every other message uses the right one, and each side shows either text or an image
 * loaded from the content string. addData replaces or extends the single backing list and rebinds
 * everything. During binding, each row compares its timestamp with the previous row to decide
 * whether to show its time. Every row forwards taps to the optional onItemClickListener with the
 * message and its bind-time position.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.FeedBackMessage;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;


    /**
     * Created empty in the constructor and changed only through addData, so it is not null after
     * construction.
     */
    private List<FeedBackMessage> messageArrayList = null;


    public FeedBackHistoryAdapter(Context context) {
        this.context = context;
        messageArrayList = new ArrayList<>();
    }

    /**
     * isFirstPage true clears before adding: a reload with 5 messages over 20 old ones leaves 5,
     * while false appends and leaves 25. A null arrayList throws from addAll.
     */
    public void addData(boolean isFirstPage, List<FeedBackMessage> arrayList) {
        if (isFirstPage) {
            messageArrayList.clear();
            messageArrayList.addAll(arrayList);
        } else {
            messageArrayList.addAll(arrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, so only ITEM_LEFT picks item_left and anything else
        // inflates item_right.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FeedBackMessage message = messageArrayList.get(position);
        if (holder instanceof LeftHolder) {
            LeftHolder holderLeft = (LeftHolder) holder;
            if (!Judge.isEmpty(message)) {
                // isIsPic decides whether content is loaded as an image address through XImage or
                // set as text. The other view is hidden because holders are reused.
                if (message.isIsPic()) {
                    holderLeft.pic.setVisibility(View.VISIBLE);
                    holderLeft.content.setVisibility(View.GONE);
                    XImage.getInstance().load(holderLeft.pic, message.getContent());
                } else {
                    holderLeft.pic.setVisibility(View.GONE);
                    holderLeft.content.setVisibility(View.VISIBLE);
                    holderLeft.content.setText(message.getContent());
                }
                // Position 0 always shows its time. A later row hides its time when the previous
                // message is empty or is no more than DateUtils.getHourLong(1) older. A gap
                // exactly equal to that value still hides it because the test is <=. The previous
                // row is compared whichever side it is on.
                if (position != 0 && (position <= 0 || Judge.isEmpty(messageArrayList.get(position - 1)) || message.getDateTime() - messageArrayList.get(position - 1).getDateTime() <= DateUtils.getHourLong(1))) {
                    //间隔超过一小时，显示时间，否则不显示
                    holderLeft.time.setVisibility(View.GONE);
                } else {
                    holderLeft.time.setVisibility(View.VISIBLE);
                    holderLeft.time.setText(DateUtils.formatDateTime(message.getDateTime()));
                }

            }
            // message and position are captured at bind time, so a click reports the position the
            // row had when last bound. The listener is looked up at click time, so it may be set
            // after binding.
            holderLeft.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, message, position);
                    }
                }
            });
        } else if (holder instanceof RightHolder) {
            RightHolder holderRight = (RightHolder) holder;
            if (!Judge.isEmpty(message)) {
                if (message.isIsPic()) {
                    holderRight.pic.setVisibility(View.VISIBLE);
                    holderRight.content.setVisibility(View.GONE);
                    XImage.getInstance().load(holderRight.pic, message.getContent());
                } else {
                    holderRight.pic.setVisibility(View.GONE);
                    holderRight.content.setVisibility(View.VISIBLE);
                    holderRight.content.setText(message.getContent());
                }

                // Same rule as the left side but with DateUtils.getHourLong(5) as the threshold,
                // so right-side rows need a larger gap before their time shows.
                if (position != 0 && (position <= 0 || Judge.isEmpty(messageArrayList.get(position - 1)) || message.getDateTime() - messageArrayList.get(position - 1).getDateTime() <= DateUtils.getHourLong(5))) {
                    //间隔超过五小时，显示时间，否则不显示
                    holderRight.time.setVisibility(View.GONE);
                } else {
                    holderRight.time.setVisibility(View.VISIBLE);
                    holderRight.time.setText(DateUtils.formatDateTime(message.getDateTime()));
                }
            }
            holderRight.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, message, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return messageArrayList != null ? messageArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only dataType 2 maps to the left side; 1, 0 or any other value goes right.
        return messageArrayList.get(position).getDataType() == 2 ? ITEM_LEFT : ITEM_RIGHT;

    }

    /**
     * Distinct view-type ids used only to choose between the two holder classes.
     */
    private static final int ITEM_LEFT = 101;
    private static final int ITEM_RIGHT = 102;


    /**
     * Both holders look up the shared tv_time id but use side-specific content and picture ids.
     */
    class RightHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView content;
        ImageView pic;

        public RightHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content_right);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic_right);
        }
    }

    class LeftHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView content;
        ImageView pic;

        public LeftHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content_left);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic_left);
        }
    }

    public interface onItemClickListener {
        void onItemClick(View view, FeedBackMessage feedBackMessage, int position);
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(FeedBackHistoryAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
