/*
 * Sets the JPush alias to the user id while LoginUtil reports a login, and to an empty string
 * otherwise. The callback logs the alias it gets back and does not look at responseCode.
 */
package com.quavirio.carcenter.utils;

import com.quavirio.carcenter.AutoApplication;
import com.youth.xframe.utils.log.XLog;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Push alias: the signed-in user's id, or none while signed out.
 */
public class PushUtil {

    public static void setAlias() {
        LoginUtil loginUtil = LoginUtil.getInstance();
        String alias = loginUtil.checkLogin() ? String.valueOf(loginUtil.getUid()) : "";
        JPushInterface.setAlias(AutoApplication.getContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                XLog.i("设置别名" + alias);
            }
        });
    }
}
