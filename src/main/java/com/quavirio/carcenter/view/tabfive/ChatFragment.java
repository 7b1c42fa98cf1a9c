package com.quavirio.carcenter.view.tabfive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.ChatList;
import com.quavirio.carcenter.bean.AgentInfo;
import com.quavirio.carcenter.model.entity.Conversation;
import com.quavirio.carcenter.model.entity.IMMessage;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.widget.im.MessageArrivedEvent;
import com.quavirio.carcenter.widget.im.MessageArrivedNumEvent;
import com.quavirio.carcenter.view.im.fragment.IMActivity;
import com.quavirio.carcenter.view.tabfive.adapter.ChatAdapter;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends XBaseFragment implements ChatAdapter.OnChatClickListener{
    private XRecyclerView mRv;
    private ChatAdapter mAdapter;
    private List<ChatList> mList = new ArrayList<>();
    public static ChatFragment getInstance() {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mRv = (XRecyclerView) view.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setEmptyView(R.layout.empty_view_my_message, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        ((TextView)mRv.getEmptyView().findViewById(R.id.text)).setText("暂无聊天");
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
            }
        });
        mAdapter = new ChatAdapter();
        mAdapter.setListener(this);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {
        mList.clear();
        List<Conversation> conversations = Conversation.where("myToken=?",LoginUtil.getInstance(getContext()).getToken()).find(Conversation.class);
        if(!Judge.isEmpty(conversations)) {
            for (Conversation type : conversations) {
              List<IMMessage> messages = Conversation.where("queryId=?", "" + type.getId()).find(IMMessage.class);
                if(!Judge.isEmpty(messages)) {
                    ChatList chatList = new ChatList();
                    chatList.setList(messages);
                    chatList.setMyToken(LoginUtil.getInstance(getContext()).getToken());
                    chatList.setToken(type.getToken());
                    if (!Judge.isEmpty(type.getUser())) {
                        chatList.setUser(JSON.parseObject(type.getUser(), AgentInfo.class));
                    }
                    mList.add(chatList);
                }
            }
            if(Judge.isEmpty(mList)){
                mRv.showEmptyView();
            }else {
                mAdapter.setData(mList);
            }
            mAdapter.setData(mList);
        }else {
            mRv.showEmptyView();
        }
        MessageArrivedNumEvent.post(getUnreadChatNum());
    }
    private int getUnreadChatNum(){
        int count = 0;
        List<Conversation> conversations = Conversation.where("myToken=?",LoginUtil.getInstance(getContext()).getToken()).find(Conversation.class);
        if(!Judge.isEmpty(conversations)) {
            for (Conversation type : conversations) {
                List<IMMessage> messages = Conversation.where("queryId=?", "" + type.getId()).find(IMMessage.class);
                if(Judge.isEmpty(messages)){
                   continue;
                }else {
                    if (messages.get(messages.size() - 1).getIsRead() == 0) { // 未读
                        count++;
                    }
                }
            }
            return count;
        }else {
            return count;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchData();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onItemClick(ChatList chatList, int position) {
        mAdapter.getData().get(position).getList().get(mAdapter.getData().get(position).getList().size() - 1).setIsRead(1);
        mAdapter.notifyDataSetChanged();
        IMActivity.lauch(getContext(),chatList.getToken(),"消息");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageArrive(MessageArrivedEvent event){
        fetchData();
    }
    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("55","tp","2");
    }
}
