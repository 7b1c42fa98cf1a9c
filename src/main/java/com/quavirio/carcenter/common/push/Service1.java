/*
 * Keeps the JPush PushService running from a companion service. Calling start launches Service1.
 * Its onCreate then spawns a thread that loops continuously, and whenever isWorked finds no
 * running service named cn.jpush.android.service.PushService, the thread calls startService for
 * PushService again. isWorked asks ActivityManager for at most 30 running services and compares
 * each class name.
 */
package com.quavirio.carcenter.common.push;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.jpush.android.service.PushService;

import java.util.ArrayList;

public class Service1 extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, Service1.class);
        ctx.startService(intent);
    }

    public Service1() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    if (!isWorked(getApplicationContext())) {
                        Intent pushIntent = new Intent(Service1.this, PushService.class);
                        startService(pushIntent);
                    }
                }
            }

        }.start();
    }

    /**
     * 判断某个服务是否正在运行的方法
     */
    public static boolean isWorked(Context mContext) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // The argument 30 caps the list, so a PushService outside the first 30 entries reads as
        // not running.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
        if (runningService.size() <= 0) {
            isWork = false;
        } else {
            for (int i = 0; i < runningService.size(); i++) {
                // The scan continues after a match; one matching entry is enough for true.
                if (runningService.get(i).service.getClassName().toString().equals("cn.jpush.android.service.PushService")) {
                    isWork = true;
                }
            }
        }
        return isWork;
    }
}
