/*
 * Adds, checks and deletes a favourite, identified by favoritetype, the user token and object_id,
 * which are passed after the callback. In all three requests the server's reply is compared with
 * the exact string "1", and the outcome is posted through handler to the Inter view. Add and
 * delete both report success through onCollectSuccess. A failed request in any of the three
 * methods reports through onCollectFailure, so the view cannot tell by callback which request
 * failed.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.log.XLog;

import java.util.List;

public class CollectionAddPresenter  extends BasePresenter<CollectionAddPresenter.Inter> {

    /**
     * The tag under which the add and delete replies are written to XLog.
     */
    private static final String TAG = CollectionAddPresenter.class.getSimpleName().toString();

    public CollectionAddPresenter(Inter onCollectInter) {
        super(onCollectInter);
    }

    public void addCollect(int favoritetype, String token, int object_id) {
        m.addCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        XLog.d(TAG, "run: " + result);
                        // The match is exact: "1" gives onCollectSuccess, while "0", "" or " 1"
                        // give onCollectFailure.
                        if (result.equals("1")) {
                            v.onCollectSuccess();
                        } else {
                            v.onCollectFailure();
                        }
                    }
                });
            }

            // The list form of the reply only reaches super, and nothing from it is passed to the
            // view.
            @Override
            public void onSuccess(List<String> strings) {
                super.onSuccess(strings);
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCollectFailure();
                    }
                });
            }
        }, favoritetype, token, object_id);
    }

    public void checkCollection(int favoritetype, String token, int object_id) {
        m.checkCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // "1" means the item is already a favourite, and any other reply means it
                        // is not. Both cases go to onHadCollected, never to the failure callback.
                        if (result.equals("1")) {
                            v.onHadCollected(true);
                        } else {
                            v.onHadCollected(false);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCollectFailure();
                    }
                });
            }
        }, favoritetype, token, object_id);
    }

    /**
     * Removal is judged by the same "1" rule as adding. Success is reported through
     * onCollectSuccess, so the view has to remember which request it started.
     */
    public void deleteCollect(int favoritetype, String token, int object_id) {
        m.deleteCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        XLog.d(TAG, "run: " + result);
                        if (result.equals("1")) {
                            v.onCollectSuccess();
                        } else {
                            v.onCollectFailure();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(List<String> strings) {
                super.onSuccess(strings);
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCollectFailure();
                    }
                });
            }
        }, favoritetype, token, object_id);
    }

    public interface Inter extends BaseInter {

        void onCollectSuccess();

        void onCollectFailure();

        void onHadCollected(boolean isHadCollected);
    }

}
