/*
 * Holds the application context in a static field and, in onCreate, starts the app's libraries in
 * one fixed order. The order is the framework, its Glide image loader, the OkHttp engine, the
 * LitePal database, the analytics SDK, the device id, the IM client, the file downloader and the
 * deep-link SDK. The analytics SDK gets the channel and a unique device ID. MultiDex is installed
 * in attachBaseContext, which runs before onCreate.
 */
package com.quavirio.carcenter;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloader;
import com.microquation.linkedme.android.LinkedME;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.q.Qt;
import com.sijla.callback.QtCallBack;
import com.quavirio.carcenter.http.OKHttpEngine;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.image.GlideImageLoader;
import com.youth.xframe.XFrame;
import com.youth.xframe.utils.http.XHttp;
import com.quavirio.xframe.utils.AppUtils;

import io.rong.imlib.RongIMClient;

import org.json.JSONObject;
import org.litepal.tablemanager.Connector;

public class AutoApplication extends BaseApplication {
    /**
     * Set in onCreate from getApplicationContext, so getContext returns null until onCreate has
     * run.
     */
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, ahead of onCreate, so classes kept in secondary dex files can be loaded
        // by the time initApp runs.
        MultiDex.install(base);  //启用MultiDex
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        initApp();
    }

    private void initApp() {
        XFrame.init(AutoApplication.mContext);  //初始化框架
        XFrame.initXImageLoader(new GlideImageLoader(mContext));
        XHttp.init(OKHttpEngine.getInstance());
        Connector.getDatabase();  //初始化数据库
        // The channel is passed to Qt.init below, after the unique ID has been set on Qt.
        String channelId = AppUtils.getChannel(this);

        // 设置设备唯一标识
        Qt.setDeviceUniqueID(new AppUtils(this).getUniqueID());
        Qt.init(this, channelId, new QtCallBack() {
            @Override
            public void uploadCallBack(JSONObject jsonObject) {
                Log.i("QT", !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject));
            }
        });
        // The returned id is not used here.
        DeviceInfoUtil.getDeviceId();


        //融云配置
        RongIMClient.init(this, "YOUR_RONGCLOUD_APP_KEY");

        // FileDownloader expects this setup call from Application.onCreate.
        FileDownloader.setupOnApplicationOnCreate(this);

        // The first call passes a context to create the instance; the calls after it use the
        // no-argument getInstance. MiddleActivity is named as the handling activity.
        LinkedME.getInstance(this);
        LinkedME.getInstance().setImmediate(false);
        LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
    }

}
