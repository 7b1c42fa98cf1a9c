/*
 * Drives a dealer home page: fetching a phone number, loading a user profile and sending a follow
 * request. Each is one model request whose outcome is posted through the inherited handler to a
 * matching success or failure method on Inter. The three requests share no state, so they can be
 * issued in any order or at the same time.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 *   经销商主页Presenter获取电话、用户信息，以及关注操作
 */

public class DealerHomePresenter extends BasePresenter<DealerHomePresenter.Inter> {
    public DealerHomePresenter(Inter view) {
        super(view);
    }

    /**
     * agentId, serialId and isFound are passed unchanged to the model, and the response string
     * reaches onPhoneSuccess unparsed.
     */
    public void getPhone(int agentId, int serialId, boolean isFound){
        m.getPhone(agentId,serialId,isFound,new HttpCallBack<String>(){
           @Override
           public void onSuccess(String response) {
               // The base HttpCallBack onSuccess runs first, on the callback's own thread, before
               // the view work is posted.
               super.onSuccess(response);
               handler.post(new Runnable() {
                   @Override
                   public void run() {
                       v.onPhoneSuccess(response);
                   }
               });
           }
           @Override
           public void onFailed(String error){
               handler.post(new Runnable() {
                   @Override
                   public void run() {
                       v.onPhoneFailed(error);
                   }
               });
           }
        });
    }
    public void getUserDetail(String uid){
        // This callback is typed on User, so the model delivers an already built User and no JSON
        // parsing happens in this class.
        m.getAnswersUserDetails(uid, new HttpCallBack<User>(){
            @Override
            public void onSuccess(User user){
                super.onSuccess(user);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserInfoSuccess(user);
                    }
                });
            }
            @Override
            public void onFailed(String error){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserInfoFailed(error);
                    }
                });
            }
        });
    }
    /**
     * The isAttention flag and target_uid go to the model as given; what the flag selects is
     * decided there. The raw reply string is forwarded to onAttentionSuccess.
     */
    public void isAttention(boolean isAttention,int target_uid){
        m.isAttention(isAttention, target_uid, new HttpCallBack<String>(){
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAttentionSuccess(response);
                    }
                });
            }
            @Override
            public void onFailed(String error){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAttentionFailed(error);
                    }
                });
            }
        });
    }
    public interface Inter extends BaseInter {
        void onPhoneSuccess(String result);
        void onUserInfoSuccess(User result);
        void onAttentionSuccess(String result);
        void onPhoneFailed(String error);
        void onUserInfoFailed(String error);
        void onAttentionFailed(String error);
    }
}
