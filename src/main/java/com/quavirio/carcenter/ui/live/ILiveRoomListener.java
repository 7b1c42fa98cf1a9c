/*
 * Callback contract for live-room events: incoming text messages with sender details, room
 * closure, errors with a code and info, and debug log lines.
 */
package com.quavirio.carcenter.ui.live;

public interface ILiveRoomListener {

    /**
     * 收到房间文本消息
     */
    void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String userAction, String msgContent);

    /**
     * 直播间被关闭
     */
    void onRoomClosed(String roomId);

    /**
     * 发生Error时的回调
     */
    void onError(int errorCode, String errorInfo);

    /**
     * 打印调试信息
     */
    void onDebugLog(String msg);
}
