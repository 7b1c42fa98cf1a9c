/*
 * Serves a live show screen: it loads the series linked to a live video and dealer, and loads live
 * info for the current user and device. It also checks, adds and removes the collection state.
 * Results reach the view inside Runnables posted through handler, except on the add and remove
 * failure paths, which call the view directly. Collection requests treat a body of exactly "1" as
 * success and anything else as the negative outcome.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.LiveInfo;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.ui.live.LiveShowSerial;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class LiveShowPresenter extends BasePresenter<LiveShowPresenter.Inter> {
    public LiveShowPresenter(Inter v) {
        super(v);
    }

    public void getLiveSerials(int videoId, int dealerId) {
        m.getLiveShowSerials(videoId, dealerId, new HttpCallBack<String>() {
            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLiveOrderFailure(message);
                    }
                });

            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Starting from an empty list means an empty body is reported as a
                        // successful load of zero series, not as a failure.
                        List<LiveShowSerial> mBeans = new ArrayList<>();

                        if (!Judge.isEmpty(s)) {
                            // A non-empty body is parsed as a JSON array of LiveShowSerial
                            // objects.
                            mBeans = JSON.parseArray(s, LiveShowSerial.class);

                        }

                        v.onLiveOrderSuccess(mBeans);
                    }
                });

            }
        });

    }

    public void addCollect(int favoritetype, String objectlabel, int object_id) {

        m.addCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A body of "1" means the change took effect; any other text reaches
                        // onCollectFail.
                        if (s.equals("1")) {
                            v.onCollectSuccess();
                        } else {
                            v.onCollectFail();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                // This failure path calls the view without handler.post, so it runs on whatever
                // thread delivers onFailed rather than through the handler like the success path.
                v.onCollectFail();
            }
        }, favoritetype, objectlabel, object_id);
    }

    public void deleteCollect(int favoritetype, String objectlabel, int object_id) {
        m.deleteCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (s.equals("1")) {
                            v.onCollectSuccess();
                        } else {
                            v.onCollectFail();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                // As in addCollect, the failure is reported directly rather than posted through
                // handler.
                v.onCollectFail();
            }
        }, favoritetype, objectlabel, object_id);
    }

    public void checkCollection(int favoritetype, String objectlabel, int object_id) {
        m.checkCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (s.equals("1")) {
                            v.onHasCollect(true);
                        } else {
                            v.onHasCollect(false);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed check is shown as not collected, and the view gets no error
                        // message.
                        v.onHasCollect(false);
                    }
                });
            }
        }, favoritetype, objectlabel, object_id);
    }

    public void getInfo(int id) {


        // A logged-in user sends the token from LoginUtil and a guest sends an empty string; the
        // device id from DeviceInfoUtil is sent in both cases.
        m.getLiveInfo(id, LoginUtil.getInstance(AutoApplication.getContext()).checkLogin()
                ? LoginUtil.getInstance(AutoApplication.getContext()).getToken() : "", DeviceInfoUtil.getDeviceId(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(s)) {
                            v.onInfoSuccess(JSONObject.parseObject(s, LiveInfo.class));
                        } else {
                            // An empty body is reported as a failure whose message is that empty
                            // body itself.
                            v.onInfoFail(s);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(message);
                    }
                });
            }
        });
    }

    /**
     * onLiveOrderSuccess and onLiveOrderFailure carry the getLiveSerials result despite their
     * names.
     */
    public interface Inter extends BaseInter {
        void onLiveOrderSuccess(List<LiveShowSerial> mBeans);

        void onLiveOrderFailure(String message);

        void onHasCollect(boolean hasCollect);

        void onCollectSuccess();

        void onCollectFail();

        void onInfoSuccess(LiveInfo liveInfo);

        void onInfoFail(String message);
    }

}
