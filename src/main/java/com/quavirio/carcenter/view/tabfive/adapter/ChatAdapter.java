/*
 * Lists chat conversations, one row per ChatList. Each row shows the other party's avatar and
 * name, a preview of the last message, an unread dot and a send time. setData copies the given
 * conversations into the adapter and rebinds. getData hands back the backing list itself. Tapping
 * a row passes its ChatList and bound position to the OnChatClickListener set by setListener,
 * which must be set before a row is tapped.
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
import com.quavirio.carcenter.bean.ChatList;
import com.quavirio.carcenter.model.entity.IMMessage;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends UltimateViewAdapter {

    private List<ChatList> mData = new ArrayList<>();
    private OnChatClickListener mListener;

    public OnChatClickListener getListener() {
        return mListener;
    }

    public void setListener(OnChatClickListener listener) {
        mListener = listener;
    }

    public void setData(List<ChatList> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Edits made by a caller change the adapter's data without
     * any notify call.
     */
    public List<ChatList> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // No header or footer holders are built for this list, so both factories return null.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false));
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
        // Positions at or past the data count are left unbound.
        if (position < mData.size()) {
            ((ChatHolder) holder).buildData(position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class ChatHolder extends UltimateRecyclerviewViewHolder {
        private ImageView iv;
        private ImageView iv_brand;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_content;
        private ImageView iv_red;
        private RelativeLayout rl;

        public ChatHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            iv_brand = (ImageView) itemView.findViewById(R.id.iv_brand);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_red = (ImageView) itemView.findViewById(R.id.iv_red);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }

        /**
         * The last entry in the conversation's message list drives the preview, the unread dot and
         * the time. Each ChatList must therefore hold at least one message.
         */
        private void buildData(final int position) {
            // With no user, the avatar is loaded from an empty URL and a fixed fallback name is
            // shown.
            if (mData.get(position).getUser() != null) {
                ImageUtils.loadNetCircleImage(getContext(), mData.get(position).getUser().getPhotoUrl(), iv);
                tv_name.setText(mData.get(position).getUser().getDasAccountName());
            } else {
                ImageUtils.loadNetCircleImage(getContext(), "", iv);
                tv_name.setText("车顾问");
            }

            int num = mData.get(position).getList().size();
            IMMessage lastMessage = mData.get(position).getList().get(num - 1);
            // A message with linkType 1, or with no text, shows a generic placeholder line instead
            // of its content.
            if (lastMessage.getLinkType() == 1 || Judge.isEmpty(lastMessage.getChatRecord())) {
                tv_content.setText("您收到一条消息");
            } else {
                tv_content.setText(lastMessage.getChatRecord());
            }
            // isRead 0 means unread and shows the red dot. Any other value hides it, and both
            // branches run so recycled rows are reset.
            if (lastMessage.getIsRead() == 0) {
                iv_red.setVisibility(View.VISIBLE);
            } else {
                iv_red.setVisibility(View.GONE);
            }

            // The handler reads the item at the captured position when tapped, so it passes
            // whatever is in mData at that index then.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    mListener.onItemClick(mData.get(position), position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Messages sent today show only hour and minute from DateUtils, joined by a colon.
            // Older messages use DateUtils.formatDateTime.
            if (DateUtils.isToday(lastMessage.getSendTime())) {
                tv_time.setText(DateUtils.getHour(lastMessage.getSendTime())
                        + ":" + DateUtils.getMinute(lastMessage.getSendTime()));
            } else {
                tv_time.setText(DateUtils.formatDateTime(lastMessage.getSendTime()));
            }
        }
    }

    /**
     * Receives the tapped conversation and the position it was bound at.
     */
    public interface OnChatClickListener {
        void onItemClick(ChatList chatList, int position);
    }
}
