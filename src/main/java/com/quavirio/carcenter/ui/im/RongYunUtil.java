/*
 * Keeps one shared connection to the RongIMClient messaging service. connect stores the token,
 * drops any current connection and then asks IMMsgManager to connect with that token. The outcome
 * of the connection, and every later status change the listener reports, is written to the saved
 * "RongYunSuccess" flag as "1" or "0". Success and a rejected token each post an event. Being
 * kicked off by another client logs the user out, closes the activities and shows a message.
 */
package com.quavirio.carcenter.ui.im;

import android.util.Log;

import com.quavirio.carcenter.ActivitiesManager;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.event.PushEvent;
import com.quavirio.carcenter.event.RefreshTokenEvent;
import com.quavirio.carcenter.event.ToastEvent;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.im.RongYunSuccessEvent;

import io.rong.imlib.RongIMClient;

/**
 * RongYunUtil.java
 *
 * @Description: 融云连接管理类
 */

public class RongYunUtil {

    /**
     * Created lazily under the class lock in getInstance, so every caller shares one object and
     * the token it last stored.
     */
    private static RongYunUtil instance = null;
    /**
     * Token from the latest connect call; initConnection reads it, so it must be assigned before
     * the connection starts.
     */
    private String rongToken;

    public static synchronized RongYunUtil getInstance() {
        if (instance == null) {
            instance = new RongYunUtil();
        }
        return instance;
    }

    public void connect(String rongToken) {
        this.rongToken = rongToken;
        initConnection();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    private void initConnection() {
        // Disconnecting first makes a repeated connect call replace the earlier session rather
        // than run a second one beside it.
        RongIMClient.getInstance().disconnect();
        IMMsgManager.getMsgManager().connect(rongToken, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误，请求刷新 Token
             */
            @Override
            public void onTokenIncorrect() {
                // A rejected token clears the flag and asks for a new token through
                // RefreshTokenEvent instead of retrying here.
                SPUtils.save("RongYunSuccess", "0");
                RefreshTokenEvent.post();
            }

            /**
             * 连接融云成功
             */
            @Override
            public void onSuccess(String userId) {
                Log.i("RongYun", "RongYun连接成功");
                SPUtils.save("RongYunSuccess", "1");
                RongYunSuccessEvent.post();
            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                SPUtils.save("RongYunSuccess", "0");
            }
        });
        // 注册好状态监听
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                switch (connectionStatus) {
                    case CONNECTED:
                        Log.i("RongYun", "RongYun监听连接成功");
                        SPUtils.save("RongYunSuccess", "1");
                        break;

                    case DISCONNECTED:
                        Log.i("RongYun", "RongYun监听断开连接");
                        SPUtils.save("RongYunSuccess", "0");
                        break;

                    // Loss of network is recorded the same way as a plain disconnect.
                    case NETWORK_UNAVAILABLE:
                        SPUtils.save("RongYunSuccess", "0");
                        break;

                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        // Order matters here: log out, close all activities, turn off push, clear
                        // the flag, then tell the user.
                        LoginUtil.getInstance(AutoApplication.getContext()).loginOut();
                        ActivitiesManager.getInstance().finishAll();
                        PushEvent.post(false);
                        SPUtils.save("RongYunSuccess", "0");
                        ToastEvent.post("您的账号在其他设备登录，请重新登录");
                        break;
                }
            }
        });
    }
}
