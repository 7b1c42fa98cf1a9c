/*
 * Feeds a RecyclerView chat list from the adapter's own list of IMMessage objects, picking a left
 * or a right layout for each row. getItemViewType compares each message's recipient with the
 * current login token, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * in text, link cards, avatars and time headers. The agent info and the user avatar URL are shared
 * by every row, so their setters refresh the whole list, as setData and addData do. Taps are
 * passed to the OnChatItemClick listener, which must be set before a row with a handler is
 * clicked.
 */
package com.quavirio.carcenter.view.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.IMMessageImg;
import com.quavirio.carcenter.bean.AgentInfo;
import com.quavirio.carcenter.model.entity.IMMessage;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PicassoUtils;

import java.util.ArrayList;

public class IMAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int ITEM_RIGHT = 101;
    private static final int ITEM_LEFT = 102;

    private OnChatItemClick mListener;

    public OnChatItemClick getListener()
    {
        return mListener;
    }

    public void setListener(OnChatItemClick listener)
    {
        this.mListener = listener;
    }

    /**
     * Copies the messages into the adapter's own list instead of keeping the caller's list, so
     * later changes to mo are not seen until setData is called again.
     */
    public void setData(ArrayList<IMMessage> mo)
    {
        this.messageArrayList.clear();
        this.messageArrayList.addAll(mo);
        notifyDataSetChanged();
    }

    /**
     * Appends one message at the end; the full refresh rebinds every visible row, not only the new
     * one.
     */
    public void addData(IMMessage mo)
    {
        this.messageArrayList.add(mo);
        notifyDataSetChanged();
    }

    private ArrayList<IMMessage> messageArrayList = new ArrayList<>();

    private AgentInfo mAgentInfo;

    public void setAgentInfo(AgentInfo mAgentInfo) {
        this.mAgentInfo = mAgentInfo;
        notifyDataSetChanged();
    }

    private String mUserUrl;

    public void setUserImg(String url){
        this.mUserUrl= url;
        notifyDataSetChanged();
    }

    /**
     * Index of the last message, for example 4 for five messages and -1 for an empty list.
     */
    public int getPosition(){
        return messageArrayList.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Any view type other than these two codes leaves holder null.
        if (viewType == ITEM_RIGHT) {
            view = View.inflate(parent.getContext(), R.layout.item_im_right, null);
            holder = new RightHolder(view);
        } else if (viewType == ITEM_LEFT) {
            view = View.inflate(parent.getContext(), R.layout.item_im_left, null);
            holder = new LeftHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LeftHolder){
            final IMMessage message = messageArrayList.get(position);
            LeftHolder holderLeft = (LeftHolder) holder;
            // Holders are reused, so a listener left over from an earlier link row is cleared
            // first and set again only for a link card with data.
            if (!Judge.isEmpty(message)){
                //这里是消息回复
                holderLeft.itemView.setOnClickListener(null);
                // Link type 0 is a plain text reply; any other value is a link card whose details
                // are stored as JSON in the link message model and parsed into IMMessageImg.
                if (message.getLinkType() == 0){
                    holderLeft.ll_img.setVisibility(View.GONE);
                    holderLeft.content.setVisibility(View.VISIBLE);
                    holderLeft.content.setText(message.getChatRecord());
                }else {
                    if (!Judge.isEmpty(message.getLinkMessageModel())){
                        final IMMessageImg img = JSONObject.parseObject(message.getLinkMessageModel(), IMMessageImg.class);
                        //有数据显示view
                        holderLeft.ll_img.setVisibility(View.VISIBLE);
                        holderLeft.tv_content.setText(img.getIntroduction());
                        holderLeft.tv_title.setText(img.getTitle());
                        PicassoUtils.loadNet(AutoApplication.getContext(),img.getImageUrl(),holderLeft.iv_img);
                        holderLeft.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                mListener.onImageClick(img.getLinkUrl(),img.getLinkTypeName());
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }else {
                        //没数据，无论怎样都得隐藏
                        holderLeft.ll_img.setVisibility(View.GONE);
                    }
                    // The text bubble is hidden for every link message, even when there is no card
                    // data.
                    holderLeft.content.setVisibility(View.GONE);
                }

                // Without agent info or a photo URL, the avatar view is left untouched.
                if (mAgentInfo != null && !Judge.isEmpty(mAgentInfo.getPhotoUrl())){
                    ImageUtils.loadNetCircleImage(AutoApplication.getContext(), mAgentInfo.getPhotoUrl(), holderLeft.pic);
                }
                if (mAgentInfo != null) {
                    holderLeft.pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            mListener.onPicClick();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                // A time header appears on the first row, or when this message was sent more than
                // DateUtils.getMinuteLong(3) after the previous one; with that gap g, a previous
                // message at t and this one at t + g + 1 shows a header, but at t + g it is
                // hidden.
                if (position == 0 || (position > 0 && !Judge.isEmpty(messageArrayList.get(position-1)) && (message.getSendTime() - messageArrayList.get(position-1).getSendTime() > DateUtils.getMinuteLong(3)))) {
                    holderLeft.time.setVisibility(View.VISIBLE);
                    holderLeft.time.setText(DateUtils.getIMTimeNew(message.getSendTime()));
                }
                else {
                    holderLeft.time.setVisibility(View.GONE);
                }
            }
        }else if (holder instanceof RightHolder){
            final IMMessage message = messageArrayList.get(position);
            RightHolder holderRight = (RightHolder) holder;
            if (!Judge.isEmpty(message)){
                holderRight.pic.setVisibility(View.VISIBLE);
                holderRight.content.setVisibility(View.VISIBLE);
                holderRight.content.setText(message.getChatRecord());
                // Every right-hand row uses the single avatar URL given to setUserImg.
                ImageUtils.loadNetCircleImage(AutoApplication.getContext(), mUserUrl, holderRight.pic);
                if (position == 0 || (position > 0 && !Judge.isEmpty(messageArrayList.get(position-1)) && (message.getSendTime() - messageArrayList.get(position-1).getSendTime() > DateUtils.getMinuteLong(3)))){
                    holderRight.time.setVisibility(View.VISIBLE);
                    holderRight.time.setText(DateUtils.getIMTimeNew(message.getSendTime()));
                }else {
                    holderRight.time.setVisibility(View.GONE);
                }

            }
            // This handler only makes the trace calls and does nothing else.
            holderRight.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    //暂时不做处理
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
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
        // A message whose sendTo equals the current login token was sent to this user and goes on
        // the left; all others, including ones with a null sendTo, go on the right.
        return LoginUtil.getInstance(AutoApplication.getContext()).getToken().equals(messageArrayList.get(position).getSendTo()) ? ITEM_LEFT:ITEM_RIGHT;
    }

    /**
     * Left row views: the text bubble, agent avatar and time header, plus the link card container
     * with its text, title and image.
     */
    class LeftHolder extends RecyclerView.ViewHolder{
        TextView time;
        TextView content;
        ImageView pic;

        LinearLayout ll_img;
        TextView tv_content;
        TextView tv_title;
        ImageView iv_img;

        public LeftHolder(View itemView) {
            super(itemView);
            time=(TextView)itemView.findViewById(R.id.tv_time);
            content=(TextView)itemView.findViewById(R.id.tv_content_left);
            pic=(ImageView)itemView.findViewById(R.id.civ_avatar_left);

            ll_img = (LinearLayout) itemView.findViewById(R.id.ll_img);
            tv_content = (TextView) itemView.findViewById(R.id.tv_img_content);
            tv_title = (TextView) itemView.findViewById(R.id.tv_img_title);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * Right row views for the user's own text, avatar and time header; both layouts share the
     * tv_time id.
     */
    class RightHolder extends RecyclerView.ViewHolder{

        TextView time;
        TextView content;
        ImageView pic;
        public RightHolder(View itemView) {
            super(itemView);
            time=(TextView)itemView.findViewById(R.id.tv_time);
            content=(TextView)itemView.findViewById(R.id.tv_content_right);
            pic=(ImageView)itemView.findViewById(R.id.civ_avatar_right);
        }
    }

    /**
     * Callbacks from left rows: onPicClick when the agent avatar is tapped, and onImageClick with
     * a link card's URL and type name.
     */
    public interface OnChatItemClick{
        void onPicClick();
        void onImageClick(String linkUrl,String linkType);
    }
}
