package com.quavirio.carcenter.ui.mine.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AgentInfo;
import com.quavirio.carcenter.bean.ChatList;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.im.IMUserInfo;
import com.quavirio.carcenter.ui.mine.adapter.ChatAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.im.MessageArrivedEvent;
import com.quavirio.carcenter.widget.im.MessageArrivedNumEvent;
import com.quavirio.carcenter.widget.im.RongYunSuccessEvent;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Lists the user's IM conversations. It reloads on resume and whenever a message-arrived or
 * connect-success event is delivered.
 */
public class ChatFragment extends BaseFragment implements XRecyclerViewAdapter.OnItemClickListener
{
    private boolean showBar;

    @BindView(R.id.rv_chat)
    RecyclerView mRv;
    @BindView(R.id.xab)
    XActionBar mXab;


    private ChatAdapter mAdapter;
    private List<ChatList> mList = new ArrayList<>();

    /**
     * Embedded use: showBar is false, so the action bar stays hidden.
     */
    public static ChatFragment getInstance()
    {
        Bundle args = new Bundle();
        args.putBoolean("showBar",false);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Standalone use inside a container activity, with the action bar shown.
     */
    public static void open(ActivityHelper helper)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBar",true);
        XFragmentContainerActivity.open(helper, ChatFragment.class.getName(), bundle, 0);
    }

    @Override
    protected void onPre()
    {
        isRegisteredEventBus=true;
        // Both factory methods put showBar, so arguments are expected to be present here.
        showBar = getArguments().getBoolean("showBar");
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView(View view)
    {
        mXab = (XActionBar) view.findViewById(R.id.xab);
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("我的车顾问");

        if(showBar) {
            mXab.setVisibility(View.VISIBLE);
        }
        else {
            mXab.setVisibility(View.GONE);
        }

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatAdapter(mRv);
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);
    }

    private void fetchData()
    {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations)
            {
                // Cleared on every successful fetch so that repeated loads (resume plus events)
                // never duplicate rows.
                mList.clear();

                if(!Judge.isEmpty(conversations))
                {
                    for(Conversation cv:conversations)
                    {
                        ChatList cl = new ChatList();
                        // The agent profile comes from the local LitePal table, matched by token
                        // against the conversation target id. With no match or an empty user
                        // string, the row keeps no user.
                        List<IMUserInfo> userInfos = LitePal.where("token=?",cv.getTargetId()).find(IMUserInfo.class);
                        if(!Judge.isEmpty(userInfos))
                        {
                            if(!Judge.isEmpty(userInfos.get(0).getUser())) {
                                cl.setUser(JSONObject.parseObject(userInfos.get(0).getUser(), AgentInfo.class));
                            }
                        }
                        cl.setContent(((TextMessage)cv.getLatestMessage()).getContent());
                        cl.setTime(cv.getReceivedTime());
                        cl.setToken(cv.getTargetId());
                        // Per-conversation unread count shown on the row.
                        cl.setNum(cv.getUnreadMessageCount());
                        mList.add(cl);
                    }
                }

                if(Judge.isEmpty(mList))
                {
                    mAdapter.showEmpty("暂无消息");
                }
                else
                {
                    mAdapter.showContent();
                    // The adapter is refilled rather than appended to, so it always mirrors the
                    // latest fetch.
                    mAdapter.clear();
                    mAdapter.addAll(mList);

                    //发布未读消息总数
                    RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>()
                    {
                        @Override
                        public void onSuccess(Integer integer)
                        {
                            // The total unread count is posted only when the list is non-empty.
                            // With no conversations, no count event is sent.
                            MessageArrivedNumEvent.post(integer);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {}
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode)
            {
                // A failed fetch shows the same empty state as having no conversations.
                mAdapter.showEmpty("暂无消息");
            }
        });

    }



    @Override
    public void onResume()
    {
        super.onResume();

        // Fetching on every resume keeps unread counts current after returning from a chat.
        fetchData();

        XEvent.getInstance().onResume();

    }

    @Override
    public void onItemClick(View v, int position) {

        // Marks the private conversation as read. The result is ignored, and the chat opens either
        // way.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, mAdapter.getItem(position).getToken(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // The row token is the conversation target id, so the chat opens with that peer.
        IMActivity.lauch(getContext(),mAdapter.getItem(position).getToken(),"0","消息",62);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageArrive(MessageArrivedEvent event)
    {
        fetchData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageArrive(RongYunSuccessEvent event)
    {
        fetchData();
    }


    @Override
    public void onPause()
    {
        super.onPause();
        XEvent.getInstance().onPause("55","","");
    }

}
