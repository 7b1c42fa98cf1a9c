/*
 * Shows one live broadcast: it fetches the broadcast's details by live id, plays the pull stream
 * into a video view, joins the chat room, and renders incoming room messages as chat lines, viewer
 * counts, system lines or short notices. The presenter's result reaches the UI through handler
 * message 1000. That message either fills the header and starts or re-enters the room, or leaves
 * for the end page when the broadcast is not live. Chatting needs a login, and loginType records
 * whether the viewer was logged in when the room was first joined, so a later login re-enters the
 * room before the input dialog is offered. Leaving, room closure and end-of-broadcast errors all
 * call exitRoom and then finish, and the share sheet builds per-platform posts from the loaded
 * details.
 */
package com.quavirio.carcenter.view.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.LiveInfo;
import com.quavirio.carcenter.presenter.LiveInfoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.live.ILiveRoomListener;
import com.quavirio.carcenter.ui.live.LiveEndFragment;
import com.quavirio.carcenter.ui.live.LiveRoom;
import com.quavirio.carcenter.view.live.fragment.VerifyFragment;
import com.quavirio.carcenter.ui.live.SelfAccountInfo;
import com.quavirio.carcenter.ui.live.TextChatMsg;
import com.quavirio.carcenter.ui.im.MsgContent;
import com.quavirio.carcenter.ui.live.ChatMessageAdapter;
import com.quavirio.carcenter.ui.live.TextMsgInputDialog;
import com.quavirio.carcenter.ui.live.RxHeartLayout;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.youth.xframe.utils.handler.XHandler;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.xframe.view.XBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class LiveShowAcitvity extends XBaseActivity implements ILiveRoomListener, LiveInfoPresenter.LiveInfoP, ShareDialog.SharePopListener, PlatformActionListener, TraceFieldInterface {

    /**
     * Formats each chat line's timestamp as 24-hour hours and minutes, so a message at 14:05:59
     * shows "14:05".
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    public NBSTraceUnit _nbs_trace;
    private TextView mTvDealer;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvNum;
    private TextView mTvCarName;

    private LiveInfoPresenter mPresenter;

    /**
     * Details of the broadcast, set by onInfoSuccess and null until the first fetch returns; the
     * share handlers and onStop check it before use.
     */
    private LiveInfo mInfo;

    private TextView mTvReady;
    private Button mBtReady;
    private ImageView mIvDealer;
    private RelativeLayout mRlReady;
    private RelativeLayout mRlDealer;
    private ImageView mIvZan;
    private RelativeLayout mRlNum;
    private FrameLayout mFlChat;
    /**
     * Share sheet built in initView with this activity as its listener, so platform taps land in
     * onWechatClick and the other click handlers below.
     */
    private ShareDialog sd;
    private TextMsgInputDialog mTextMsgInputDialog;
    private ListView mChatListView;
    private TXCloudVideoView mTXCV;

    private LiveRoom mLiveRoom;

    private ChatMessageAdapter chatMessageAdapter;
    /**
     * Backing list of chatMessageAdapter; new lines are appended here and the adapter is then told
     * to refresh.
     */
    private ArrayList<TextChatMsg> textChatMsgList;
    private RxHeartLayout mHeartLayout;
    /**
     * Live id from the launching intent, used for the first fetch in initView and for the refetch
     * after a login from the chat button.
     */
    private int liveId;
    private DialogOkCancel mExitDialog;
    private String youmengUrl;
    private TextView mTvNotify;
    /**
     * Used only to hide the notice banner three seconds after a type-3 message.
     */
    private XHandler mNotifyHandler;

    /**
     * Handles message 1000, which onInfoSuccess posts after setting mInfo, so the header and room
     * setup run on the thread that created the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                // Fills the header from the freshly loaded mInfo; the viewer count gets the suffix
                // "人", so a count of 128 shows "128人".
                ImageUtils.loadNetCircleImage(getContext(), mInfo.getUserHeadImg(), mIvAvatar);
                mTvName.setText(mInfo.getUserName());
                mTvCarName.setText("车型：" + mInfo.getSerialName());

                mTvNum.setText(mInfo.getViewCount() + "人");

                // The dealer row is shown only when a dealer name is present.
                if (!Judge.isEmpty(mInfo.getDealerName())) {
                    mRlDealer.setVisibility(View.VISIBLE);
                    mTvDealer.setText(mInfo.getDealerName());
                } else {
                    mRlDealer.setVisibility(View.GONE);
                }

                // The badge uses one of three drawables for the three known type labels and a
                // generic drawable for any other non-empty label; an empty type hides the badge.
                if (!Judge.isEmpty(mInfo.getDealerType())) {
                    mIvDealer.setVisibility(View.VISIBLE);
                    if (mInfo.getDealerType().equals("综合")) {
                        mIvDealer.setBackgroundResource(R.drawable.img_zonghe);
                    } else if (mInfo.getDealerType().equals("特许")) {
                        mIvDealer.setBackgroundResource(R.drawable.img_texu);
                    } else if (mInfo.getDealerType().equals("4S")) {
                        mIvDealer.setBackgroundResource(R.drawable.img_4s_dl);
                    } else {
                        mIvDealer.setBackgroundResource(R.drawable.img_others);
                    }
                } else {
                    mIvDealer.setVisibility(View.GONE);
                }

                // Status 1 sets up the stream and chat; any other value leaves the room and ends
                // the page.
                if (mInfo.getLiveStatus() == 1) {
                    String rongyunToken = "";
                    String uid = "";
                    String name = "";
                    String avatar = "";
                    // Chat identity comes from the user inside the room map; when the map or its
                    // user is missing, all four values stay empty strings.
                    if (!Judge.isEmpty(mInfo.getRongMap()) && !Judge.isEmpty(mInfo.getRongMap().getUser())) {
                        rongyunToken = mInfo.getRongMap().getUser().getRongToken();
                        uid = mInfo.getRongMap().getUser().getId() + "";
                        name = mInfo.getRongMap().getUser().getUserName();
                        avatar = mInfo.getRongMap().getUser().getUserPic();
                    }
                    SelfAccountInfo selfAccountInfo = new SelfAccountInfo(uid, name, avatar, rongyunToken, 2);

                    // first entry initializes the room, a re-login re-enters it
                    if(loginType < 2){
                        doInit(selfAccountInfo);
                    }else{
                        // Resetting to 1 makes the next chat tap in onLoginEvent open the input
                        // dialog instead of refetching again.
                        loginType = 1;
                        mLiveRoom.reEnterRoom(selfAccountInfo);
                    }

                    // Once live, the waiting panel is hidden and the like button, viewer count and
                    // chat entry are shown.
                    mRlReady.setVisibility(View.GONE);
                    mIvZan.setVisibility(View.VISIBLE);
                    mRlNum.setVisibility(View.VISIBLE);
                    mFlChat.setVisibility(View.VISIBLE);
                } else {//直播退出
                    mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "exitRoom Success");
                        }

                        @Override
                        public void onError(int errCode, String errInfo) {
                            Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
                        }
                    });
                    // Opens the end page with the streamer's avatar and name, then finishes
                    // without waiting for the exit callback, which only logs.
                    LiveEndFragment.open(LiveShowAcitvity.this, mInfo.getUserHeadImg(), mInfo.getUserName());
                    finish();
                }
            }
        }
    };

    /**
     * Handler that setRetryRunnable posts to when it stores the init retry task.
     */
    public final XHandler uiHandler = new XHandler();

    @Override
    public int getLayout() {
        return R.layout.fragment_live_room_chat;
    }

    /**
     * Starts this screen. liveId is nested in a bundle under "data" and the source label sits
     * under "s"; onPre reads both back, so these keys must stay in step.
     */
    public static void openLiveShow(ActivityHelper helper, int liveId, String from) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), LiveShowAcitvity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("liveId", liveId);
        intent.putExtra("data", bundle);
        intent.putExtra("s",from);
        helper.startActivity(intent);
    }

    @Override
    public void onPre() {
        super.onPre();
        Bundle bundle = getIntent().getBundleExtra("data");
        // Requires an intent built like openLiveShow's, with the "data" bundle present.
        liveId = bundle.getInt("liveId");
        textChatMsgList = new ArrayList<>();
        // Registers for the login events handled by onLoginEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mNotifyHandler = new XHandler();
        // The source is read from the intent extra written under "s", not from the "data" bundle.
        XEvent.onEvent(getContext(),"LivePage_Viewed", HashMapUtil.getHashMap("From",getIntent().getStringExtra("s")));
    }


    @Override
    public void initView() {
        mChatListView = (ListView) findViewById(R.id.chat_list_view);
        mTXCV = (TXCloudVideoView) findViewById(R.id.rtmproom_video_0);
        mHeartLayout = (RxHeartLayout) findViewById(R.id.heartLayout);

        mTvDealer = (TextView) findViewById(R.id.tv_dealer_name);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvCarName = (TextView) findViewById(R.id.tv_car);
        mRlReady = (RelativeLayout) findViewById(R.id.rl_ready);
        mTvReady = (TextView) findViewById(R.id.tv_ready);
        mBtReady = (Button) findViewById(R.id.bt_ready);
        mRlDealer = (RelativeLayout) findViewById(R.id.rl_dealer);
        mIvDealer = (ImageView) findViewById(R.id.iv_dealer);
        mIvZan = (ImageView) findViewById(R.id.iv_zan);
        mRlNum = (RelativeLayout) findViewById(R.id.rl_num);
        mFlChat = (FrameLayout) findViewById(R.id.chat_btn_view);
        mTvNotify = (TextView) findViewById(R.id.tv_notify);
        sd = new ShareDialog(getContext(), this,false);

        // The presenter reports back through onInfoSuccess and onInfoFail.
        mPresenter = new LiveInfoPresenter(this);

        // The room reports messages, closure and errors to this activity through the
        // ILiveRoomListener methods below.
        mLiveRoom = new LiveRoom(this);
        mLiveRoom.setLiveRoomListener(this);

        // Keeps the screen awake while this window is showing the stream.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mTextMsgInputDialog = new TextMsgInputDialog(getContext(), R.style.InputDialog);

        // The input dialog's send callback forwards only the text to sendMessage; the second flag
        // is not used here.
        mTextMsgInputDialog.setmOnTextSendListener(new TextMsgInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean tanmuOpen) {
                sendMessage(msg);
            }
        });
        chatMessageAdapter = new ChatMessageAdapter(getContext(), textChatMsgList);
        mChatListView.setAdapter(chatMessageAdapter);
        // Starts the detail fetch; its result drives handler message 1000, which starts playback
        // and the room.
        mPresenter.getInfo(liveId);
        // 1 if already logged in, else 0; the handler reads it to pick doInit or reEnterRoom, and
        // onLoginEvent reads it to pick between the dialog and a refetch.
        loginType = LoginUtil.getInstance(getContext()).checkLogin()?1:0;
    }

    @Override
    public void bindListener() {
        // Logs the share tap, then shows the share sheet built in initView.
        findViewById(R.id.rtmproom_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(),"LivePage_ShareButton_Clicked");
                sd.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The chat entry goes through the login gate tagged with request code 1029, the only code
        // onLoginEvent acts on.
        mFlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                LoginUtil.getInstance(getContext()).proceedOrLogin(LiveShowAcitvity.this, "", LoginBean.getNullLoginBean(1029));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The close button asks for confirmation; confirming starts exitRoom and finishes at once,
        // since the exit callback only logs.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mExitDialog = new DialogOkCancel.Builder(getContext())
                        .setMessage("您是要离开直播间吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.i(TAG, "exitRoom Success");
                                    }

                                    @Override
                                    public void onError(int errCode, String errInfo) {
                                        Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
                                    }
                                });
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create();
                mExitDialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Each like tap logs an event and spawns one floating heart.
        mIvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(),"LivePage_LikeButton_Clicked");

                findViewById(R.id.iv_zan).post(new Runnable() {
                    @Override
                    public void run() {
                        int res[] = {R.drawable.ic_live1, R.drawable.ic_live2, R.drawable.ic_live3, R.drawable.ic_live4, R.drawable.ic_live5,
                                R.drawable.ic_live6, R.drawable.ic_live7, R.drawable.ic_live8, R.drawable.ic_live9, R.drawable.ic_live10};
                        // Math.random() is in [0,1), so index runs from 0 to 9; for example 0.73
                        // times 10 is 7.3, which gives index 7, the eighth drawable.
                        int index = (int) (Math.random() * res.length);
                        mHeartLayout.addHeart(0, res[index], 0);
                    }
                });

                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Stretches the input dialog to the full display width and asks for the soft keyboard to show
     * with it.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mTextMsgInputDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mTextMsgInputDialog.getWindow().setAttributes(lp);
        mTextMsgInputDialog.setCancelable(true);
        mTextMsgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mTextMsgInputDialog.show();
    }

    /**
     * Sends text to the room. Only after the room confirms is the line added locally, so a failed
     * send shows a toast and never appears in the list.
     */
    private void sendMessage(final String message) {
        XEvent.onEvent(getContext(),"LivePage_Comment_Submitted");
        mLiveRoom.sendRoomTextMsg(message, new LiveRoom.SendTextMessageCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                ToastUtil.ShowToastCenter("发送消息失败");
            }

            @Override
            public void onSuccess() {
                // Echoes with the current user's uid, so addMessageItem tags it as the viewer's
                // own line (100) when logged in and details are loaded; ext is serialized from
                // MsgContent.getMSG(), whose msgType decides how the line is handled.
                addMessageItem(LoginUtil.getInstance(getContext()).getUid() + "", LoginUtil.getInstance(getContext()).getUname(),
                        message, TextChatMsg.Aligment.LEFT, JSON.toJSONString(MsgContent.getMSG()));
            }
        });
    }

    /**
     * Set by a type -1 room message; after that, onError treats an error as the end of the
     * broadcast instead of showing a toast.
     */
    private boolean isEnd = false;
    /**
     * 0 means not logged in at start, 1 means logged in and in the room, and 2 means just logged
     * in from the chat button and waiting for the refetch to re-enter the room.
     */
    private int loginType = 0;

    /**
     * Dispatches one room message by the msgType parsed from ext; an empty ext falls back to a
     * default MsgContent. Type -1 marks the end, 0 is a chat line, 1 a viewer count, 2 a system
     * line and 3 a banner notice; other types are ignored.
     */
    private void addMessageItem(final String uid, String userName, final String message, TextChatMsg.Aligment aligment, String ext) {
        MsgContent msgContent;
        if (!Judge.isEmpty(ext))
            msgContent = JSON.parseObject(ext, MsgContent.class);
        else
            msgContent = new MsgContent();

        int type = msgContent.getMsgType();
        switch (type) {
            case -1:
                isEnd = true;
                break;
            case 0:
                // Every sender starts as 102. The own-uid check runs first, so a logged-in
                // streamer watching their own room is tagged 100, not 101.
                int userType = 102;
                // Senders with a blank name are shown with the fixed visitor label.
                if (Judge.isEmpty(userName)) {
                    userName = "游客";
                }
                // Without a login, loaded details or a positive account id, every sender stays
                // 102.
                if (LoginUtil.getInstance(getContext()).checkLogin() && !Judge.isEmpty(mInfo) && mInfo.getAccountId() > 0) {
                    if (uid.equals(LoginUtil.getInstance(getContext()).getUid() + "")) {
                        userType = 100;//当前登录用户
                    } else if ((mInfo.getAccountId() + "").equals(uid)) {
                        userType = 101;//直播者
                    }else{
                        userType = 102;
                    }
                }
                final TextChatMsg msg = new TextChatMsg(userName, TIME_FORMAT.format(new Date()),
                        message, aligment,userType);
                // Appends, then refreshes on the UI thread and selects the newest line; with five
                // lines the selection is index 4.
                textChatMsgList.add(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatMessageAdapter.notifyDataSetChanged();
                        // The scroll is queued on the list view so it runs after the refresh
                        // posted above.
                        mChatListView.post(new Runnable() {
                            @Override
                            public void run() {
                                mChatListView.setSelection(textChatMsgList.size() - 1);
                            }
                        });
                    }
                });
                break;
            case 1:
                // The message text is the viewer count. Every '-' is stripped before the suffix is
                // added, so "-356" shows "356人".
                mTvNum.setText(message.replace("-", "") + "人");
                break;
            case 2:
                // System lines carry no sender name and use type 103.
                final TextChatMsg msg1 = new TextChatMsg("", TIME_FORMAT.format(new Date()),
                        message, aligment,103);
                textChatMsgList.add(msg1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatMessageAdapter.notifyDataSetChanged();
                        mChatListView.post(new Runnable() {
                            @Override
                            public void run() {
                                mChatListView.setSelection(textChatMsgList.size() - 1);
                            }
                        });
                    }
                });
                break;
            case 3:
                // The notice banner is shown, then hidden 3000 ms later through mNotifyHandler.
                mTvNotify.setText(message);
                mTvNotify.setVisibility(View.VISIBLE);
                mNotifyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvNotify.setVisibility(View.GONE);
                    }
                }, 3 * 1000);

                break;
            default:
                break;
        }
    }

    /**
     * Leaves the room with no callback. A dialog, whose button finishes the page, is shown only
     * when errInfo equals the one fixed stream-disconnect message; any other error leaves the page
     * open.
     */
    private void errorGoBack(String title, int errCode, String errInfo) {
        mLiveRoom.exitRoom(null);
        if (errInfo.equals("网络断开，拉流失败")) {
            new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage("网络加载失败，请稍后重试")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onRecvRoomTextMsg(String roomid, String userid, String userName, String userAvatar, String message, String ext) {
        // Every received room text, including counts and notices, passes through addMessageItem
        // with its ext.
        addMessageItem(userid, userName, message, TextChatMsg.Aligment.LEFT, ext);

    }

    @Override
    public void onRoomClosed(String roomId) {
        mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "exitRoom Success");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
            }
        });
        LiveEndFragment.open(this, mInfo.getUserHeadImg(), mInfo.getUserName());
        finish();
    }

    @Override
    public void onDebugLog(String line) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (isEnd) {
            mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "exitRoom Success");
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
                }
            });
            LiveEndFragment.open(this, mInfo.getUserHeadImg(), mInfo.getUserName());
            finish();
        } else {
            ToastUtil.ShowToastCenter(errorMessage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity as the room listener before the room's own onDestroy, then
        // dismisses and drops both dialogs.
        mLiveRoom.setLiveRoomListener(null);
        mLiveRoom.onDestroy();

        if (sd != null) {
            sd.dismiss();
            sd = null;
        }

        if (mExitDialog != null) {
            mExitDialog.dismiss();
            mExitDialog = null;
        }

        // Clears the pending retry under the same activity monitor that setRetryRunnable uses.
        if (mRetryInitRoomRunnable != null) {
            synchronized (this) {
                mRetryInitRoomRunnable = null;
            }
        }
        EventBus.getDefault().unregister(this);
        // Removing callbacks drops any pending message 1000, and nulling the handler makes
        // onInfoSuccess skip any later result.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Retry task for doInit, stored when room init fails; reads and writes take the activity
     * monitor.
     */
    private Runnable mRetryInitRoomRunnable;

    private void doInit(final SelfAccountInfo selfAccountInfo) {
        // Playback of the pull URL is started before room init and does not depend on its result.
        mLiveRoom.livePlay(mInfo.getPullUrl(), mTXCV);
        mLiveRoom.init(selfAccountInfo, new LiveRoom.InitCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // On init failure, a task that repeats doInit with the same account is stored
                // instead of being run at once.
                setRetryRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doInit(selfAccountInfo);
                    }
                });
            }

            @Override
            public void onSuccess() {
                // Enters the room named by the live id as a string, so live id 3021 joins room
                // "3021"; both enter callbacks do nothing.
                mLiveRoom.enterRoom(mInfo.getLiveId() + "", mInfo.getLiveRoomName(), new LiveRoom.EnterRoomCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
        });
    }

    public void setRetryRunnable(final Runnable runnable) {
        // The assignment is posted to uiHandler and synchronized on the activity, the monitor
        // onDestroy also takes, so setting and clearing do not interleave.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (LiveShowAcitvity.this) {
                    mRetryInitRoomRunnable = runnable;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly. It shows the same confirmation as the close button and
        // replaces the mExitDialog reference that onDestroy dismisses.
        mExitDialog = new DialogOkCancel.Builder(getContext())
                .setMessage("您是要离开直播间吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                            @Override
                            public void onSuccess() {
                                Log.i(TAG, "exitRoom Success");
                            }

                            @Override
                            public void onError(int errCode, String errInfo) {
                                Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
                            }
                        });
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        mExitDialog.show();
    }

    @Override
    public void onInfoSuccess(LiveInfo info) {
        // Stores the details before posting 1000 so the handler reads the new info; nothing is
        // posted once onDestroy has nulled the handler.
        mInfo = info;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1000);
        }
    }

    @Override
    public void onInfoFail(String message) {
        // Failure only shows a toast; the page keeps its initial layout.
        ToastUtil.ShowToast(message);
    }

    @Override
    public void onWechatClick(int type) {
        // The WeChat friends post carries a title, body text, cover image and share link. Without
        // loaded details a toast shows instead, and the analytics event is logged in both cases.
        if (!Judge.isEmpty(mInfo)) {
            String title = "我正在看【汽车大全】围观" + mInfo.getSerialName() + "-" + mInfo.getUserName() + "的直播";
            String content = "上汽车大全，独一无二的线上直播平台，最真实的直播现场！";
            String url = mInfo.getShareUrl();
            String img = mInfo.getLiveCover();
            ShareUtil.create().setPlatform(type).setTitle(title).setImage(img).setText(content).setShareUrl(url).setCallBack(this).share();
        } else {
            ToastUtil.ShowToastCenter("数据错误");
        }
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",
                HashMapUtil.getHashMap("From#Channel","一对多直播页","微信好友"));
    }

    @Override
    public void onQuanClick(int type) {
        // The Moments post carries no body text, only the title, image and link.
        if (!Judge.isEmpty(mInfo)) {
            String title = "我正在看【汽车大全】围观" + mInfo.getSerialName() + "-" + mInfo.getUserName() + "的直播";
            String url = mInfo.getShareUrl();
            String img = mInfo.getLiveCover();
            ShareUtil.create().setPlatform(type).setTitle(title).setImage(img).setShareUrl(url).setCallBack(this).share();
        } else {
            ToastUtil.ShowToastCenter("数据错误");
        }
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",
                HashMapUtil.getHashMap("From#Channel","一对多直播页","朋友圈"));
    }

    @Override
    public void onQQClick(int type) {
        // The QQ friends post uses the same fields as the WeChat friends post.
        if (!Judge.isEmpty(mInfo)) {
            String title = "我正在看【汽车大全】围观" + mInfo.getSerialName() + "-" + mInfo.getUserName() + "的直播";
            String content = "上汽车大全，独一无二的线上直播平台，最真实的直播现场！";
            String url = mInfo.getShareUrl();
            String img = mInfo.getLiveCover();
            ShareUtil.create().setPlatform(type).setTitle(title).setImage(img).setShareUrl(url).setText(content).setCallBack(this).share();
        } else {
            ToastUtil.ShowToastCenter("数据错误");
        }
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",
                HashMapUtil.getHashMap("From#Channel","一对多直播页","QQ好友"));
    }

    @Override
    public void onWeiboClick(int type) {
        // Weibo gets no link field; the share URL is appended to the end of the text instead.
        if (!Judge.isEmpty(mInfo)) {
            String url = mInfo.getShareUrl();
            String img = mInfo.getLiveCover();
            String title = "我正在看【汽车大全】围观" + mInfo.getSerialName()+"-"+mInfo.getUserName()+"的直播"+url;
            ShareUtil.create().setPlatform(type).setText(title).setImage(img).setCallBack(this).share();
        } else {
            ToastUtil.ShowToastCenter("数据错误");
        }
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",
                HashMapUtil.getHashMap("From#Channel","一对多直播页","新浪微博"));
    }

    @Override
    public void onQzoneClick(int type) {
        // The Qzone post carries the title, body text, image and link, like the WeChat friends
        // post.
        if (!Judge.isEmpty(mInfo)) {
            String url = mInfo.getShareUrl();
            String img = mInfo.getLiveCover();
            String title = "我正在看【汽车大全】围观" + mInfo.getSerialName() + "-" + mInfo.getUserName() + "的直播";
            String content = "上汽车大全，独一无二的线上直播平台，最真实的直播现场！";
            ShareUtil.create().setPlatform(type).setTitle(title).setImage(img).setText(content).setShareUrl(url).setCallBack(this).share();
        } else {
            ToastUtil.ShowToastCenter("数据错误");
        }
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",
                HashMapUtil.getHashMap("From#Channel","一对多直播页","QQ空间"));
    }

    @Override
    public void onAnswerClick(int type) {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.ShowToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.ShowToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.ShowToast("取消分享");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        if (bean.getReqCode() == 1029) {
            if (NetUtil.checkNet(getContext())) {
                if (!Judge.isEmpty(LoginUtil.getInstance(getContext()).getMobile())) {
                    // A viewer already in the room as logged in gets the input dialog. Otherwise
                    // loginType becomes 2 and the refetch lets the handler re-enter the room with
                    // the new identity.
                    if(loginType == 1){
                        showInputMsgDialog();
                    }else{
                        loginType = 2;
                        mPresenter.getInfo(liveId);
                    }
                    XEvent.onEvent(getContext(),"LivePage_CommentButton_Clicked");
                } else {
                    VerifyFragment.open(this);
                }
            } else {
                ToastUtil.ShowToastCenter("网络错误");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the room and the statistics session along with the activity.
        mLiveRoom.onResume();
        XEvent.getInstance()
                .onResume();
    }

    @Override
    protected void onStop() {
        // Reports the stop to monitoring before super. The room is paused, and the statistics
        // pause carries the live id only once details are loaded.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        mLiveRoom.onPause();
        if(!Judge.isEmpty(mInfo))
        XEvent.getInstance()
                .onPause( "60", "liveId", mInfo.getLiveId() + "");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports the start to monitoring before super, matching onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }
}
