/*
 * Launcher screen. If the saved guide version differs from APP_VERSION, it opens the guide and
 * closes. Otherwise it shows the splash layout and posts mToMain, which starts MainActivity after
 * SPLASH_TIME. onDestroy removes that callback.
 */
package com.quavirio.carcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.quavirio.carcenter.ui.base.XBaseAppCompatActivity;
import com.quavirio.carcenter.utils.SPUtils;

/**
 * The launcher. The first start of a version goes to the guide; otherwise the splash shows for
 * SPLASH_TIME and MainActivity follows.
 */
public class SplashActivity extends XBaseAppCompatActivity {

    /**
     * Delay in milliseconds, so the splash stays for 2 seconds.
     */
    private static final long SPLASH_TIME = 2000;

    /**
     * Created with the thread that builds the activity, which is the main thread, so mToMain runs
     * there.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mToMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    public static void open(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing saved version also fails this equals check, so a fresh install sees the guide
        // first.
        if (!Config.APP_VERSION.equals(SPUtils.get(GuideActivity.KEY_GUIDE_VERSION))) {
            GuideActivity.open(this);
            finish();
            // Return before setContentView, so no delayed start is posted while the guide is
            // showing.
            return;
        }
        setContentView(R.layout.activity_splash);
        mHandler.postDelayed(mToMain, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback means that leaving the splash before 2000 ms does not start
        // MainActivity from a destroyed activity.
        mHandler.removeCallbacks(mToMain);
    }
}
