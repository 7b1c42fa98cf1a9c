/*
 * Wraps RongIMClient as a lazily created singleton that connects with a token and registers three
 * listeners: the connect callback, a connection-status listener and a message listener. Connection
 * state is mirrored into the "RongYunSuccess" preference as "1" or "0". Each incoming message is
 * parsed from the JSON in its TextMessage extra into an IMMessage, stored under the current user's
 * local Conversation row (created when missing), and announced through MessageArrivedEvent and
 * then MessageArrivedNumEvent. Being kicked offline by another client logs out, clears cookies,
 * finishes all activities and posts a ToastEvent. connect must be called before any callback can
 * fire.
 */
package com.quavirio.carcenter.utils;

import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.event.PushEvent;
import com.quavirio.carcenter.utils.PushUtil;
import com.quavirio.carcenter.model.entity.Conversation;
import com.quavirio.carcenter.model.entity.IMMessage;
import com.quavirio.carcenter.widget.im.MessageArrivedEvent;
import com.quavirio.carcenter.widget.im.MessageArrivedNumEvent;
import com.quavirio.carcenter.view.im.fragment.IMActivity;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.ActivitiesManager;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class RongYunUtil {
    /**
     * Token from the latest connect call; registerRongListeners reads this field, so it must be
     * set first.
     */
    private String rongToken;

    private static RongYunUtil instance = null;

    /**
     * The class lock makes concurrent first calls share one instance.
     */
    public static synchronized RongYunUtil getInstance() {
        if (instance == null)
            instance = new RongYunUtil();
        return instance;
    }

    /**
     * Each call stores the token, connects again and sets all three listeners again.
     */
    public void connect(String rongToken) {
        this.rongToken = rongToken;

        registerRongListeners();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    private void registerRongListeners() {
        RongIMClient.connect(rongToken, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                // A rejected token is recorded as "0", the same as any other failure.
                SPUtils.save("RongYunSuccess", "0");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("RongYun", "RongYun连接成功");
                SPUtils.save("RongYunSuccess", "1");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                SPUtils.save("RongYunSuccess", "0");
            }
        });

        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // There is no default branch, so any status other than these four leaves the flag
                // unchanged.
                switch (connectionStatus) {
                    case CONNECTED:
                        Log.i("RongYun", "RongYun监听连接成功");
                        SPUtils.save("RongYunSuccess", "1");
                        break;
                    case DISCONNECTED:
                        Log.i("RongYun", "RongYun监听断开连接");
                        SPUtils.save("RongYunSuccess", "0");
                        break;
                    case NETWORK_UNAVAILABLE:
                        SPUtils.save("RongYunSuccess", "0");
                        break;
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:

                        // Logout runs before cookies are cleared and activities are finished, and
                        // the flag and toast come last.
                        LoginUtil.getInstance(AutoApplication.getContext()).loginOut();
                        PushEvent.post(false);
                        PushUtil.setAlias();

                        // Older platform versions need a CookieSyncManager instance before
                        // CookieManager is used.
                        CookieSyncManager.createInstance(AutoApplication.getContext());
                        CookieManager.getInstance().removeAllCookie();

                        ActivitiesManager.getInstance().finishAll();
                        SPUtils.save("RongYunSuccess", "0");
                        // The message appears only if some EventBus subscriber handles ToastEvent.
                        ToastEvent.post("您的账号在其他设备登录，请重新登录");

                        break;
                }
            }
        });

        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                // The payload is the JSON in the TextMessage extra field, not its text body.
                String imMessageStr = ((TextMessage) message.getContent()).getExtra();

                IMMessage immessage = JSON.parseObject(imMessageStr, IMMessage.class);
                // If the stored "IMisOn" value equals the sender, the message is saved as read
                // (1); otherwise it is saved as unread (0).
                if (!SPUtils.get("IMisOn").equals(immessage.getSendFrom())) {
                    Intent it = new Intent(AutoApplication.getContext(), IMActivity.class);
                    it.putExtra("ToToken", immessage.getSendFrom());
                    immessage.setIsRead(0);
                } else {
                    immessage.setIsRead(1);
                }
                // A missing send time of 0 is replaced with the local receive time in
                // milliseconds.
                if (immessage.getSendTime() == 0) {
                    immessage.setSendTime(System.currentTimeMillis());
                }
                // Rows for this sender may belong to several local accounts; getMyConversation
                // keeps only the one whose myToken matches the logged-in token.
                List<Conversation> conversationList = Conversation.where("token=?", immessage.getSendFrom()).find(Conversation.class);

                if (!Judge.isEmpty(conversationList)) {
                    // A null result means this account has no row with the sender, so the else
                    // branch creates one.
                    if (!Judge.isEmpty(getMyConversation(conversationList))) {
                        immessage.setQueryId(getMyConversation(conversationList).getId());
                        immessage.save();
                        MessageArrivedEvent.post(immessage.getSendFrom());

                    } else {
                        // The conversation is saved before getId is read, so the message's queryId
                        // points at the stored row.
                        Conversation conversation = new Conversation();
                        conversation.setMyToken(LoginUtil.getInstance(AutoApplication.getContext()).getToken());
                        conversation.setToken(immessage.getSendFrom());
                        conversation.save();
                        immessage.setQueryId(conversation.getId());
                        immessage.save();
                        MessageArrivedEvent.post(immessage.getSendFrom());
                    }
                } else {
                    // Same creation path, used when no account has a row with this sender.
                    Conversation conversation = new Conversation();
                    conversation.setMyToken(LoginUtil.getInstance(AutoApplication.getContext()).getToken());
                    conversation.setToken(immessage.getSendFrom());
                    conversation.save();
                    immessage.setQueryId(conversation.getId());
                    immessage.save();
                    MessageArrivedEvent.post(immessage.getSendFrom());
                }

                // The unread count is recomputed from the database after every message is stored.
                MessageArrivedNumEvent.post(getUnreadChatNum());

                return false;
            }
        });
    }

    /**
     * Counts the current user's conversations whose last fetched message is unread. For example,
     * if the last messages are isRead 0, 1 and 0, the result is 2. Conversations with no messages
     * are not counted.
     */
    private int getUnreadChatNum() {
        int unRead = 0;
        List<Conversation> conversationList = Conversation.where("myToken=?", LoginUtil.getInstance(AutoApplication.getContext()).getToken()).find(Conversation.class);
        if (!Judge.isEmpty(conversationList)) {
            for (Conversation conversation : conversationList) {
                List<IMMessage> imMessages = Conversation.where("queryId=?", conversation.getId() + "").find(IMMessage.class);
                if (!Judge.isEmpty(imMessages)) {
                    // The last element of the query result is treated as the newest message; the
                    // query sets no ordering.
                    if (imMessages.get(imMessages.size() - 1).getIsRead() == 0) {
                        unRead++;
                    }
                }
            }
            return unRead;
        }
        return unRead;
    }

    /**
     * Returns the first row whose myToken equals the logged-in token, or null when the list has no
     * such row.
     */
    private Conversation getMyConversation(List<Conversation> conversationList) {
        Conversation conversation = null;
        for (Conversation conversation1 : conversationList) {
            if (conversation1.getMyToken().equals(LoginUtil.getInstance(AutoApplication.getContext()).getToken())) {
                conversation = conversation1;
                return conversation;
            }
        }
        return conversation;
    }
}
