/*
 * Collects usage records as fastjson objects in a single shared queue and uploads them in batches.
 * Static onEvent and page helpers, and instance methods for page views, clicks, ad clicks and the
 * init record, all build an object with a type and a time and then append it under the instance
 * lock. startStatistics schedules a repeating task on the main looper that uploads the queue once
 * per interval. onDestory cancels that task and uploads what is left. An upload sends device id,
 * the last saved location and the batch as a JSON string. If it fails, the batch is put back at
 * the head of the queue for the next send.
 */
package com.quavirio.carcenter.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.Config;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.http.API;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.http.XHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage statistics: events, page views, clicks and ad clicks are queued and sent in batches to
 * API.STATISTICS_SEND_Url once startStatistics has run, and the rest when the app closes.
 */
public class XEvent {

    /**
     * Delay between uploads: 60 * 1000 = 60000 ms, which is one minute.
     */
    private static final long SEND_INTERVAL = 60 * 1000L;
    /**
     * Created lazily. getInstance is synchronized, so concurrent first calls still share one
     * object.
     */
    private static XEvent sInstance;

    /**
     * Pending records. Every access goes through the instance lock: add and send are synchronized,
     * and the failure path locks XEvent.this.
     */
    private final List<JSONObject> mEvents = new ArrayList<>();
    /**
     * Bound to the main looper, so mSendTask, and the send it calls, runs on the main thread
     * whichever thread started the statistics.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mPageStart;
    private String mLat = "";
    private String mLng = "";
    private boolean mStarted;

    private final Runnable mSendTask = new Runnable() {
        @Override
        public void run() {
            send();
            // The task reschedules itself after each send, so while it is started one upload is
            // attempted every SEND_INTERVAL. Removing the callbacks is the only thing that breaks
            // the chain.
            mHandler.postDelayed(this, SEND_INTERVAL);
        }
    };

    public static synchronized XEvent getInstance() {
        if (sInstance == null) {
            sInstance = new XEvent();
        }
        return sInstance;
    }

    public static void onEvent(String eventId) {
        // All three shorter overloads end in the three-argument form, which never reads the
        // context.
        onEvent(null, eventId, null);
    }

    public static void onEvent(String eventId, Map<String, ?> params) {
        onEvent(null, eventId, params);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
        // The record gets type "event". The params map is attached only when it is not null.
        JSONObject event = getInstance().newEvent("event");
        event.put("id", eventId);
        if (params != null) {
            event.put("params", params);
        }
        getInstance().add(event);
    }

    public static void onPageStart(Context context) {
        getInstance().addPage("page_start", context);
    }

    public static void onPageEnd(Context context) {
        getInstance().addPage("page_end", context);
    }

    public static void onResume(Context context) {
        getInstance().addPage("resume", context);
    }

    public static void onPause(Context context) {
        getInstance().addPage("pause", context);
    }

    private void addPage(String type, Context context) {
        JSONObject event = newEvent(type);
        // The page is the simple class name of the context, so an activity class named
        // MainActivity gives "MainActivity". A null context gives an empty string.
        event.put("page", context == null ? "" : context.getClass().getSimpleName());
        add(event);
    }

    public void onResume() {
        // Only records a start time. It is not the same as the static onResume(Context), which
        // queues a "resume" record instead.
        mPageStart = System.currentTimeMillis();
    }

    /**
     * A page view from the last onResume to now.
     */
    public void onPause(String pageId, String key, String value) {
        JSONObject event = newEvent("pv");
        event.put("pid", pageId);
        // Milliseconds since the last onResume: a resume at 10000 and a pause at 13500 give 3500.
        // If onResume was never called, the duration is 0. mPageStart is not reset, so a second
        // pause without a resume measures from the same start.
        event.put("duration", mPageStart == 0 ? 0 : System.currentTimeMillis() - mPageStart);
        putPair(event, key, value);
        add(event);
    }

    /**
     * Two pairs: keys "a#b" with values value and value2.
     */
    public void onPause(String pageId, String keys, String value, String value2) {
        // Values are joined with '#': value "a" and value2 "b" give "a#b" under the single key
        // string keys.
        onPause(pageId, keys, value + "#" + value2);
    }

    public void addClickEvent(String pageId, String fromPageId, String position, String key, String value) {
        JSONObject event = newEvent("click");
        event.put("pid", pageId);
        event.put("fpid", fromPageId);
        event.put("pos", position);
        putPair(event, key, value);
        add(event);
    }

    public void addStatisticsEvent(String type, Map<String, ?> params) {
        JSONObject event = newEvent("stat");
        event.put("stype", type);
        event.put("params", params);
        add(event);
    }

    /**
     * position is stored as a number, not as a string.
     */
    public void addStatisticsAdvClick(String advId, int position) {
        JSONObject event = newEvent("adv_click");
        event.put("aid", advId);
        event.put("pos", position);
        add(event);
    }

    /**
     * Not queued as a record. The values are read by each later send and sent with every batch
     * until they are replaced.
     */
    public void saveLoc(String lat, String lng) {
        mLat = lat;
        mLng = lng;
    }

    /**
     * The start record: device, channel and version.
     */
    public void addStatisticsInit() {
        JSONObject event = newEvent("init");
        Context context = AutoApplication.getContext();
        event.put("channel", DeviceInfoUtil.getChannel(context));
        event.put("version", Config.APP_VERSION);
        event.put("model", DeviceInfoUtil.getDeviceModel());
        event.put("os", DeviceInfoUtil.getAndroidSystemVersion());
        add(event);
    }

    public void startStatistics() {
        if (!mStarted) {
            mStarted = true;
            // mStarted stops a second call from scheduling a parallel chain. The first upload
            // happens one interval after starting, not immediately.
            mHandler.postDelayed(mSendTask, SEND_INTERVAL);
        }
    }

    public void onDestory() {
        // The repeating task is cancelled before the final send, and mStarted is cleared so
        // startStatistics can start again afterwards.
        mHandler.removeCallbacks(mSendTask);
        mStarted = false;
        send();
    }

    private JSONObject newEvent(String type) {
        JSONObject event = new JSONObject();
        event.put("type", type);
        event.put("time", System.currentTimeMillis());
        return event;
    }

    private void putPair(JSONObject event, String key, String value) {
        // A null or empty key drops the pair, value included.
        if (key != null && key.length() > 0) {
            event.put(key, value);
        }
    }

    private synchronized void add(JSONObject event) {
        mEvents.add(event);
    }

    private synchronized void send() {
        // An empty queue sends no request at all.
        if (mEvents.isEmpty()) {
            return;
        }
        // The queue is copied and then cleared while still holding the lock, so records added
        // during the HTTP request go into the fresh queue and are not lost or sent twice.
        final List<JSONObject> batch = new ArrayList<>(mEvents);
        mEvents.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("deviceid", DeviceInfoUtil.getDeviceId());
        params.put("lat", mLat);
        params.put("lng", mLng);
        params.put("events", JSON.toJSONString(batch));
        // Only onFailed is overridden here. After a successful post, the batch is not kept.
        XHttp.obtain().post(API.STATISTICS_SEND_Url, params, new HttpCallBack<String>() {
            @Override
            public void onFailed(String msg) {
                synchronized (XEvent.this) {
                    // The failed batch is put back in front, so its older records stay ahead of
                    // anything queued in the meantime and are retried on the next send.
                    mEvents.addAll(0, batch);
                }
            }
        });
    }
}
