package com.quavirio.carcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavirio.carcenter.ui.base.XBaseAppCompatActivity;

/**
 * Opened by a push when the app is not running: starts MainActivity, which routes the saved
 * push_url.
 */
public class ADActivity extends XBaseAppCompatActivity {

    public static void lauch(Context context) {
        Intent intent = new Intent(context, ADActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
