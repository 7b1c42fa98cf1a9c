/*
 * Runs a one-to-one chat screen between the signed-in user and one agent, using RongIMClient for
 * history, sending and local inserts. onPre normalizes the peer token and reads any AgentInfo
 * cached in LitePal, and initView then asks the presenter for fresh agent info and loads the
 * history. The presenter answers through the Inter callbacks: onInfoSuccess fills the header, the
 * info card and a greeting, caches the info, then asks for either one serial or the dealer's list,
 * whose results are stored as local cards. Chat items call back through OnChatItemClick, and
 * outgoing text, cards and images all pass through sendMessage, which takes the visible text from
 * the input box. EventBus delivers arriving messages, and these reload the list only for the open
 * conversation.
 */
package com.quavirio.carcenter.ui.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AgentInfo;
import com.quavirio.carcenter.bean.SerialEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.city.City;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.PushEvent;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.car.BrokerSelectCarAcitivity;
import com.quavirio.carcenter.ui.city.BrokerSelectCityActivity;
import com.quavirio.carcenter.ui.dealer.MapFragment;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.FileUtils;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.UIUtils;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.im.MessageArrivedEvent;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class IMActivity extends BaseActivity<IMPresenter> implements IMPresenter.Inter, IMAdapter.OnChatItemClick {

    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_4s)
    TextView mTv4s;
    @BindView(R.id.tv_dealer_name)
    TextView mTvDealer;
    @BindView(R.id.xab)
    XActionBar mAb;
    @BindView(R.id.recyclerview)
    RecyclerView mRv;
    @BindView(R.id.edit)
    EditText mEt;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.vp_emoji)
    ViewPager mVpEmoji;
    @BindView(R.id.ll_indicator)
    LinearLayout mLlIndicator;
    @BindView(R.id.rl_emoji)
    RelativeLayout mRlEmoji;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.ll_popup)
    LinearLayout mLlPopup;

    /**
     * Peer's conversation id, always carrying "sso" after onPre; it keys the Rong conversation,
     * the LitePal cache row and the "IMisOn" preference.
     */
    private String toToken;
    private IMAdapter mAdapter;
    private String mSerialId;
    /**
     * The "id" extra, 0 when absent; it is appended to every sent message's channel and passed to
     * the analytics pause call.
     */
    private int mSaveId;
    /**
     * Null until a cache hit in onPre or onInfoSuccess; the city and car pickers do nothing while
     * it is null, and submitIntent then sends 0 for dealer and account.
     */
    private AgentInfo mAgentInfo;
    /**
     * Camera output file; it is kept across recreation through the instance state so the 12345
     * result can still find it.
     */
    private File mTmpFile = null;
    private int isShowBoard = 0; // 0-未显示键盘  1-显示键盘
    /**
     * The TextView inside a chat item that is waiting for a picker result; onActivityResult writes
     * the choice into its text and tag.
     */
    private TextView mTvCity;
    private TextView mTvCar;

    /**
     * These three hold one pending submission between onSubmitClick and onSubmitSuccess; a second
     * submit before the answer overwrites them.
     */
    private IntentCar mIntentCar;
    private int mMessageId;
    private int submitPosition;

    /**
     * Packs the peer token, the UM source tag, the serial id and the save id as extras that onPre
     * reads back under the same keys.
     */
    public static void lauch(Context context, String token, String serialId, String um, int id) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.putExtra("ToToken", token);
        intent.putExtra("UM", um);
        intent.putExtra("serialId", serialId);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onPre() {
        // Records the chat-page view with the caller's "UM" extra as the From value.
        XEvent.onEvent(getContext(), "Agent_ChatPage_Viewed", HashMapUtil.getHashMapStr("From", getIntent().getStringExtra("UM")));
        // Registered here and unregistered in onDestroy, so messageArrive only runs while this
        // activity exists.
        EventBus.getDefault().register(this);
        toToken = getIntent().getStringExtra("ToToken");
        // Adds the prefix only when "sso" appears nowhere in the token: "abc" becomes "sso_abc",
        // and "sso_abc" is kept as it is.
        if (!toToken.contains("sso")) {
            toToken = "sso_" + toToken;
        }
        // Reads the agent info cached by a previous onInfoSuccess for this token, so the info is
        // present before the network answer; with no row, or an empty user string, it stays null.
        List<IMUserInfo> users = LitePal.where("token=?", toToken).find(IMUserInfo.class);
        if (!Judge.isEmpty(users)) {
            if (!Judge.isEmpty(users.get(0).getUser())) {
                mAgentInfo = JSONObject.parseObject(users.get(0).getUser(), AgentInfo.class);
            } else {
                mAgentInfo = null;
            }
        } else {
            mAgentInfo = null;
        }
        mSerialId = getIntent().getStringExtra("serialId");
        mSaveId = getIntent().getIntExtra("id", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im;
    }

    @Override
    public IMPresenter getPresenter() {
        return new IMPresenter(this);
    }

    /**
     * Sets up the list, a keyboard watcher, the emoji pager, and starts both the agent-info
     * request and the history load.
     */
    @Override
    public void initView() {
        mAb.hasFinishBtn(this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new IMAdapter(mRv);
        mAdapter.setListener(this);
        mRv.setAdapter(mAdapter);
        mRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Treats a big gap between the root view and this layout as an open keyboard: with
                // a root of 1920 px and a layout of 1100 px the gap is 820 px, above 200 dp (600
                // px at density 3), so it counts as shown.
                int heightDiff = IMActivity.this.mRl.getRootView().getHeight() - IMActivity.this.mRl.getHeight();
                if (heightDiff > UIUtils.dip2px(IMActivity.this.getContext(), 200)) {
                    // Scrolls to the last message only on the change from hidden to shown while
                    // the input has focus, so later layout passes do not keep scrolling.
                    if (mEt.hasFocus() && isShowBoard == 0) {
                        isShowBoard = 1;
                        mRv.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                    // Any open emoji or attachment panel is closed while the keyboard is up, so
                    // the two never share the screen.
                    mRlEmoji.setVisibility(View.GONE);
                    mLlPopup.setVisibility(View.GONE);
                } else {
                    isShowBoard = 0;
                }
            }
        });

        presenter.getInfo(toToken);
        initViewPager();
        refreshChatList();
    }

    @OnClick({R.id.tv_send, R.id.iv_emoji, R.id.iv_add, R.id.tv_pic, R.id.tv_camera})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // A plain empty box only shows the error; text made only of spaces, such as "   ",
                // is also cleared before the same error.
                if (Judge.isEmpty(mEt.getText().toString())) {
                    XToast.error("请输入要发送的内容");
                } else {
                    if (Judge.isEmpty(mEt.getText().toString().trim())) {
                        mEt.setText("");
                        XToast.error("请输入要发送的内容");
                    } else {
                        XEvent.onEvent(getContext(), "Agent_ChatPage_SendButton_Clicked");
                        // The typed text is passed here, but sendMessage reads the box again for
                        // the visible content and clears it only after the send succeeds.
                        SendMessage message = new SendMessage(mEt.getText().toString(), 3, 0, LoginUtil.getInstance(getContext()).getToken(), toToken, DeviceInfoUtil.getDeviceId(), DateUtils.getCurrentDate());
                        sendMessage(message);
                    }
                }
                break;
            case R.id.iv_emoji:
                // Toggles the emoji panel; opening it first hides the keyboard.
                if (mRlEmoji.getVisibility() == View.VISIBLE) {
                    mRlEmoji.setVisibility(View.GONE);
                } else {
                    UIUtils.hideSoftInput(getContext(), mEt);
                    // The 300 ms delay gives the keyboard time to close, because the layout
                    // listener hides both panels while the keyboard is still measured as open.
                    new XHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLlPopup.setVisibility(View.GONE);
                            mRlEmoji.setVisibility(View.VISIBLE);
                            mRv.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    }, 300L);
                }
                break;
            case R.id.iv_add:
                if (mLlPopup.getVisibility() == View.VISIBLE) {
                    mLlPopup.setVisibility(View.GONE);
                } else {
                    UIUtils.hideSoftInput(getContext(), mEt);
                    new XHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRlEmoji.setVisibility(View.GONE);
                            mLlPopup.setVisibility(View.VISIBLE);
                            mRv.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    }, 300L);
                }
                break;
            case R.id.tv_pic:
                mLlPopup.setVisibility(View.GONE);
                // Opens a single-image picker without a camera entry; its result comes back in
                // onActivityResult under 13579.
                XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MultiImageSelector.create().single().camera(false).start(IMActivity.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
            case R.id.tv_camera:
                showCameraAction();
                break;
        }
    }

    /**
     * Wires the emoji pager: the "del" key sends a delete key event to the input, so it removes
     * the character before the cursor, and any other key appends its text at the end.
     */
    private void initViewPager() {
        EmojiVpAdapter adapter = new EmojiVpAdapter(this);
        mVpEmoji.setAdapter(adapter);
        adapter.setOnEmojiClickListener(new EmojiVpAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String emoji) {
                if ("del".equals(emoji)) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mEt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                } else {
                    mEt.append(emoji);
                }
            }
        });
        mVpEmoji.setCurrentItem(0);
        adapter.setupWithPagerPoint(mVpEmoji, mLlIndicator);
    }

    private void refreshChatList() {
        // Loads up to 10000 of the latest messages of this private conversation. The list is
        // reversed so the newest ends up last, where the view scrolls to. The input box is left
        // as it is, so an unsent draft stays when a message arrives.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, toToken, -1, 10000, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                Collections.reverse(messages);
                mAdapter.clear();
                mAdapter.addAll(messages);
                mRv.scrollToPosition(mAdapter.getItemCount() - 1);
                mRv.smoothScrollToPosition(mAdapter.getItemCount());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * While the screen is visible, "IMisOn" holds this conversation's token; onStop empties it
     * again.
     */
    @Override
    public void onStart() {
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
        // Passes the save id as a string to the analytics pause call, paired with the onResume
        // call above.
        XEvent.getInstance().onPause("56", "xyfrom", mSaveId + "");
    }

    @Override
    public void onStop() {
        super.onStop();
        SPUtils.save("IMisOn", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called with the number returned by presenter.getPhone; calling happens only after the user
     * confirms the dialog.
     */
    @Override
    public void onPhoneSuccess(final String num) {
        showOkCanel(num, "呼叫", "取消", new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // ACTION_CALL dials at once instead of opening the dialer, which is why callPhone
                // asks for CALL_PHONE before asking for the number.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFail(String msg) {
        XToast.error(msg);
    }

    /**
     * Runs when the agent info arrives: shows a greeting, caches the info, fills the header and
     * card, then starts the serial or dealer lookup.
     */
    @Override
    public void onInfoSuccess(AgentInfo info) {

        String tips;
        // The greeting is a local Message added only to the adapter; it is neither sent nor
        // stored, so each visit shows it once after the history.
        Message msg = new Message();
        // The dealer name (getMasterName) is included only when it is not empty.
        if (Judge.isEmpty(info.getMasterName())) {
            tips = "您好，我是销售顾问" + info.getDasAccountName() + "，您可以向我询问车款最新优惠价，我会尽快回复您！";
        } else {
            tips = "您好，我是" + info.getMasterName() + "销售顾问" + info.getDasAccountName() + "，您可以向我询问车款最新优惠价，我会尽快回复您！";
        }
        TextMessage textMessage = TextMessage.obtain(tips);
        // The two tokens are in the reverse order of the user's own sends, matching the RECEIVE
        // direction set below.
        final SendMessage sendMsg = new SendMessage(tips, 3, 0, toToken, LoginUtil.getInstance(getContext()).getToken(), DeviceInfoUtil.getDeviceId(), DateUtils.getCurrentDate());
        textMessage.setExtra(JSONObject.toJSONString(sendMsg));
        msg.setContent(textMessage);
        msg.setMessageDirection(Message.MessageDirection.RECEIVE);
        mAdapter.add(mAdapter.getItemCount(), msg);
        mRv.scrollToPosition(mAdapter.getItemCount() - 1);

        mAgentInfo = info;
        mAdapter.setAgentInfo(mAgentInfo);

        // Updates the cached row for this token, or creates one, so the next onPre can read this
        // info without waiting for the network.
        List<IMUserInfo> users = LitePal.where("token=?", toToken).find(IMUserInfo.class);
        if (!Judge.isEmpty(users)) {
            IMUserInfo userInfo = users.get(0);
            userInfo.setUser(JSONObject.toJSONString(info));
            userInfo.save();
        } else {
            IMUserInfo user = new IMUserInfo(toToken, JSONObject.toJSONString(info));
            user.save();
        }

        mAb.setRightOne(R.drawable.btn_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "AgentChat_CardPage_PhoneButton_Clicked");
                callPhone();
            }
        });
        mAb.setRightTwo(R.drawable.btn_calling_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the agent card; the close text and a tap on the card itself both hide it
                // again.
                if (mLlInfo.getVisibility() == View.VISIBLE) {
                    mLlInfo.setVisibility(View.GONE);
                } else {
                    mLlInfo.setVisibility(View.VISIBLE);
                }
            }
        });

        XImage.getInstance().load(mIv, mAgentInfo.getPhotoUrl(), R.drawable.img_im_avatar, new GlideCircleTransform(getContext()));
        mTvName.setText(mAgentInfo.getDasAccountName());
        String prefix = "";
        mTv4s.setVisibility(View.VISIBLE);
        // Model 1 shows a red "[4S]" badge, 2 and 3 show grey badges, and the same label goes in
        // front of the short name in the title, e.g. "4S-" plus the name; any other value hides
        // the badge and adds no prefix.
        if (mAgentInfo.getModelId() == 1) {
            mTv4s.setText("[4S]");
            mTv4s.setTextColor(Color.parseColor("#ff3131"));
            prefix = "4S-";
        } else if (mAgentInfo.getModelId() == 3) {
            mTv4s.setText("综合");
            mTv4s.setTextColor(Color.parseColor("#999999"));
            prefix = "综合-";
        } else if (mAgentInfo.getModelId() == 2) {
            mTv4s.setText("特许");
            mTv4s.setTextColor(Color.parseColor("#999999"));
            prefix = "特许-";
        } else {
            mTv4s.setVisibility(View.GONE);
        }
        mTvDealer.setText(mAgentInfo.getShortName());
        mAb.setMultiTitle(mAgentInfo.getDasAccountName(), prefix + mAgentInfo.getShortName());

        mTvAddress.setText(mAgentInfo.getAddress());
        mTvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-item dealer list from the agent's location and contact data so the
                // map screen can show this dealer.
                Dealer dealer = new Dealer();
                dealer.setLatitude(mAgentInfo.getLat() + "");
                dealer.setLongitude(mAgentInfo.getLng() + "");
                dealer.setShortName(mAgentInfo.getShortName());
                dealer.setDealerId(mAgentInfo.getDealerId());
                dealer.setFullName(mAgentInfo.getShortName());
                dealer.setAddress(mAgentInfo.getAddress());
                dealer.setModelId(mAgentInfo.getModelId());
                dealer.setServicephone(mAgentInfo.getAccountPhone());
                DealerListBean dealerListBean = new DealerListBean();
                dealerListBean.setTitle(mAgentInfo.getShortName());
                List<Dealer> templist = new ArrayList<>();
                templist.add(dealer);
                dealerListBean.setDataList(templist);
                MapFragment.open(IMActivity.this, dealerListBean, "");
            }
        });
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlInfo.setVisibility(View.GONE);
            }
        });
        mLlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlInfo.setVisibility(View.GONE);
            }
        });

        // An empty serial id, or "0", falls back to the dealer's list through getMasters; any
        // other value loads that one serial.
        if (!Judge.isEmpty(mSerialId) && !mSerialId.equals("0")) {
            presenter.getSerial(mSerialId);
        } else {
            presenter.getMasters(info.getDealerId());
        }

    }

    @Override
    public void onInfoFail(String msg) {
        XToast.error(msg);
    }

    /**
     * Stores the serial as a local card already marked sent; insertMessage sets no channel and
     * sends no push.
     */
    @Override
    public void onGetSerial(Serial serial) {
        if (!Judge.isEmpty(serial)) {
            SendMessage message = new SendMessage("", 3, 101, LoginUtil.getInstance(getContext()).getToken(), toToken, DeviceInfoUtil.getDeviceId(), DateUtils.getCurrentDate());
            message.setClew(JSONObject.toJSONString(serial));
            insertMessage(message);
        }
    }

    /**
     * Same as onGetSerial, but carries the whole list as JSON, and an empty list inserts nothing.
     */
    @Override
    public void onGetSerials(List<SerialEntity> serials) {
        if (!Judge.isEmpty(serials)) {
            SendMessage message = new SendMessage("", 3, 102, LoginUtil.getInstance(getContext()).getToken(), toToken, DeviceInfoUtil.getDeviceId(), DateUtils.getCurrentDate());
            message.setClew(JSONObject.toJSONString(serials));
            insertMessage(message);
        }
    }

    /**
     * Opens the full-screen viewer with one image at index 0.
     */
    @Override
    public void onPicClick(String picUrl) {
        final ArrayList<String> tempList = new ArrayList<>();
        tempList.add(picUrl);
        ImagePagerActivity.startActivity(getContext(), tempList, 0);
    }

    @Override
    public void onImageClick(String url, String um) {
        XEvent.onEvent(getContext(), "Agent_ChatPage_GraphicMessage_Clicked", HashMapUtil.getHashMapStr("Type", um));
        RouteManager.getInstance(this).route(WebBean.getWebPage(url));
    }

    /**
     * Remembers which item's TextView asked, so the city result can be written back into it.
     */
    @Override
    public void onCityClick(TextView tv) {
        if (!Judge.isEmpty(mAgentInfo)) {
            mTvCity = tv;
            BrokerSelectCityActivity.open(this, mAgentInfo.getDasAccountId(), 2);
        }
    }

    @Override
    public void onCarClick(TextView tv) {
        if (!Judge.isEmpty(mAgentInfo)) {
            mTvCar = tv;
            BrokerSelectCarAcitivity.openForCar(this, mAgentInfo.getDasAccountId(), 135, 2);
        }
    }

    /**
     * Keeps the car, message id and list position in fields because the answer comes later through
     * onSubmitSuccess or onSubmitFail.
     */
    @Override
    public void onSubmitClick(IntentCar car, int messageId, int position, String system) {
        showProgressDialog();
        mIntentCar = car;
        submitPosition = position;
        mMessageId = messageId;
        // Dealer and account ids fall back to 0 when no agent info is known yet.
        presenter.submitIntent(mIntentCar.getCarid(), Judge.isEmpty(mAgentInfo) ? 0 : mAgentInfo.getDealerId(), mIntentCar.getUsername(), mIntentCar.getUsermobile(),
                mIntentCar.getCityid(), !Judge.isEmpty(mAgentInfo) ? mAgentInfo.getDasAccountId() : 0, LoginUtil.getInstance(getContext()).getToken(), system);
    }

    @Override
    public void onEnquiryClick(String serialName) {
        SendMessage message = new SendMessage("我想购买 " + serialName + ",咨询一下最新优惠,谢谢!", 3, 0, LoginUtil.getInstance(getContext()).getToken(), toToken, DeviceInfoUtil.getDeviceId(), DateUtils.getCurrentDate());
        // The text is also put in the box because sendMessage takes the visible content from it; a
        // successful send clears it again.
        mEt.setText("我想购买 " + serialName + ",咨询一下最新优惠,谢谢!");
        sendMessage(message);
        presenter.uploadMessage(toToken);
    }

    /**
     * On success, deletes the item that held the form, reloads the list and sends a new card with
     * the returned customer id and state.
     */
    @Override
    public void onSubmitSuccess(final String response) {
        hideProgressDialog();
        int[] ints = {mMessageId};
        RongIMClient.getInstance().deleteMessages(ints, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Removes the stored position right away; the refresh that follows rebuilds the
                // list from the deleted-store history anyway.
                mAdapter.remove(submitPosition);
                refreshChatList();
                // Reads "brokerCustomerId" and "state" from the presenter's JSON reply;
                // getIntValue gives 0 when a key is missing.
                mIntentCar.setCustomerID(JSONObject.parseObject(response).getIntValue("brokerCustomerId"));
                mIntentCar.setClewStatus(JSONObject.parseObject(response).getIntValue("state"));
                // The refresh above leaves the input box as it is, and this card goes out with the
                // box's text. Its content is carried in the clew JSON.
                SendMessage message = new SendMessage("", 3, 4, LoginUtil.getInstance(getContext()).getToken(), toToken, DeviceInfoUtil.getDeviceId(), DateUtils.getCurrentDate());
                message.setClew(JSONObject.toJSONString(mIntentCar));
                sendMessage(message);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void onSubmitFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    /**
     * The uploaded image goes out as a message whose image URL is carried in the extra JSON.
     */
    @Override
    public void onUploadSuccess(String url) {
        hideProgressDialog();
        SendMessage message = new SendMessage("", 3, 6, LoginUtil.getInstance(getContext()).getToken(), toToken, DeviceInfoUtil.getDeviceId(), System.currentTimeMillis());
        message.setImageUrl(url);
        sendMessage(message);
    }

    @Override
    public void onUploadFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    /**
     * Each branch matches a different pair of codes: city on request 9999, car on result 2468,
     * picked image on 13579 for both, and the camera on request 12345 with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            if (!Judge.isEmpty(data)) {
                // The chosen city's name is shown, and its id is kept in the view tag for a later
                // submit.
                City cityEntity = (City) data.getSerializableExtra("data");
                mTvCity.setText(cityEntity.getCityname());
                mTvCity.setTag(cityEntity.getCityid());
            }
        } else if (resultCode == 2468) {
            if (!Judge.isEmpty(data)) {
                CarType carType = (CarType) data.getSerializableExtra("data");
                mTvCar.setText(carType.getName());
                mTvCar.setTag(carType.getCarid());
            }
        } else if (resultCode == 13579 && requestCode == 13579) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            // Only the first path is uploaded, since the picker was opened in single mode.
            presenter.uploadImage(list.get(0));
            showProgressDialog();
        } else if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {
            // The camera writes to mTmpFile itself and returns no data, so the path saved before
            // the camera opened is uploaded.
            if (mTmpFile != null) {
                presenter.uploadImage(mTmpFile.getAbsolutePath());
                showProgressDialog();
            }
        }
    }

    /**
     * Runs on the main thread, so the list can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageArrive(MessageArrivedEvent event) {
        // Messages for other conversations are ignored; for this one the list is reloaded and its
        // unread state cleared, since the user is looking at it.
        if (event.getToken().equals(toToken)) {
            refreshChatList();
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, toToken, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Asks for CALL_PHONE first; the number is fetched only after it is granted and arrives in
     * onPhoneSuccess.
     */
    private void callPhone() {
        XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.CALL_PHONE"}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                presenter.getPhone(mAgentInfo.getDasAccountId(), 0, false);
            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });
    }

    /**
     * Sends one message whose visible text is the input box and whose extra is the SendMessage as
     * JSON.
     */
    private void sendMessage(SendMessage message) {
        // Example: channel "store" and save id 7 give "store$7$".
        message.setChannel(DeviceInfoUtil.getChannel(getContext()) + "$" + mSaveId + "$");
        String json = JSON.toJSONString(message);
        TextMessage tm = TextMessage.obtain(Judge.isEmpty(mEt.getText().toString()) ? "" : mEt.getText().toString());
        tm.setExtra(json);
        Message rongMessage = Message.obtain(toToken, Conversation.ConversationType.PRIVATE, tm);
        // The push notice is the user name and the box text, replaced by a fixed notice when
        // getLinkType returns 1 or 4.
        String push = LoginUtil.getInstance(getContext()).getUname() + ":" + mEt.getText().toString();
        if (message.getLinkType() == 1) {
            push = "您收到一条新消息";
        } else if (message.getLinkType() == 4) {
            push = "用户建卡已成功";
        }
        RongIMClient.getInstance().sendMessage(rongMessage, push, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                List<Message> tempList = new ArrayList<>();
                tempList.add(message);
                mAdapter.addAll(tempList);
                mEt.setText("");
                mRv.scrollToPosition(mAdapter.getItemCount() - 1);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                XToast.error("网络连接失败，请稍后再试");
                // Besides the toast, a push event with true is posted through PushEvent.
                PushEvent.post(true);
            }
        });
    }

    /**
     * Stores a message in the local conversation as already sent, without network delivery, a
     * channel or a push text.
     */
    private void insertMessage(SendMessage message) {
        String json = JSON.toJSONString(message);
        TextMessage tm = TextMessage.obtain(Judge.isEmpty(mEt.getText().toString()) ? "" : mEt.getText().toString());
        tm.setExtra(json);
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, toToken, Message.SentStatus.SENT, tm, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                List<Message> tempList = new ArrayList<>();
                tempList.add(message);
                mAdapter.addAll(tempList);
                mEt.setText("");
                mRv.scrollToPosition(mAdapter.getItemCount() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * Keeps the camera file path, since the activity can be recreated while the camera app is in
     * front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTmpFile != null) {
            outState.putString("tmp_file", mTmpFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Rebuilds mTmpFile only when a path was saved, so the 12345 result can still upload it.
        super.onRestoreInstanceState(savedInstanceState);
        String tmp = savedInstanceState.getString("tmp_file");
        if (tmp != null) {
            mTmpFile = new File(tmp);
        }
    }

    private void showCameraAction() {
        // WRITE_EXTERNAL_STORAGE is requested only on SDK 24 to 28, the versions where this method
        // inserts a MediaStore row for the file.
        String[] permissions = Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 29
                ? new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}
                : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        XPermission.requestPermissions(getContext(), 100, permissions, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // 跳转到系统照相机
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Stops with a toast when no app can handle the capture intent.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    // 设置系统相机拍照后的输出路径
                    // 创建临时文件
                    try {
                        mTmpFile = FileUtils.createTmpFile(getContext());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (mTmpFile != null && mTmpFile.exists()) {
                        // Below SDK 24 a file Uri is passed straight to the camera; from 24 on,
                        // file URIs passed to other apps throw, so a content Uri from a MediaStore
                        // row with the file path is used.
                        if (Build.VERSION.SDK_INT < 24) {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));

                            startActivityForResult(cameraIntent, 12345);
                        } else {
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                            Uri uri = getContext().getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                            startActivityForResult(cameraIntent, 12345);
                        }

                    } else {
                        // Reached when creating the temporary file failed or it does not exist.
                        XToast.error("图片错误");
                    }
                } else {
                    XToast.error("没有系统相机");
                }
            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });
    }
}
