/*
 * Opens the chat connection through one shared instance. connect passes the token and callback to
 * RongIMClient.connect unchanged, so results arrive through that callback.
 */
package com.quavirio.carcenter.ui.im;

import io.rong.imlib.RongIMClient;

/**
 * The one place the chat connection is opened.
 */
public class IMMsgManager {

    private static final IMMsgManager INSTANCE = new IMMsgManager();

    public static IMMsgManager getMsgManager() {
        return INSTANCE;
    }

    public void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }
}
