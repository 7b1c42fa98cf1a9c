/*
 * Keeps chat rooms in a static map from room id to member list, guarded by synchronizing on that
 * map, and plays a live FLV stream through a TXLivePlayer made on first use. enterRoom must come
 * before sendRoomTextMsg, and it first leaves any earlier room, so a LiveRoom is a member of at
 * most one room. Sending calls each other member's listener directly on the sender's thread, with
 * a JSON ext built from MsgContent. exitRoom, also reached from onDestroy, removes the member and
 * stops playback; init and reEnterRoom only swap the account and report success at once.
 */
package com.quavirio.carcenter.ui.live;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.ui.im.MsgContent;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间: plays the pull stream and carries the room chat. Rooms are kept in this process: a text
 * sent to a room reaches every other member's ILiveRoomListener.
 */
public class LiveRoom {

    public interface InitCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    public interface EnterRoomCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    public interface ExitRoomCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    public interface SendTextMessageCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * Maps room id to its members; a list emptied by the last leave stays in the map.
     */
    private static final Map<String, List<LiveRoom>> ROOMS = new HashMap<>();

    private final Context mContext;
    private ILiveRoomListener mListener;
    /**
     * Starts as an empty SelfAccountInfo, so a send before init still has a non-null sender
     * object.
     */
    private SelfAccountInfo mSelf = new SelfAccountInfo();
    private TXLivePlayer mPlayer;
    private String mRoomId;

    public LiveRoom(Context context) {
        mContext = context;
    }

    public void setLiveRoomListener(ILiveRoomListener listener) {
        mListener = listener;
    }

    public SelfAccountInfo getSelfAccountInfo() {
        return mSelf;
    }

    public void init(SelfAccountInfo info, InitCallback callback) {
        updateLoginInfo(info);
        callback.onSuccess();
    }

    public void updateLoginInfo(SelfAccountInfo info) {
        // A null info keeps the current account instead of clearing it.
        if (info != null) mSelf = info;
    }

    /**
     * After a new login the member stays in its room; later messages carry the new account.
     */
    public void reEnterRoom(SelfAccountInfo info) {
        updateLoginInfo(info);
    }

    public void livePlay(String url, TXCloudVideoView view) {
        // One player per LiveRoom, reused across calls; a later livePlay moves it to the new view
        // and starts the new url.
        if (mPlayer == null) mPlayer = new TXLivePlayer(mContext);
        mPlayer.setPlayerView(view);
        mPlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    public void enterRoom(String roomId, String roomName, EnterRoomCallback callback) {
        if (roomId == null) {
            callback.onError(-1, "房间号为空");
            return;
        }
        // Leaving and joining happen under one lock, so no sender sees this member in two rooms at
        // once.
        synchronized (ROOMS) {
            leave();
            mRoomId = roomId;
            List<LiveRoom> members = ROOMS.get(roomId);
            // Creates the member list the first time a room id is joined.
            if (members == null) ROOMS.put(roomId, members = new ArrayList<>());
            // Because leave ran first, entering the same room again does not add this LiveRoom to
            // its list twice.
            members.add(this);
        }
        callback.onSuccess();
    }

    public void sendRoomTextMsg(String message, SendTextMessageCallback callback) {
        sendRoomTextMsg(message, false, callback);
    }

    public void sendRoomTextMsg(String message, boolean isNotify, SendTextMessageCallback callback) {
        List<LiveRoom> others;
        synchronized (ROOMS) {
            if (mRoomId == null) {
                callback.onError(-1, "未进入房间");
                return;
            }
            // Members are copied under the lock and listeners are called outside it, so a listener
            // can join or leave rooms without deadlock or a concurrent modification of the list.
            others = new ArrayList<>(ROOMS.get(mRoomId));
        }
        MsgContent content = new MsgContent();
        // Notify messages carry msgType 3 in ext; plain messages keep MsgContent's default.
        if (isNotify) content.setMsgType(3);
        String ext = JSON.toJSONString(content);
        for (LiveRoom room : others) {
            // The sender gets no echo of its own text, and members without a listener are skipped.
            if (room != this && room.mListener != null) {
                room.mListener.onRecvRoomTextMsg(mRoomId, mSelf.userID, mSelf.userName, mSelf.userAvatar, message, ext);
            }
        }
        callback.onSuccess();
    }

    public void exitRoom(ExitRoomCallback callback) {
        synchronized (ROOMS) {
            leave();
        }
        // Playback stops even when the room was never entered.
        if (mPlayer != null) mPlayer.stopPlay(true);
        if (callback != null) callback.onSuccess();
    }

    private void leave() {
        // Callers must hold the ROOMS lock; when not in a room this does nothing.
        if (mRoomId != null) {
            List<LiveRoom> members = ROOMS.get(mRoomId);
            if (members != null) members.remove(this);
            mRoomId = null;
        }
    }

    public void onResume() {
        if (mPlayer != null) mPlayer.resume();
    }

    public void onPause() {
        if (mPlayer != null) mPlayer.pause();
    }

    public void onDestroy() {
        exitRoom(null);
    }
}
