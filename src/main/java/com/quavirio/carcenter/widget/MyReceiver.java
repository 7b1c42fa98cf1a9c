/*
 * Receives push broadcasts whose action names start with cn.jpush and acts only on the
 * opened-notification action. A payload containing chatRecord opens MainActivity for chat.
 * Otherwise a url is read from the JSON payload: it is routed at once when MainActivity is at the
 * root of a running task, or saved under push_url before ADActivity is launched. Without a url,
 * ADActivity is launched.
 */
package com.quavirio.carcenter.widget;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.ADActivity;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.manager.RouteManager;

import java.util.List;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

    @Override
	public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Registration, message, received-notification, rich-push and connection broadcasts are
        // accepted but do nothing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String extra = bundle.getString("cn.jpush.android.EXTRA", "");
            // A substring match on the raw payload text, not a parsed JSON key.
            if (extra.contains("chatRecord")) {
                    Intent chatIntent = new Intent(context, MainActivity.class);
                    chatIntent.putExtra("IM", "IM");
                    // NEW_TASK is needed to start an activity from a receiver context; SINGLE_TOP
                    // reuses MainActivity when it is already on top.
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chatIntent);
            } else {
                String url = readUrl(extra);
                if(!Judge.isEmpty(url)) {
                    // Routing goes through the live MainActivity instance; otherwise the url is
                    // kept in preferences while ADActivity starts.
                    if (isExistMainActivity(MainActivity.class)) {
                        RouteManager.getInstance(MainActivity.getMain()).route(WebBean.getWebPage(url));
                    } else {
                        SPUtils.save("push_url", url);
                        ADActivity.lauch(AutoApplication.getContext());
                    }
                }else{
                    ADActivity.lauch(AutoApplication.getContext());
                }

            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
        } else {

        }
    }


    private static String readUrl(String extra) {
        try {
            JSONObject json = JSONObject.parseObject(extra);
            // Malformed JSON makes the parse throw a RuntimeException, which is caught, so any bad
            // payload gives null like a missing key.
            return json == null ? null : json.getString("url");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 判断某个界面是否为运行中任务栈的根界面
     *
     * @param cls 要查找的界面
     * @return 是否存在
     */
    private boolean isExistMainActivity(Class<?> cls) {
        Intent intent = new Intent(AutoApplication.getContext(), cls);
        // Null when the activity cannot be resolved, which makes the result false.
        ComponentName cmpName = intent.resolveActivity(AutoApplication.getContext().getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) AutoApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 10 running tasks and compares each task's root activity with
            // the resolved component.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
