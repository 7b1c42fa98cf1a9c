/*
 * Adds, removes and queries a user's favorite for one object through the inherited model m,
 * posting each outcome through the inherited handler to Inter. A reply string of exactly "1"
 * counts as success for add and delete, and as collected for the check. Any other reply, like a
 * failed request, is reported as failure or as not collected. All three methods pass favoritetype,
 * token and object_id to the model after the callback.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 *  经销商收藏Presenter：添加、取消及查询收藏
 */

public class DealerPresenter extends BasePresenter<DealerPresenter.Inter> {

    public DealerPresenter(Inter view) {
        super(view);
    }

    /**
     * 添加收藏
     * @param favoritetype-收藏的类型
     * @param token-用户登录凭证
     * @param object_id-收藏对象ID
     */

    public void addCollect(int favoritetype,String token,int object_id){
        m.addCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // equals is exact, so a reply such as "1\n" or " 1" counts as a failure.
                        if(response.equals("1")){
                            v.onCollectSuccess();
                        }else{
                            v.onCollectFail();
                        }
                    }
                });
            }
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error text is dropped: the view gets the same onCollectFail whether
                        // the server answered something other than "1" or the request failed.
                        v.onCollectFail();
                    }
                });
            }
        },favoritetype, token, object_id);
    }
    /**
     * 取消收藏
     * @param favoritetype-收藏的类型
     * @param token-用户登录凭证
     * @param object_id-收藏对象ID
     */
    public void deleteCollect(int favoritetype,String token,int object_id){
        // Reports through the same onCollectSuccess and onCollectFail as addCollect, so a view
        // that calls both must track which request it made.
        m.deleteCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(response.equals("1")){
                            v.onCollectSuccess();
                        }else{
                            v.onCollectFail();
                        }
                    }
                });
            }
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCollectFail();
                    }
                });
            }
        },favoritetype, token, object_id);
    }
    /**
     * 查询是否收藏
     * @param favoritetype-收藏的类型
     * @param token-用户登录凭证
     * @param object_id-收藏对象ID
     */
    public void checkCollection(int favoritetype,String token,int object_id){
        m.checkCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(response.equals("1")){
                            v.onHasCollect(true);
                        }else{
                            v.onHasCollect(false);
                        }
                    }
                });
            }
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed check reports false, so the view shows the object as not
                        // collected rather than showing an error.
                        v.onHasCollect(false);
                    }
                });
            }
        },favoritetype, token, object_id);
    }

    public interface Inter extends BaseInter {
        void onCollectSuccess();
        void onCollectFail();
        void onHasCollect(boolean hasCollect);
    }
}
