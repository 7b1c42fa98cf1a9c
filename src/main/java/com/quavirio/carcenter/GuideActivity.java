/*
 * Shows the guide layout and records the current APP_VERSION as the version whose guide has been
 * seen. The enter button is handled by GuideClickListener.
 */
package com.quavirio.carcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavirio.carcenter.ui.base.XBaseAppCompatActivity;
import com.quavirio.carcenter.utils.SPUtils;

/**
 * The guide shown on the first start of a version; its button goes on to the splash.
 */
public class GuideActivity extends XBaseAppCompatActivity {

    public static final String KEY_GUIDE_VERSION = "guide_version";

    public static void open(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Saved as soon as the guide opens. SplashActivity compares this value with APP_VERSION,
        // so the next launch of the same version skips the guide even if this screen was left
        // early.
        SPUtils.save(KEY_GUIDE_VERSION, Config.APP_VERSION);
        findViewById(R.id.tv_guide_enter).setOnClickListener(new GuideClickListener(this));
    }
}
