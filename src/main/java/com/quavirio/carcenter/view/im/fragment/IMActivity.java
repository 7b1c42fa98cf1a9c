/*
 * One chat screen with a single remote party, whose token arrives in the launching Intent. onPre
 * loads the stored Conversation that matches both that token and the logged-in user's token,
 * copies its IMMessage rows into mList, marks them read and posts the new unread count. initView
 * wires the views and then either renders the cached agent info or asks AgentInfoPresenter for it.
 * Presenter callbacks store their result in a field and post a code to mHandler, which does the UI
 * work. Sending publishes JSON through IMUtils and stores a local copy only on success, while
 * incoming messages arrive as EventBus events that reload the list from storage.
 */
package com.quavirio.carcenter.view.im.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.model.SendMessage;
import com.quavirio.carcenter.bean.AgentInfo;
import com.quavirio.carcenter.model.entity.Conversation;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.model.entity.IMMessage;
import com.quavirio.carcenter.presenter.AgentInfoPresenter;
import com.quavirio.carcenter.presenter.BrokerPhonePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.view.dealer.activity.NavigationActivity;
import com.quavirio.carcenter.widget.im.MessageArrivedEvent;
import com.quavirio.carcenter.widget.im.MessageArrivedNumEvent;
import com.quavirio.carcenter.view.im.adapter.IMAdapter;
import com.quavirio.carcenter.view.im.tools.Connection;
import com.quavirio.carcenter.view.im.tools.Connections;
import com.quavirio.carcenter.view.im.tools.IMUtils;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.UIUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for both presenters and for the adapter's avatar and image clicks,
 * so results and taps from all three come back into this class.
 */
@NBSInstrumented
public class IMActivity extends XBaseActivity implements BrokerPhonePresenter.BrokerPhoneP,
        AgentInfoPresenter.InfoP, IMAdapter.OnChatItemClick,TraceFieldInterface{
    public NBSTraceUnit _nbs_trace;

    private RelativeLayout mRl;
    private EditText mEt;
    private TextView mTvSend, mTvClose, mTvName, mTvPosition, mTvYear, mTvNum, mTvDealer, mTvAddress
            , mTv4S;
    private ImageView mIv, mIvPhone, mIvMap;
    /**
     * Agent business-card panel shown between VISIBLE and GONE: the action-bar card button, an
     * avatar tap and the close controls toggle or hide it, and the phone and map actions hide it
     * before doing their work.
     */
    private LinearLayout mLlCard, mLlClose;
    private RecyclerView mRv;
    private LinearLayoutManager manager;
    private IMAdapter mAdapter;
    private XActionBar mAb;
    private BrokerPhonePresenter mPhonePresenter;
    /**
     * Starts the screen; "ToToken" becomes toToken in onPre, and "UM" is only used as the "From"
     * property of the page-view event.
     */
    public static void lauch(Context context, String toToken, String um) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.putExtra("ToToken", toToken);
        intent.putExtra("UM", um);
        context.startActivity(intent);
    }

    /**
     * Dispatches on msg.what: 1005 shows the call dialog for mNum, 1 toasts errorMsg, and 1006
     * makes sure a conversation record exists and fills the screen from mAgentInfo. Callbacks
     * always set the field before sending the code, so the handler reads the value they just
     * stored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1005) {
                // The dialog is built only on the first 1005 and kept in mAd. Its message text is
                // fixed at creation, while the call button reads mNum at the moment it is clicked.
                if (mAd == null) {
                    mAd = new DialogOkCancel.Builder(getContext()).setMessage(mNum)
                            .setPositiveButton("呼叫",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // ACTION_CALL dials straight away and needs
                                            // CALL_PHONE; that is why both phone buttons go
                                            // through permissionReq(10000, ...) before the number
                                            // is even fetched.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse
                                                    ("tel:" + mNum));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            mAd.dismiss();
                                        }
                                    }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mAd.dismiss();
                                }
                            }).create();
                }
                // Guards against stacking a second show when 1005 arrives again while the dialog
                // is still open.
                if (!mAd.isShowing())
                    mAd.show();
            } else if (msg.what == 1) {
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1006) {
                // Rows are found by peer token, and then getMyConversation picks the one owned by
                // the logged-in token. For example, two accounts on one device that both chatted
                // with this peer give two rows with the same token, told apart only by myToken.
                // queryId is reassigned only when a row is created here; an existing row keeps the
                // queryId set in onPre.
                List<Conversation> c = Conversation.where("token=?", toToken).find(Conversation
                        .class);
                if (Judge.isEmpty(c)) {
                    Conversation conversation = new Conversation();
                    conversation.setToken(toToken);
                    conversation.setMyToken(LoginUtil.getInstance(getContext()).getToken());
                    if (mAgentInfo != null) {
                        conversation.setUser(JSON.toJSONString(mAgentInfo));
                    }
                    conversation.save();
                    queryId = conversation.getId();
                } else {
                    Conversation cs = getMyConversation(c);
                    if (Judge.isEmpty(cs)) {
                        Conversation conversation = new Conversation();
                        conversation.setToken(toToken);
                        conversation.setMyToken(LoginUtil.getInstance(getContext()).getToken());
                        if (mAgentInfo != null) {
                            conversation.setUser(JSON.toJSONString(mAgentInfo));
                        }
                        conversation.save();
                        queryId = conversation.getId();
                    } else if (Judge.isEmpty(cs.getUser())) {
                        cs.setUser(JSON.toJSONString(mAgentInfo));
                        cs.save();
                    }
                }

                // From here on mAgentInfo is dereferenced without a check, so code 1006 must only
                // be sent after mAgentInfo is set, as initView and onInfoSuccess do.
                mAdapter.setAgentInfo(mAgentInfo);
                mAdapter.setUserImg(LoginUtil.getInstance(getContext()).getIcon());
                mAb.setTitle(mAgentInfo.getDasAccountName() + "-" + mAgentInfo
                        .getShortName());
                // The card button toggles the panel and logs an event only when it opens it.
                mAb.setRightOne(R.drawable.selecter_btn_tab_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (mLlCard.getVisibility() == View.GONE) {
                            XEvent.onEvent(getContext(), "Agent_ChatPage_CardButton_Clicked");
                            mLlCard.setVisibility(View.VISIBLE);
                        } else mLlCard.setVisibility(View.GONE);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // Phone path: hide the card, then request the permission; on grant, success() asks
                // mPhonePresenter for the number, onPhoneSuccess stores it, and code 1005 shows
                // the dialog.
                mAb.setRightTwo(R.drawable.selecter_btn_tab_phone, new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mLlCard.setVisibility(View.GONE);
                        XEvent.onEvent(getContext(), "Agent_ChatPage_PhoneButton_Clicked");
                        permissionReq(10000, Manifest.permission.CALL_PHONE);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                ImageUtils.loadNetCircleImage(getContext(), mAgentInfo.getPhotoUrl(), mIv);
                mTvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mLlCard.setVisibility(View.GONE);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                mTvName.setText(mAgentInfo.getDasAccountName());
                mTvPosition.setText(mAgentInfo.getDasAccountTypeName());
                mTvYear.setText("从业：" + mAgentInfo.getWorkingYears() + "年");
                mTvNum.setText("服务：" + mAgentInfo.getContactCount() + "人");
                mTvDealer.setText(mAgentInfo.getShortName());
                // modelId 1 shows a red tag, 3 and 2 show grey tags with different text, and any
                // other value hides the tag view completely.
                if (mAgentInfo.getModelId() == 1) {
                    mTv4S.setVisibility(View.VISIBLE);
                    mTv4S.setText("[4S]");
                    mTv4S.setTextColor(Color.parseColor("#ff3131"));
                } else if (mAgentInfo.getModelId() == 3) {
                    mTv4S.setVisibility(View.VISIBLE);
                    mTv4S.setText("[综合]");
                    mTv4S.setTextColor(Color.parseColor("#999999"));
                } else if (mAgentInfo.getModelId() == 2) {
                    mTv4S.setVisibility(View.VISIBLE);
                    mTv4S.setText("[特许]");
                    mTv4S.setTextColor(Color.parseColor("#999999"));
                } else mTv4S.setVisibility(View.GONE);
                mTvAddress.setText(mAgentInfo.getAddress());
                mIvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mLlCard.setVisibility(View.GONE);
                        XEvent.onEvent(getContext(), "AgentChat_CardPage_PhoneButton_Clicked");
                        permissionReq(10000, Manifest.permission.CALL_PHONE);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // The map icon and the address text build the same Dealer from the agent info.
                // Latitude and longitude become strings by concatenation with "", and the short
                // name is used for both the short and full name before NavigationActivity opens.
                mIvMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        Dealer dealer = new Dealer();
                        dealer.setLatitude("" + mAgentInfo.getLat());
                        dealer.setLongitude("" + mAgentInfo.getLng());
                        dealer.setShortName(mAgentInfo.getShortName());
                        dealer.setDealerId(mAgentInfo.getDealerId());
                        dealer.setFullName(mAgentInfo.getShortName());
                        dealer.setAddress(mAgentInfo.getAddress());
                        dealer.setModelId(mAgentInfo.getModelId());
                        dealer.setServicephone(mAgentInfo.getAccountPhone());
                        NavigationActivity.lauch(IMActivity.this, dealer, mAgentInfo.getShortName());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                mTvAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        Dealer dealer = new Dealer();
                        dealer.setLatitude("" + mAgentInfo.getLat());
                        dealer.setLongitude("" + mAgentInfo.getLng());
                        dealer.setShortName(mAgentInfo.getShortName());
                        dealer.setDealerId(mAgentInfo.getDealerId());
                        dealer.setFullName(mAgentInfo.getShortName());
                        dealer.setAddress(mAgentInfo.getAddress());
                        dealer.setModelId(mAgentInfo.getModelId());
                        dealer.setServicephone(mAgentInfo.getAccountPhone());
                        NavigationActivity.lauch(IMActivity.this, dealer, mAgentInfo.getShortName());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // The close area only hides the card; it does not finish the screen.
                mLlClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mLlCard.setVisibility(View.GONE);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    };

    /**
     * Registers on EventBus here and unregisters in onDestroy, so messageArrive only receives
     * events between those two calls. toToken and mAgentInfo set here are what initView relies on,
     * so this must run before it.
     */
    @Override
    public void onPre() {
        super.onPre();
        XEvent.onEvent(getContext(), "Agent_ChatPage_Viewed", HashMapUtil.getHashMap("From",
                getIntent().getStringExtra("UM")));
        EventBus.getDefault().register(this);
        toToken = getIntent().getStringExtra("ToToken");
        List<Conversation> c = Conversation.where("token=?", toToken).find(Conversation.class);
        if (!Judge.isEmpty(c)) {
            Conversation cs = getMyConversation(c);
            if (!Judge.isEmpty(cs)) {
                queryId = cs.getId();
                // Agent info is restored from the JSON stored on the conversation, which lets
                // initView skip the presenter request when it is present.
                if (!Judge.isEmpty(cs.getUser())) {
                    mAgentInfo = JSON.parseObject(cs.getUser(), AgentInfo.class);
                }
                // queryId is turned into a string with + "" because the where arguments are
                // strings; the rows found are IMMessage records, as the class passed to find says.
                List<IMMessage> messageList = Conversation.where("queryId=?", queryId + "").find(IMMessage.class);
                mList.clear();
                if(!Judge.isEmpty(messageList))
                    mList.addAll(messageList);
                // Every loaded message is marked read and saved, so this conversation stops
                // counting as unread in getUnreadChatNum, which is called right after.
                for (IMMessage m:messageList
                     ) {
                    m.setIsRead(1);
                    m.save();
                }
            }

        }
        // Posts the count after the read flags are saved, so listeners get a total that already
        // excludes this chat.
        MessageArrivedNumEvent.post(getUnreadChatNum());
    }

    /**
     * Counts the logged-in user's conversations whose last message in query order is unread. For
     * example, three conversations whose last messages are read, unread, and absent give 1;
     * conversations with no messages are skipped.
     */
    private int getUnreadChatNum() {
        int num = 0;
        List<Conversation> c = Conversation.where("myToken=?", LoginUtil.getInstance(getContext())
                .getToken()).find(Conversation.class);
        if (!Judge.isEmpty(c)) {
            for (int i = 0; i < c.size(); i++) {
                List<IMMessage> messageList = Conversation.where("queryId=?", c.get(i).getId() + "")
                        .find(IMMessage.class);
                if (Judge.isEmpty(messageList)) {
                    continue;
                }
                if (messageList.get(messageList.size() - 1).getIsRead() == 0) {
                    //最后一条是未读的
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Returns the first row whose myToken equals the logged-in token, or null if none does;
     * callers test the result with Judge.isEmpty.
     */
    private Conversation getMyConversation(List<Conversation> c) {
        for (Conversation conversation : c) {
            if (conversation.getMyToken().equals(LoginUtil.getInstance(getContext()).getToken())) {
                return conversation;
            }
        }
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_im;
    }

    /**
     * Builds the list with a vertical LinearLayoutManager and an IMAdapter that reports avatar and
     * image taps back here, then loads the agent info and wires the send button.
     */
    @Override
    public void initView() {
        mRl = (RelativeLayout) findViewById(R.id.rl);
        mEt = (EditText) findViewById(R.id.edit);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mLlCard = (LinearLayout) findViewById(R.id.ll_card);
        mIv = (ImageView) findViewById(R.id.iv);
        mTvName = (TextView) findViewById(R.id.tv_agent_name);
        mTvPosition = (TextView) findViewById(R.id.tv_agent_position);
        mTvYear = (TextView) findViewById(R.id.tv_year);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTv4S = (TextView) findViewById(R.id.tv_4s);
        mTvDealer = (TextView) findViewById(R.id.tv_dealer_name);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mIvPhone = (ImageView) findViewById(R.id.iv_phone);
        mIvMap = (ImageView) findViewById(R.id.iv_map);
        mLlClose = (LinearLayout) findViewById(R.id.ll_close);
        mRv = (RecyclerView) findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        mAdapter = new IMAdapter();
        mRv.setAdapter(mAdapter);
        mAdapter.setListener(this);

        mAb = (XActionBar) findViewById(R.id.xab);
        mAb.hasFinishBtn(this);

        mPhonePresenter = new BrokerPhonePresenter(this);
        mInfoPresenter = new AgentInfoPresenter(this);
        // If onPre restored agent info, the screen is filled at once through code 1006; otherwise
        // the presenter fetches it by toToken and onInfoSuccess posts 1006 later.
        if (mAgentInfo != null) {
            mHandler.sendEmptyMessage(1006);
        } else {
            mInfoPresenter.getInfo(toToken);
        }

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Looks up the connection named "carcenter"; when it is not connected, only a
                // toast is shown and nothing is published or stored.
                Connection connection = Connections.getInstance(getContext()).getConnection("carcenter");
                if (connection.isConnected()) {
                    // Two checks: an empty box only toasts, while whitespace-only input such as "
                    // " also clears the box. Text that passes is sent untrimmed.
                    if (!Judge.isEmpty(mEt.getText().toString())) {
                        if (!Judge.isEmpty(mEt.getText().toString().trim())) {
                            XEvent.onEvent(getContext(), "Agent_ChatPage_SendButton_Clicked");
                            final String text = mEt.getText().toString();
                            // The 3 and 0 passed here are the same values written below as
                            // clientType and linkType on the local IMMessage, so the sent and
                            // stored forms agree.
                            SendMessage message = new SendMessage(text,
                                    3,
                                    0, LoginUtil.getInstance(getContext()).getToken(), toToken,
                                    DeviceInfoUtil.getDeviceId(), DateUtils.getCurrentDate());
                            String json = JSON.toJSONString(message);
                            // Local storage happens only in onSuccess, so a failed publish leaves
                            // no record and the text stays in the box.
                            IMUtils.getInstance(getContext()).publish(toToken, json, new
                                    IMqttActionListener() {
                                        @Override
                                        public void onSuccess(IMqttToken asyncActionToken) {
                                            // Ensures the conversation row exists, as code 1006
                                            // does, but does not fill in missing user JSON on an
                                            // existing row.
                                            List<Conversation> c = Conversation.where("token=?", toToken).find(Conversation
                                                    .class);
                                            if (Judge.isEmpty(c)) {
                                                Conversation conversation = new Conversation();
                                                conversation.setToken(toToken);
                                                conversation.setMyToken(LoginUtil.getInstance(getContext()).getToken());
                                                if (mAgentInfo != null) {
                                                    conversation.setUser(JSON.toJSONString(mAgentInfo));
                                                }
                                                conversation.save();
                                                queryId = conversation.getId();
                                            } else {
                                                Conversation cs = getMyConversation(c);
                                                if (Judge.isEmpty(cs)) {
                                                    Conversation conversationn = new Conversation();
                                                    conversationn.setToken(toToken);
                                                    conversationn.setMyToken(LoginUtil.getInstance(getContext()).getToken());
                                                    if (mAgentInfo != null) {
                                                        conversationn.setUser(JSON.toJSONString(mAgentInfo));
                                                    }
                                                    conversationn.save();
                                                    queryId = conversationn.getId();
                                                }
                                            }
                                            // The local copy is saved with isRead 1 so the user's
                                            // own message never counts as unread, and queryId ties
                                            // it to the conversation found or created above.
                                            IMMessage msg = new IMMessage();
                                            msg.setSendFrom(LoginUtil.getInstance(getContext()).getToken());
                                            msg.setSendTo(toToken);
                                            msg.setChatRecord(text);
                                            msg.setClientType(3);
                                            msg.setDeviceId(DeviceInfoUtil.getDeviceId());
                                            msg.setIsRead(1);
                                            msg.setLinkType(0);
                                            msg.setSendTime(DateUtils.getCurrentDate());
                                            msg.setQueryId(queryId);
                                            msg.save();
                                            mList.add(msg);
                                            // Added to both mList and the adapter so a later
                                            // fetchData or rebind still includes it.
                                            mAdapter.addData(msg);
                                            // The edit box is cleared only if it still holds the
                                            // sent text.
                                            if (mEt.getText().toString().equals(text))
                                                mEt.setText("");
                                            mRv.scrollToPosition(mAdapter.getPosition());
                                            ToastUtil.ShowToast("发送成功");
                                        }

                                        @Override
                                        public void onFailure(IMqttToken asyncActionToken, Throwable
                                                exception) {
                                            ToastUtil.ShowToast("网络连接失败，请稍后再试");
                                        }
                                    });
                        } else {
                            mEt.setText("");
                            ToastUtil.ShowToast("请输入要发送的内容");
                        }

                    } else {
                        ToastUtil.ShowToast("请输入要发送的内容");
                    }
                } else {
                    ToastUtil.ShowToast("网络连接失败，请稍后再试");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 0 while the keyboard is judged hidden and 1 while it is shown, so the list scrolls once per
     * opening and not on every layout pass.
     */
    private int isShowBoard = 0;

    @Override
    public void bindListener() {
        mRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The gap between the root view's height and the layout's height is taken as
                // keyboard height. With a threshold of 600 px, for example, a root of 2000 and a
                // layout of 1200 give 800, which counts as open and scrolls once.
                int heightDiff = mRl.getRootView().getHeight() - mRl.getHeight();
                if (heightDiff > UIUtils.dip2px(getContext(), 200)) {
                    if (isShowBoard == 0) {
                        isShowBoard = 1;
                        mRv.scrollToPosition(mAdapter.getPosition());
                    }
                } else {
                    // Resetting on every pass below the threshold lets the next keyboard opening
                    // scroll again.
                    isShowBoard = 0;
                }
            }
        });
    }

    /**
     * Stores toToken under "IMisOn" while the screen is started and clears it to "" in onStop, so
     * the stored value names the peer whose chat is visible.
     */
    @Override
    public void onStart() {
NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());

        super.onStart();
        SPUtils.save("IMisOn", toToken);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("56", "", "");
    }

    @Override
    public void onStop() {
NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
        SPUtils.save("IMisOn", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies mList before calling repeat because repeat appends to the list it is given; working
     * on the copy keeps mList unchanged.
     */
    @Override
    public void fetchData() {
        if (!Judge.isEmpty(mList)) {
            ArrayList<IMMessage> messages = new ArrayList<>();
            messages.addAll(mList);
            mAdapter.setData(repeat(messages));
            mRv.scrollToPosition(mAdapter.getPosition());
        }
        // Gives the adapter the agent and user images even when there are no messages yet, so
        // later additions draw correctly.
        if (mAgentInfo != null) {
            mAdapter.setAgentInfo(mAgentInfo);

            mAdapter.setUserImg(LoginUtil.getInstance(getContext()).getIcon());

        }
    }

    private AgentInfoPresenter mInfoPresenter;

    private String mNum;
    private DialogOkCancel mAd;

    /**
     * Stores the number and lets mHandler build or show the dialog, keeping dialog work inside the
     * handler.
     */
    @Override
    public void onPhoneSuccess(String num) {
        mNum = num;
        mHandler.sendEmptyMessage(1005);
    }

    private String errorMsg;

    /**
     * Phone and info failures share errorMsg and code 1, so the latest failure's text is the one
     * shown.
     */
    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onInfoSuccess(AgentInfo agentInfo) {
        mAgentInfo = agentInfo;
        mHandler.sendEmptyMessage(1006);
    }

    @Override
    public void onInfoFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    private AgentInfo mAgentInfo;
    private String toToken;
    private int queryId;
    private List<IMMessage> mList = new ArrayList<>();

    /**
     * Avatar taps toggle the card only after agent info exists, since the card's fields are filled
     * by code 1006.
     */
    @Override
    public void onPicClick() {
        if (mAgentInfo != null) {
            XEvent.onEvent(getContext(), "Agent_ChatPage_AgentHeadportrait_Clicked");
            if (mLlCard.getVisibility() == View.GONE) {
                mLlCard.setVisibility(View.VISIBLE);
            } else mLlCard.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the tap with um as its Type and routes to a web page built from the message's url.
     */
    @Override
    public void onImageClick(String url, String um) {
        XEvent.onEvent(getContext(), "Agent_ChatPage_GraphicMessage_Clicked",
                HashMapUtil.getHashMap("Type", um));
        RouteManager.getInstance(this).route(WebBean.getWebPage(url));
    }

    /**
     * Runs when permission request 10000 is granted. It dereferences mAgentInfo, which holds
     * because both phone buttons are wired only in code 1006.
     */
    @PermissionGen.PermissionSuccess(requestCode = 10000)
    public void success() {
        mPhonePresenter.getPhone(mAgentInfo.getDasAccountId(), 0, false);
    }

    @PermissionGen.PermissionFail(requestCode = 10000)
    public void failed() {
        ToastUtil.ShowToast(getString(R.string.my_permission_fail));
    }

    /**
     * Runs on the main thread and ignores events for other peers. It reloads this conversation and
     * its messages from storage, marks them read, and rebinds the adapter through repeat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageArrive(MessageArrivedEvent event) {
        if (event.getToken().equals(toToken)) {
            List<Conversation> c = Conversation.where("token=?", toToken).find(Conversation
                    .class);
            if (!Judge.isEmpty(c) && !Judge.isEmpty(getMyConversation(c))) {
                queryId = getMyConversation(c).getId();
                if (!Judge.isEmpty(getMyConversation(c).getUser())) {
                    mAgentInfo = JSON.parseObject(getMyConversation(c).getUser(), AgentInfo.class);
                }
                List<IMMessage> messageList = Conversation.where("queryId=?", queryId + "").find(IMMessage.class);
                mList.clear();
                if(!Judge.isEmpty(messageList))
                    mList.addAll(messageList);
                for (IMMessage m:messageList
                ) {
                    m.setIsRead(1);
                    m.save();
                }
            }
            // Rebinds only when there are messages, so an event that finds no conversation leaves
            // the current list on screen.
            if (!Judge.isEmpty(mList)) {
                ArrayList<IMMessage> messages = new ArrayList<>();
                messages.addAll(mList);
                mAdapter.setData(repeat(messages));
                mRv.scrollToPosition(mAdapter.getPosition());
            }

        }
    }

    /**
     * For two or more items, a copy of the first item is appended, and each item is kept only when
     * its sendTime differs from the one before it; the result is then sorted by ascending
     * sendTime. Lists with zero or one item are returned as they are.
     */
    public ArrayList<IMMessage> repeat(ArrayList<IMMessage> list) {
        ArrayList<IMMessage> tempList = new ArrayList<IMMessage>();
        if (list.size() > 1) {
            // The appended first element gives it a predecessor to compare against. Tracing
            // [10,10,20] gives [10,10,20,10]; the pairs keep 20 and the final 10, and sorting
            // yields [10,20].
            list.add(list.get(0));
            for (int i = 1; i < list.size(); i++) {
                // A zero sendTime is replaced by the current time on the shared IMMessage objects,
                // so the change also shows in mList, though nothing here saves it.
                if (list.get(i - 1).getSendTime() == 0) {
                    list.get(i - 1).setSendTime(System.currentTimeMillis());
                }
                if (list.get(i).getSendTime() == 0) {
                    list.get(i).setSendTime(System.currentTimeMillis());
                }
                if (!(list.get(i - 1).getSendTime() == list.get(i).getSendTime())) {
                    tempList.add(list.get(i));
                }
            }
            // If every neighbour matched, as with [5,5] becoming [5,5,5], nothing was kept, so the
            // first item is returned alone.
            if (tempList.isEmpty()) tempList.add(list.get(0));
            // Compares with -1, 0 and 1 rather than subtracting the long times, which avoids
            // overflow when casting to int.
            Collections.sort(tempList, new Comparator<IMMessage>() {
                @Override
                public int compare(IMMessage o1, IMMessage o2) {
                    return o1.getSendTime() > o2.getSendTime() ? 1
                            : (o1.getSendTime() < o2.getSendTime() ? -1 : 0);
                }
            });
        } else tempList = list;
        return tempList;
    }
    /**
     * Trace hook around onPostCreate; the event is sent before the superclass call.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Same trace hook for onPostResume, again sent before delegating to the superclass.
     */
    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
    
    
}
