/*
 * Loads another user's profile and sends the isAttention flag for a target user. Each request's
 * result is posted through handler to the matching success or failure method of Inter.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class TaHomePagePresenter extends BasePresenter<TaHomePagePresenter.Inter> {

    public TaHomePagePresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {

        void onUserInfoSuccess(User user);

        void onUserInfoFailed(String msg);

        void onAttentionSuccess(String msg);

        void onAttentionFailed(String msg);

    }


    public void getUserDetail(String uid) {
        // uid goes to getAnswersUserDetails, and the parsed User reaches onUserInfoSuccess
        // unchanged.
        m.getAnswersUserDetails(uid, new HttpCallBack<User>() {
            @Override
            public void onSuccess(final User user) {
                super.onSuccess(user);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserInfoSuccess(user);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                // Only the message reaches onUserInfoFailed; no error code is kept.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserInfoFailed(error);
                    }
                });
            }
        });
    }


    public void isAttention(boolean isAttention, int target_uid) {
        // isAttention and target_uid go to the model as given; the view gets the raw response
        // text, not a parsed object.
        m.isAttention(isAttention, target_uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                super.onSuccess(response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAttentionSuccess(response);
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
}
