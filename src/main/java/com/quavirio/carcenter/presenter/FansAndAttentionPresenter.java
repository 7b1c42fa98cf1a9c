/*
 * Fetches a user's fans list or followed list as raw strings, and follows or unfollows another
 * user. Each result is posted via handler to a FansAndAttentionInter view. The two list requests
 * share onUserSuccess and onUserFailed, so a view that loads both must remember which one it asked
 * for. The follow toggle has its own pair of callbacks. The list calls pass the callback first and
 * their four arguments after it; isAttention passes the callback last.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.log.XLog;

import java.util.List;

/**
 * 粉丝和关注列表
 */
public class FansAndAttentionPresenter  extends BasePresenter<FansAndAttentionPresenter.FansAndAttentionInter> {

    /**
     * Log tag for the fans list's success and failure messages.
     */
    private static  final  String TAG = FansAndAttentionPresenter.class.getSimpleName().toString();

    public FansAndAttentionPresenter(FansAndAttentionInter v) {
        super(v);
    }

    /**
     * 取粉丝列表
     */
    public  void  getAnswerFansList(String max, int limit, int uid, int view_uid){
        // max, limit, uid and view_uid go to m.getFansList unchanged, after the callback.
        m.getFansList(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
               handler.post(new Runnable() {
                   @Override
                   public void run() {
                       XLog.d(TAG, "onSuccess: " + s);
                       v.onUserSuccess(s);
                   }
               });
            }


            @Override
            public void onSuccess(List<String> strings) {
                super.onSuccess(strings);
                XLog.d(TAG, "onSuccess: strings strings.toString() = " + strings.toString());
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                       XLog.d(TAG,"onFailed: " + error);
                        v.onUserFailed(error);

                    }
                });
            }
        }, max, limit, uid, view_uid);
    }

    /**
     * 取关注列表
     */
    public  void  getAttentionList(String max, int limit, int uid, int view_uid){
        // Mirrors getAnswerFansList without logging, and reports through the same onUserSuccess
        // and onUserFailed.
        m.getAttentionList(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserSuccess(s);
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
                       v.onUserFailed(error);
                    }
                });
            }
        }, max, limit, uid, view_uid);
    }

    /**
     * 是否关注
     */
    public void isAttention(boolean isfollow, int target_uid){
        // isfollow and target_uid go straight to m.isAttention. The reply string reaches
        // onAttentionSuccess as it is, so the view must read it.
        m.isAttention(isfollow, target_uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAttentionSuccess(s);
                    }
                });
            }
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAttentionFailed(error);
                    }
                });
            }
        });

    }

    public interface FansAndAttentionInter extends BaseInter{
        void onUserSuccess( String s);
        void onUserFailed(String error);
        void onAttentionSuccess(String s);
        void onAttentionFailed(String error);
    }

}
