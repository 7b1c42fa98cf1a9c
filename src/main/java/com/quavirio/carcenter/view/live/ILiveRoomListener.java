package com.quavirio.carcenter.view.live;

/**
 * 进房间主动获取数据，连接和收发消息请注册相关回调
 */
public interface ILiveRoomListener {

    /**
     * 退出直播房间成功回调
     *
     */
    void onRoomClosed(String roomID);

    /**
     * 收到文本消息成功回调
     *
     * @param userName 发送方的用户名
     * @param uid       发送方的用户标识
     * @param avatar   发送方的头像
     */

    void onRecvRoomTextMsg(String userHeadImg,String userName, String uid, String strMsg, String avatar, String commentId);
    /**
     * 错误回调
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onError(int errCode, String errMsg);

    /**
     * debug回调
     *
     * @param msg sdk内部状态变更信息
     */
    void onDebugLog(String msg);
}
