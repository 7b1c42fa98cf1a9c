/*
 * Feeds an AdapterView from a list of TextChatMsg owned by the caller. getView inflates
 * item_live_chat only when no recycled row is passed in, then writes the sender name and the
 * message into that row. The list is held by reference, so the caller adds to it and must call
 * notifyDataSetChanged before new rows show.
 */
package com.quavirio.carcenter.ui.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavirio.carcenter.R;

import java.util.List;

/**
 * 直播间聊天列表: one row per TextChatMsg, the name coloured by userType.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<TextChatMsg> list;

    public ChatMessageAdapter(Context context, List<TextChatMsg> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TextChatMsg getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with a message when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the colour, name and message are all rewritten
        // below, so nothing from an earlier message stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_chat, parent, false);
        }
        TextChatMsg msg = list.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
        int color;
        // 100 picks the self colour, 101 the anchor colour and 103 the order-notice colour; 102
        // and any other value fall to the default colour.
        switch (msg.getUserType()) {
            case 100:
                color = R.color.live_chat_self;
                break;
            case 101:
                color = R.color.live_chat_anchor;
                break;
            case 103:
                color = R.color.live_chat_order;
                break;
            default:
                color = R.color.live_chat_other;
                break;
        }
        tvName.setTextColor(context.getResources().getColor(color));
        // An empty name leaves the name field blank instead of a lone full-width colon, e.g. name
        // "" with msg "hi" shows only "hi".
        tvName.setText(msg.getName().length() > 0 ? msg.getName() + "：" : "");
        tvMsg.setText(msg.getMsg());
        return convertView;
    }
}
