/*
 * Drives a short-video detail screen: it loads the video detail, checks, adds and removes the
 * user's collection state, and fetches the comment count. Every result is posted through handler
 * before the view is called. The collection requests share one convention: a body of exactly "1"
 * means success. Anything else, and any request failure, is reported as the negative outcome
 * rather than as an error message.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.LittleVideo;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class LittleVideoPresenter extends BasePresenter<LittleVideoPresenter.Inter> {
    public LittleVideoPresenter(Inter v) {
        super(v);
    }

    public void getDetail(int id) {
        m.getLittleVideoDetail(id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The whole response body is bound to LittleVideo and passed straight to
                        // onDetailSuccess.
                        v.onDetailSuccess(JSONObject.parseObject(s, LittleVideo.class));
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailFail(message);
                    }
                });


            }
        });
    }

    public void checkCollection(int favoritetype, String objectlable, int object_id) {
        // The callback comes first, followed by the favorite type, label and id; addCollection and
        // deleteCollection take the same argument order.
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
                        // A failed check is shown as not collected, so the view gets no error
                        // message and cannot tell a network failure from a negative answer.
                        v.onHasCollect(false);
                    }
                });
            }
        }, favoritetype, objectlable, object_id);
    }

    public void addCollect(int favoritetype, String objectlabel, int object_id) {

        // Success means the body equals "1"; a body of "0" or an error text both reach
        // onCollectFail.
        m.addCollection(new HttpCallBack<String>() {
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
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCollectFail();
                    }
                });
            }
        }, favoritetype, objectlabel, object_id);
    }

    public void deleteCollect(int favoritetype, String objectlable, int object_id) {
        // Add and delete report through the same onCollectSuccess and onCollectFail, so the view
        // has to remember which of the two it asked for to know the resulting state.
        m.deleteCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String  s) {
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
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCollectFail();
                    }
                });
            }
        }, favoritetype, objectlable, object_id);
    }

    public void getNum(int id){

        // The fixed 4 sent with the id differs from the 1 that ImageNewsPagePresenter sends to the
        // same request.
        m.getCommentNum(id, 4, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body or a failure gives the view no callback; otherwise
                        // getIntValue turns a missing commentCount into 0.
                        if(!Judge.isEmpty(s)) {
                            JSONObject obj = JSONObject.parseObject(s);
                            v.onNumSuccess(obj.getIntValue("commentCount"));
                        }
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {

        void onDetailSuccess(LittleVideo littleVideo);

        void onDetailFail(String message);

        void onHasCollect(boolean hasCollect);

        void onCollectSuccess();

        void onCollectFail();

        void onNumSuccess(int num);
    }
}
