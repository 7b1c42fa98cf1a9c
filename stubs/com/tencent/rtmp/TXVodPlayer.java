// Stand-in for Tencent LiteAV (com.tencent.rtmp): VOD player that keeps its state and decodes nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private TXCloudVideoView view;
    private ITXVodPlayListener listener;
    private boolean mute;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Nothing plays and the VOD listener is never called, unlike LiteAV.
     */
    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) return -1;
        playing = true;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }
}
