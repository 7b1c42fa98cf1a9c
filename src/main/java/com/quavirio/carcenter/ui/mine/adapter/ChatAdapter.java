package com.quavirio.carcenter.ui.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.ChatList;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

/**
 * Chat list rows with avatar, name, last message, unread dot and time.
 */
public class ChatAdapter extends XRecyclerViewAdapter<ChatList> {

    private static final String TAG = "ChatAdapter";

    public ChatAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>(), R.layout.item_chat);
    }

    @Override
    protected void bindData(XViewHolder holder, ChatList data, int position) {

        ImageView iv = (ImageView) holder.getView(R.id.iv);
        ImageView view = (ImageView) holder.getView(R.id.iv_brand);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        ImageView iv_red = (ImageView) holder.getView(R.id.iv_red);

        // Without a user the row shows the default round avatar and the name 车顾问.
        if (data.getUser() != null) {
            XImage.getInstance().load(iv, data.getUser().getPhotoUrl(), R.drawable.avatar_142,
                    new GlideCircleTransform(getContext()));
            tv_name.setText(data.getUser().getDasAccountName());
        } else {
            XImage.getInstance().load(iv, R.drawable.avatar_142, new GlideCircleTransform(getContext()));
            tv_name.setText("车顾问");
        }

        // An empty message is shown as the generic text 您收到一条消息.
        if (Judge.isEmpty(data.getContent())) {
            tv_content.setText("您收到一条消息");
        } else {
            tv_content.setText(data.getContent());
        }

        // The red dot shows whenever num is not zero, including negative values.
        if (data.getNum() != 0) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.GONE);
        }

        // getTime is in milliseconds, as DateUtils.isToday expects. Today's messages show
        // hour:minute. Older ones show the full date-time.
        if (DateUtils.isToday(data.getTime())) {
            tv_time.setText(XDateUtils.getHour(data.getTime()) + ":" + XDateUtils.getMinute(data.getTime()));
        } else {
            tv_time.setText(XDateUtils.formatDateTime(data.getTime()));
        }
    }


}
