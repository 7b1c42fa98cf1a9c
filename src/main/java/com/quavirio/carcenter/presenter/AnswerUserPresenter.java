/*
 * Fetches one user's details by handing userId to m.getAnswersUserDetails. The resulting User goes
 * to onUserSuccess, or the failure message goes to onUserFail, and both outcomes reach v through a
 * Runnable posted on handler. The class declares no fields, so nothing carries over between calls,
 * and userId is used only as the request argument.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class AnswerUserPresenter extends BasePresenter<AnswerUserPresenter.Inter> {
    public AnswerUserPresenter(Inter view) {
        super(view);
    }

    public void getAnswersUserDetailsList(final String userId) {
        m.getAnswersUserDetails(userId, new HttpCallBack<User>() {
            @Override
            public void onSuccess(final User answerUserBean) {
                super.onSuccess(answerUserBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserSuccess(answerUserBean);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserFail(msg);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onUserSuccess(User bean);

        void onUserFail(String msg);
    }
}
