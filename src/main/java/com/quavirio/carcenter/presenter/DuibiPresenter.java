/*
 * Backs a car comparison view. doCompare loads comparison data for a set of cars, and the
 * collection methods add, remove and query a favorite for one object or check a string of objects
 * at once. Every request goes through the inherited model m and posts its outcome through the
 * inherited handler to InterP. For the favorite calls, only a reply of exactly "1" counts as
 * success or as collected.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.Collections;
import com.quavirio.carcenter.bean.ComparePreEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class DuibiPresenter extends BasePresenter<DuibiPresenter.InterP> {

    public DuibiPresenter(InterP view) {
        super(view);
    }

    /**
     * carIds is sent to the model as one string, in whatever format the caller built it.
     */
    public void doCompare(String carIds) {
        m.doCompare(carIds, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply must be a JSON array; each element becomes one
                        // ComparePreEntity in the list given to onCompareSuccess.
                        v.onCompareSuccess(JSONObject.parseArray(s, ComparePreEntity.class));
                    }
                });
            }

            @Override
            public void onFailed(final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCompareFail(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * favoritetype, token and object_id go to the model after the callback, in the same order as
     * the other favorite calls.
     */
    public void addCollect(int favoritetype,String token,int object_id){
        m.addCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-"1" reply and a failed request both end in onCollectFailure, with
                        // no error text passed on.
                        if(response.equals("1"))
                        {
                            v.onCollectSuccess();
                        }
                        else
                        {
                            v.onCollectFailure();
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
        },favoritetype, token, object_id);
    }


    /**
     * Answers true only for a "1" reply; other replies and failed requests answer false.
     */
    public void checkCollection(int favoritetype,String token,int object_id){
        m.checkCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(response.equals("1")){
                            v.onHadCollected(true);
                        }else{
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
                        v.onHadCollected(false);
                    }
                });
            }
        },favoritetype, token, object_id);
    }
    /**
     * Shares onCollectSuccess and onCollectFailure with addCollect, so the view cannot tell from
     * the callback alone whether an add or a delete finished.
     */
    public void deleteCollect(int favoritetype,String token,int object_id){
        m.deleteCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(response.equals("1")){
                            v.onCollectSuccess();
                        }else{
                            v.onCollectFailure();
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
        },favoritetype, token, object_id);
    }

    /**
     * objectids is one string passed unchanged, unlike the int object_id of the single-object
     * calls; favlritetype and token are passed as given.
     */
    public void checkAll(int favlritetype, String token, String objectids) {
        m.checkAllCollection(favlritetype, token, objectids, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is parsed as a JSON array, one Collections entry per element,
                        // for onCollectionsSuccess.
                        v.onCollectionsSuccess(JSONObject.parseArray(result,Collections.class));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed checkAll is reported through onCompareFail, the same method
                        // doCompare uses, so the view receives both kinds of failure in one place.
                        v.onCompareFail(error);
                    }
                });
            }
        });
    }

    public interface InterP extends BaseInter {
        void onCompareFail(String errorMsg);

        void onCompareSuccess(List<ComparePreEntity> list);

        void onCollectSuccess();
        void onCollectionsSuccess(List<Collections> list);

        void onCollectFailure();

        void onHadCollected(boolean hadCollected);
    }
}
