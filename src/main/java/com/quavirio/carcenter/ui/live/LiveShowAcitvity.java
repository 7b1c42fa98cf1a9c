/*
 * Plays one live video session and runs its chat room. onPre reads the session id from the
 * launching intent and registers with EventBus. initView wires the widgets and a LiveRoom, then
 * asks the presenter for the session info. When onInfoSuccess stores that info in mInfo, message
 * 1000 on mHandler fills the header: status 1 starts playback and enters the chat room, and any
 * other status shows the end screen. Received messages and the echoes of sent ones both go through
 * addMessageItem, which acts on the message type parsed from the JSON ext. onLoginEvent handles
 * LoginBean events with request codes 1029 and 1033, the same codes the comment and favourite
 * buttons pass to LoginUtil.
 */
package com.quavirio.carcenter.ui.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.LiveShowPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.im.MsgContent;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ShareDialog;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播
 */
public class LiveShowAcitvity extends BaseActivity<LiveShowPresenter> implements ILiveRoomListener, LiveShowPresenter.Inter {

    public final XHandler uiHandler = new XHandler();

    /**
     * Hour-and-minute stamp for each chat entry, taken when the entry is added on this device
     * rather than when the message was sent.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    /**
     * liveId goes into a Bundle stored under the extra "data", which onPre reads back. sss goes in
     * as the plain extra "s" and is only reported as the "From" value of the page-view statistics
     * event.
     */
    public static void openLiveShow(ActivityHelper helper, int liveId, String sss) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), LiveShowAcitvity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("liveId", liveId);
        intent.putExtra("data", bundle);
        intent.putExtra("s", sss);
        helper.startActivity(intent);
    }

    private int liveId;//直播编号

    private TXCloudVideoView mTXCV;
    private TextView mTvDealer;//商家
    private ImageView mIvAvatar;//头像
    private TextView mTvName;//主播名
    private TextView mTvNum;//观看数
    private ImageView mIvZan;//点赞动画
    private RxHeartLayout mHeartLayout;//点赞动画
    private ListView mChatListView;//聊天列表
    private DialogOkCancel mExitDialog;//离开直播间提示
    private TextMsgInputDialog mTextMsgInputDialog;//输入

    private RelativeLayout mRlReady;//准备
    private RelativeLayout mRlDealer;//商家
    private RelativeLayout mRlNum;//观看

    private TextView mTvCarName;//车名
    private TextView mTvRoomId;//房间号
    private TextView mTvReady;//准备
    private Button mBtReady;//准备
    private RelativeLayout mRlSerial;

    private TextView mTvNotify;

    private ImageView mIvDealer;//经销商标识

    private FrameLayout mFlChat;


    private ChatMessageAdapter chatMessageAdapter;
    private ArrayList<TextChatMsg> textChatMsgList;

    /**
     * Session details from the presenter. The field is null until onInfoSuccess stores it, which
     * is why the car, favourite and stop handlers test it with Judge.isEmpty.
     */
    private com.quavirio.carcenter.bean.LiveInfo mInfo;

    /**
     * Used only to hide the large notice text three seconds after a type-3 message shows it.
     */
    private XHandler mNotifyHandler;

    /**
     * Set when a type -1 message announces the end. From then on, onError treats any stream error
     * as the end and leaves for the end screen.
     */
    private boolean isEnd = false;
    private Runnable mRetryInitRoomRunnable;

    private LiveRoom mLiveRoom;

    /**
     * Starts at 1 or 0 from the login check in initView. On a first comment tap while still 0,
     * onLoginEvent raises it to 2 and refetches the session info instead of opening the input.
     */
    private int loginType = 0;//0没登陆 1 登陆 2完全登陆

    /**
     * Supplies both the number of simulated like taps in each round of randomClickTask and the
     * delay between rounds.
     */
    private Random random = new Random(); //随机数

    private ShareDialog shareDialog;//分享
    private String youmengUrl;

    private Button mBtCollect;//收藏
    private ImageView mIvReport;//举报
    /**
     * Built on the first report tap and then reused, so later taps show the same dialog.
     */
    private DialogOkCancel mReportDialog;

    @Override
    public LiveShowPresenter getPresenter() {
        return new LiveShowPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_chat;
    }

    @Override
    public void onPre() {
        // Reads the bundle that openLiveShow packed. The message list is created here because
        // initView hands this same instance to the chat adapter, so the adapter sees later
        // additions.
        Bundle bundle = getIntent().getBundleExtra("data");
        liveId = bundle.getInt("liveId");
        textChatMsgList = new ArrayList<>();
        // Lets onLoginEvent receive LoginBean events on the main thread. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mNotifyHandler = new XHandler();
        XEvent.onEvent(getContext(), "LivePage_Viewed", HashMapUtil.getHashMapStr("From", getIntent().getStringExtra("s")));
        presenter = new LiveShowPresenter(this);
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
        mTvRoomId = (TextView) findViewById(R.id.tv_room_num);
        mTvCarName = (TextView) findViewById(R.id.tv_car);

        mRlReady = (RelativeLayout) findViewById(R.id.rl_ready);
        mTvReady = (TextView) findViewById(R.id.tv_ready);
        mBtReady = (Button) findViewById(R.id.bt_ready);

        mRlDealer = (RelativeLayout) findViewById(R.id.rl_dealer);
        mRlSerial = (RelativeLayout) findViewById(R.id.rl_serial);
        mIvDealer = (ImageView) findViewById(R.id.iv_dealer);
        mIvZan = (ImageView) findViewById(R.id.iv_zan);
        mRlNum = (RelativeLayout) findViewById(R.id.rl_num);

        mFlChat = (FrameLayout) findViewById(R.id.chat_btn_view);

        mTvNotify = (TextView) findViewById(R.id.tv_notify);

        mBtCollect = (Button) findViewById(R.id.bt_collect);

        mIvReport = (ImageView) findViewById(R.id.iv_report);

        // Room callbacks (text messages, room closed, errors) reach this activity's
        // ILiveRoomListener methods through this listener. onDestroy clears it.
        mLiveRoom = new LiveRoom(this);
        mLiveRoom.setLiveRoomListener(this);

        // Keeps the display awake while the stream is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTextMsgInputDialog = new TextMsgInputDialog(getContext(), R.style.InputDialog);
        // The danmaku flag from the input dialog is ignored. Typed text always goes out as an
        // ordinary chat message, with isNotify false.
        mTextMsgInputDialog.setmOnTextSendListener(new TextMsgInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean tanmuOpen) {
                sendMessage(msg, false);
            }
        });
        chatMessageAdapter = new ChatMessageAdapter(getContext(), textChatMsgList);
        mChatListView.setAdapter(chatMessageAdapter);

        // The result comes back in onInfoSuccess or onInfoFail. Playback and room entry start only
        // from the success path.
        presenter.getInfo(liveId);

        loginType = LoginUtil.getInstance(getContext()).checkLogin() ? 1 : 0;

        findViewById(R.id.rtmproom_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "LivePage_ShareButton_Clicked");
                // shareDialog is created only in onInfoSuccess, so a tap before the info loads
                // does nothing.
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }
        });

        findViewById(R.id.rtmproom_car_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(v.getContext(), "LivePage_OrderButton_Clicked");
                // Asks the presenter for this session's car series. The reply opens the order
                // sheet in onLiveOrderSuccess.
                if (!Judge.isEmpty(mInfo)) {
                    presenter.getLiveSerials(mInfo.getLiveId(), mInfo.getDealerId());
                }
            }
        });

        //聊天

        mFlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1029 ties this login check to the comment branch of onLoginEvent,
                // which decides whether the input dialog opens.
                LoginUtil.getInstance(getContext()).proceedOrLoginWithoutThird(LiveShowAcitvity.this,"", LoginBean.getNullLoginBean(1029));
            }
        });

        //关闭
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. exitRoom is fired without waiting for its
                // callbacks, and finish runs straight after it.
                mExitDialog = new DialogOkCancel.Builder(getContext())
                        .setMessage("您是要离开直播间吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(int errCode, String e) {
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
        });


        //点赞
        mIvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "LivePage_LikeButton_Clicked");
                // Posting to the view queues the heart animation on the view's thread.
                // randomClickTask reaches this listener through performClick as well as real taps.
                findViewById(R.id.iv_zan).post(new Runnable() {
                    @Override
                    public void run() {
                        int[] res = {R.drawable.ic_live1,
                                R.drawable.ic_live2,
                                R.drawable.ic_live3,
                                R.drawable.ic_live4,
                                R.drawable.ic_live5,
                                R.drawable.ic_live6,
                                R.drawable.ic_live7,
                                R.drawable.ic_live8,
                                R.drawable.ic_live9,
                                R.drawable.ic_live10,
                        };

                        // Math.random() lies in [0, 1), so with ten drawables the index is 0 to 9.
                        // For example, 0.734 times 10 truncates to 7, which picks ic_live8.
                        int index = (int) (Math.random() * res.length);
                        mHeartLayout.addHeart(0, res[index], 0);
                    }
                });
            }
        });


        //收藏
        mBtCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(), "LivePage_FavButton_Clicked");
                // Request code 1033 sends the login result to the favourite branch of
                // onLoginEvent, which adds or removes the favourite.
                LoginUtil.getInstance(getContext())
                        .proceedOrLoginWithoutThird(LiveShowAcitvity.this, "经销商详情页-收藏", LoginBean.getNullLoginBean(1033));
            }
        });

        //举报
        mIvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive button only dismisses and shows a success toast. No request is made
                // from this dialog.
                if (Judge.isEmpty(mReportDialog)) {
                    mReportDialog = new DialogOkCancel.Builder(getContext())
                            .setMessage("确认举报？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    XToast.success("举报成功");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create();
                }
                mReportDialog.show();
            }
        });
    }

    private void showInputMsgDialog() {
        // Stretches the input dialog to the full display width and asks for the soft keyboard to
        // be visible when it opens.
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
     * The text is sent through LiveRoom. Only on success is it echoed into this screen via
     * addMessageItem, using this user's uid and name.
     */
    private void sendMessage(final String message, final boolean isNotify) {
        XEvent.onEvent(getContext(), "LivePage_Comment_Submitted");
        mLiveRoom.sendRoomTextMsg(message, isNotify, new LiveRoom.SendTextMessageCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                XToast.error("发送消息失败");
            }

            @Override
            public void onSuccess() {
                MsgContent m = new MsgContent();
                // isNotify marks the ext as type 3. The sender then sees its own message as the
                // large notice, not as a chat line.
                if (isNotify) {
                    m.setMsgType(3);
                }
                addMessageItem("" + LoginUtil.getInstance(getContext()).getUid(), LoginUtil.getInstance(getContext()).getUname(), message, TextChatMsg.Aligment.LEFT, JSON.toJSONString(m));
            }
        });
    }

    /**
     * Every call first starts a burst of simulated likes. The ext JSON is then parsed into
     * MsgContent, and msgType chooses the handling: 0 chat line, 1 viewer count, 2 order line, 3
     * transient notice, -1 session end. Other types are dropped. An empty ext falls back to a new
     * MsgContent.
     */
    private void addMessageItem(final String uid, String userName, final String message, TextChatMsg.Aligment aligment, final String ext) {
        randomPerformClick();
        MsgContent msgContent;
        if (!Judge.isEmpty(ext)) {
            msgContent = JSON.parseObject(ext, MsgContent.class);
        } else {
            msgContent = new MsgContent();
        }

        switch (msgContent.getMsgType()) {
            case 0: //普通消息

                if (Judge.isEmpty(userName)) {
                    userName = "游客";
                }
                // userType is 100 for this viewer's own lines, 101 for the host account and 102
                // for others. It is worked out only when the viewer is logged in, mInfo is set and
                // its account id is positive; otherwise it stays 102. Example: own uid 55 and host
                // account 9 give "55" → 100, "9" → 101, "12" → 102. The own-uid test runs first.
                int userType = 102;

                if(LoginUtil.getInstance(getContext()).checkLogin()&&!Judge.isEmpty(mInfo)&&mInfo.getAccountId()>0){
                    if(uid.equals(""+LoginUtil.getInstance(getContext()).getUid())){
                        userType = 100;
                    }else if((mInfo.getAccountId()+"").equals(uid)){
                        userType = 101;
                    }else{
                        userType = 102;
                    }
                }

                TextChatMsg msg = new TextChatMsg(userName, TIME_FORMAT.format(new Date()), message, aligment, userType);
                textChatMsgList.add(msg);
                // The adapter refresh is forced onto the UI thread. The scroll to the last index
                // is posted after it so that the list has taken the new row before setSelection
                // runs.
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
            case 1: //数量消息
                // Every hyphen in the text is removed before display. For example, "-128" shows as
                // "观看：128".
                mTvNum.setText("观看：" + message.replace("-", ""));
                break;
            case 2: //下单消息
                // Order lines carry no user name and use type 103, which sets them apart from the
                // three chat user types.
                TextChatMsg orderMsg = new TextChatMsg("", TIME_FORMAT.format(new Date()), message, aligment, 103);
                textChatMsgList.add(orderMsg);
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
            case 3: //大字消息

                mTvNotify.setText(message);
                mTvNotify.setVisibility(View.VISIBLE);
                // Each notice schedules its own hide 3000 ms after it is shown.
                mNotifyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvNotify.setVisibility(View.GONE);
                    }
                }, 3000);
                break;
            case -1: //直播结束提示
                // Once this is set, any stream error reported later to onError also takes the path
                // to the end screen.
                isEnd = true;
                mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int errCode, String e) {
                    }
                });
                // The end screen gets the host avatar and name from mInfo.
                LiveEndFragment.open(LiveShowAcitvity.this, mInfo.getUserHeadImg(), mInfo.getUserName());
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRecvRoomTextMsg(String roomid, String userid, String userName, String userAvatar, String message, String ext) {
        // Remote messages take the same path as this user's own echoes. The room id and avatar are
        // not used.
        addMessageItem(userid, userName, message, TextChatMsg.Aligment.LEFT, ext);
    }

    @Override
    public void onRoomClosed(String roomId) {
        // Leaves the room without waiting for the callback, then swaps to the end screen with the
        // host avatar and name.
        mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errCode, String e) {
            }
        });
        LiveEndFragment.open(LiveShowAcitvity.this, mInfo.getUserHeadImg(), mInfo.getUserName());
        finish();
    }

    /**
     * Leaves the room with no callback. Only the network-drop error text gets a dialog, whose
     * button closes the screen; any other error leaves the screen open.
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
    public void onDebugLog(String line) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) { //直播错误
        // Errors are acted on only after a type -1 message has set isEnd. Before that they are
        // ignored.
        if (isEnd) {
            mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int errCode, String e) {
                }
            });
            LiveEndFragment.open(LiveShowAcitvity.this, mInfo.getUserHeadImg(), mInfo.getUserName());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared first so that room callbacks no longer reach this activity.
        mLiveRoom.setLiveRoomListener(null);
        mLiveRoom.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        if (mExitDialog != null) {
            mExitDialog.dismiss();
            mExitDialog = null;
        }

        if (mRetryInitRoomRunnable != null) {
            // Any pending retry runs once under the activity lock and is then dropped.
            synchronized (LiveShowAcitvity.this) {
                mRetryInitRoomRunnable.run();
                mRetryInitRoomRunnable = null;
            }
        }
        EventBus.getDefault().unregister(this);

        if (mHandler != null) {
            // Clearing mHandler drops a pending 1000 message. randomClickTask also checks mHandler
            // before scheduling another round.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mHandlerP != null) {
            // Removes both runnables and any callbacks tagged with this activity, then nulls them
            // so the loop cannot be posted again.
            mHandlerP.removeCallbacks(randomClickTask);
            mHandlerP.removeCallbacks(runRemove);
            mHandlerP.removeCallbacksAndMessages(LiveShowAcitvity.this);
            randomClickTask = null;
            runRemove = null;
            mHandlerP = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly. It shows the same leave confirmation as the close button.
        mExitDialog = new DialogOkCancel.Builder(getContext())
                .setMessage("您是要离开直播间吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int errCode, String e) {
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
    public void onInfoSuccess(com.quavirio.carcenter.bean.LiveInfo info) {
        // The result is stored before it is checked. An empty result leaves mInfo empty and closes
        // the screen with a toast.
        mInfo = info;

        if (!Judge.isEmpty(info)) {
            //初始化数据
            presenter.checkCollection(3, LoginUtil.getInstance(getContext()).getToken(), info.getDealerId());
            if (mHandler != null) {
                // Message 1000 makes mHandler apply the info. This also happens after the refetch
                // from onLoginEvent, so playback and room entry run again with the logged-in
                // state.
                mHandler.sendEmptyMessage(1000);
            }
        } else {
            XToast.error("该直播已删除");
            finish();
            return;
        }

        // Share title and text are built from the series name, host name and share URL. The cover
        // is used as the image.
        shareDialog = new ShareDialog(getContext(), new ShareBean("我正在看【汽车大全】围观" + mInfo.getSerialName() + "-" + mInfo.getUserName() + "的直播",
                "上汽车大全，独一无二的线上直播平台，最真实的直播现场！", mInfo.getShareUrl(), mInfo.getLiveCover(), "我正在看【汽车大全】围观" + mInfo.getSerialName() + "-" + mInfo.getUserName() + "的直播" + mInfo.getShareUrl()));
    }

    @Override
    public void onInfoFail(String msg) {
        XToast.error(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Commenting needs a network connection and a stored mobile number; without the number the
        // verification screen opens. With loginType 0 this tap only sets it to 2 and refetches the
        // info, so the 1000 handler takes the logged-in room entry. The input opens on a later
        // tap, once loginType is above 0.
        if (bean.getReqCode() == 1029) {
            if (NetUtil.checkNet()) {
                if (!Judge.isEmpty(LoginUtil.getInstance(getContext()).getMobile())) {
                    if (loginType > 0) {
                        showInputMsgDialog();
                    } else {
                        loginType = 2;
                        presenter.getInfo(liveId);
                    }
                    XEvent.onEvent(getContext(), "LivePage_CommentButton_Clicked");
                } else {
                    VerifyFragment.open(LiveShowAcitvity.this);
                }
            } else {
                XToast.error("网络错误");
            }
        } else if (bean.getReqCode() == 1033 && !Judge.isEmpty(mInfo)) {
            // The button's selected state mirrors the current favourite. Selected means delete,
            // otherwise add; onCollectSuccess flips it.
            if (mBtCollect.isSelected()) {
                presenter.deleteCollect(3, LoginUtil.getInstance(getContext()).getToken(), mInfo.getDealerId());
            } else {
                presenter.addCollect(3, LoginUtil.getInstance(getContext()).getToken(), mInfo.getDealerId());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Player resume and pause are tied to onResume and onStop, so the stream keeps running
        // while the screen is only partly covered.
        mLiveRoom.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLiveRoom.onPause();
        if (!Judge.isEmpty(mInfo)) {
            XEvent.getInstance().onPause("60", "liveId", mInfo.getLiveId() + "");
        }
    }

    @Override
    public void onLiveOrderSuccess(final List<LiveShowSerial> liveShowSerials) {
        // Tapping a series opens order confirmation for it, sends a notice announcing the order,
        // and clears the sheet reference.
        if (liveShowSerials != null) {
            mLiveBottomDialog = new LiveBottomDialog(getContext(),
                    liveShowSerials, new LiveBottomDialog.OnActionItemClickListener() {
                @Override
                public void onItemClick(LiveBottomDialog dialog, int position) {
                    XEvent.onEvent(getContext(), "LiveVideoPage_CarSheet-OrderButton_Clicked");
                    ConfirmOrderFragment.open(LiveShowAcitvity.this, mInfo.getLiveId(), liveShowSerials.get(position).getSerialId(), mInfo.getDealerId(), 1);
                    // Sent as a notice, so it appears as the large notice text rather than a chat
                    // line.
                    sendMessage(mLiveRoom.getSelfAccountInfo().userName + "正在下单", true);
                    dialog.dismiss();
                    mLiveBottomDialog = null;
                }
            });
            mLiveBottomDialog.show();
        } else {
            XToast.error("数据错误");
        }
    }

    @Override
    public void onLiveOrderFailure(final String msg) {
        // The failure toast is forced onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XToast.error(msg);
            }
        });
    }

    @Override
    public void onCollectSuccess() {
        // isSelected still holds the old state when the toast is chosen, and it is flipped only at
        // the end. Only a new favourite is announced to the room.
        if (mBtCollect.isSelected()) {
            XToast.success("取消收藏成功");
        } else {
            XToast.success("收藏成功");
            //成功后告诉他人
            sendMessage(LoginUtil.getInstance(getContext()).getUname() + "已收藏店铺", true);
        }
        mBtCollect.setSelected(!mBtCollect.isSelected());
    }

    @Override
    public void onCollectFail() {
        // On failure the button state is left as it was, so a retry sends the same request.
        if (mBtCollect.isSelected()) {
            XToast.error("取消收藏失败");
        } else {
            XToast.error("收藏失败");
        }
    }

    @Override
    public void onHasCollect(boolean has) {
        // Sets the initial favourite state from the presenter's check in onInfoSuccess.
        mBtCollect.setSelected(has);
    }

    /**
     * Runs on message 1000 after mInfo is set. It fills the header first; then live status 1 plays
     * the pull URL into mTXCV. A logged-in viewer enters the room named by the live id, while a
     * guest first inits LiveRoom with the session's user info and then enters by the barrage id.
     * Any other status exits and shows the end screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                if (!Judge.isEmpty(mInfo.getUserHeadImg())) {
                    XImage.getInstance().load(mIvAvatar, mInfo.getUserHeadImg(), new GlideCircleTransform(getContext()));
                }
                mTvName.setText(mInfo.getUserName());
                if (!Judge.isEmpty(mInfo.getSerialName())) {
                    mRlSerial.setVisibility(View.VISIBLE);
                    mTvCarName.setText("车型：" + mInfo.getSerialName());
                } else {
                    mRlSerial.setVisibility(View.GONE);
                }

                // This is the count from the info. Type-1 room messages overwrite it later.
                mTvNum.setText("观看：" + mInfo.getViewCount());

                if (!Judge.isEmpty(mInfo.getDealerName())) {
                    mTvDealer.setText(mInfo.getDealerName());
                }

                if (!Judge.isEmpty(mInfo.getAccountId())) {
                    // The room label shows the host account id.
                    mTvRoomId.setText("ID: " + mInfo.getAccountId());
                }

                switch (mInfo.getLiveStatus()) {
                    case 1:
                        mLiveRoom.livePlay(mInfo.getPullUrl(), mTXCV);
                        mLiveRoom.updateLoginInfo(mInfo.getUserInfo());
                        if (LoginUtil.getInstance(getContext()).checkLogin()) {
                            mLiveRoom.enterRoom("" + mInfo.getLiveId(), mInfo.getLiveRoomName(), new LiveRoom.EnterRoomCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int errCode, String errInfo) {
                                }
                            });
                        } else {
                            mLiveRoom.init(mInfo.getUserInfo(), new LiveRoom.InitCallback() {
                                @Override
                                public void onSuccess() {
                                    mLiveRoom.enterRoom(mInfo.getRongMap().getBarrageId(), mInfo.getLiveRoomName(), new LiveRoom.EnterRoomCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(int errCode, String errInfo) {
                                        }
                                    });
                                }

                                @Override
                                public void onError(int errCode, String errInfo) {
                                }
                            });
                        }

                        // The like, viewer-count and chat controls are shown only once the session
                        // is live.
                        mRlReady.setVisibility(View.GONE);
                        mIvZan.setVisibility(View.VISIBLE);
                        mRlNum.setVisibility(View.VISIBLE);
                        mFlChat.setVisibility(View.VISIBLE);

                        break;

                    default:
                        mLiveRoom.exitRoom(new LiveRoom.ExitRoomCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int errCode, String e) {

                            }
                        });

                        LiveEndFragment.open(LiveShowAcitvity.this, mInfo.getUserHeadImg(), mInfo.getUserName());
                        finish();
                        break;
                }
            }
        }
    };

    /**
     * Order sheet from onLiveOrderSuccess. It is cleared after a series is chosen.
     */
    private LiveBottomDialog mLiveBottomDialog;

    //显示动画
    private XHandler mHandlerP = new XHandler();

    /**
     * Each round taps like 0 to 9 times (nextInt(10)), then schedules the next round 0, 1 or 2
     * seconds later (nextInt(3) × 1000). For example, draws of 4 and 2 give four hearts and a new
     * round after 2000 ms. A 0 draw repeats immediately.
     */
    private Runnable randomClickTask = new Runnable() {
        @Override
        public void run() {
            int i = random.nextInt(10);
            for (int j = 0; j < i; j++) {
                mIvZan.performClick();
            }
            if (!Judge.isEmpty(mHandler)) {
                mHandlerP.postDelayed(randomClickTask, random.nextInt(3) * 1000);
            }
        }
    };

    /**
     * Stops the loop by removing the pending round. A round already running still finishes its
     * taps first.
     */
    private Runnable runRemove = new Runnable() {
        @Override
        public void run() {
            if (!Judge.isEmpty(mHandlerP)) {
                mHandlerP.removeCallbacks(randomClickTask);
            }
        }
    };

    /**
     * Each message starts a loop and schedules a stop 6000 ms later. removeCallbacks drops every
     * pending post of the same Runnable, so the first stop to fire ends all the loops that overlap
     * it.
     */
    private void randomPerformClick() {
        mHandlerP.post(randomClickTask);
        mHandlerP.postDelayed(runRemove, 6000);
    }
}
