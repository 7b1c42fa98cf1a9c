// Stand-in for the app's video player module (com.carcenter.video): a player view with a thumbnail that keeps
// the play state (one current player at a time) and decodes nothing. A tap starts, pauses or resumes it and
// reports the action (0 start, 3 pause, 4 resume) to the listener set with setXUserAction.
package com.carcenter.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class XVideoPlayerDesign extends FrameLayout implements View.OnClickListener {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    private static XUserActionDesign userAction;
    private static XVideoPlayerDesign current;

    public ImageView thumbImageView;
    private String url;
    private int screen;
    private Object[] objects = new Object[0];
    private int state = STATE_NORMAL;
    private boolean silence;

    public XVideoPlayerDesign(Context context) {
        this(context, null);
    }

    public XVideoPlayerDesign(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    public static void setXUserAction(XUserActionDesign action) {
        userAction = action;
    }

    public static void goOnPlayOnPause() {
        if (current != null && current.state == STATE_PLAYING) {
            current.state = STATE_PAUSE;
        }
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.state = STATE_NORMAL;
            current = null;
        }
    }

    public static void releaseAllVideosAndHistory(Context context) {
        releaseAllVideos();
    }

    public void setUp(String url, int screen, Object... objects) {
        if (current == this && url != null && !url.equals(this.url)) {
            releaseAllVideos();
        }
        this.url = url;
        this.screen = screen;
        this.objects = objects;
    }

    public void startVideo() {
        if (current != null && current != this) {
            current.state = STATE_NORMAL;
        }
        current = this;
        state = STATE_PLAYING;
    }

    public void startVideoWithWorning() {
        startVideo();
    }

    public boolean isCurrentPlay() {
        return current == this;
    }

    public void setSilencePattern(boolean silence) {
        this.silence = silence;
    }

    @Override
    public void onClick(View v) {
        int action;
        if (state == STATE_PLAYING) {
            state = STATE_PAUSE;
            action = 3;
        } else if (state == STATE_PAUSE && current == this) {
            state = STATE_PLAYING;
            action = 4;
        } else {
            startVideo();
            action = 0;
        }
        if (userAction != null) {
            userAction.onEvent(action, url, screen, objects);
        }
    }
}
